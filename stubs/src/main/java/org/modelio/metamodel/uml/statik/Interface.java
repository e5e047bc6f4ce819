// Stand-in for the host metamodel (metaclass Interface).
package org.modelio.metamodel.uml.statik;

public interface Interface extends GeneralClass {
}
