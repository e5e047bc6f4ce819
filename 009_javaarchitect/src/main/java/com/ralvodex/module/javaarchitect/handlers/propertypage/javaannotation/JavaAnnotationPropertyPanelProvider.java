/*
 * Supplies the property panel for Java annotation types. isRelevantFor decides whether a selected
 * model object gets this panel, and instantiate wraps an accepted object as a JavaAnnotation for
 * the controller created here.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javaannotation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractJavaPanelProvider;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of a Java annotation type.
 */
public final class JavaAnnotationPropertyPanelProvider extends AbstractJavaPanelProvider<JavaAnnotation> {

    public JavaAnnotationPropertyPanelProvider(JavaArchitectModule javaModule) {
        // Annotation types share the help topic key of Java classes.
        super(new JavaAnnotationPropertyPanelController(javaModule), "JavaPropertyPage.javaclass.helptopic", JavaAnnotation.class);
    }

    /**
     * Valid classes carrying the JavaAnnotation stereotype.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        // The instanceof test comes first so the casts cannot fail, and invalid objects are
        // rejected before the stereotype is checked.
        return input instanceof MObject && ((MObject) input).isValid() && JavaAnnotation.canInstantiate((MObject) input);
    }

    @Override
    protected JavaAnnotation instantiate(MObject input) {
        // The cast assumes the input has already passed isRelevantFor; an MObject that is not a
        // UML Class would throw ClassCastException here.
        return JavaAnnotation.instantiate((org.modelio.metamodel.uml.statik.Class) input);
    }
}
