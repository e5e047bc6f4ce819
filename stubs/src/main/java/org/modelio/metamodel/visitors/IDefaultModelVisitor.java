// Stand-in for the host's default model visitor: each visit goes on to the parent metaclass's, and
// from the first infrastructure parent on, to getInfrastructureVisitor().
package org.modelio.metamodel.visitors;

import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.bpmn.rootElements.BpmnBaseElement;
import org.modelio.metamodel.bpmn.rootElements.BpmnRootElement;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Package;

public interface IDefaultModelVisitor extends IModelVisitor {
    @Override
    default Object visitNameSpace(NameSpace obj) {
        return getInfrastructureVisitor().visitModelTree(obj);
    }

    @Override
    default Object visitPackage(Package obj) {
        return visitNameSpace(obj);
    }

    @Override
    default Object visitClassifier(Classifier obj) {
        return visitNameSpace(obj);
    }

    @Override
    default Object visitGeneralClass(GeneralClass obj) {
        return visitClassifier(obj);
    }

    @Override
    default Object visitClass(org.modelio.metamodel.uml.statik.Class obj) {
        return visitGeneralClass(obj);
    }

    @Override
    default Object visitComponent(org.modelio.metamodel.uml.statik.Component obj) {
        return visitClass(obj);
    }

    @Override
    default Object visitDataType(org.modelio.metamodel.uml.statik.DataType obj) {
        return visitGeneralClass(obj);
    }

    @Override
    default Object visitEnumeration(org.modelio.metamodel.uml.statik.Enumeration obj) {
        return visitGeneralClass(obj);
    }

    @Override
    default Object visitInterface(org.modelio.metamodel.uml.statik.Interface obj) {
        return visitGeneralClass(obj);
    }

    @Override
    default Object visitActor(Actor obj) {
        return visitClassifier(obj);
    }

    @Override
    default Object visitSignal(Signal obj) {
        return visitGeneralClass(obj);
    }

    @Override
    default Object visitBpmnBaseElement(BpmnBaseElement obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    @Override
    default Object visitBpmnRootElement(BpmnRootElement obj) {
        return visitBpmnBaseElement(obj);
    }

    @Override
    default Object visitBpmnProcess(BpmnProcess obj) {
        return visitBpmnRootElement(obj);
    }

    @Override
    default Object visitBpmnCollaboration(BpmnCollaboration obj) {
        return visitBpmnRootElement(obj);
    }

    @Override
    default Object visitArtifact(org.modelio.metamodel.uml.statik.Artifact obj) {
        return visitClassifier(obj);
    }

    /**
     * In this stub a state machine goes straight to visitNameSpace, so an override of
     * visitBehavior never sees it; in Modelio the default passes it through visitBehavior first.
     */
    @Override
    default Object visitStateMachine(org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine obj) {
        return visitNameSpace(obj);
    }

    /**
     * Here a state machine diagram goes straight to the infrastructure visitModelElement and skips
     * visitAbstractDiagram, unlike Modelio, where the default passes it through its diagram
     * parents.
     */
    @Override
    default Object visitStateMachineDiagram(org.modelio.metamodel.diagrams.StateMachineDiagram obj) {
        return getInfrastructureVisitor().visitModelElement(obj);
    }

    default Object visitAssociation(org.modelio.metamodel.uml.statik.Association obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitStructuralFeature(org.modelio.metamodel.uml.statik.StructuralFeature obj) {
        return visitFeature(obj);
    }

    default Object visitAssociationEnd(org.modelio.metamodel.uml.statik.AssociationEnd obj) {
        return visitStructuralFeature(obj);
    }

    default Object visitAttribute(org.modelio.metamodel.uml.statik.Attribute obj) {
        return visitStructuralFeature(obj);
    }

    default Object visitBindableInstance(org.modelio.metamodel.uml.statik.BindableInstance obj) {
        return visitInstance(obj);
    }

    default Object visitClassAssociation(org.modelio.metamodel.uml.statik.ClassAssociation obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitComponentRealization(org.modelio.metamodel.uml.statik.ComponentRealization obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitConnector(org.modelio.metamodel.uml.statik.Connector obj) {
        return visitLink(obj);
    }

    /**
     * In this stub a connector end goes straight to the infrastructure visitModelElement, so an
     * override of visitLinkEnd never sees connector ends; in Modelio the default passes them on to
     * visitLinkEnd.
     */
    default Object visitConnectorEnd(org.modelio.metamodel.uml.statik.ConnectorEnd obj) {
        return getInfrastructureVisitor().visitModelElement(obj);
    }

    default Object visitElementImport(org.modelio.metamodel.uml.statik.ElementImport obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    /**
     * This stub sends an element realization to the infrastructure visitDependency and skips
     * visitAbstraction, which Modelio's default visits first.
     */
    default Object visitElementRealization(org.modelio.metamodel.uml.statik.ElementRealization obj) {
        return getInfrastructureVisitor().visitDependency(obj);
    }

    default Object visitEnumerationLiteral(org.modelio.metamodel.uml.statik.EnumerationLiteral obj) {
        return getInfrastructureVisitor().visitModelElement(obj);
    }

    default Object visitFeature(org.modelio.metamodel.uml.statik.Feature obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitGeneralization(org.modelio.metamodel.uml.statik.Generalization obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitInstance(org.modelio.metamodel.uml.statik.Instance obj) {
        return visitNameSpace(obj);
    }

    default Object visitInterfaceRealization(org.modelio.metamodel.uml.statik.InterfaceRealization obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitLinkEnd(org.modelio.metamodel.uml.statik.LinkEnd obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitManifestation(org.modelio.metamodel.uml.statik.Manifestation obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitOperation(org.modelio.metamodel.uml.statik.Operation obj) {
        return visitFeature(obj);
    }

    default Object visitPackageImport(org.modelio.metamodel.uml.statik.PackageImport obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitPackageMerge(org.modelio.metamodel.uml.statik.PackageMerge obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitParameter(org.modelio.metamodel.uml.statik.Parameter obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitPort(org.modelio.metamodel.uml.statik.Port obj) {
        return visitBindableInstance(obj);
    }

    default Object visitProvidedInterface(org.modelio.metamodel.uml.statik.ProvidedInterface obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitRaisedException(org.modelio.metamodel.uml.statik.RaisedException obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitRequiredInterface(org.modelio.metamodel.uml.statik.RequiredInterface obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitTemplateBinding(org.modelio.metamodel.uml.statik.TemplateBinding obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitTemplateParameter(org.modelio.metamodel.uml.statik.TemplateParameter obj) {
        return visitGeneralClass(obj);
    }

    default Object visitTemplateParameterSubstitution(org.modelio.metamodel.uml.statik.TemplateParameterSubstitution obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitLink(org.modelio.metamodel.uml.statik.Link obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    /**
     * An activity goes straight to visitModelElement here and bypasses visitBehavior and
     * visitNameSpace, which Modelio's default passes it through.
     */
    default Object visitActivity(org.modelio.metamodel.uml.behavior.activityModel.Activity obj) {
        return getInfrastructureVisitor().visitModelElement(obj);
    }

    default Object visitCollaboration(org.modelio.metamodel.uml.statik.Collaboration obj) {
        return visitNameSpace(obj);
    }

    default Object visitConstraint(org.modelio.metamodel.uml.infrastructure.Constraint obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitInformationFlow(org.modelio.metamodel.uml.informationFlow.InformationFlow obj) {
        return getInfrastructureVisitor().visitUmlModelElement(obj);
    }

    default Object visitNode(org.modelio.metamodel.uml.statik.Node obj) {
        return visitClassifier(obj);
    }

    default Object visitStaticDiagram(org.modelio.metamodel.diagrams.StaticDiagram obj) {
        IInfrastructureVisitor v = getInfrastructureVisitor();
        return v instanceof IDefaultInfrastructureVisitor ? ((IDefaultInfrastructureVisitor) v).visitAbstractDiagram(obj) : v.visitModelElement(obj);
    }

    /**
     * Unlike Modelio, where a use case diagram goes on to visitStaticDiagram, this stub skips it,
     * so an override of visitStaticDiagram misses use case diagrams.
     */
    default Object visitUseCaseDiagram(org.modelio.metamodel.diagrams.UseCaseDiagram obj) {
        IInfrastructureVisitor v = getInfrastructureVisitor();
        return v instanceof IDefaultInfrastructureVisitor ? ((IDefaultInfrastructureVisitor) v).visitAbstractDiagram(obj) : v.visitModelElement(obj);
    }
}
