/*
 * Decides when the Java operation panel applies and wraps a selected operation for it. The
 * controller and help topic key go to the shared provider base. isRelevantFor requires the owner
 * to be a Java type. instantiate converts the model object into the Java extension the controller
 * uses.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardoperation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.facades.TypeFacade;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractJavaPanelProvider;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of an operation of a Java type.
 */
public final class JavaStandardOperationPropertyPanelProvider extends AbstractJavaPanelProvider<JavaStandardOperation> {

    public JavaStandardOperationPropertyPanelProvider(JavaArchitectModule javaModule) {
        super(new JavaStandardOperationPropertyPanelController(javaModule), "JavaPropertyPage.javaclass.helptopic", JavaStandardOperation.class);
    }

    /**
     * Valid operations owned by a Java class, interface, data type, record or enumeration.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        // Short-circuiting keeps the cast and getOwner behind the validity and canInstantiate
        // checks. A null from TypeFacade.of for the owner rejects operations of types that are not
        // Java types.
        return input instanceof MObject && ((MObject) input).isValid() && JavaStandardOperation.canInstantiate((MObject) input)
                && TypeFacade.of(((Operation) input).getOwner()) != null;
    }

    /**
     * Casts to Operation, the kind isRelevantFor has already cast and accepted.
     */
    @Override
    protected JavaStandardOperation instantiate(MObject input) {
        return JavaStandardOperation.instantiate((Operation) input);
    }
}
