// Stand-in for the host metamodel (metaclass Component).
package org.modelio.metamodel.uml.statik;

public interface Component extends Class {
}
