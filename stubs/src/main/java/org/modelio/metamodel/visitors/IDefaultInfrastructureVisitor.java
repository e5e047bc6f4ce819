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

    default Object visitAbstractDiagram(org.modelio.metamodel.diagrams.AbstractDiagram obj) {
        return visitModelElement(obj);
    }

    default Object visitAbstractProject(org.modelio.metamodel.uml.infrastructure.AbstractProject obj) {
        return visitModelElement(obj);
    }

    default Object visitAbstractResource(org.modelio.metamodel.uml.infrastructure.AbstractResource obj) {
        return visitModelElement(obj);
    }

    default Object visitAbstraction(org.modelio.metamodel.uml.infrastructure.Abstraction obj) {
        return visitDependency(obj);
    }

    default Object visitDiagramSet(org.modelio.metamodel.diagrams.DiagramSet obj) {
        return visitModelTree(obj);
    }

    default Object visitDocument(org.modelio.metamodel.uml.infrastructure.Document obj) {
        return visitModelElement(obj);
    }

    default Object visitDynamicPropertyDefinition(org.modelio.metamodel.uml.infrastructure.properties.DynamicPropertyDefinition obj) {
        return visitPropertyDefinition(obj);
    }

    default Object visitEnumeratedPropertyType(org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType obj) {
        return visitPropertyType(obj);
    }

    default Object visitExternElement(org.modelio.metamodel.uml.infrastructure.ExternElement obj) {
        return visitModelElement(obj);
    }

    default Object visitExternProcessor(org.modelio.metamodel.uml.infrastructure.ExternProcessor obj) {
        return visitModelElement(obj);
    }

    default Object visitGraphDiagram(org.modelio.metamodel.diagrams.GraphDiagram obj) {
        return visitAbstractDiagram(obj);
    }

    default Object visitImpactDiagram(org.modelio.metamodel.impact.ImpactDiagram obj) {
        return visitAbstractDiagram(obj);
    }

    default Object visitImpactLink(org.modelio.metamodel.impact.ImpactLink obj) {
        return visitModelElement(obj);
    }

    default Object visitImpactModel(org.modelio.metamodel.impact.ImpactModel obj) {
        return visitModelTree(obj);
    }

    default Object visitImpactProject(org.modelio.metamodel.impact.ImpactProject obj) {
        return visitModelTree(obj);
    }

    default Object visitLocalPropertyTable(org.modelio.metamodel.uml.infrastructure.properties.LocalPropertyTable obj) {
        return visitPropertyTable(obj);
    }

    default Object visitMatrixValueDefinition(org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition obj) {
        return visitModelElement(obj);
    }

    default Object visitMetaclassReference(org.modelio.metamodel.uml.infrastructure.MetaclassReference obj) {
        return visitModelElement(obj);
    }

    default Object visitMethodologicalLink(org.modelio.metamodel.uml.infrastructure.MethodologicalLink obj) {
        return visitDependency(obj);
    }

    default Object visitModuleComponent(org.modelio.metamodel.mda.ModuleComponent obj) {
        return visitModelElement(obj);
    }

    default Object visitModuleParameter(org.modelio.metamodel.mda.ModuleParameter obj) {
        return visitModelElement(obj);
    }

    default Object visitNote(org.modelio.metamodel.uml.infrastructure.Note obj) {
        return visitModelElement(obj);
    }

    default Object visitNoteType(org.modelio.metamodel.uml.infrastructure.NoteType obj) {
        return visitModelElement(obj);
    }

    default Object visitProfile(org.modelio.metamodel.uml.infrastructure.Profile obj) {
        return visitModelTree(obj);
    }

    default Object visitPropertyDefinition(org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition obj) {
        return visitModelElement(obj);
    }

    default Object visitPropertyEnumerationLitteral(org.modelio.metamodel.uml.infrastructure.properties.PropertyEnumerationLitteral obj) {
        return visitModelElement(obj);
    }

    default Object visitPropertyTable(org.modelio.metamodel.uml.infrastructure.properties.PropertyTable obj) {
        return visitModelElement(obj);
    }

    default Object visitPropertyTableDefinition(org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition obj) {
        return visitModelElement(obj);
    }

    default Object visitPropertyType(org.modelio.metamodel.uml.infrastructure.properties.PropertyType obj) {
        return visitModelElement(obj);
    }

    default Object visitQueryDefinition(org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition obj) {
        return visitModelElement(obj);
    }

    default Object visitResource(org.modelio.metamodel.uml.infrastructure.Resource obj) {
        return visitAbstractResource(obj);
    }

    default Object visitResourceType(org.modelio.metamodel.uml.infrastructure.ResourceType obj) {
        return visitModelElement(obj);
    }

    default Object visitStereotype(org.modelio.metamodel.uml.infrastructure.Stereotype obj) {
        return visitModelElement(obj);
    }

    default Object visitTagParameter(org.modelio.metamodel.uml.infrastructure.TagParameter obj) {
        return visitElement(obj);
    }

    default Object visitTagType(org.modelio.metamodel.uml.infrastructure.TagType obj) {
        return visitModelElement(obj);
    }

    default Object visitTaggedValue(org.modelio.metamodel.uml.infrastructure.TaggedValue obj) {
        return visitElement(obj);
    }

    default Object visitTypedPropertyTable(org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable obj) {
        return visitPropertyTable(obj);
    }

    default Object visitUsage(org.modelio.metamodel.uml.infrastructure.Usage obj) {
        return visitDependency(obj);
    }
}
