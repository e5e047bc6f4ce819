package com.ralvodex.module.javaarchitect.handlers.propertypage.javaassociationendproperty;

import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardassociationend.AssocEndCollectionAccessor;

/**
 * Collection types of a Java association end property: those of the standard association end it
 * extends.
 */
class AssocEndPropertyCollectionAccessor extends AssocEndCollectionAccessor {

    public AssocEndPropertyCollectionAccessor(final JavaAssociationEndPropertyPropertyPanelController controller) {
        super(controller);
    }
}
