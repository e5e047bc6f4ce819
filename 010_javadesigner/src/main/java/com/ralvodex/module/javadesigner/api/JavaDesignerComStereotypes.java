/*
 * Adds the stereotype name that marks standard methods to the base Java designer stereotypes.
 */
package com.ralvodex.module.javadesigner.api;

import org.modelio.module.javadesigner.api.JavaDesignerStereotypes;

public interface JavaDesignerComStereotypes extends JavaDesignerStereotypes {
    /**
     * Operation (GeneralClass)
     */
    public static final String JAVASTANDARDMETHOD = "StandardMethod";
}
