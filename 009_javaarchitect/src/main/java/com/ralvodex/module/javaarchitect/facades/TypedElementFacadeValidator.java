package com.ralvodex.module.javaarchitect.facades;

import com.ralvodex.module.javaarchitect.i18n.Messages;

/**
 * Wrapped elements consistency constraints of type facades.
 */
public class TypedElementFacadeValidator {

    /**
     * @return an error message if several of JavaSealed, JavaNonSealed, isLeaf properties are set to true
     */
    public static String validateSealFinalExclusive(TypeFacade input) {
        // Counts how many of sealed, non-sealed and leaf are set. Sealed plus leaf gives 2 and an
        // error, while any single flag or none gives null.
        int i = 0;
        if (input.isJavaSealed())
            i++;
        if (input.isJavaNonSealed())
            i++;
        if (input.getElement().isIsLeaf())
            i++;
        if (i <= 1)
            return null;
        return Messages.getString("validation.err.exclusive.seal-final");
    }

    /**
     * @return an error message if both of abstract and final are set to true.
     */
    public static String validateAbstractFinalExclusive(TypeFacade input) {
        // Leaf plus abstract gives 2 and an error. Either one alone, or neither, gives null.
        int i = 0;
        if (input.getElement().isIsLeaf())
            i++;
        if (input.getElement().isIsAbstract())
            i++;
        if (i <= 1)
            return null;
        return Messages.getString("validation.err.exclusive.abstract-final");
    }
}
