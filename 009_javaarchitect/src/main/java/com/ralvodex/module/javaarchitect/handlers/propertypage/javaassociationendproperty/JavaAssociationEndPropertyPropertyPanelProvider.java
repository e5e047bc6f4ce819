/*
 * Supplies the property panel for association ends that carry the Java property stereotype.
 * isRelevantFor picks the selected objects this panel applies to, and instantiate wraps each one
 * as a JavaAssociationEndProperty for the controller created here.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javaassociationendproperty;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaAssociationEndProperty;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractJavaPanelProvider;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of an association end that is a Java property (getter and setter generated from its tags).
 */
public final class JavaAssociationEndPropertyPropertyPanelProvider extends AbstractJavaPanelProvider<JavaAssociationEndProperty> {

    public JavaAssociationEndPropertyPropertyPanelProvider(JavaArchitectModule javaModule) {
        // The help topic key is shared with plain Java association ends.
        super(new JavaAssociationEndPropertyPropertyPanelController(javaModule), "JavaPropertyPage.javastandardassociationend.helptopic", JavaAssociationEndProperty.class);
    }

    /**
     * Valid association ends carrying the JavaAssociationEndProperty stereotype.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        // Short-circuit order matters here: the type test guards both casts, and invalid objects
        // never reach canInstantiate.
        return input instanceof MObject && ((MObject) input).isValid() && JavaAssociationEndProperty.canInstantiate((MObject) input);
    }

    @Override
    protected JavaAssociationEndProperty instantiate(MObject input) {
        // The cast holds only for an input accepted by isRelevantFor; any MObject that is not an
        // AssociationEnd would throw ClassCastException.
        return JavaAssociationEndProperty.instantiate((AssociationEnd) input);
    }
}
