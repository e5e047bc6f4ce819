/*
 * Supplies the property panel for attributes owned by a Java type. isRelevantFor narrows the
 * attributes it applies to, and instantiate wraps an accepted Attribute as a JavaStandardAttribute
 * for the controller created here.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardattribute;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.facades.JavaRecordComponentFacade;
import com.ralvodex.module.javaarchitect.facades.TypeFacade;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractJavaPanelProvider;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of an attribute of a Java type.
 */
public final class JavaStandardAttributePropertyPanelProvider extends AbstractJavaPanelProvider<JavaStandardAttribute> {

    public JavaStandardAttributePropertyPanelProvider(JavaArchitectModule javaModule) {
        // The help topic key matches the one used by the Java property attribute panel.
        super(new JavaStandardAttributePropertyPanelController(javaModule), "JavaPropertyPage.javastandardattribute.helptopic", JavaStandardAttribute.class);
    }

    /**
     * Valid attributes of a Java class, interface, data type or enumeration; record components have a panel of their own.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        // Checks run in order: object kind, validity, the Java attribute test, then an owner that
        // TypeFacade.of maps to a non-null facade. Record components are excluded last. Any
        // attribute failing one check gets no panel from this provider.
        return input instanceof MObject && ((MObject) input).isValid() && JavaStandardAttribute.canInstantiate((MObject) input)
                && TypeFacade.of(((Attribute) input).getOwner()) != null
                && !JavaRecordComponentFacade.canInstantiate((Attribute) input);
    }

    @Override
    protected JavaStandardAttribute instantiate(MObject input) {
        // The cast assumes the input was accepted by isRelevantFor; a non-Attribute MObject would
        // throw ClassCastException.
        return JavaStandardAttribute.instantiate((Attribute) input);
    }
}
