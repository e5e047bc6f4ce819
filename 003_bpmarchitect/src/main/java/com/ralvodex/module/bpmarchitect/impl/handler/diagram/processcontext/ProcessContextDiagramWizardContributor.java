/*
 * Creates a static diagram for the ProcessContextDiagram type under a chosen owner inside one
 * transaction: it names the diagram, stores its description note, shows the owner on it when the
 * owner is a BpmProcess, opens an editor on it and commits. getCreatedElementType describes the
 * same kind of element, a StaticDiagram carrying the BPMArchitect ProcessContextDiagram
 * stereotype, so the wizard knows what it creates.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.diagram.processcontext;

import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmarchitect.impl.handler.diagram.BpmDiagramWizardContributor;

import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.diagram.style.IStyleHandle;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.contributor.ElementDescriptor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * Creator of process context diagrams.
 *
 */
public class ProcessContextDiagramWizardContributor extends BpmDiagramWizardContributor {

	/**
	 * Default constructor.
	 */
	public ProcessContextDiagramWizardContributor() {
		// nothing to do.
	}

	@Override
	public AbstractDiagram actionPerformed(ModelElement diagramOwner, String diagramName, String diagramDescription) {

		IModelingSession session = BPMArchitectModule.getInstance().getModuleContext().getModelingSession();
		IDiagramService diagramService = BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService();

		// All model changes below happen inside this transaction; they are kept only if commit is
		// reached, and the transaction is closed on every exit path.
		try (ITransaction transaction = session.createTransaction("")) {
			IStyleHandle style = diagramService.getStyle(this.getStyle());

			// Create the diagram
			StaticDiagram diagram = createDiagram(diagramOwner, "ProcessContextDiagram", style);

			// Configure the diagram
			diagram.setName(diagramName);
			// The description is stored as a note of type description from ModelerModule on
			// Infrastructure.ModelElement, not in the diagram name.
			diagram.putNoteContent("ModelerModule", "Infrastructure.ModelElement", "description", diagramDescription);

			// Only owners stereotyped BPMCore BpmProcess are unmasked on the new diagram, placed
			// at position (0, 0); any other owner leaves the diagram empty.
			if (diagramOwner.isStereotyped("BPMCore", "BpmProcess")) {
				try (IDiagramHandle handler = BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getDiagramService()
						.getDiagramHandle(diagram)) {
					handler.unmask(diagramOwner, 0, 0);
					// The diagram is saved through the handle before the handle is closed.
					handler.save();
					handler.close();
				}
			}

			// Open an editor
			BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getEditionService().openEditor(diagram);

			// The editor is opened before commit; commit comes last, so any earlier failure skips
			// it and the method returns null.
			transaction.commit();
			return diagram;
		} catch (Exception e) {
			// Any failure, including one from commit, is printed and swallowed, so the caller sees
			// only a null result.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public ElementDescriptor getCreatedElementType() {
		IModuleContext moduleContext = this.getModule().getModuleContext();
		MMetamodel metamodel = moduleContext.getModelioServices().getMetamodelService().getMetamodel();
		MClass type = metamodel.getMClass(StaticDiagram.class);

		IMetamodelExtensions metamodelExtensions = moduleContext.getModelingSession().getMetamodelExtensions();
		Stereotype stereotype = metamodelExtensions.getStereotype("BPMArchitect", "ProcessContextDiagram", type);
		// Without a ProcessContextDiagram stereotype defined for StaticDiagram in BPMArchitect,
		// the method returns null instead of a descriptor.
		if (stereotype != null) {
			return new ElementDescriptor(type, stereotype);
		}
		// Type not found
		return null;
	}

}
