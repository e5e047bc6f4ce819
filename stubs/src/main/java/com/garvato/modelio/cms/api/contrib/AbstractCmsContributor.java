// Stand-in for the maker's CMS API: a module's contribution to CMS events; each event does nothing unless
// the contributor overrides it.
package com.garvato.modelio.cms.api.contrib;

import com.garvato.modelio.cms.api.IUpdateDetails;

public abstract class AbstractCmsContributor {
    public abstract String getId();

    public abstract String getLabel();

    public void onCommitSuccess(com.garvato.modelio.cms.api.ICommitResult commitResult) {
        // nothing by default
    }

    public void onUpdateSuccess(IUpdateDetails updateResult) {
        // nothing by default
    }

    public void onRevertSuccess(com.garvato.modelio.cms.api.IRevertResult revertResult) {
        // nothing by default
    }
}
