// Stand-in for the host metamodel (metaclass NameSpace).
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface NameSpace extends ModelTree, UmlModelElement {
    org.eclipse.emf.common.util.EList<org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior> getOwnedBehavior();

    org.eclipse.emf.common.util.EList<Generalization> getParent();
}
