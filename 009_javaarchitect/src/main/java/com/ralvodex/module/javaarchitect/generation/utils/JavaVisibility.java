package com.ralvodex.module.javaarchitect.generation.utils;

import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * The Java keyword of a UML visibility; package and undefined visibilities have none.
 */
public final class JavaVisibility {
    private JavaVisibility() {
    }

    public static String getJavaVisibility(VisibilityMode visibility) {
        if (visibility == null) {
            return "";
        }
        switch (visibility) {
        case PUBLIC:
            return "public";
        case PROTECTED:
            return "protected";
        case PRIVATE:
            return "private";
        default:
            return "";
        }
    }
}
