package com.ralvodex.module.mafcore.mda.businessarchitecture.model;

import com.ralvodex.module.mafcore.i18n.Messages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.mafcore.mda.common.model.ProfileI18nPatterns;
import com.ralvodex.module.mafcore.mda.structure.model.TogafDiagram;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.style.IStyleHandle;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;

/**
 * Java Object dedicated to TogafEventDiagram management.
 */
public class TogafEventDiagram extends TogafDiagram {
	
/**
 * Creates the diagram in the model and applies the given style to it.
 * @param owner A model element of the parent package to create the diagram into.
 * @param style A diagram style to applied to the diagram.
 */	
	public TogafEventDiagram(ModelElement owner, IStyleHandle style) throws Exception {
		// The diagram is named from the owner plus the localized diagram label, so owner "Sales"
		// gives "Sales " followed by that label. It is created in owner with the MAFCore
		// TogafEventDiagram stereotype, looked up for the StaticDiagram metaclass.
		super(MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
				.createStaticDiagram(owner.getName() + " " + ProfileI18nPatterns.getName("TogafEventDiagram"), owner,
						MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions()
								.getStereotype("MAFCore", "TogafEventDiagram",
										owner.getMClass().getMetamodel().getMClass(StaticDiagram.class))));
        
		
		
		// The style is applied and saved first, so the note step below opens a second handle on a
		// diagram that is already styled.
		try (IDiagramHandle diagramHandler = MAFCoreModule.getInstance().getModuleContext().getModelioServices()
				.getDiagramService().getDiagramHandle(this.getElement())) {
			IDiagramNode diagramNode = diagramHandler.getDiagramNode();
			diagramNode.setStyle(style);
			diagramHandler.save();
			diagramHandler.close();

		}

		// create and add a note on the diagram to explain the location breakdown
		// first, collect the modeling session and the peer module (MAFCore module)
		final IModelingSession mSession = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
		// The note is added only when the DisplayNote value is exactly "TRUE"; "true" or any other
		// value skips it.
		final IPeerModule mMAFCore = MAFCoreModule.getPeer();

		// then test if DisplayNote param of MAFCore module configuration is TRUE
		if (mMAFCore.getConfiguration().getParameterValue("DisplayNote").equals("TRUE")) {
			// if yes create the note (add the note on the current element)
			Note note = mSession.getModel().createNote(
					MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions()
							.getNoteType("MAFCore", "TOGAFModelingGuide", getElement().getMClass()),
					getElement(), Messages.getString("TogafEventDiagram_NOTE"));

			// then add the note to the diagram
			try (IDiagramHandle rep = MAFCoreModule.getInstance().getModuleContext().getModelioServices()
					.getDiagramService().getDiagramHandle(getElement())) {
				// The note is unmasked at the origin and the first returned node is taken. It is
				// then sized to 500 by 300 so the guide text sits in the top left corner.
				IDiagramNode figH = (IDiagramNode) rep.unmask(note, 0, 0).get(0);
				figH.setBounds(new Rectangle(0,0, 500, 300));
				rep.save();
				rep.close();
			}
		}
	}

	/**
	 * Wraps an existing diagram and does not create it, restyle it or add a note.
	 */
	public TogafEventDiagram(StaticDiagram element){
		super(element);
	}

}
