package com.ralvodex.module.cxxdesigner.engine.type.guessing.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="attribute" type="{}types"/>
 *         &lt;element name="association-end" type="{}types"/>
 *         &lt;element name="in-parameter" type="{}types"/>
 *         &lt;element name="inout-parameter" type="{}types"/>
 *         &lt;element name="return-parameter" type="{}types"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "attribute", "associationEnd", "inParameter", "inoutParameter", "returnParameter" })
@XmlRootElement(name = "type-guessing")
public class TypeGuessing {

	// required only describes the schema. The unmarshaller sets no schema, so an absent element
	// still leaves the field null.
	@XmlElement(required = true)
	protected Types attribute;
	// The XML names are hyphenated, so the annotation name is what binds association-end to this
	// field.
	@XmlElement(name = "association-end", required = true)
	protected Types associationEnd;
	// Loaded as ElementKind.InParameter rules.
	@XmlElement(name = "in-parameter", required = true)
	protected Types inParameter;
	// Loaded as ElementKind.InOutParameter rules.
	@XmlElement(name = "inout-parameter", required = true)
	protected Types inoutParameter;
	// Loaded as ElementKind.ReturnParameter rules.
	@XmlElement(name = "return-parameter", required = true)
	protected Types returnParameter;

	/**
	 * Gets the value of the attribute property.
	 * 
	 * @return possible object is {@link Types }
	 * 
	 */
	public Types getAttribute() {
		// Loaded as ElementKind.Attribute rules.
		return attribute;
	}

	/**
	 * Sets the value of the attribute property.
	 * 
	 * @param value
	 *            allowed object is {@link Types }
	 * 
	 */
	public void setAttribute(Types value) {
		this.attribute = value;
	}

	/**
	 * Gets the value of the associationEnd property.
	 * 
	 * @return possible object is {@link Types }
	 * 
	 */
	public Types getAssociationEnd() {
		return associationEnd;
	}

	/**
	 * Sets the value of the associationEnd property.
	 * 
	 * @param value
	 *            allowed object is {@link Types }
	 * 
	 */
	public void setAssociationEnd(Types value) {
		this.associationEnd = value;
	}

	/**
	 * Gets the value of the inParameter property.
	 * 
	 * @return possible object is {@link Types }
	 * 
	 */
	public Types getInParameter() {
		return inParameter;
	}

	/**
	 * Sets the value of the inParameter property.
	 * 
	 * @param value
	 *            allowed object is {@link Types }
	 * 
	 */
	public void setInParameter(Types value) {
		this.inParameter = value;
	}

	/**
	 * Gets the value of the inoutParameter property.
	 * 
	 * @return possible object is {@link Types }
	 * 
	 */
	public Types getInoutParameter() {
		return inoutParameter;
	}

	/**
	 * Sets the value of the inoutParameter property.
	 * 
	 * @param value
	 *            allowed object is {@link Types }
	 * 
	 */
	public void setInoutParameter(Types value) {
		this.inoutParameter = value;
	}

	/**
	 * Gets the value of the returnParameter property.
	 * 
	 * @return possible object is {@link Types }
	 * 
	 */
	public Types getReturnParameter() {
		return returnParameter;
	}

	/**
	 * Sets the value of the returnParameter property.
	 * 
	 * @param value
	 *            allowed object is {@link Types }
	 * 
	 */
	public void setReturnParameter(Types value) {
		this.returnParameter = value;
	}
}
