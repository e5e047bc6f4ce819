/*
 * Supplies the property panel for attributes that carry the Java property stereotype.
 * isRelevantFor selects the attributes it applies to, and instantiate wraps each one as a
 * JavaAttributeProperty for the controller created here.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javaattributeproperty;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaAttributeProperty;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractJavaPanelProvider;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of an attribute that is a Java property (getter and setter generated from its tags).
 */
public final class JavaAttributePropertyPropertyPanelProvider extends AbstractJavaPanelProvider<JavaAttributeProperty> {

    public JavaAttributePropertyPropertyPanelProvider(JavaArchitectModule javaModule) {
        // The help topic key is the one used by standard Java attributes.
        super(new JavaAttributePropertyPropertyPanelController(javaModule), "JavaPropertyPage.javastandardattribute.helptopic", JavaAttributeProperty.class);
    }

    /**
     * Valid attributes carrying the JavaAttributeProperty stereotype.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        // The instanceof check runs first so the casts are guarded, and validity is tested before
        // the stereotype.
        return input instanceof MObject && ((MObject) input).isValid() && JavaAttributeProperty.canInstantiate((MObject) input);
    }

    @Override
    protected JavaAttributeProperty instantiate(MObject input) {
        // The cast assumes isRelevantFor has already accepted the input; any other MObject kind
        // would throw ClassCastException.
        return JavaAttributeProperty.instantiate((Attribute) input);
    }
}
