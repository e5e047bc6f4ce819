package com.ralvodex.module.cxxdesigner.engine.type.guessing.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.ralvodex.module.cxxdesigner.engine.type.guessing.jaxb package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.ralvodex.module.cxxdesigner.engine.type.guessing.jaxb
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Types.PrimitiveType }
	 * 
	 */
	public Types.PrimitiveType createTypesPrimitiveType() {
		// GuessingModelUnmarshaller builds its JAXBContext from this package's name, which finds
		// this registry. Classes created here are the ones that context can bind.
		return new Types.PrimitiveType();
	}

	/**
	 * Create an instance of {@link Types }
	 * 
	 */
	public Types createTypes() {
		return new Types();
	}

	/**
	 * Create an instance of {@link Types.BasicType }
	 * 
	 */
	public Types.BasicType createTypesBasicType() {
		return new Types.BasicType();
	}

	/**
	 * Create an instance of {@link TypeDef }
	 * 
	 */
	public TypeDef createTypeDef() {
		return new TypeDef();
	}

	/**
	 * Create an instance of {@link TypeGuessing }
	 * 
	 */
	public TypeGuessing createTypeGuessing() {
		// TypeGuessing is the only root element, so it is the object the unmarshaller returns for
		// a valid file.
		return new TypeGuessing();
	}

	/**
	 * Create an instance of {@link Types.ClassType }
	 * 
	 */
	public Types.ClassType createTypesClassType() {
		return new Types.ClassType();
	}

	/**
	 * Create an instance of {@link Declaration }
	 * 
	 */
	public Declaration createDeclaration() {
		// Declaration has no root element of its own and is only reached through TypeDef fields.
		return new Declaration();
	}
}
