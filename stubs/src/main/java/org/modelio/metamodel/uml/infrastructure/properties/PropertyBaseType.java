// Stand-in for the host's property base types.
package org.modelio.metamodel.uml.infrastructure.properties;

public enum PropertyBaseType {
    STRING, BOOLEAN, INTEGER, FLOAT, DATE, ELEMENT, ENUMERATE, MULTISTRING, TEXT, RICHTEXT, TIME, UNSIGNED
}
