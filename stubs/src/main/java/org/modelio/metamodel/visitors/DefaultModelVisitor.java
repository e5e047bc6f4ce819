// Stand-in for the host's default model visitor class: each visit goes on to the parent metaclass's, and
// infrastructure metaclasses to a default infrastructure visitor.
package org.modelio.metamodel.visitors;

public class DefaultModelVisitor implements IDefaultModelVisitor {
    protected IInfrastructureVisitor infrastructureVisitor;

    public DefaultModelVisitor() {
        this(new DefaultInfrastructureVisitor());
    }

    /** A visitor whose infrastructure metaclasses go to the given visitor (none: the default one, which does nothing). */
    public DefaultModelVisitor(IInfrastructureVisitor infrastructureVisitor) {
        this.infrastructureVisitor = infrastructureVisitor != null ? infrastructureVisitor : new DefaultInfrastructureVisitor();
    }

    @Override
    public IInfrastructureVisitor getInfrastructureVisitor() {
        return this.infrastructureVisitor;
    }

    // The older host's visitor class also visits the infrastructure parents (a subclass may walk a model tree
    // there); they go on to the infrastructure visitor.

    @Override
    public Object visitNameSpace(org.modelio.metamodel.uml.statik.NameSpace obj) {
        return visitModelTree(obj);
    }

    public Object visitModelTree(org.modelio.metamodel.uml.infrastructure.ModelTree obj) {
        return getInfrastructureVisitor().visitModelTree(obj);
    }

    public Object visitStaticDiagram(org.modelio.metamodel.diagrams.StaticDiagram obj) {
        IInfrastructureVisitor v = getInfrastructureVisitor();
        return v instanceof IDefaultInfrastructureVisitor ? ((IDefaultInfrastructureVisitor) v).visitAbstractDiagram(obj) : v.visitModelElement(obj);
    }
}
