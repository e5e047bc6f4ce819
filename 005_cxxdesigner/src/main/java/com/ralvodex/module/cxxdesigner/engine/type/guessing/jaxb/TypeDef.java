package com.ralvodex.module.cxxdesigner.engine.type.guessing.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for typeDef complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="typeDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}OptionalSimple" minOccurs="0"/>
 *         &lt;element ref="{}MandatorySimple" minOccurs="0"/>
 *         &lt;element ref="{}OptionalMultiple" minOccurs="0"/>
 *         &lt;element ref="{}MandatoryMultiple" minOccurs="0"/>
 *         &lt;element ref="{}Finite" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeDef", propOrder = { "optionalSimple", "mandatorySimple", "optionalMultiple", "mandatoryMultiple",
		"finite" })
@XmlSeeAlso({ Types.BasicType.class, Types.PrimitiveType.class, Types.ClassType.class })
public class TypeDef {

	// Each multiplicity element is optional in the schema, so any of these fields can be null
	// after unmarshalling. Field names map to the MultiplicityKind constants used in
	// GuessingModelUnmarshaller.createRules.
	@XmlElement(name = "OptionalSimple")
	protected Declaration optionalSimple;
	// XML element names start with a capital letter, unlike the field names. The name in the
	// annotation is what must match the file.
	@XmlElement(name = "MandatorySimple")
	protected Declaration mandatorySimple;
	@XmlElement(name = "OptionalMultiple")
	protected Declaration optionalMultiple;
	// propOrder lists the five fields in the schema sequence order; renaming a field means
	// updating propOrder too.
	@XmlElement(name = "MandatoryMultiple")
	protected Declaration mandatoryMultiple;
	// Finite is last in the sequence and becomes MultiplicityKind.Finite.
	@XmlElement(name = "Finite")
	protected Declaration finite;

	/**
	 * Gets the value of the optionalSimple property.
	 * 
	 * @return possible object is {@link Declaration }
	 * 
	 */
	public Declaration getOptionalSimple() {
		// Returns null when the OptionalSimple element was absent.
		return optionalSimple;
	}

	/**
	 * Sets the value of the optionalSimple property.
	 * 
	 * @param value
	 *            allowed object is {@link Declaration }
	 * 
	 */
	public void setOptionalSimple(Declaration value) {
		this.optionalSimple = value;
	}

	/**
	 * Gets the value of the mandatorySimple property.
	 * 
	 * @return possible object is {@link Declaration }
	 * 
	 */
	public Declaration getMandatorySimple() {
		return mandatorySimple;
	}

	/**
	 * Sets the value of the mandatorySimple property.
	 * 
	 * @param value
	 *            allowed object is {@link Declaration }
	 * 
	 */
	public void setMandatorySimple(Declaration value) {
		this.mandatorySimple = value;
	}

	/**
	 * Gets the value of the optionalMultiple property.
	 * 
	 * @return possible object is {@link Declaration }
	 * 
	 */
	public Declaration getOptionalMultiple() {
		return optionalMultiple;
	}

	/**
	 * Sets the value of the optionalMultiple property.
	 * 
	 * @param value
	 *            allowed object is {@link Declaration }
	 * 
	 */
	public void setOptionalMultiple(Declaration value) {
		this.optionalMultiple = value;
	}

	/**
	 * Gets the value of the mandatoryMultiple property.
	 * 
	 * @return possible object is {@link Declaration }
	 * 
	 */
	public Declaration getMandatoryMultiple() {
		return mandatoryMultiple;
	}

	/**
	 * Sets the value of the mandatoryMultiple property.
	 * 
	 * @param value
	 *            allowed object is {@link Declaration }
	 * 
	 */
	public void setMandatoryMultiple(Declaration value) {
		this.mandatoryMultiple = value;
	}

	/**
	 * Gets the value of the finite property.
	 * 
	 * @return possible object is {@link Declaration }
	 * 
	 */
	public Declaration getFinite() {
		return finite;
	}

	/**
	 * Sets the value of the finite property.
	 * 
	 * @param value
	 *            allowed object is {@link Declaration }
	 * 
	 */
	public void setFinite(Declaration value) {
		this.finite = value;
	}
}
