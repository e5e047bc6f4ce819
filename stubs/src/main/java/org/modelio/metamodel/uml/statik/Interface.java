// Stand-in for the host metamodel (metaclass Interface).
package org.modelio.metamodel.uml.statik;

public interface Interface extends GeneralClass {
    /** The realizations of this interface. */
    org.eclipse.emf.common.util.EList<InterfaceRealization> getImplementedLink();
}
