/*
 * Hooks into CMS updates: after a successful update, if the module's GenerateOnUpdate parameter
 * reads "true" in any case, the elements the update created or changed are passed to the module's
 * generate. The base class handling runs first.
 */
package com.ralvodex.module.javadesigner.impl.svn;

import com.ralvodex.module.javadesigner.api.JavaDesignerComParameters;
import com.garvato.modelio.cms.api.IUpdateDetails;
import com.garvato.modelio.cms.api.contrib.AbstractCmsContributor;

import java.util.ArrayList;
import java.util.List;

import org.modelio.module.javadesigner.impl.JavaDesignerModule;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Generates the Java code of the elements that a CMS update created or changed, when the GenerateOnUpdate
 * parameter is "true".
 */
class GenerateOnCmsChangesContributor extends AbstractCmsContributor {
    private final JavaDesignerModule module;

    GenerateOnCmsChangesContributor(JavaDesignerModule module) {
        this.module = module;
    }

    @Override
    public String getId() {
        // The fully qualified class name serves as the contributor's id.
        return GenerateOnCmsChangesContributor.class.getName();
    }

    @Override
    public String getLabel() {
        return "Generate Java code on update";
    }

    @Override
    public void onUpdateSuccess(IUpdateDetails updateResult) {
        super.onUpdateSuccess(updateResult);
        // Calling equalsIgnoreCase on the literal means a parameter with no value (null) is read
        // as off, without failing.
        if ("true".equalsIgnoreCase(this.module.getModuleContext().getConfiguration()
                .getParameterValue(JavaDesignerComParameters.GENERATEONUPDATE))) {
            // Created elements come first, then updated ones. An element in both lists is passed
            // twice.
            List<MObject> elements = new ArrayList<>(updateResult.getCreatedElements());
            elements.addAll(updateResult.getUpdatedElements());
            this.module.generate(elements);
        }
    }
}
