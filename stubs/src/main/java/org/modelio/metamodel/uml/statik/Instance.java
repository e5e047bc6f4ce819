// Stand-in for the host metamodel (metaclass Instance): an instance of a classifier, owned by a namespace.
package org.modelio.metamodel.uml.statik;

public interface Instance extends NameSpace {
    NameSpace getBase();

    void setBase(NameSpace value);

    org.eclipse.emf.common.util.EList<LinkEnd> getOwnedEnd();
}
