/*
 * Exposes to other modules a way to create or refresh the equals, hashCode and toString operations
 * of a class, on top of the base Java designer peer API. Each call builds a fresh
 * JavaStdMethodsCreator for the given class, so no state is kept between calls.
 */
package com.ralvodex.module.javadesigner.impl;

import com.ralvodex.module.javadesigner.api.IJavaDesignerComPeerModule;
import com.ralvodex.module.javadesigner.automation.JavaStdMethodsCreator;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.metamodel.mmextensions.infrastructure.ElementNotUniqueException;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.module.javadesigner.impl.JavaDesignerPeerModule;

public class JavaDesignerComPeerModule extends JavaDesignerPeerModule implements IJavaDesignerComPeerModule {
    public JavaDesignerComPeerModule(JavaDesignerComModule module, IModuleAPIConfiguration peerConfiguration) {
        super(module, peerConfiguration);
    }

	@Override
	public boolean updateStandardMethods(GeneralClass theClass, boolean createNewMethods) throws ElementNotUniqueException, ExtensionNotFoundException {
        JavaStdMethodsCreator jsmc = new JavaStdMethodsCreator(theClass);

        // True creates all three operations; false only rewrites the implementations of existing
        // ones. Both paths run the three steps in the same order, and both end by returning false.
        if (createNewMethods) {
            jsmc.createEqualsOperation();
            jsmc.createHashCodeOperation();
            jsmc.createToStringOperation();
        } else {
            jsmc.updateEqualsOperationImpl();
            jsmc.updateHashCodeOperationImpl();
            jsmc.updateToStringOperationImpl();
        }
        return false;
	}

}
