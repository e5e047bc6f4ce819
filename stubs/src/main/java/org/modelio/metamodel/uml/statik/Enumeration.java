// Stand-in for the host metamodel (metaclass Enumeration).
package org.modelio.metamodel.uml.statik;

public interface Enumeration extends GeneralClass {
    org.eclipse.emf.common.util.EList<EnumerationLiteral> getValue();
}
