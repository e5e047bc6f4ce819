/*
 * Maps the type section's getters and setters onto an association end. Multiplicity bounds and
 * target type are read and written on the underlying model element, while the type expression,
 * bind list and full-name flag go through the Java extension wrapper. Each call fetches the
 * controller's current input at call time, so the accessor keeps no state of its own and follows
 * whatever element the controller holds at that moment.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardassociationend;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type.IElementTypeAccessor;

import java.util.List;

import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.GeneralClass;

public class AssocEndTypeAccessor implements IElementTypeAccessor {

    /**
     * Shared with the owning property panel, which supplies the input element that every method
     * reads or writes.
     */
    private final AbstractJavaCompositeController<? extends JavaStandardAssociationEnd> controller;

    public AssocEndTypeAccessor(AbstractJavaCompositeController<? extends JavaStandardAssociationEnd> controller) {
        this.controller = controller;
    }

    @Override
    public String getCardMin() {
        // Multiplicity bounds are plain strings from the model element and are passed through
        // unparsed in both directions.
        return this.controller.getInput().getElement().getMultiplicityMin();
    }

    @Override
    public String getCardMax() {
        return this.controller.getInput().getElement().getMultiplicityMax();
    }

    @Override
    public List<String> getJavaBind() {
        return ((JavaStandardAssociationEnd) this.controller.getInput()).getJavaBind();
    }

    @Override
    public GeneralClass getType() {
        Classifier target = this.controller.getInput().getElement().getTarget();
        // The target is any Classifier, but the section only handles GeneralClass. Any other kind
        // of classifier is reported as null, so no type is shown instead of a ClassCastException
        // being raised.
        return (target instanceof GeneralClass) ? (GeneralClass) target : null;
    }

    @Override
    public String getJavaTypeExpr() {
        return this.controller.getInput().getJavaTypeExpr();
    }

    @Override
    public void setCardMin(String value) {
        this.controller.getInput().getElement().setMultiplicityMin(value);
    }

    @Override
    public void setCardMax(String value) {
        this.controller.getInput().getElement().setMultiplicityMax(value);
    }

    @Override
    public void setJavaBind(List<String> values) {
        ((JavaStandardAssociationEnd) this.controller.getInput()).setJavaBind(values);
    }

    @Override
    public void setType(GeneralClass value) {
        this.controller.getInput().getElement().setTarget(value, true);
    }

    @Override
    public void setJavaTypeExpr(String value) {
        this.controller.getInput().setJavaTypeExpr(value);
    }

    @Override
    public void setJavaFullName(boolean value) {
        this.controller.getInput().setJavaFullName(value);
    }

    @Override
    public boolean isJavaFullName() {
        return this.controller.getInput().isJavaFullName();
    }

}
