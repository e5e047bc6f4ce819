/*
 * Decides when the Java generalization panel applies and wraps a selected generalization for it.
 * The controller and help topic key go to the shared provider base. isRelevantFor gates the panel
 * on the sub type being a Java type. instantiate converts the model object into the Java extension
 * the controller uses.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardgeneralisation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalization.JavaStandardGeneralization;
import com.ralvodex.module.javaarchitect.facades.TypeFacade;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractJavaPanelProvider;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of a generalization whose sub type is a Java type.
 */
public final class JavaStandardGeneralizationPropertyPanelProvider extends AbstractJavaPanelProvider<JavaStandardGeneralization> {

    public JavaStandardGeneralizationPropertyPanelProvider(JavaArchitectModule javaModule) {
        super(new JavaStandardGeneralizationPropertyPanelController(javaModule), "JavaPropertyPage.javaclass.helptopic", JavaStandardGeneralization.class);
    }

    /**
     * Valid generalizations whose sub type is a Java class, interface, data type, record or enumeration.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        // Short-circuiting keeps the cast and getSubType behind the validity and canInstantiate
        // checks. A null from TypeFacade.of for the sub type excludes generalizations of types
        // that are not Java types.
        return input instanceof MObject && ((MObject) input).isValid() && JavaStandardGeneralization.canInstantiate((MObject) input)
                && TypeFacade.of(((Generalization) input).getSubType()) != null;
    }

    /**
     * Casts to Generalization, the kind isRelevantFor has already cast and accepted.
     */
    @Override
    protected JavaStandardGeneralization instantiate(MObject input) {
        return JavaStandardGeneralization.instantiate((Generalization) input);
    }
}
