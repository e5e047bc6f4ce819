// Stand-in for the host's default infrastructure visitor: each visit goes on to the parent metaclass's.
package org.modelio.metamodel.visitors;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

public interface IDefaultInfrastructureVisitor extends IInfrastructureVisitor {
    @Override
    default Object visitElement(Element obj) {
        return null;
    }

    @Override
    default Object visitModelElement(ModelElement obj) {
        return visitElement(obj);
    }

    @Override
    default Object visitModelTree(ModelTree obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitUmlModelElement(UmlModelElement obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitDependency(Dependency obj) {
        return visitModelElement(obj);
    }

    default Object visitMatrixDefinition(MatrixDefinition obj) {
        return visitModelElement(obj);
    }
}
