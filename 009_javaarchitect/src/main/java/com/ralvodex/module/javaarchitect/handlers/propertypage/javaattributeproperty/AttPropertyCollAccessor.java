package com.ralvodex.module.javaarchitect.handlers.propertypage.javaattributeproperty;

import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardattribute.StdAttCollAccessor;

/**
 * Collection settings of a Java property attribute: those of the standard attribute it extends.
 */
class AttPropertyCollAccessor extends StdAttCollAccessor {

    public AttPropertyCollAccessor(JavaAttributePropertyPropertyPanelController c) {
        super(c);
    }
}
