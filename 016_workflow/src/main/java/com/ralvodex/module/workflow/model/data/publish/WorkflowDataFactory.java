/*
 * Builds the transport objects of a workflow component from the model. create reads the artifact's
 * name, uuid, version and description, then follows its manifestations to the state machines that
 * form workflow definitions. Each of these becomes a WorkflowData with its states and transitions.
 * While converting a workflow, every diagram owned by its state machine is also rendered to a PNG
 * file under the directory given at construction. The static create is a shortcut for a one-off
 * factory.
 */
package com.ralvodex.module.workflow.model.data.publish;

import com.ralvodex.module.workflow.api.workflow.standard.artifact.WorkflowComponent;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.impl.WorkflowModule;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Manifestation;

public class WorkflowDataFactory {

    /**
     * Directory that receives the PNG files; read by createWorkflowData.
     */
    private Path diagramsDir;

    /**
     * Create workflows from the given WorkflowComponent.
     * 
     * @param component The WorkflowComponent
     * @param diagramsDir target directory where to save the diagram PNG files.
     * @return the workflow component transport object.
     */
    public static WorkflowComponentData create(WorkflowComponent component, Path diagramsDir) {
        return new WorkflowDataFactory(diagramsDir).create(component);
    }

    /**
     * States are converted in a first pass and kept in statesMap, so the second pass can look up
     * both ends of each transition. For a transition from A to B, B already has its StateData even
     * if it comes after A in the list.
     */
    private WorkflowData createWorkflowData(WorkflowModel wd) {
        WorkflowData data = new WorkflowData();

        final StateMachine element = wd.getStateMachine();

        data.setName(element.getName());
        data.setUuid(element.getUuid());
        data.setVersion(wd.getProxy().getWorkflowDefinitionVersion());
        data.setDescription(WorkflowProfile.getDescription(element));

        // create state data objects
        Map<StateVertex, StateData> statesMap = new HashMap<>(wd.getStates().size());
        for (StateVertex state : wd.getStates()) {
            StateData stateData = createStateData(state);
            data.getStates().add(stateData);
            statesMap.put(state, stateData);
        }

        // Each transition is visited once, through its source state's outgoing list.
        for (StateVertex state : wd.getStates()) {
            // create transitions
            for (Transition t : state.getOutGoing()) {
                TransitionData transitionData = createTransitionData(t, statesMap);
                data.getTransitions().add(transitionData);
                // The transition that equals the model's assign transition becomes the initial
                // transition of the workflow data.
                if (t.equals(wd.getAssignTransition())) {
                    data.setInitial(transitionData);
                }
            }
        }

        // save diagrams into PNG files
        IDiagramService diagramService = WorkflowModule.getInstance().getModuleContext().getModelioServices()
                .getDiagramService();

        for (AbstractDiagram diagram : element.getProduct()) {
            String fileName = element.getUuid() + ".png";
            // syncExec runs each save on the SWT display thread and waits for it to finish before
            // the next diagram; the file is named after the state machine uuid.
            Display.getDefault().syncExec(() -> diagramService.getDiagramHandle(diagram).saveInFile("PNG",
                    diagramsDir.resolve(fileName).toString(), 1));
        }

        return data;
    }

    private static TransitionData createTransitionData(Transition element, Map<StateVertex, StateData> statesMap) {
        final TransitionData data = new TransitionData();
        data.setName(WorkflowProfile.getTransitionLabel(element));
        data.setUuid(element.getUuid());
        data.setDescription(WorkflowProfile.getDescription(element));
        // Both ends must be states of the same workflow, since the looked-up objects are used
        // right away to add the back links.
        final StateData fromData = statesMap.get(element.getSource());
        final StateData toData = statesMap.get(element.getTarget());
        data.setFrom(fromData);
        data.setTo(toData);
        // Records the transition on both states, so each StateData lists its outgoing and incoming
        // transitions.
        fromData.getOutgoing().add(data);
        toData.getIncoming().add(data);
        return data;
    }

    private static StateData createStateData(StateVertex state) {
        final StateData data = new StateData();
        data.setName(state.getName());
        data.setUuid(state.getUuid());
        data.setDescription(WorkflowProfile.getDescription(state));
        return data;
    }

    /**
     * Constructor.
     * 
     * @param diagramsDir target directory where to save the diagram PNG files.
     */
    public WorkflowDataFactory(Path diagramsDir) {
        this.diagramsDir = diagramsDir;
    }

    /**
     * Create workflows from the given component.
     * 
     * @param component The WorkflowComponent
     * @return the workflow component transport object.
     */
    public WorkflowComponentData create(WorkflowComponent component) {
        final WorkflowComponentData compDto = new WorkflowComponentData();
        final Artifact element = component.getElement();

        compDto.setName(element.getName());
        compDto.setUuid(element.getUuid());
        compDto.setVersion(component.getComponentVersion());
        compDto.setDescription(WorkflowProfile.getDescription(element));

        // Only manifested elements accepted by WorkflowDefinition.canInstantiate are cast to
        // StateMachine, and those for which WorkflowModel.tryGet returns null are skipped without
        // error.
        for (Manifestation manif : element.getUtilized()) {
            final UmlModelElement target = manif.getUtilizedElement();
            if (WorkflowDefinition.canInstantiate(target)) {
                final WorkflowModel wm = WorkflowModel.tryGet((StateMachine) target);
                if (wm != null) {
                    compDto.getWorkflows().add(createWorkflowData(wm));
                }
            }
        }

        return compDto;
    }
}
