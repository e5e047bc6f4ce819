/*
 * Adapts one model attribute to the typed-element facade, so generation code can handle it the
 * same way as association ends and parameters. UML-owned properties, such as multiplicities,
 * ordering, uniqueness, the static flag, the type and the initial value, are read and written on
 * the attribute itself. Java-specific settings, such as collection interface and implementation,
 * names, notes, flags and the qualifier class, go through a Java extension proxy built once from
 * the same attribute in the constructor. An attribute has no UML qualifiers, so its qualifier list
 * holds at most the one virtual qualifier.
 */
package com.ralvodex.module.javaarchitect.facades;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import org.modelio.module.modelermodule.api.code.standard.attribute.MMStandardAttribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Attribute;

/**
 * The typed element facade of an attribute.
 */
public class JavaStandardAttributeFacade implements TypedElementFacade {
    /**
     * The wrapped attribute: getElement returns it, and UML-level properties are read and written
     * here.
     */
    private final Attribute element;

    /**
     * Java extension view built from the same attribute in the constructor; all Java-specific
     * accessors delegate to it.
     */
    private final JavaStandardAttribute proxy;

    public JavaStandardAttributeFacade(Attribute element) {
        this.element = element;
        this.proxy = JavaStandardAttribute.instantiate(element);
    }

    @Override
    public Attribute getElement() {
        return this.element;
    }

    @Override
    public String computeJavaName() {
        return this.proxy.computeJavaName();
    }

    @Override
    public JavaStandardGeneralClass getQualifier() {
        return this.proxy.getQualifier();
    }

    /**
     * The virtual qualifier of the attribute, if any.
     */
    @Override
    public Collection<TypedElementFacade> getQualifiers() {
        List<TypedElementFacade> ret = new ArrayList<>();
        // The list has one VirtualQualifierFacade when a qualifier class is set, and is empty
        // otherwise. It is a new list on each call.
        JavaStandardGeneralClass qualifier = getQualifier();
        if (qualifier != null) {
            ret.add(new VirtualQualifierFacade(qualifier));
        }
        return ret;
    }

    @Override
    public String getMultiplicityMin() {
        return this.element.getMultiplicityMin();
    }

    @Override
    public String getMultiplicityMax() {
        return this.element.getMultiplicityMax();
    }

    @Override
    public void setMultiplicityMin(String multiplicityMin) {
        this.element.setMultiplicityMin(multiplicityMin);
    }

    @Override
    public void setMultiplicityMax(String multiplicityMax) {
        this.element.setMultiplicityMax(multiplicityMax);
    }

    @Override
    public String getJavaCollectionInterface() {
        return this.proxy.getJavaCollectionInterface();
    }

    @Override
    public void setJavaCollectionInterface(String javaCollectionInterface) {
        this.proxy.setJavaCollectionInterface(javaCollectionInterface);
    }

    @Override
    public String getJavaCollectionImpl() {
        return this.proxy.getJavaCollectionImpl();
    }

    @Override
    public void setJavaCollectionImpl(String javaCollectionImpl) {
        this.proxy.setJavaCollectionImpl(javaCollectionImpl);
    }

    @Override
    public boolean isJavaNullSupport() {
        return this.proxy.isJavaNullSupport();
    }

    @Override
    public void setJavaNullSupport(boolean javaNullSupport) {
        this.proxy.setJavaNullSupport(javaNullSupport);
    }

    @Override
    public boolean isJavaThreadSafe() {
        return this.proxy.isJavaThreadSafe();
    }

    @Override
    public void setJavaThreadSafe(boolean javaThreadSafe) {
        this.proxy.setJavaThreadSafe(javaThreadSafe);
    }

    @Override
    public boolean isIsOrdered() {
        return this.element.isIsOrdered();
    }

    @Override
    public void setIsOrdered(boolean isOrdered) {
        this.element.setIsOrdered(isOrdered);
    }

    @Override
    public boolean isIsUnique() {
        return this.element.isIsUnique();
    }

    @Override
    public void setIsUnique(boolean isUnique) {
        this.element.setIsUnique(isUnique);
    }

    @Override
    public String getJavaArrayDimension() {
        return this.proxy.getJavaArrayDimension();
    }

    @Override
    public boolean isJavaWrapper() {
        return this.proxy.isJavaWrapper();
    }

    @Override
    public String getJavaTypeExpr() {
        return this.proxy.getJavaTypeExpr();
    }

    @Override
    public void setJavaTypeExpr(String javaType) {
        this.proxy.setJavaTypeExpr(javaType);
    }

    @Override
    public GeneralClass getType() {
        // Unlike the association end facade, the type comes straight from the attribute with no
        // instanceof check.
        return this.element.getType();
    }

    @Override
    public void setType(GeneralClass classifier) {
        this.element.setType(classifier);
    }

    @Override
    public boolean isJavaFullName() {
        return this.proxy.isJavaFullName();
    }

    @Override
    public void setJavaFullName(boolean javaFullName) {
        this.proxy.setJavaFullName(javaFullName);
    }

    @Override
    public List<String> getJavaBind() {
        return this.proxy.getJavaBind();
    }

    @Override
    public void setJavaBind(List<String> javabind) {
        this.proxy.setJavaBind(javabind);
    }

    @Override
    public boolean isReturnParameter() {
        // An attribute is never the returned value of an operation.
        return false;
    }

    /**
     * The collection named by the Modeler module's older 'type' tag.
     */
    @Override
    public Collection<String> getOldCollectionInterfaceKey() {
        // When the Modeler module's tag type constant is null, an empty list is returned instead
        // of reading the attribute's tag values.
        return MMStandardAttribute.MdaTypes.TYPE_TAGTYPE_ELT == null ? Collections.emptyList() : this.element.getTagValues(MMStandardAttribute.MdaTypes.TYPE_TAGTYPE_ELT);
    }

    @Override
    public boolean isJavaVarArgs() {
        // Attributes never take the variable-arity form; only parameters can.
        return false;
    }

    @Override
    public boolean isJavaStatic() {
        // The Java static flag is the UML isClass flag, so setJavaStatic changes the model
        // attribute itself rather than a Java note.
        return this.element.isIsClass();
    }

    @Override
    public void setJavaStatic(boolean javaStatic) {
        this.element.setIsClass(javaStatic);
    }

    @Override
    public boolean isJavaFinal() {
        return this.proxy.isJavaFinal();
    }

    @Override
    public void setJavaFinal(boolean javaFinal) {
        this.proxy.setJavaFinal(javaFinal);
    }

    @Override
    public void setQualifier(GeneralClass qualifier) {
        // A null qualifier reaches the proxy as null; any other class is first wrapped as a Java
        // extension general class.
        this.proxy.setQualifier(qualifier == null ? null : JavaStandardGeneralClass.instantiate(qualifier));
    }

    @Override
    public String getDescriptionNote() {
        return this.proxy.getDescriptionNote();
    }

    @Override
    public void setDescriptionNote(String descriptionNote) {
        this.proxy.setDescriptionNote(descriptionNote);
    }

    @Override
    public String getJavaName() {
        return this.proxy.getJavaName();
    }

    @Override
    public void setJavaName(String javaName) {
        this.proxy.setJavaName(javaName);
    }

    @Override
    public boolean isJavaNoCode() {
        return this.proxy.isJavaNoCode();
    }

    @Override
    public void setJavaNoCode(boolean javaNoCode) {
        this.proxy.setJavaNoCode(javaNoCode);
    }

    @Override
    public boolean isNoCode() {
        return this.proxy.isNoCode();
    }

    @Override
    public boolean isJavaNoInitValue() {
        return this.proxy.isJavaNoInitValue();
    }

    @Override
    public String getInitialValue() {
        // The initial value is the UML attribute's own value, while the association end facade
        // reads a Java note for the same purpose.
        return this.element.getValue();
    }

    @Override
    public String getJavaCommentNote() {
        return this.proxy.getJavaCommentNote();
    }

    @Override
    public String getJavaAnnotationNote() {
        return this.proxy.getJavaAnnotationNote();
    }

    @Override
    public void setJavaAnnotationNote(String value) {
        this.proxy.setJavaAnnotationNote(value);
    }

    @Override
    public String getJavaInitValueCommentNote() {
        return this.proxy.getJavaInitValueCommentNote();
    }

    @Override
    public String toString() {
        // Gives text such as "JavaStandardAttributeFacade [" followed by the element's own string
        // and "]".
        return getClass().getSimpleName() + " [" + this.element + "]";
    }
}
