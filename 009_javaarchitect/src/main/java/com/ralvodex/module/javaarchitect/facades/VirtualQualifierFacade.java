package com.ralvodex.module.javaarchitect.facades;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;

import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * A virtual attribute proxy created from its type.
 */
class VirtualQualifierFacade extends JavaClassifierTypedElementFacade {

    final JavaStandardGeneralClass type;

    /**
     * A pseudo-proxy used to compute attribute names for a qualifier.
     *
     * @param type the qualifier class
     */
    public VirtualQualifierFacade(JavaStandardGeneralClass type) {
        // The superclass receives the qualifier type's facade, which is null when that type has no
        // Java stereotype and is not predefined.
        super(TypeFacade.of(type.getElement()));
        this.type = type;
    }

    /**
     * Overriden method to keep the object internal and without a modelio context.
     *
     * @return null
     */
    @Override
    public GeneralClass getElement() {
        // Has no model element, so callers must not dereference getElement on this facade.
        return null;
    }

    @Override
    public String computeJavaName() {
        // Empty name and minimum multiplicity "1": the qualifier is a single value with no name of
        // its own.
        return "";
    }

    @Override
    public String getMultiplicityMin() {
        return "1";
    }

    @Override
    public boolean isJavaWrapper() {
        return true;
    }

    @Override
    public GeneralClass getType() {
        return this.type.getElement();
    }

    @Override
    public String getJavaName() {
        return null;
    }

    @Override
    public boolean isJavaNoCode() {
        // NoCode is taken from the qualifier type's facade. It is false when that type has none.
        TypeFacade typeFacade = TypeFacade.of(this.getType());
        return typeFacade != null && typeFacade.isJavaNoCode();
    }

}
