// Stand-in for the host's abstract model visitor class: a visitor of UML and infrastructure metaclasses whose
// visits go on to the parent metaclass's; it is its own infrastructure visitor.
package org.modelio.metamodel.visitors;

public abstract class AbstractModelVisitor implements IDefaultModelVisitor, IDefaultInfrastructureVisitor {
    @Override
    public IInfrastructureVisitor getInfrastructureVisitor() {
        return this;
    }
}
