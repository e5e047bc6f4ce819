package com.ralvodex.module.javadesigner.impl.svn;

import com.garvato.modelio.cms.api.ICmsServices;

import org.modelio.module.javadesigner.impl.JavaDesignerModule;

/**
 * Registers the generate-on-update contributor with the CMS while the module runs.
 */
public class JavaSubversionManager {

    /**
     * Kept so that stop removes the instance that start added; null when none is registered.
     */
    private GenerateOnCmsChangesContributor contributor;

    public void start(ICmsServices cmsService) {
        this.contributor = new GenerateOnCmsChangesContributor(JavaDesignerModule.getInstance());
        cmsService.getHook().addContributor(this.contributor);
    }

    public void stop(ICmsServices cmsService) {
        if (this.contributor != null) {
            cmsService.getHook().removeContributor(this.contributor);
            this.contributor = null;
        }
    }
}
