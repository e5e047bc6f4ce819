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

public interface IModelVisitor extends MVisitor {
    IInfrastructureVisitor getInfrastructureVisitor();

    Object visitNameSpace(NameSpace obj);

    Object visitPackage(Package obj);

    Object visitClassifier(Classifier obj);

    Object visitGeneralClass(GeneralClass obj);

    Object visitClass(org.modelio.metamodel.uml.statik.Class obj);

    Object visitActor(Actor obj);

    Object visitSignal(Signal obj);

    Object visitBpmnBaseElement(BpmnBaseElement obj);

    Object visitBpmnRootElement(BpmnRootElement obj);

    Object visitBpmnProcess(BpmnProcess obj);

    Object visitBpmnCollaboration(BpmnCollaboration obj);
}
