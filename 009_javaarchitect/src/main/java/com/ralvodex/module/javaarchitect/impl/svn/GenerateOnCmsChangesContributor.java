package com.ralvodex.module.javaarchitect.impl.svn;

import com.ralvodex.module.javaarchitect.handlers.commands.code.GenerateSourcesCommandHandler;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.garvato.modelio.cms.api.IRevertFragmentResult;
import com.garvato.modelio.cms.api.IRevertResult;
import com.garvato.modelio.cms.api.IUpdateDetails;
import com.garvato.modelio.cms.api.contrib.AbstractCmsContributor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * AbstractCmsContributor implementation that generates code after a CMS synchronize.
 */
class GenerateOnCmsChangesContributor extends AbstractCmsContributor {
    private JavaArchitectModule module;

    /**
     * Constructor.
     * 
     * @param module the Java module instance.
     */
    GenerateOnCmsChangesContributor(JavaArchitectModule module) {
        this.module = module;
    }

    @Override
    public String getId() {
        return GenerateOnCmsChangesContributor.class.getName();
    }

    @Override
    public String getLabel() {
        return Messages.getString("Gui.CmsContributor.generateonupdate");
    }

    @Override
    public void onUpdateSuccess(IUpdateDetails updateResult) {
        // The base handling runs first, even when generation is disabled.
        super.onUpdateSuccess(updateResult);

        // Test if the option to generate on update is active
        if (this.isGenerateOnUpdateActive()) {

            // Created and updated elements are merged without removing duplicates. Deleted
            // elements are left out, since there is nothing left to generate for them.
            List<MObject> elements = new ArrayList<>();
            elements.addAll(updateResult.getCreatedElements());
            elements.addAll(updateResult.getUpdatedElements());

            generate(elements);
        }
    }

    @Override
    public void onRevertSuccess(IRevertResult result) {
        super.onRevertSuccess(result);

        // Test if the option to generate on update is active
        if (this.isGenerateOnUpdateActive()) {

            List<MObject> elements = new ArrayList<>();

            // Each reverted fragment adds its created and modified elements. Elements it deleted
            // are ignored.
            for (IRevertFragmentResult fragment : result.getFragments()) {
                elements.addAll(fragment.getCreatedElements());
                elements.addAll(fragment.getModifiedElements());
            }

            generate(elements);
        }
    }

    /**
     * Detect if the configuration item "generate code on update" is set to TRUE
     */
    private boolean isGenerateOnUpdateActive() {
        // The literal goes first, so an unset (null) parameter reads as inactive. Any casing of
        // "true" counts as active.
        return "TRUE".equalsIgnoreCase(this.module.getModuleContext()
                                                  .getConfiguration()
                                                  .getParameterValue("GenerateOnUpdate"));
    }

    /**
     * Returns before generation runs.
     */
    private void generate(List<MObject> elements) {
        // Generate the elements asynchronously in the UI thread
        Display.getDefault().asyncExec(() -> new GenerateSourcesCommandHandler().actionPerformed(elements, this.module));
    }
}
