/*
 * Declares an enum whose only constant is Enumere.
 */
package com.ralvodex.module.documentpublisher.properties;

public enum Enumeration {

	Enumere
	
}
