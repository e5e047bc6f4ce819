package com.ralvodex.module.cxxdesigner.engine.type.guessing.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for declaration complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="declaration">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}container" minOccurs="0"/>
 *         &lt;element ref="{}pointer" minOccurs="0"/>
 *         &lt;element ref="{}cliPointer" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "declaration", propOrder = { "container", "pointer", "cliPointer" })
public class Declaration {

	// Primitive field, so an absent container element reads as false.
	protected boolean container;
	// Holds a PointerKind constant name as text. GuessingModelUnmarshaller maps null, empty or
	// unknown text to NONE.
	protected String pointer;
	// Holds a CLIPointerKind constant name as text, with the same NONE fallback as pointer.
	protected String cliPointer;

	/**
	 * Gets the value of the container property.
	 * 
	 */
	public boolean isContainer() {
		return container;
	}

	/**
	 * Sets the value of the container property.
	 * 
	 */
	public void setContainer(boolean value) {
		this.container = value;
	}

	/**
	 * Gets the value of the pointer property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPointer() {
		return pointer;
	}

	/**
	 * Sets the value of the pointer property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPointer(String value) {
		this.pointer = value;
	}

	/**
	 * Gets the value of the cliPointer property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCliPointer() {
		return cliPointer;
	}

	/**
	 * Sets the value of the cliPointer property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCliPointer(String value) {
		this.cliPointer = value;
	}
}
