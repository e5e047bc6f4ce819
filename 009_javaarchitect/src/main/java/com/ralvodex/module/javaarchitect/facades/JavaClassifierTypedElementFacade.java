/*
 * Presents a classifier as a read-only typed element. The element, type, Java name and no-code
 * answers come from the wrapped TypeFacade, every other query returns a fixed value, and every
 * setter throws UnsupportedOperationException. Subclasses only supply the TypeFacade to the
 * constructor. Code that writes to typed elements must not receive an instance, because any setter
 * call fails at run time.
 */
package com.ralvodex.module.javaarchitect.facades;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * A typed element that stands for nothing in the model but a classifier used as a type (a
 * qualifier): single, not ordered, typed by the classifier, and read only.
 */
abstract class JavaClassifierTypedElementFacade implements TypedElementFacade {
    /**
     * The only state. The subclass sets it once, and every delegating method below shares it.
     */
    protected final TypeFacade typeFacade;

    protected JavaClassifierTypedElementFacade(TypeFacade typeFacade) {
        this.typeFacade = typeFacade;
    }

    /**
     * getElement and getType both return the same wrapped classifier, so the typed element and its
     * type are one model element.
     */
    @Override
    public ModelElement getElement() {
        return this.typeFacade.getElement();
    }

    @Override
    public String computeJavaName() {
        return this.typeFacade.computeJavaName();
    }

    /**
     * There is no qualifier of its own: this returns null, and getQualifiers returns an empty list
     * rather than a list holding null.
     */
    @Override
    public JavaStandardGeneralClass getQualifier() {
        return null;
    }

    @Override
    public Collection<TypedElementFacade> getQualifiers() {
        return Collections.emptyList();
    }

    /**
     * Fixed at 1..1. JavaMultiplicity.get("1", "1") parses a maximum of 1, which is not above 1,
     * so accessor rules see Single.
     */
    @Override
    public String getMultiplicityMin() {
        return "1";
    }

    @Override
    public String getMultiplicityMax() {
        return "1";
    }

    /**
     * There is no collection interface, in line with the single multiplicity above;
     * getJavaCollectionImpl likewise returns null.
     */
    @Override
    public String getJavaCollectionInterface() {
        return null;
    }

    @Override
    public boolean isJavaNullSupport() {
        return false;
    }

    @Override
    public boolean isJavaThreadSafe() {
        return false;
    }

    @Override
    public boolean isIsOrdered() {
        return false;
    }

    @Override
    public boolean isIsUnique() {
        return false;
    }

    /**
     * There is no array dimension and no var-args, so the element is a plain single value.
     */
    @Override
    public String getJavaArrayDimension() {
        return null;
    }

    @Override
    public boolean isJavaWrapper() {
        return false;
    }

    /**
     * No type expression is given, so the type comes from getType.
     */
    @Override
    public String getJavaTypeExpr() {
        return null;
    }

    @Override
    public GeneralClass getType() {
        return this.typeFacade.getElement();
    }

    @Override
    public boolean isJavaFullName() {
        return false;
    }

    @Override
    public List<String> getJavaBind() {
        return Collections.emptyList();
    }

    @Override
    public boolean isReturnParameter() {
        return false;
    }

    @Override
    public Collection<String> getOldCollectionInterfaceKey() {
        return Collections.emptyList();
    }

    @Override
    public boolean isJavaVarArgs() {
        return false;
    }

    /**
     * From here on, each setter throws UnsupportedOperationException with its own name in the
     * message and leaves the model unchanged.
     */
    @Override
    public void setJavaStatic(boolean javaStatic) {
        throw new UnsupportedOperationException("setJavaStatic of a virtual typed element");
    }

    @Override
    public boolean isJavaStatic() {
        return false;
    }

    @Override
    public void setJavaFinal(boolean javaFinal) {
        throw new UnsupportedOperationException("setJavaFinal of a virtual typed element");
    }

    @Override
    public boolean isJavaFinal() {
        return false;
    }

    @Override
    public void setQualifier(GeneralClass qualifier) {
        throw new UnsupportedOperationException("setQualifier of a virtual typed element");
    }

    @Override
    public void setJavaThreadSafe(boolean javaThreadSafe) {
        throw new UnsupportedOperationException("setJavaThreadSafe of a virtual typed element");
    }

    @Override
    public void setJavaNullSupport(boolean javaNullSupport) {
        throw new UnsupportedOperationException("setJavaNullSupport of a virtual typed element");
    }

    @Override
    public void setJavaCollectionInterface(String javaCollectionInterface) {
        throw new UnsupportedOperationException("setJavaCollectionInterface of a virtual typed element");
    }

    @Override
    public void setJavaCollectionImpl(String javaCollectionImpl) {
        throw new UnsupportedOperationException("setJavaCollectionImpl of a virtual typed element");
    }

    @Override
    public void setIsUnique(boolean isUnique) {
        throw new UnsupportedOperationException("setIsUnique of a virtual typed element");
    }

    @Override
    public void setIsOrdered(boolean isOrdered) {
        throw new UnsupportedOperationException("setIsOrdered of a virtual typed element");
    }

    @Override
    public String getJavaCollectionImpl() {
        return null;
    }

    @Override
    public String getDescriptionNote() {
        return null;
    }

    @Override
    public void setDescriptionNote(String descriptionNote) {
        throw new UnsupportedOperationException("setDescriptionNote of a virtual typed element");
    }

    @Override
    public void setJavaName(String javaName) {
        throw new UnsupportedOperationException("setJavaName of a virtual typed element");
    }

    /**
     * Gives the same value as computeJavaName, because there is no separate stored Java name to
     * read.
     */
    @Override
    public String getJavaName() {
        return this.typeFacade.computeJavaName();
    }

    @Override
    public void setJavaNoCode(boolean javaNoCode) {
        throw new UnsupportedOperationException("setJavaNoCode of a virtual typed element");
    }

    /**
     * Taken from the classifier, so a no-code classifier makes this typed element no-code too.
     */
    @Override
    public boolean isJavaNoCode() {
        return this.typeFacade.isJavaNoCode();
    }

    @Override
    public void setJavaAnnotationNote(String value) {
        throw new UnsupportedOperationException("setJavaAnnotationNote of a virtual typed element");
    }

    /**
     * Returns true together with a null initial value, so no initial value is reported.
     */
    @Override
    public boolean isJavaNoInitValue() {
        return true;
    }

    @Override
    public String getInitialValue() {
        return null;
    }

    /**
     * Routed through isJavaNoCode, so a subclass override of that method changes both answers.
     */
    @Override
    public boolean isNoCode() {
        return isJavaNoCode();
    }

    /**
     * The comment, annotation and init-value comment notes are all null, as is the description
     * note.
     */
    @Override
    public String getJavaCommentNote() {
        return null;
    }

    @Override
    public String getJavaAnnotationNote() {
        return null;
    }

    @Override
    public String getJavaInitValueCommentNote() {
        return null;
    }

    @Override
    public void setJavaFullName(boolean javaFullName) {
        throw new UnsupportedOperationException("setJavaFullName of a virtual typed element");
    }

    @Override
    public void setJavaTypeExpr(String javaType) {
        throw new UnsupportedOperationException("setJavaTypeExpr of a virtual typed element");
    }

    @Override
    public void setType(GeneralClass classifier) {
        throw new UnsupportedOperationException("setType of a virtual typed element");
    }

    @Override
    public void setJavaBind(List<String> javabind) {
        throw new UnsupportedOperationException("setJavaBind of a virtual typed element");
    }

    @Override
    public void setMultiplicityMax(String multiplicityMax) {
        throw new UnsupportedOperationException("setMultiplicityMax of a virtual typed element");
    }

    /**
     * Multiplicity stays fixed at 1..1 because both multiplicity setters throw.
     */
    @Override
    public void setMultiplicityMin(String multiplicityMin) {
        throw new UnsupportedOperationException("setMultiplicityMin of a virtual typed element");
    }

}
