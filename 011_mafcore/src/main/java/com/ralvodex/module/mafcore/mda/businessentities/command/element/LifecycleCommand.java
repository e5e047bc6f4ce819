/*
 * Builds a lifecycle for the selected classifier: a state machine stereotyped EntityLifeCycle and
 * owned by it, plus a stereotyped state machine diagram under that machine. Inside one transaction
 * it names both, applies the "Togaf" diagram style when one is registered, and gives the diagram a
 * description note. When the peer module's DisplayNote parameter is "TRUE", it also places a
 * modeling guide note on the diagram. It navigates to the new state machine only after commit, and
 * any exception is shown in an error dialog.
 */
package com.ralvodex.module.mafcore.mda.businessentities.command.element;

import com.ralvodex.module.mafcore.i18n.Messages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.mafcore.mda.common.model.ProfileI18nPatterns;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.diagram.style.IStyleHandle;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.vcore.smkernel.mapi.MObject;

public class LifecycleCommand extends DefaultModuleCommandHandler {
	@Override
	public void actionPerformed(final List<MObject> selectedElements, final IModule module) {
		IDiagramService diagramSvc = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
		IModelingSession session = MAFCoreModule.getInstance().getModuleContext().getModelingSession();

		try (ITransaction transaction = session.createTransaction("Create EntityLifeCycle")) {
			// No accept override appears here, so the first selected element is cast straight to
			// Classifier and becomes the owner of the new state machine.
			Classifier information = (Classifier) selectedElements.get(0);
			// createlifecycle
			StateMachine informationLifecycle = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
					.createStateMachine();
			informationLifecycle.addStereotype("MAFCore", "EntityLifeCycle");
			informationLifecycle.setOwner(information);
			session.getModel().getDefaultNameService().setDefaultName(informationLifecycle, ProfileI18nPatterns.getName("EntityLifeCycle")); //$NON-NLS-1$
			// This reads the name set just above, so default naming must run first. For example, a
			// machine named A with a diagram label B gives a diagram named "A B".
			String informationDiagramName = informationLifecycle.getName() + " " + ProfileI18nPatterns.getName("TogafDataLifeCycleDiagram"); //$NON-NLS-1$
			AbstractDiagram informationDiagram = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
					.createStateMachineDiagram(informationDiagramName, informationLifecycle,
							MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions()
							.getStereotype("MAFCore", "TogafDataLifeCycleDiagram", informationLifecycle.getMClass().getMetamodel()
									.getMClass(StateMachineDiagram.class)));
			// style
			IStyleHandle handle = diagramSvc.getStyle("Togaf");
			// If no style is registered under "Togaf", the diagram keeps its default style.
			if (handle != null) {
				try (IDiagramHandle h = diagramSvc.getDiagramHandle(informationDiagram)) {
					h.getDiagramNode().setStyle(handle);
					h.save();
				}
			}

			((ModelElement) informationDiagram).putNoteContent("ModelerModule", "description",
					ProfileI18nPatterns.getCommandToolType("TogafDataLifeCycleDiagram"));
			// end create diagram
			IPeerModule peer = MAFCoreModule.getPeer();
			// add a modeling guide note to the diagram
			if (peer.getConfiguration().getParameterValue("DisplayNote").equals("TRUE")) {
				// The note appears only when the parameter equals exactly "TRUE", case-sensitive.
				// It is created as a model element of the TOGAFModelingGuide note type and
				// attached to the diagram.
				Note note = session.getModel().createNote(MAFCoreModule.getInstance().getModuleContext().getModelingSession()
						.getMetamodelExtensions().getNoteType("MAFCore", "TOGAFModelingGuide", informationDiagram.getMClass()),
						informationDiagram, Messages.getString("TogafDataLifeCycleDiagram_NOTE"));
				try (IDiagramHandle rep = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getDiagramService()
						.getDiagramHandle(informationDiagram)) {
					// Unmasking at (0, 0) draws the note in the diagram. The first returned
					// graphic is taken as its node and resized to 500 by 300 at the origin.
					IDiagramNode node = (IDiagramNode) rep.unmask(note, 0, 0).get(0);
					node.setBounds(new Rectangle(0, 0, 500, 300));
					rep.save();
					rep.close();

				}
			}

			// Commit comes after all diagram edits, so the machine, diagram, style and note are
			// stored together.
			transaction.commit();

			// navigate to the new lifecycle
			MAFCoreModule.getInstance().getModuleContext().getModelioServices().getNavigationService()
			.fireNavigate(informationLifecycle);
		} catch (Exception e) {

			// Any failure is printed and shown to the user. The transaction is then closed without
			// commit, and no navigation happens.
			e.printStackTrace();
			MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), e.toString());
		}
	}
}
