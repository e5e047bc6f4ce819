/*
 * Lookups for model types: fixed accessors for the session's predefined data types, and searches
 * by fully qualified name for classes, enumerations, interfaces and packages.
 */
package com.ralvodex.module.javaarchitect.api.modelkit.core;

import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.Interface;

public interface IElementResolver {
	// Predefined types
	DataType getBooleanType();
	DataType getByteType();
	DataType getCharType();
	DataType getDateType();
	DataType getDoubleType();
	DataType getFloatType();
	DataType getIntegerType();
	DataType getLongType();
	DataType getShortType();
	DataType getStringType();
	
	// User defined types
	org.modelio.metamodel.uml.statik.Class getClass(String fullyQualifiedName);
	/**
	 * In JavaElementResolver these name lookups return null when no element's full name matches.
	 * When several match, they choose one.
	 */
	Enumeration getEnumeration(String fullyQualifiedName);
	Interface getInterface(String fullyQualifiedName);
	org.modelio.metamodel.uml.statik.Package getPackage(String fullyQualifiedName);
}
