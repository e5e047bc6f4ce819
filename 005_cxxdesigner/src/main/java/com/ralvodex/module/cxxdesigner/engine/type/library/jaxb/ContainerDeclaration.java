package com.ralvodex.module.cxxdesigner.engine.type.library.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Used to declare an STL container type e.g. map with unique and ordered flags differentiating the various types of STL
 *                 containers. E.g.
 * 
 *                 set:		unique=true, ordered=true map:		unique=true, ordered=true multiset:
 *                 unique=false, ordered=true multimap:	unique=false, ordered=true unordered set:	unique=true, ordered=false unordered
 *                 map:	unique=true, ordered=false unordered multiset:	unique=false, ordered=false unordered multimap:	unique=false,
 *                 ordered=false
 * 
 *                 Or the container may be specified by templateName where name is the name of valid container type.
 * 
 *                 exp. token type = CLI, leave name blank exp. vector etc token type = STL
 * 
 * 
 *                 <p>
 *                 Java class for containerDeclaration.
 * 
 *                 <p>
 *                 The following schema fragment specifies the expected content contained within this class.
 *                 <p>
 * 
 *                 <pre>
 * &lt;complexType name="containerDeclaration"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="unique" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="ordered" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="valueTypeInclude" type="{http://www.w3.org/2001/XMLSchema}string" default="AUTO" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "containerDeclaration")
public class ContainerDeclaration {

    /**
     * The required flag only shapes schema generation. Without schema validation on unmarshal, an
     * absent attribute leaves name null.
     */
    @XmlAttribute(required = true)
    protected String name;
    /**
     * These are primitive booleans, so an absent unique or ordered attribute reads as false. That
     * cannot be told apart from an explicit false.
     */
    @XmlAttribute(required = true)
    protected boolean unique;
    @XmlAttribute(required = true)
    protected boolean ordered;
    /**
     * JAXB builds this object through the no-argument constructor, so this initializer runs first
     * and "AUTO" remains when the attribute is absent. An explicit attribute value, or a setter
     * call with null, replaces it.
     */
    @XmlAttribute
    protected String valueTypeInclude = "AUTO";

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the unique property.
     * 
     */
    public boolean isUnique() {
        return this.unique;
    }

    /**
     * Sets the value of the unique property.
     * 
     */
    public void setUnique(boolean value) {
        this.unique = value;
    }

    /**
     * Gets the value of the ordered property.
     * 
     */
    public boolean isOrdered() {
        return this.ordered;
    }

    /**
     * Sets the value of the ordered property.
     * 
     */
    public void setOrdered(boolean value) {
        this.ordered = value;
    }

    /**
     * Gets the value of the valueTypeInclude property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValueTypeInclude() {
        return this.valueTypeInclude;
    }

    /**
     * Sets the value of the valueTypeInclude property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setValueTypeInclude(String value) {
        this.valueTypeInclude = value;
    }

}
