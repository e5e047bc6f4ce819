// Stand-in for the maker's CMS API: what a revert did to one fragment of the project.
package com.garvato.modelio.cms.api;

import java.util.Collection;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface IRevertFragmentResult {
    Collection<MObject> getCreatedElements();

    Collection<MObject> getModifiedElements();
}
