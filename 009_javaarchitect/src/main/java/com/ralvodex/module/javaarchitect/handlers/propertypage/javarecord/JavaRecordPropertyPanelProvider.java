/*
 * Supplies the property panel for Java records. isRelevantFor chooses which selected objects get
 * it, and instantiate wraps an accepted UML Class as a JavaRecord for the controller created here.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javarecord;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractJavaPanelProvider;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of a Java record.
 */
public final class JavaRecordPropertyPanelProvider extends AbstractJavaPanelProvider<JavaRecord> {

    public JavaRecordPropertyPanelProvider(JavaArchitectModule javaModule) {
        // Records reuse the help topic key of Java classes.
        super(new JavaRecordPropertyPanelController(javaModule), "JavaPropertyPage.javaclass.helptopic", JavaRecord.class);
    }

    /**
     * Valid classes carrying the JavaRecord stereotype.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        // The type check guards the casts, and invalid objects are dropped before canInstantiate
        // runs.
        return input instanceof MObject && ((MObject) input).isValid() && JavaRecord.canInstantiate((MObject) input);
    }

    @Override
    protected JavaRecord instantiate(MObject input) {
        // The cast relies on the input having passed isRelevantFor; any MObject that is not a UML
        // Class would throw ClassCastException.
        return JavaRecord.instantiate((org.modelio.metamodel.uml.statik.Class) input);
    }
}
