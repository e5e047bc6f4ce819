/*
 * Attaches the Java code reverser and the generate-on-update contributor to the given CMS
 * services, and detaches them again. enable creates and registers both; disable removes them
 * through the stored references and clears those fields.
 */
package com.ralvodex.module.javaarchitect.impl.svn;

import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.garvato.modelio.cms.api.ICmsServices;

/**
 * Registers the Java code reverser and the generate on CMS changes contributor
 * to provide CMS specific behaviour.
 */
public class JavaSubversionManager {

    /**
     * Kept so that the exact instance added to the hook can later be removed.
     */
    private GenerateOnCmsChangesContributor generateOnCmsChangesContributor;

    private JavaCodeReverser reverser = null;

    /**
     * Register the code reverser tracker.
     */
    private void registerCodeReverser(ICmsServices cmsService, JavaArchitectModule module) {

        this.reverser = new JavaCodeReverser(module);
        cmsService.addCodeReverser(this.reverser);
    }

    /**
     * UNRegister the code reverser tracker.
     */
    private void unregisterCodeReverser(ICmsServices cmsService) {
        // This null check, and the one in the contributor removal, make disable do nothing when
        // called before enable or twice.
        if (this.reverser != null) {
            cmsService.removeCodeReverser(this.reverser);
            this.reverser = null;
        }
    }

    public void enable(ICmsServices cmsService, JavaArchitectModule module) {
        this.registerCodeReverser(cmsService, module);
        // The code reverser is registered before the contributor, and disable removes them in the
        // same order.
        this.registerGenerateOnCmsChangesContributorContribution(cmsService, module);
    }

    public void disable(ICmsServices cmsService) {
        this.unregisterCodeReverser(cmsService);
        this.unregisterGenerateOnCmsChangesContributorContribution(cmsService);
    }

    private void registerGenerateOnCmsChangesContributorContribution(ICmsServices cmsService,
            JavaArchitectModule module) {

        this.generateOnCmsChangesContributor = new GenerateOnCmsChangesContributor(module);
        cmsService.getHook().addContributor(this.generateOnCmsChangesContributor);
    }

    private void unregisterGenerateOnCmsChangesContributorContribution(ICmsServices cmsService) {
        if (this.generateOnCmsChangesContributor != null) {
            cmsService.getHook().removeContributor(this.generateOnCmsChangesContributor);
            this.generateOnCmsChangesContributor = null;
        }
    }

}
