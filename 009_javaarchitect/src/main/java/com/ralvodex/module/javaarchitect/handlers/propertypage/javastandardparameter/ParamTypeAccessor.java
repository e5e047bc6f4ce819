/*
 * Adapts the parameter's type data to the IElementTypeAccessor interface used by the shared type
 * section. Multiplicity and the model type are read and written on the underlying model parameter.
 * Bindings, the type expression and the full-name flag live on the Java wrapper. Every call
 * fetches the controller's current input. The static isAutomaticMethod test is also used by the
 * panel controller to decide whether editing is allowed.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardparameter;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaGetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaSetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.StandardMethod;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type.IElementTypeAccessor;

import java.util.List;

import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Operation;

class ParamTypeAccessor implements IElementTypeAccessor {

    private final JavaStandardParameterPropertyPanelController c;

    public ParamTypeAccessor(final JavaStandardParameterPropertyPanelController c) {
            this.c = c;
    }

    @Override
    public String getCardMin() {
            // Multiplicity bounds are strings and are passed through without parsing.
            return c.getInput().getElement().getMultiplicityMin();
    }

    @Override
    public String getCardMax() {
            return c.getInput().getElement().getMultiplicityMax();
    }

    @Override
    public List<String> getJavaBind() {
            return c.getInput().getJavaBind();
    }

    @Override
    public GeneralClass getType() {
        return c.getInput().getElement().getType();
    }
    
    @Override
    public String getJavaTypeExpr() {
        return c.getInput().getJavaTypeExpr();
    }

    @Override
    public void setCardMin(final String val) {
            c.getInput().getElement().setMultiplicityMin(val);
    }

    @Override
    public void setCardMax(final String val) {
            c.getInput().getElement().setMultiplicityMax(val);
    }

    @Override
    public void setJavaBind(
                    final List<String> val) {
        // The list is handed to the wrapper as given.
        c.getInput().setJavaBind(val);
    }

    @Override
    public void setType(GeneralClass newType) {
    	c.getInput().getElement().setType(newType);
    }

    @Override
    public void setJavaTypeExpr(String val) {
    	c.getInput().setJavaTypeExpr(val);
    }

    @Override
    public void setJavaFullName(final boolean val) {
    	c.getInput().setJavaFullName(val);
    }

    @Override
    public boolean isJavaFullName() {
    	return c.getInput().isJavaFullName();
    }

    public static boolean isAutomaticMethod(JavaStandardParameter proxy) {
        // Looks for the operation through getComposed first and falls back to getReturned only
        // when that yields null. The result is true when neither link yields an operation, or when
        // the operation found qualifies as a StandardMethod, JavaGetter or JavaSetter. For
        // example, if getComposed is null and getReturned yields a JavaGetter, the result is true.
        // If getComposed yields an operation that fits none of the three, the result is false, and
        // getReturned is never consulted.
        Operation operation = proxy.getElement().getComposed();
        if (operation == null)
            operation = proxy.getElement().getReturned();
        return operation == null 
        	|| StandardMethod.canInstantiate(operation) 
            || JavaGetter.canInstantiate(operation) 
            || JavaSetter.canInstantiate(operation);
    }
}
