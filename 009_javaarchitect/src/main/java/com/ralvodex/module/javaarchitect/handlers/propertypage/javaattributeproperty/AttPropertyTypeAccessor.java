package com.ralvodex.module.javaarchitect.handlers.propertypage.javaattributeproperty;

import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardattribute.StdAttTypeAccessor;

/**
 * Type and multiplicity of a Java property attribute: those of the standard attribute it extends.
 */
class AttPropertyTypeAccessor extends StdAttTypeAccessor {

    public AttPropertyTypeAccessor(JavaAttributePropertyPropertyPanelController c) {
        super(c);
    }
}
