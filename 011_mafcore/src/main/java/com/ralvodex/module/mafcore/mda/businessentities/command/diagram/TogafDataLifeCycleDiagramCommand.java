/*
 * Creates a TOGAF data-lifecycle state machine diagram from the selected element, building any
 * missing model elements first. accept decides which selections qualify. actionPerformed then
 * picks or creates the owning state machine, creates the stereotyped diagram, applies the
 * handler's style, stores a description note and may add a modeling-guide note, all in one
 * transaction. The editor opens after the commit. getDescription supplies the description text
 * used inside actionPerformed.
 */
package com.ralvodex.module.mafcore.mda.businessentities.command.diagram;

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
import org.modelio.api.module.command.standard.DiagramCreationStandardHandler;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TogafDataLifeCycleDiagramCommand extends DiagramCreationStandardHandler {
	
	/**
	 * Accepts only when the standard handler accepts and the first selected element is a
	 * ModelElement. Any element that is not a StateMachine passes, while a StateMachine passes
	 * only if its composition owner is stereotyped MAFCore BusinessEntity. An empty selection
	 * returns false.
	 */
	@Override
	public boolean accept(final List<MObject> selectedElements, final IModule module) {
	    if (!super.accept(selectedElements, module))
	        return false;
	    
	    if ((selectedElements.size() != 0) && (selectedElements.get(0) instanceof ModelElement)) {
	        final ModelElement element = (ModelElement) selectedElements.get(0);
	        if (!(element instanceof StateMachine))
	        	return true;
	        final ModelElement owner = (ModelElement) element.getCompositionOwner();
	        if (owner != null && owner.isStereotyped("MAFCore", "BusinessEntity"))
	        	return true;
	    }
	    return false;
	}
	
	/**
	 * Only the first selected element is used, and it is cast to ModelElement as accept required.
	 */
	public void actionPerformed(final List<MObject> selectedElements, final IModule module) {
		final IDiagramService diagramService = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
		final IModelingSession session = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
		try(final ITransaction transaction = session.createTransaction("")){

	        AbstractDiagram diagram = null;
	        ModelElement diagramOwner = (ModelElement) selectedElements.get(0);
	        // Package is tested first because a Package is also a NameSpace and would otherwise
	        // take the next branch. A Package gets a new BusinessEntity class holding a new
	        // EntityLifeCycle state machine.
	        if (diagramOwner instanceof org.modelio.metamodel.uml.statik.Package) {
	        	// Automatic business entity creation
	    		final org.modelio.metamodel.uml.statik.Class entity = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createClass();
	    		entity.addStereotype("MAFCore", "BusinessEntity");
	    		entity.setOwner((org.modelio.metamodel.uml.statik.Package)diagramOwner);
	        	session.getModel().getDefaultNameService().setDefaultName(entity, ProfileI18nPatterns.getName("BusinessEntity"));
	        	
	        	//Automatic entity lifecycle
	        	final StateMachine lifeCycle = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createStateMachine();
	        	lifeCycle.addStereotype("MAFCore", "EntityLifeCycle");
	        	lifeCycle.setOwner(entity);
	        	session.getModel().getDefaultNameService().setDefaultName(lifeCycle, ProfileI18nPatterns.getName("EntityLifeCycle"));
	        	diagramOwner = lifeCycle;
	        } else if (diagramOwner instanceof NameSpace) {
	        	// Automatic entity lifecycle
	        	final StateMachine lifeCycle = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createStateMachine();
	        	// Any other NameSpace gets a new lifecycle state machine directly under it.
	        	lifeCycle.addStereotype("MAFCore", "EntityLifeCycle");
	        	lifeCycle.setOwner((NameSpace) diagramOwner);
	        	session.getModel().getDefaultNameService().setDefaultName(lifeCycle, ProfileI18nPatterns.getName("EntityLifeCycle"));
	        	diagramOwner = lifeCycle;
	        } else if (!(diagramOwner instanceof StateMachine)) {
	        	transaction.rollback();
	            return;
	        }
	        // Example: an owner named Order gives Order, a space, then the localized
	        // TogafDataLifeCycleDiagram name. In the created branches the owner is the new state
	        // machine, so its default name is used.
	        final String diagramName = diagramOwner.getName() + " " + ProfileI18nPatterns.getName("TogafDataLifeCycleDiagram");
	        // The diagram is created with an empty name and with the TogafDataLifeCycleDiagram
	        // stereotype looked up for StateMachineDiagram in the owner's metamodel. It is then
	        // named through the default name service.
	        diagram = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createStateMachineDiagram("",
	                diagramOwner, MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions().getStereotype("MAFCore", "TogafDataLifeCycleDiagram", ((MObject)diagramOwner).getMClass().getMetamodel().getMClass(StateMachineDiagram.class)));

	        session.getModel().getDefaultNameService().setDefaultName(diagram, diagramName);
	        // The style comes from the standard handler's getStyle. When no style handle is found,
	        // the diagram keeps its default look and no handle is opened.
	        final IStyleHandle styleHandle = diagramService.getStyle(this.getStyle());
	        if (styleHandle != null) {
	            try (final IDiagramHandle handle = diagramService.getDiagramHandle(diagram)) {
	                handle.getDiagramNode().setStyle(styleHandle);
	                handle.save();
	            }
	        }

	        //add diagram description
	        ((ModelElement)diagram).putNoteContent("ModelerModule", "description", this.getDescription());
	        IPeerModule peer = MAFCoreModule.getPeer();
	        // The comparison is case sensitive, so only the exact value TRUE adds the guide note.
	        if (peer.getConfiguration().getParameterValue("DisplayNote").equals("TRUE")) {
	        	final Note note = session.getModel().createNote(MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions().getNoteType("MAFCore", "TOGAFModelingGuide", diagram.getMClass()), diagram, Messages.getString("TogafDataLifeCycleDiagram_NOTE"));
	        	try (IDiagramHandle rep = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getDiagramService().getDiagramHandle(diagram)){
	        		// Unmasking places the note on the diagram at the origin; its first graphic
	        		// node is then resized to 500 by 300.
	        		IDiagramNode node=(IDiagramNode) rep.unmask(note, 0, 0).get(0);
	        		node.setBounds(new Rectangle(0,0,500,300));
	        		rep.save();
	        		rep.close();
	        	}
	        }
	        // The editor opens only after the commit. An earlier exception skips both; it is
	        // printed and shown to the user.
	        transaction.commit();
	        MAFCoreModule.getInstance().getModuleContext().getModelioServices().getEditionService().openEditor(diagram);
		}
		catch (final Exception e) {
		    e.printStackTrace();
		    // The exception's text is shown in an error dialog on the active shell.
		    MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), e.toString());
		}
	}

	
	/**
	 * The command tool type string returned here becomes the diagram's description note in
	 * actionPerformed.
	 */
	protected String getDescription() {
		return ProfileI18nPatterns.getCommandToolType("TogafDataLifeCycleDiagram");
	}

	
	protected String getName() {
		return ProfileI18nPatterns.getName("TogafDataLifeCycleDiagram");
	}

	protected String getShortNote() {
		return Messages.getString("TogafDataLifeCycleDiagram_SHORTNOTE");
	}
	 
}
