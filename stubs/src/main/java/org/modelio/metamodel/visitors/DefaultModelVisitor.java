// Stand-in for the host's default model visitor class: each visit goes on to the parent metaclass's, and
// infrastructure metaclasses to a default infrastructure visitor.
package org.modelio.metamodel.visitors;

public class DefaultModelVisitor implements IDefaultModelVisitor {
    protected IInfrastructureVisitor infrastructureVisitor;

    public DefaultModelVisitor() {
        this(new DefaultInfrastructureVisitor());
    }

    /** A visitor whose infrastructure metaclasses go to the given visitor. */
    public DefaultModelVisitor(IInfrastructureVisitor infrastructureVisitor) {
        this.infrastructureVisitor = infrastructureVisitor;
    }

    @Override
    public IInfrastructureVisitor getInfrastructureVisitor() {
        return this.infrastructureVisitor;
    }
}
