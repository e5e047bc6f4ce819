package com.ralvodex.module.mafcore.mda.businessarchitecture.model;

import com.ralvodex.module.mafcore.i18n.Messages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.mafcore.mda.common.model.ProfileI18nPatterns;
import com.ralvodex.module.mafcore.mda.structure.model.BusinessArchitecture;
import com.ralvodex.module.mafcore.mda.structure.model.TogafDiagram;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.style.IStyleHandle;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;

/**
 * Wraps a static diagram stereotyped TogafOrganizationRoleDiagram. Its one origin is either a
 * business architecture package or an organization participant actor.
 */
public class TogafOrganizationRoleDiagram extends TogafDiagram {
	
/**
 * Creates the diagram in the model and applies the given style to it.
 * @param owner A model element of the parent package to create the diagram into.
 * @param style A diagram style to applied to the diagram.
 */	
	public TogafOrganizationRoleDiagram(ModelElement owner, IStyleHandle style) throws Exception {
		// The name is the owner name, a space, then the localized label. The diagram is created in
		// owner with the MAFCore stereotype for StaticDiagram.
		super(MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
				.createStaticDiagram(owner.getName() + " " + ProfileI18nPatterns.getName("TogafOrganizationRoleDiagram"), owner,
						MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions()
								.getStereotype("MAFCore", "TogafOrganizationRoleDiagram",
										owner.getMClass().getMetamodel().getMClass(StaticDiagram.class))));
        
		
		
		// The style is saved before the note step, which opens a second handle on the same
		// diagram.
		try (IDiagramHandle diagramHandler = MAFCoreModule.getInstance().getModuleContext().getModelioServices()
				.getDiagramService().getDiagramHandle(this.getElement())) {
			IDiagramNode diagramNode = diagramHandler.getDiagramNode();
			diagramNode.setStyle(style);
			diagramHandler.save();
			diagramHandler.close();

		}
		
		// create and add a note on the diagram to explain the organization roles
		// first, collect the modeling session and the peer module (MAFCore module)
		final IModelingSession mSession = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
		// The note is created only when DisplayNote is exactly "TRUE".
		final IPeerModule mMAFCore = MAFCoreModule.getPeer();

		// then test if DisplayNote param of MAFCore module configuration is TRUE
		if (mMAFCore.getConfiguration().getParameterValue("DisplayNote").equals("TRUE")) {
			// if yes create the note (add the note on the current element)
			Note note = mSession.getModel().createNote(
					MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions()
							.getNoteType("MAFCore", "TOGAFModelingGuide", getElement().getMClass()),
					getElement(), Messages.getString("TogafOrganizationRoleDiagram_NOTE"));

			// then add the note to the diagram
			try (IDiagramHandle rep = MAFCoreModule.getInstance().getModuleContext().getModelioServices()
					.getDiagramService().getDiagramHandle(getElement())) {
				// The first unmasked node for the note is placed at 0,0 and sized 500 by 300.
				IDiagramNode figH = (IDiagramNode) rep.unmask(note, 0, 0).get(0);
				figH.setBounds(new Rectangle(0,0, 500, 300));
				rep.save();
				rep.close();
			}
		}
	}

	public TogafOrganizationRoleDiagram(StaticDiagram element){
		super(element);
	}

	/**
	 * This works only while the origin is a Package; after addOrganizationParticipant the cast
	 * throws.
	 */
	public BusinessArchitecture getBusinessArchitecture() {
		return new BusinessArchitecture((org.modelio.metamodel.uml.statik.Package) element.getOrigin());
	}

	/**
	 * This replaces any origin, including a participant set by addOrganizationParticipant.
	 */
	public void addBusinessArchitecture(BusinessArchitecture model) {
		element.setOrigin(model.getElement());
	}

	/**
	 * This works only while the origin is an Actor; after addBusinessArchitecture the cast throws.
	 */
	public OrganizationParticipant getOrganizationParticipant() {
		return new OrganizationParticipant((Actor) element.getOrigin());
	}

	/**
	 * This overwrites the same single origin that addBusinessArchitecture sets.
	 */
	public void addOrganizationParticipant(OrganizationParticipant model) {
		element.setOrigin(model.getElement());
	}

}
