// Stand-in for the maker's configuration management (CMS) services; the stand-in host serves none, so the
// modules run without CMS. org.modelio.host.CmsServices is a stand-in of one, made where a CMS is wanted.
package com.garvato.modelio.cms.api;

import com.garvato.modelio.cms.api.contrib.ICmsHook;

public interface ICmsServices {
    /** The hook that hands the CMS events to the registered contributors. */
    ICmsHook getHook();

    /** Registers a reverser of the code that a CMS operation outdates. */
    void addCodeReverser(ICodeReverser reverser);

    void removeCodeReverser(ICodeReverser reverser);
}
