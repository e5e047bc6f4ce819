package com.ralvodex.module.cxxdesigner.impl.svn;

import com.garvato.modelio.cms.api.ICmsServices;

/**
 * Watches the project's configuration management on behalf of the module while it runs.
 */
public class CxxSubversionManager {
    private ICmsServices watched;

    /** Starts watching the given CMS services. */
    public void start(final ICmsServices cmsServices) {
        this.watched = cmsServices;
    }

    /** Stops watching the given CMS services. */
    public void stop(final ICmsServices cmsServices) {
        if (this.watched == cmsServices) {
            this.watched = null;
        }
    }
}
