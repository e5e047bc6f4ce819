/*
 * Creates a workflow state machine and lets the user define it before it is kept. After the base
 * handler creates the machine, createInitialModel seeds its top region with an entry pseudo-state,
 * a first state and a transition between them, each carrying a description note. It also builds a
 * workflow diagram showing these elements. The edition dialog then edits the machine's definition
 * fields: on OK the diagram takes the machine's name and opens, and on cancel the machine is
 * deleted. isActiveFor enables the command only for a modifiable owner while the session is in
 * workflow designer mode.
 */
package com.ralvodex.module.workflow.handlers.commands;

import com.ralvodex.module.workflow.api.workflow.standard.statemachinediagram.WorkflowDiagram;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.handlers.propertypage.definition.WorkflowDefinitionFields;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.standard.ElementCreationStandardHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.ElementFormPanel;
import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.uml.behavior.stateMachineModel.InitialPseudoState;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Region;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * 'Create Element' command handler for some stereotyped StateMachine.
 */
public class CreateWorkflowCommand extends ElementCreationStandardHandler {

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        // isActiveFor reads only element 0, so the command is accepted only when exactly one
        // element is selected.
        return selectedElements.size() == 1;
    }

    @Override
    protected void postConfigureElement(MObject newElement, IModule module) {
        super.postConfigureElement(newElement, module);

        StateMachine machine = (StateMachine) newElement;

        // The seed model and diagram are built before the dialog, so the machine already has
        // content while its fields are being edited.
        final StateMachineDiagram diagram = createInitialModel(module, machine);

        if (openEditionDialog(machine, module)) {
            // Renamed here because the user may have changed the machine's name in the dialog,
            // while createInitialModel named the diagram from the name the machine had before
            // editing.
            diagram.setName(machine.getName());

            final IModelioServices modelioServices = module.getModuleContext().getModelioServices();
            modelioServices.getEditionService().openEditor(diagram);
        } else {
            // Cancelling deletes the freshly created machine instead of keeping one the user did
            // not confirm.
            machine.delete();
        }
    }

    private boolean openEditionDialog(StateMachine machine, IModule module) {
        Shell parentShell = Display.getCurrent().getActiveShell();

        // Auto-apply is turned off further down, so field edits reach the machine only through
        // p.apply() in the OK callback.
        final ElementFormPanel p = new ElementFormPanel(module.getModuleContext(), new WorkflowDefinitionFields(module.getModuleContext()));
        final PanelDialog dlg = PanelDialog.create(parentShell, p)
                .withTitle(Messages.getString("CreateWorkflowCommand.dlg.titles"))
                .withMessage(Messages.getString("CreateWorkflowCommand.dlg.message"))
                .withInput(machine)
                .withInitialSize(800, 600)
                .withHelpTopic(Messages.getString("CreateWorkflowCommand.dlg.HELP_TOPIC"))
                .withOkButton(false, d -> {
                    // A runtime failure while applying is shown as the dialog's error message and
                    // reported as false instead of propagating.
                    try {
                        p.apply();
                        return true;
                    } catch (RuntimeException e) {
                        d.setErrorMessage(e.getMessage());
                        return false;
                    }
                })
                .onOpen(d -> d.getButton(IDialogConstants.OK_ID).setEnabled(p.canApply()))
                .withCancelButton(true)
                .build();

        // Registered after build but before open, and uses the built dialog, so each later panel
        // change re-evaluates whether OK is enabled. The onOpen hook sets the first state.
        p.addListener((changedData, isValidate) -> dlg.getButton(IDialogConstants.OK_ID).setEnabled(p.canApply()));
        p.setHeaderVisible(false);
        p.setAutoApply(false);
        // Returns true only for OK. Any other close, such as Cancel, makes postConfigureElement
        // delete the machine.
        if (dlg.open() == Window.OK) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the machine's name once at entry, so every seeded element and the diagram are named
     * after the name the base handler gave the machine.
     */
    protected StateMachineDiagram createInitialModel(final IModule module, StateMachine machine) {
        IModuleContext moduleContext = module.getModuleContext();

        // TODO work in a transaction
        IUmlModel model = moduleContext.getModelingSession().getModel();

        // This one note type is used for every description note added below.
        final NoteType descriptionNoteType = getDescriptionNoteType(machine, moduleContext);
        final String machineName = machine.getName();

        // add states + transition

        final Region topRegion = machine.getTop();

        // The first real state goes into the machine's top region. Its name and description come
        // from message templates filled with the machine name.
        final State state = model.createState();
        state.setParent(topRegion);
        state.setName(Messages.getString("CreateWorkflowCommand.states.initial.name", machineName));
        state.putNoteContent(descriptionNoteType,Messages.getString("CreateWorkflowCommand.states.initial.description", machineName));

        final InitialPseudoState is = model.createInitialPseudoState();
        is.setName(Messages.getString("CreateWorkflowCommand.states.entry.name", machineName));
        is.setParent(topRegion);
        is.putNoteContent(descriptionNoteType, Messages.getString("CreateWorkflowCommand.states.entry.description", machineName));


        // The transition runs from the entry pseudo-state to the first state, so the machine
        // starts in that state.
        final Transition t = model.createTransition();
        t.setSource(is);
        t.setTarget(state);
        String label = Messages.getString("CreateWorkflowCommand.transitions.subscribe.name", machineName);
        t.setName(label);
        t.putNoteContent(descriptionNoteType, Messages.getString("CreateWorkflowCommand.transitions.subscribe.description", machineName));


        // write diagram

        final WorkflowDiagram wd = WorkflowDiagram.create();
        final StateMachineDiagram diagram = wd.getElement();
        diagram.setName(machine.getName());
        diagram.setOrigin(machine);

        final IModelioServices modelioServices = moduleContext.getModelioServices();
        IDiagramService diagramService = modelioServices.getDiagramService();
        // try-with-resources closes the handle even if unmasking fails. Batch mode stays on while
        // elements are placed and is switched off before save.
        try (final IDiagramHandle dh = diagramService.getDiagramHandle(diagram);) {
            dh.setBatchMode(true);
            dh.getDiagramNode().setStyle(diagramService.getStyle("Cobalt"));
            dh.getDiagramNode().setProperty("TRANSITION_SHOWLABEL", "true");

            // Each unmask places the element at the given x, y position on the diagram.
            dh.unmask(is, 20, 110);
            dh.unmask(state, 200, 109);
            dh.unmask(t, 50, 120);

            // notes
            dh.unmask(is.getNote(descriptionNoteType), 0, -20).forEach(dg -> {
                // resize the unmasked note to its content
                IDiagramNode dn = (IDiagramNode) dg;
                // unmask returns the graphics it created for the note, and each one is handled as
                // a node and sized to fit its text.
                dn.fitToContent();
            });
            dh.unmask(t.getNote(descriptionNoteType), 150, 180).forEach(dg -> {
                // resize the unmasked note to its content
                IDiagramNode dn = (IDiagramNode) dg;
                dn.fitToContent();
            });

            dh.setBatchMode(false);
            dh.save();
        }
        return diagram;
    }

    /**
     * The selection must be non-empty, since element 0 is read without a check. A CMS-managed
     * element that is itself a CMS node is refused only when its status is RAMC, and any other
     * element must be modifiable. An element that passes these checks still depends on whether the
     * whole session is in designer mode; the element itself is not consulted for that.
     */
    public boolean isActiveFor(final List<MObject> selectedElements, final IModule module) {
        MObject owner = selectedElements.get(0);
        final MStatus elementStatus = owner.getStatus();
        if (elementStatus.isCmsManaged()
                && owner.getMClass().isCmsNode()) {
            if (elementStatus.isRamc()) {
                // Referenced by asynchronous CMS: unmodifiable
                return false;
            }
            // might be modifiable
        } else {
            // Local element
            if (!owner.isModifiable()) {
                // Referenced element or safe local : not modifiable.
                return false;
            }
        }

        return WorkflowSession.get(module).isWorkflowDesignerMode();
    }

    /**
     * Looks up the description note type declared under ModelerModule for the ModelElement
     * metaclass, taken from the machine's own metamodel.
     */
    private static NoteType getDescriptionNoteType(StateMachine machine, IModuleContext moduleContext) {
        return moduleContext.getModelingSession()
                .getMetamodelExtensions()
                .getNoteType("ModelerModule", "description", machine.getMClass().getMetamodel().getMClass(ModelElement.class));
    }

}
