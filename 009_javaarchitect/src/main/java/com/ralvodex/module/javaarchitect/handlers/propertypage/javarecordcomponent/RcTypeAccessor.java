/*
 * Exposes a record component's type settings to the shared type section through the element-type
 * accessor contract. These are the multiplicity bounds, the bound type arguments, the model type,
 * a free Java type expression and the full-name flag. Each getter and setter fetches the
 * controller's current input and delegates to it, so the accessor holds no data of its own and
 * follows input changes.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javarecordcomponent;

import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type.IElementTypeAccessor;

import java.util.List;

import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * A Type accessor for record component.
 */
class RcTypeAccessor implements IElementTypeAccessor {

    /**
     * The controller whose current input receives every call; read afresh each time instead of
     * caching the facade.
     */
    private final RecordComponentPropertyPanelController c;

    public RcTypeAccessor(RecordComponentPropertyPanelController c) {
        this.c = c;
    }

    @Override
    public String getCardMin() {
        // Cardinality bounds are passed as the multiplicity strings themselves, with no parsing
        // here. A non-numeric maximum is left as is; the panel's isMultipleCard treats it as
        // multiple.
        return c.getInput().getMultiplicityMin();
    }

    @Override
    public String getCardMax() {
        return c.getInput().getMultiplicityMax();
    }

    @Override
    public List<String> getJavaBind() {
        return c.getInput().getJavaBind();
    }

    @Override
    public GeneralClass getType() {
        return c.getInput().getType();
    }

    @Override
    public String getJavaTypeExpr() {
        return c.getInput().getJavaTypeExpr();
    }

    @Override
    public void setCardMin(String val) {
        c.getInput().setMultiplicityMin(val);
    }

    @Override
    public void setCardMax(String val) {
        c.getInput().setMultiplicityMax(val);
    }

    @Override
    public void setJavaBind(List<String> val) {
        // The list is handed to the input as given; this method makes no copy.
        c.getInput().setJavaBind(val);
    }

    @Override
    public void setType(GeneralClass newType) {
        c.getInput().setType(newType);
    }

    @Override
    public void setJavaTypeExpr(String val) {
        c.getInput().setJavaTypeExpr(val);
    }

    @Override
    public void setJavaFullName(boolean val) {
        c.getInput().setJavaFullName(val);
    }

    @Override
    public boolean isJavaFullName() {
        return c.getInput().isJavaFullName();
    }

}
