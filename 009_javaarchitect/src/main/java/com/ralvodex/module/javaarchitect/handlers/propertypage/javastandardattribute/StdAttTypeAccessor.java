/*
 * Adapts the Java attribute shown by a composite controller to the element-type interface used by
 * the shared type section. Each call goes through the controller's current input. The multiplicity
 * bounds and the UML type are read and written on the underlying attribute element. The type
 * expression, bind list and full-name flag are read and written on the Java extension. No value is
 * checked or converted here: bounds stay the strings the model stores, and a null type is passed
 * to the model as is.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardattribute;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type.IElementTypeAccessor;

import java.util.List;

import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * Type and multiplicity of the Java attribute for the type section. Multiplicity and type
 * live on the UML attribute; the type expression, binding and full-name flag on the Java extension.
 */
public class StdAttTypeAccessor implements IElementTypeAccessor {

    /**
     * Read on every call, so the accessor follows the panel's current input.
     */
    private final AbstractJavaCompositeController<? extends JavaStandardAttribute> c;

    public StdAttTypeAccessor(AbstractJavaCompositeController<? extends JavaStandardAttribute> c) {
        this.c = c;
    }

    /**
     * Min and max are strings such as "0", "1" or "*", returned unparsed; setCardMin and
     * setCardMax store them back without range checks.
     */
    @Override
    public String getCardMin() {
        return this.c.getInput().getElement().getMultiplicityMin();
    }

    @Override
    public String getCardMax() {
        return this.c.getInput().getElement().getMultiplicityMax();
    }

    @Override
    public List<String> getJavaBind() {
        return this.c.getInput().getJavaBind();
    }

    @Override
    public GeneralClass getType() {
        return this.c.getInput().getElement().getType();
    }

    @Override
    public String getJavaTypeExpr() {
        return this.c.getInput().getJavaTypeExpr();
    }

    @Override
    public void setCardMin(String val) {
        this.c.getInput().getElement().setMultiplicityMin(val);
    }

    @Override
    public void setCardMax(String val) {
        this.c.getInput().getElement().setMultiplicityMax(val);
    }

    @Override
    public void setJavaBind(List<String> val) {
        this.c.getInput().setJavaBind(val);
    }

    /**
     * Changes only the UML type. The Java type expression is a separate value and is left as it
     * was, so callers that want both must also call setJavaTypeExpr.
     */
    @Override
    public void setType(GeneralClass newType) {
        this.c.getInput().getElement().setType(newType);
    }

    @Override
    public void setJavaTypeExpr(String val) {
        this.c.getInput().setJavaTypeExpr(val);
    }

    @Override
    public void setJavaFullName(boolean val) {
        this.c.getInput().setJavaFullName(val);
    }

    @Override
    public boolean isJavaFullName() {
        return this.c.getInput().isJavaFullName();
    }
}
