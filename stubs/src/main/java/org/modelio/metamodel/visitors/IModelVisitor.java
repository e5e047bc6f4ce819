// Stand-in for the host's visitor of UML and BPMN metaclasses; infrastructure ones go to getInfrastructureVisitor().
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
import org.modelio.vcore.smkernel.mapi.MVisitor;

/**
 * Declares visit methods for only some UML and BPMN metaclasses, while the host's interface has
 * one for each metaclass of those metamodels, such as operations and attributes.
 */
public interface IModelVisitor extends MVisitor {
    IInfrastructureVisitor getInfrastructureVisitor();

    Object visitNameSpace(NameSpace obj);

    Object visitPackage(Package obj);

    Object visitClassifier(Classifier obj);

    Object visitGeneralClass(GeneralClass obj);

    Object visitClass(org.modelio.metamodel.uml.statik.Class obj);

    Object visitComponent(org.modelio.metamodel.uml.statik.Component obj);

    Object visitDataType(org.modelio.metamodel.uml.statik.DataType obj);

    Object visitEnumeration(org.modelio.metamodel.uml.statik.Enumeration obj);

    Object visitInterface(org.modelio.metamodel.uml.statik.Interface obj);

    Object visitActor(Actor obj);

    Object visitSignal(Signal obj);

    Object visitBpmnBaseElement(BpmnBaseElement obj);

    Object visitBpmnRootElement(BpmnRootElement obj);

    Object visitBpmnProcess(BpmnProcess obj);

    Object visitBpmnCollaboration(BpmnCollaboration obj);

    Object visitArtifact(org.modelio.metamodel.uml.statik.Artifact obj);

    Object visitStateMachine(org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine obj);

    Object visitStateMachineDiagram(org.modelio.metamodel.diagrams.StateMachineDiagram obj);
}
