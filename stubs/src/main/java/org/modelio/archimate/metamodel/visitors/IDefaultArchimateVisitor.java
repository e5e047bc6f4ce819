// Stand-in for the host's default visitor of ArchiMate metaclasses. The host calls visit<Metaclass> for the
// visited element's own metaclass (org.modelio.host.ModelObject); an unhandled one answers null; each default goes on to
// the parent metaclass's visit, as the host's does.
package org.modelio.archimate.metamodel.visitors;

import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.ArchimateAbstractElement;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.core.Element;
import org.modelio.archimate.metamodel.core.Relationship;
import org.modelio.archimate.metamodel.core.generic.StructureElement;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration;
import org.modelio.archimate.metamodel.layers.business.structure.passive.BusinessObject;
import org.modelio.archimate.metamodel.layers.business.structure.passive.Contract;
import org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess;
import org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent;
import org.modelio.archimate.metamodel.layers.technology.structure.active.Node;
import org.modelio.archimate.metamodel.layers.technology.structure.active.Device;
import org.modelio.archimate.metamodel.layers.technology.structure.passive.Artifact;
import org.modelio.archimate.metamodel.layers.physical.structure.passive.Material;
import org.modelio.archimate.metamodel.core.generic.composite.Location;
import org.modelio.archimate.metamodel.layers.motivation.Goal;
import org.modelio.archimate.metamodel.layers.motivation.Assessment;
import org.modelio.archimate.metamodel.layers.motivation.Principle;
import org.modelio.archimate.metamodel.layers.motivation.Requirement;
import org.modelio.archimate.metamodel.relationships.dependency.Access;
import org.modelio.archimate.metamodel.relationships.dependency.Influence;
import org.modelio.archimate.metamodel.relationships.dependency.Serving;
import org.modelio.archimate.metamodel.relationships.structural.Aggregation;
import org.modelio.archimate.metamodel.relationships.structural.Assignment;
import org.modelio.archimate.metamodel.relationships.structural.Composition;
import org.modelio.archimate.metamodel.relationships.structural.Realization;
import org.modelio.archimate.metamodel.relationships.other.Association;
import org.modelio.archimate.metamodel.relationships.dynamic.Flow;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.core.structure.ArchimateProject;
import org.modelio.vcore.smkernel.mapi.MVisitor;

public interface IDefaultArchimateVisitor extends MVisitor {
    default Object visitArchimateView(ArchimateView obj) {
        return null;
    }
    default Object visitArchimateAbstractElement(ArchimateAbstractElement obj) {
        return null;
    }

    default Object visitConcept(Concept obj) {
        return visitArchimateAbstractElement(obj);
    }

    default Object visitElement(Element obj) {
        return visitConcept(obj);
    }

    default Object visitRelationship(Relationship obj) {
        return visitConcept(obj);
    }

    default Object visitStructureElement(StructureElement obj) {
        return visitElement(obj);
    }

    default Object visitBusinessActor(BusinessActor obj) {
        return visitElement(obj);
    }

    default Object visitBusinessCollaboration(BusinessCollaboration obj) {
        return visitStructureElement(obj);
    }

    default Object visitBusinessObject(BusinessObject obj) {
        return visitStructureElement(obj);
    }

    default Object visitContract(Contract obj) {
        return visitBusinessObject(obj);
    }

    default Object visitBusinessProcess(BusinessProcess obj) {
        return visitElement(obj);
    }

    default Object visitApplicationComponent(ApplicationComponent obj) {
        return visitStructureElement(obj);
    }

    default Object visitNode(Node obj) {
        return visitStructureElement(obj);
    }

    default Object visitDevice(Device obj) {
        return visitNode(obj);
    }

    default Object visitArtifact(Artifact obj) {
        return visitStructureElement(obj);
    }

    default Object visitMaterial(Material obj) {
        return visitStructureElement(obj);
    }

    default Object visitLocation(Location obj) {
        return visitElement(obj);
    }

    default Object visitGoal(Goal obj) {
        return visitElement(obj);
    }

    default Object visitAssessment(Assessment obj) {
        return visitElement(obj);
    }

    default Object visitPrinciple(Principle obj) {
        return visitElement(obj);
    }

    default Object visitRequirement(Requirement obj) {
        return visitElement(obj);
    }

    default Object visitAccess(Access obj) {
        return visitRelationship(obj);
    }

    default Object visitInfluence(Influence obj) {
        return visitRelationship(obj);
    }

    default Object visitServing(Serving obj) {
        return visitRelationship(obj);
    }

    default Object visitAggregation(Aggregation obj) {
        return visitRelationship(obj);
    }

    default Object visitAssignment(Assignment obj) {
        return visitRelationship(obj);
    }

    default Object visitComposition(Composition obj) {
        return visitRelationship(obj);
    }

    default Object visitRealization(Realization obj) {
        return visitRelationship(obj);
    }

    default Object visitAssociation(Association obj) {
        return visitRelationship(obj);
    }

    default Object visitFlow(Flow obj) {
        return visitRelationship(obj);
    }

    default Object visitFolder(Folder obj) {
        return visitArchimateAbstractElement(obj);
    }

    default Object visitModel(Model obj) {
        return visitFolder(obj);
    }

    default Object visitArchimateProject(ArchimateProject obj) {
        return null;
    }
}
