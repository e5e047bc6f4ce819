/*
 * Walks a model tree depth-first for subclasses that restereotype elements: each tree node visits
 * its owned elements, matrices and diagrams, each class visits its attributes, generalizations,
 * association ends and operations, and each association end visits its association. Subclasses in
 * this package override single visit methods and call super to keep the walk going, so an override
 * that drops its super call cuts off that element's children.
 */
package com.ralvodex.module.togafarchitect.transfo.datamodel;

import java.util.ArrayList;

import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.visitors.DefaultModelVisitor;
import org.modelio.metamodel.visitors.IInfrastructureVisitor;

public class NavigationVisitor extends DefaultModelVisitor {

    @Override
    public Object visitAttribute(Attribute element) {
        return super.visitAttribute(element);
    }

    /**
     * The infrastructure visitor goes unchanged to DefaultModelVisitor; StereotypeMigration
     * supplies one, ServiceDataGenerator passes null.
     */
    public NavigationVisitor(IInfrastructureVisitor infrastructureVisitor) {
        super(infrastructureVisitor);
    }

    @Override
    public Object visitClass(org.modelio.metamodel.uml.statik.Class element) {
        for (Attribute feat : element.getOwnedAttribute()) {
            feat.accept(this);
        }

        for (Generalization gen : element.getParent()) {
            gen.accept(this);
        }

        for (AssociationEnd end : element.getOwnedEnd()) {
            end.accept(this);
        }

        for (Operation feat : element.getOwnedOperation()) {
            feat.accept(this);
        }

        for (AssociationEnd feat : element.getOwnedEnd()) {
            feat.accept(this);
        }

        return super.visitClass(element);
    }

    @Override
    public Object visitAssociationEnd(AssociationEnd element) {
        Association ass = element.getAssociation();

        // An end with no association is skipped instead of being dereferenced.
        if (ass != null) {
            ass.accept(this);
        }
        return super.visitAssociationEnd(element);
    }

    @Override
    public Object visitComponent(Component element) {
        return super.visitComponent(element);
    }

    @Override
    public Object visitOperation(Operation element) {
        return super.visitOperation(element);
    }

    @Override
    public Object visitPackage(Package element) {
        return super.visitPackage(element);
    }

    @Override
    public Object visitModelTree(ModelTree element) {
        // Each collection is copied before iterating because visitors change it during the walk;
        // StereotypeMigration deletes static diagrams and matrix definitions, which would
        // otherwise alter the list being iterated.
        for (ModelTree sub : new ArrayList<ModelTree>(element.getOwnedElement())) {
            sub.accept(this);
        }

        for (MatrixDefinition sub : new ArrayList<MatrixDefinition>(element.getMatrix())) {
            sub.accept(this);
        }

        for (AbstractDiagram sub : new ArrayList<AbstractDiagram>(element.getProduct())) {
            sub.accept(this);
        }

        return super.visitModelTree(element);
    }

}
