// Stand-in for the host metamodel (metaclass Classifier).
package org.modelio.metamodel.uml.statik;

import org.eclipse.emf.common.util.EList;

public interface Classifier extends NameSpace {
    EList<Operation> getOwnedOperation();

    EList<Attribute> getOwnedAttribute();

    EList<AssociationEnd> getOwnedEnd();

    EList<BindableInstance> getInternalStructure();
}
