// Stand-in for the host metamodel (metaclass UmlModelElement).
package org.modelio.metamodel.uml.infrastructure;

public interface UmlModelElement extends ModelElement {
}
