// Stand-in for the host metamodel enumeration VisibilityMode: who sees a feature or an element.
package org.modelio.metamodel.uml.statik;

public enum VisibilityMode {
    PUBLIC, PROTECTED, PRIVATE, PACKAGEVISIBILITY, VISIBILITYUNDEFINED
}
