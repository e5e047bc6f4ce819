// Stand-in for the host's default model visitor class: each visit goes on to the parent metaclass's, and
// infrastructure metaclasses to a default infrastructure visitor.
package org.modelio.metamodel.visitors;

public class DefaultModelVisitor implements IDefaultModelVisitor {
    private final IInfrastructureVisitor infrastructureVisitor = new IDefaultInfrastructureVisitor() {
    };

    @Override
    public IInfrastructureVisitor getInfrastructureVisitor() {
        return this.infrastructureVisitor;
    }
}
