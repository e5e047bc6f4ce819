/*
 * Declares a peer-module contract that adds a standard-method update call for a GeneralClass to
 * the base Java designer peer module.
 */
package com.ralvodex.module.javadesigner.api;

import org.modelio.metamodel.mmextensions.infrastructure.ElementNotUniqueException;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.module.javadesigner.api.IJavaDesignerPeerModule;

public interface IJavaDesignerComPeerModule extends IJavaDesignerPeerModule {

    /**
     * Both checked exceptions reach the caller, so callers must handle a non-unique element and a
     * missing extension.
     */
    boolean updateStandardMethods(GeneralClass element, boolean autoCreate) throws ElementNotUniqueException, ExtensionNotFoundException;
}
