package com.ralvodex.module.javaarchitect.facades;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;

import java.util.Collection;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Parameter;

/**
 * Facades features typed elements with Java "Standard" type or datatypes.
 * <p>
 * The {@link #getType()} is a {@link GeneralClass} (Java Standard stereotype or a predefined type.)
 */
public interface TypedElementFacade {

    /**
     * @return The wrapped element by this proxy.
     */
    ModelElement getElement();

    /**
     * @return The custom Java name or the element name if no Java name is set.
     */
    String computeJavaName();

    /**
     * @return The qualifier.
     */
    JavaStandardGeneralClass getQualifier();

    /**
     * @return The qualifiers information from Java standard stereotype or association end
     */
    Collection<TypedElementFacade> getQualifiers();

    /**
     * @return The multiplicity minimum.
     */
    String getMultiplicityMin();

    /**
     * @return The multiplicity maximum.
     */
    String getMultiplicityMax();

    /**
     * @return The JavaCollectionInterface.
     */
    String getJavaCollectionInterface();

    /**
     * @return The JavaNullSupport.
     */
    boolean isJavaNullSupport();

    /**
     * @return The JavaThreadSafe.
     */
    boolean isJavaThreadSafe();

    /**
     * @return The isOrdered.
     */
    boolean isIsOrdered();

    /**
     * @return The isUnique.
     */
    boolean isIsUnique();

    /**
     * Java array dimension, kept as the raw string tag value rather than a number.
     */
    String getJavaArrayDimension();

    /**
     * Tells whether the type shall be java wrapped rather than primitive. The qualifier
     * pseudo-facade always answers true.
     */
    boolean isJavaWrapper();

    /**
     * @return The JavaTypeExpr.
     */
    String getJavaTypeExpr();

    /**
     * @return The standard type of this typed element.
     */
    GeneralClass getType();

    /**
     * @return the JavaFullName flag.
     */
    boolean isJavaFullName();

    /**
     * @return The java bind.
     */
    List<String> getJavaBind();

    /**
     * @return The returnParameter.
     */
    boolean isReturnParameter();

    /**
     * @return API Java code generators key collection interface, computed the older way.
     */
    Collection<String> getOldCollectionInterfaceKey();

    /**
     * @return true if JavaVarArgs flag is on.
     */
    boolean isJavaVarArgs();

    /**
     * Sets the JavaStatic flag.
     *
     * @param javaStatic the new flag.
     */
    void setJavaStatic(boolean javaStatic);

    /**
     * @return The JavaStatic flag.
     */
    boolean isJavaStatic();

    /**
     * Sets the JavaFinal flag.
     *
     * @param javaFinal the new flag.
     */
    void setJavaFinal(boolean javaFinal);

    /**
     * @return The JavaFinal flag.
     */
    boolean isJavaFinal();

    /**
     * Sets the qualifier of a property or composition end.
     *
     * @param qualifier The qualifier to set or {@code null} to unset it
     */
    void setQualifier(GeneralClass qualifier);

    /**
     * Sets the JavaThreadSafe flag.
     *
     * @param javaThreadSafe the new flag.
     */
    void setJavaThreadSafe(boolean javaThreadSafe);

    /**
     * Sets the JavaNullSupport flag.
     *
     * @param javaNullSupport the new flag.
     */
    void setJavaNullSupport(boolean javaNullSupport);

    /**
     * Sets the JavaCollectionInterface tag.
     *
     * @param javaCollectionInterface the new tag value, or null to unset.
     */
    void setJavaCollectionInterface(String javaCollectionInterface);

    /**
     * Sets the JavaCollectionImpl tag.
     *
     * @param javaCollectionImpl the new tag value, or null to unset.
     */
    void setJavaCollectionImpl(String javaCollectionImpl);

    /**
     * Sets the isUnique flag.
     *
     * @param isUnique the new flag.
     */
    void setIsUnique(boolean isUnique);

    /**
     * Sets the isOrdered flag.
     *
     * @param isOrdered the new flag.
     */
    void setIsOrdered(boolean isOrdered);

    /**
     * @return The JavaCollectionImpl tag.
     */
    String getJavaCollectionImpl();

    /**
     * The modelio description note, the counterpart of setDescriptionNote.
     */
    String getDescriptionNote();

    /**
     * Set the modelio description note.
     * 
     * @param descriptionNote The description note value
     */
    void setDescriptionNote(String descriptionNote);

    /**
     * Sets the Java name tag.
     *
     * @param javaName the new tag value, or null to unset.
     */
    void setJavaName(String javaName);

    /**
     * @return The Java name tag, or null.
     * @see #computeJavaName()
     */
    String getJavaName();

    /**
     * Sets the JavaNoCode flag.
     *
     * @param javaNoCode the new flag.
     */
    void setJavaNoCode(boolean javaNoCode);

    /**
     * @return the JavaNoCode flag.
     */
    boolean isJavaNoCode();

    /**
     * Sets the Java annotation note that getJavaAnnotationNote reads back.
     */
    void setJavaAnnotationNote(String value);

    /**
     * @return true if NoInitValue flag is on.
     */
    boolean isJavaNoInitValue();

    /**
     * Initial value as text. Read it together with isJavaNoInitValue.
     */
    String getInitialValue();

    /**
     * @return the NoCode flag
     */
    boolean isNoCode();

    /**
     * @return the Java comment note.
     */
    String getJavaCommentNote();

    /**
     * @return the Java annotation note.
     */
    String getJavaAnnotationNote();

    /**
     * @return the Java init value comment note.
     */
    String getJavaInitValueCommentNote();

    /**
     * Sets the JavaFullName flag.
     *
     * @param javaFullName the flag to set.
     */
    void setJavaFullName(boolean javaFullName);

    /**
     * Set the type expression tag.
     *
     * @param javaType the type expression to set.
     */
    void setJavaTypeExpr(String javaType);

    /**
     * Set the type of this typed element.
     *
     * @param classifier The type to set
     */
    void setType(GeneralClass classifier);

    /**
     * Sets the JavaBind value.
     *
     * @param javabind the new JavaBind value.
     */
    void setJavaBind(List<String> javabind);

    /**
     * Set the multiplicity maximum value.
     *
     * @param multiplicityMax - the new value
     */
    void setMultiplicityMax(String multiplicityMax);

    /**
     * Set the multiplicity minimum value.
     *
     * @param multiplicityMin - the new multiplicity minimum.
     */
    void setMultiplicityMin(String multiplicityMin);

    /**
     * Wraps the proxy's underlying element. A null proxy raises NullPointerException here.
     */
    static TypedElementFacade of(JavaStandardParameter proxy) {
        return new ParameterFacade(proxy.getElement());
    }

    /**
     * Gives the same facade type as of(Attribute). Which overload runs depends on the static type
     * of the argument.
     */
    static TypedElementFacade of(JavaStandardAttribute proxy) {
        return new JavaStandardAttributeFacade(proxy.getElement());
    }

    /**
     * Wraps the attribute directly, without checking its stereotype first.
     */
    static TypedElementFacade of(Attribute element) {
        return new JavaStandardAttributeFacade(element);
    }

    /**
     * Wraps the association end directly, without checking its stereotype first.
     */
    static TypedElementFacade of(AssociationEnd element) {
        return new JavaStandardAssociationEndFacade(element);
    }

    /**
     * Gives the same facade type as of(AssociationEnd), unwrapping the proxy first. A null proxy
     * fails on getElement.
     */
    static TypedElementFacade of(JavaStandardAssociationEnd proxy) {
        return new JavaStandardAssociationEndFacade(proxy.getElement());
    }

    /**
     * Goes through the stereotype proxy and then of(JavaStandardParameter), which dereferences it.
     * A null proxy there raises NullPointerException.
     */
    static TypedElementFacade of(Parameter param) {
        return TypedElementFacade.of(JavaStandardParameter.instantiate(param));
    }

}
