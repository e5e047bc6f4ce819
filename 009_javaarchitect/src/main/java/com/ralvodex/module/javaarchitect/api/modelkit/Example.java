/*
 * Shows how to configure a JavaClassBuilder fluently with an owner, a name and documentation, then
 * build the class, sending any failure to the module's log service.
 */
package com.ralvodex.module.javaarchitect.api.modelkit;

import com.ralvodex.module.javaarchitect.api.modelkit.core.IModelBuilder;
import com.ralvodex.module.javaarchitect.api.modelkit.java.JavaClassBuilder;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

/**
 * Example code
 */
public class Example {
    public void main() {
        org.modelio.metamodel.uml.statik.Package owner = null; //TODO: Touch this
        // In MULTIPLE mode, build always creates a new class, even when the owner already holds a
        // class with this name.
        JavaClassBuilder builder = new JavaClassBuilder(IModelBuilder.CreationMode.MULTIPLE);

        // build throws ModelKitException when the name or owner is null, and the catch below logs
        // it.
        try {
            builder.withOwner(owner)
            .withName("MyClass")
            .withDocumentation("Description of MyClass")
            .build();
        }
        catch (Exception e) {
            JavaArchitectModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }
}
