/*
 * Decides when the Java enumeration-literal panel applies and wraps a selected literal for it. The
 * controller and help topic key are handed to the shared provider base. isRelevantFor gates the
 * panel. instantiate then converts the model object into the Java extension type the controller
 * works on.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardenumerationliteral;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumerationliteral.JavaStandardEnumerationLiteral;
import com.ralvodex.module.javaarchitect.facades.TypeFacade;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractJavaPanelProvider;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of a literal of a Java enumeration.
 */
public final class JavaStandardEnumerationLiteralPropertyPanelProvider extends AbstractJavaPanelProvider<JavaStandardEnumerationLiteral> {

    public JavaStandardEnumerationLiteralPropertyPanelProvider(JavaArchitectModule javaModule) {
        super(new JavaStandardEnumerationLiteralPropertyPanelController(javaModule), "JavaPropertyPage.javaenum.helptopic", JavaStandardEnumerationLiteral.class);
    }

    /**
     * Valid literals of an enumeration that is a Java type.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        // The && chain short-circuits, so the cast and getValuated run only for a valid object
        // that canInstantiate accepted. A null result from TypeFacade.of for the owning
        // enumeration rejects literals of enumerations that are not Java types.
        return input instanceof MObject && ((MObject) input).isValid() && JavaStandardEnumerationLiteral.canInstantiate((MObject) input)
                && TypeFacade.of(((EnumerationLiteral) input).getValuated()) != null;
    }

    /**
     * The cast expects an EnumerationLiteral, the same kind isRelevantFor already casts to when it
     * accepts an input.
     */
    @Override
    protected JavaStandardEnumerationLiteral instantiate(MObject input) {
        return JavaStandardEnumerationLiteral.instantiate((EnumerationLiteral) input);
    }
}
