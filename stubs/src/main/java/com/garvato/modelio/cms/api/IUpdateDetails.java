// Stand-in for the maker's CMS API: what an update from the repository brought into the model.
package com.garvato.modelio.cms.api;

import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IUpdateDetails {
    Collection<MObject> getCreatedElements();

    Collection<MObject> getUpdatedElements();
}
