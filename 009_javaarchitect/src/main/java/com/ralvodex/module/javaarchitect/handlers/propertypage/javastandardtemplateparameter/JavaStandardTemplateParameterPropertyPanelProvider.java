/*
 * Decides when the Java template-parameter panel applies and wraps a selected parameter for it.
 * The controller and help topic key go to the shared provider base. instantiate converts the
 * accepted model object into its Java extension.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardtemplateparameter;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.templateparameter.JavaStandardTemplateParameter;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractJavaPanelProvider;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.modelio.metamodel.uml.statik.TemplateParameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of a template parameter (a Java type parameter).
 */
public final class JavaStandardTemplateParameterPropertyPanelProvider extends AbstractJavaPanelProvider<JavaStandardTemplateParameter> {

    public JavaStandardTemplateParameterPropertyPanelProvider(JavaArchitectModule javaModule) {
        super(new JavaStandardTemplateParameterPropertyPanelController(javaModule), "JavaPropertyPage.javaclass.helptopic", JavaStandardTemplateParameter.class);
    }

    /**
     * Valid template parameters.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        // There is no owner check: any valid object that canInstantiate accepts gets this panel.
        return input instanceof MObject && ((MObject) input).isValid() && JavaStandardTemplateParameter.canInstantiate((MObject) input);
    }

    /**
     * Casts to TemplateParameter, so it relies on canInstantiate having accepted only that kind.
     */
    @Override
    protected JavaStandardTemplateParameter instantiate(MObject input) {
        return JavaStandardTemplateParameter.instantiate((TemplateParameter) input);
    }
}
