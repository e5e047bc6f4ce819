// Stand-in for the host's visitor of infrastructure metaclasses. The host calls visit<Metaclass> for the
// visited element's own metaclass (org.modelio.host.ModelObject).
package org.modelio.metamodel.visitors;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.vcore.smkernel.mapi.MVisitor;

public interface IInfrastructureVisitor extends MVisitor {
    Object visitElement(Element obj);

    Object visitModelElement(ModelElement obj);

    Object visitModelTree(ModelTree obj);

    Object visitUmlModelElement(UmlModelElement obj);

    Object visitDependency(Dependency obj);
}
