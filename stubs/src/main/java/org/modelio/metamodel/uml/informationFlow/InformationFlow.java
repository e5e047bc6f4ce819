// Stand-in for the host metamodel (metaclass InformationFlow): information conveyed from sources to targets.
package org.modelio.metamodel.uml.informationFlow;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;

public interface InformationFlow extends UmlModelElement {
    EList<UmlModelElement> getInformationSource();

    EList<UmlModelElement> getInformationTarget();

    /** The classifiers (information items among them) that the flow carries. */
    EList<org.modelio.metamodel.uml.statik.Classifier> getConveyed();

    NameSpace getOwner();

    void setOwner(NameSpace value);
}
