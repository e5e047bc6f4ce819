// Stand-in for the maker's CMS API: what a commit sent to the repository.
package com.garvato.modelio.cms.api;

import java.util.Collection;
import java.util.Date;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface ICommitResult {
    boolean isEmpty();

    Collection<MObject> getAddedElements();

    Collection<MObject> getModifiedElements();

    /** The committed fragments, each with the date of its commit. */
    Collection<? extends Fragment> getFragments();

    interface Fragment {
        Date getCommitDate();
    }
}
