package com.ralvodex.module.javaarchitect.handlers.propertypage.javaassociationendproperty;

import com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardassociationend.AssocEndTypeAccessor;

/**
 * Type section of a Java association end property: that of the standard association end it
 * extends.
 */
class AssocEndPropertyTypeAccessor extends AssocEndTypeAccessor {

    public AssocEndPropertyTypeAccessor(JavaAssociationEndPropertyPropertyPanelController controller) {
        super(controller);
    }
}
