package com.ralvodex.module.cxxdesigner.engine.type.library.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 <p>
 *                 Java class for containerRef.
 * 
 *                 <p>
 *                 The following schema fragment specifies the expected content contained within this class.
 *                 <p>
 * 
 *                 <pre>
 * &lt;complexType name="containerRef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;choice maxOccurs="unbounded"&gt;
 *         &lt;element name="containerref"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}IDREF" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="degradedKind" type="{}containerKind"/&gt;
 *       &lt;/choice&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "containerRef", propOrder = { "degradedKindOrContainerref" })
public class ContainerRef {

    // Items keep document order and may be Containerref or ContainerKind, in any mix and any
    // number, so callers must test each one with instanceof. A degradedKind element unmarshals
    // straight to a ContainerKind constant, while a containerref element becomes a Containerref
    // object.
    @XmlElements({ @XmlElement(name = "containerref", type = Containerref.class),
            @XmlElement(name = "degradedKind", type = ContainerKind.class) })
    protected List<Object> degradedKindOrContainerref;

    /**
     * Gets the value of the degradedKindOrContainerref property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list
     * will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the degradedKindOrContainerref property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDegradedKindOrContainerref().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Containerref } {@link ContainerKind }
     * 
     * 
     */
    public List<Object> getDegradedKindOrContainerref() {
        // The list is created lazily, so this never returns null, and an element with no children
        // yields an empty list. The list is live and any change made through it is marshalled.
        if (this.degradedKindOrContainerref == null) {
            this.degradedKindOrContainerref = new ArrayList<>();
        }
        return this.degradedKindOrContainerref;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}IDREF" /&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Containerref {

        @XmlAttribute
        @XmlIDREF
        @XmlSchemaType(name = "IDREF")
        protected Object name;

        /**
         * Gets the value of the name property.
         * 
         * @return possible object is {@link Object}
         * 
         */
        public Object getName() {
            return this.name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value allowed object is {@link Object}
         * 
         */
        public void setName(Object value) {
            this.name = value;
        }

    }

}
