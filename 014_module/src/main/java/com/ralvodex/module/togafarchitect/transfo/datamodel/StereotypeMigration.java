package com.ralvodex.module.togafarchitect.transfo.datamodel;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.visitors.DefaultInfrastructureVisitor;

/**
 * Migrate Data Model target stereotypes to PersistentProfile ones
 */
public class StereotypeMigration extends NavigationVisitor {

    /**
     * Each element the walk reaches loses all its stereotypes and then gets the PersistentProfile
     * one for its kind. Other kinds end with none, and static diagrams and matrix definitions are
     * deleted.
     * The LogicalDataModel stereotype is looked up in the profile of moduleName.
     */
    public StereotypeMigration(String moduleName) {
        super(new DefaultInfrastructureVisitor() {

            @Override
            public Object visitModelElement(ModelElement element) {
                // first remove all stereotypes from the element
                element.getExtension().removeAll(element.getExtension());

                try {
                    if (element instanceof Package) {

                        // Only the package directly under the LogicalDataModel element becomes
                        // RootDataModel; deeper packages become DataModel.
                        if (((Package) element).getOwner().isStereotyped(moduleName, "LogicalDataModel")) {
                            element.addStereotype("PersistentProfile", "RootDataModel");
                        } else {
                            element.addStereotype("PersistentProfile", "DataModel");
                        }
                    } else if (element instanceof Class) {
                        element.addStereotype("PersistentProfile", "Entity");
                    } else if (element instanceof Attribute) {
                        element.addStereotype("PersistentProfile", "PersistentProperty");
                    } else if (element instanceof AssociationEnd) {
                        element.addStereotype("PersistentProfile", "Role");
                    } else if (element instanceof Generalization) {
                        element.addStereotype("PersistentProfile", "ClassHierarchy");
                    } else if (element instanceof Association) {
                        element.addStereotype("PersistentProfile", "Relationship");
                    } else if (element instanceof StaticDiagram) {
                        // Deletion during the walk is allowed because NavigationVisitor iterates
                        // over copies of child lists.
                        element.delete();
                    }

                    else if (element instanceof MatrixDefinition) {
                        element.delete();
                    }
                } catch (final ExtensionNotFoundException e) {
                    // A missing PersistentProfile stereotype stops the walk and is reported to
                    // the caller.
                    throw new IllegalStateException(e);
                }

                return super.visitModelElement(element);
            }

        });
    }

}
