// Stand-in for the host metamodel (metaclass UmlModelElement).
package org.modelio.metamodel.uml.infrastructure;

public interface UmlModelElement extends ModelElement {
    org.eclipse.emf.common.util.EList<org.modelio.metamodel.uml.statik.Manifestation> getManifesting();

    org.eclipse.emf.common.util.EList<org.modelio.metamodel.uml.informationFlow.InformationFlow> getReceivedInfo();

    org.eclipse.emf.common.util.EList<org.modelio.metamodel.uml.informationFlow.InformationFlow> getSentInfo();
}
