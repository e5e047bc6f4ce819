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

    @Override
    default Object visitStateMachine(org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine obj) {
        return visitNameSpace(obj);
    }

    @Override
    default Object visitStateMachineDiagram(org.modelio.metamodel.diagrams.StateMachineDiagram obj) {
        return getInfrastructureVisitor().visitModelElement(obj);
    }
}
