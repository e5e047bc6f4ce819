// Stand-in for the maker's CMS API: the hook that calls the registered contributors on CMS events.
package com.garvato.modelio.cms.api.contrib;

public interface ICmsHook {
    void addContributor(AbstractCmsContributor contributor);

    void removeContributor(AbstractCmsContributor contributor);
}
