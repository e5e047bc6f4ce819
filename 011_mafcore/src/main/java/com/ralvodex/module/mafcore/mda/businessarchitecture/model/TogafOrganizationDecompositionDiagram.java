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
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;

/**
 * Wraps a static diagram stereotyped TogafOrganizationDecompositionDiagram whose origin is a
 * business architecture package.
 */
public class TogafOrganizationDecompositionDiagram extends TogafDiagram {
	
/**
 * Creates the diagram in the model and applies the given style to it.
 * @param owner A model element of the parent package to create the diagram into.
 * @param style A diagram style to applied to the diagram.
 */	
	public TogafOrganizationDecompositionDiagram(ModelElement owner, IStyleHandle style) throws Exception {
		// The name is the owner name, a space, then the localized label. The diagram is created in
		// owner with the MAFCore stereotype for the StaticDiagram metaclass.
		super(MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
				.createStaticDiagram(owner.getName() + " " + ProfileI18nPatterns.getName("TogafOrganizationDecompositionDiagram"), owner,
						MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions()
								.getStereotype("MAFCore", "TogafOrganizationDecompositionDiagram",
										owner.getMClass().getMetamodel().getMClass(StaticDiagram.class))));
        
		
		
		// The style is saved before the note is added, so the note step opens its own handle on
		// the styled diagram.
		try (IDiagramHandle diagramHandler = MAFCoreModule.getInstance().getModuleContext().getModelioServices()
				.getDiagramService().getDiagramHandle(this.getElement())) {
			IDiagramNode diagramNode = diagramHandler.getDiagramNode();
			diagramNode.setStyle(style);
			diagramHandler.save();
			diagramHandler.close();

		}
		
		// create and add a note on the diagram to explain the organization decomposition
		// first, collect the modeling session and the peer module (MAFCore module)
		final IModelingSession mSession = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
		// The note appears only when DisplayNote is exactly "TRUE"; other values leave the diagram
		// empty.
		final IPeerModule mMAFCore = MAFCoreModule.getPeer();

		// then test if DisplayNote param of MAFCore module configuration is TRUE
		if (mMAFCore.getConfiguration().getParameterValue("DisplayNote").equals("TRUE")) {
			// if yes create the note (add the note on the current element)
			Note note = mSession.getModel().createNote(
					MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions()
							.getNoteType("MAFCore", "TOGAFModelingGuide", getElement().getMClass()),
					getElement(), Messages.getString("TogafOrganizationDecompositionDiagram_NOTE"));

			// then add the note to the diagram
			try (IDiagramHandle rep = MAFCoreModule.getInstance().getModuleContext().getModelioServices()
					.getDiagramService().getDiagramHandle(getElement())) {
				// The first node unmasked for the note is placed at 0,0 and sized 500 by 300.
				IDiagramNode figH = (IDiagramNode) rep.unmask(note, 0, 0).get(0);
				figH.setBounds(new Rectangle(0,0, 500, 300));
				rep.save();
				rep.close();
			}
		}
	}
	
	/**
	 * Wraps an existing diagram with no creation, style or note.
	 */
	public TogafOrganizationDecompositionDiagram(StaticDiagram element){
		super(element);
	}
	
	/**
	 * The origin must be a Package, as set by addBusinessArchitecture; any other origin type makes
	 * the cast throw.
	 */
	public BusinessArchitecture getBusinessArchitecture() {
		return new BusinessArchitecture((org.modelio.metamodel.uml.statik.Package) element.getOrigin());
	}

	/**
	 * The diagram has a single origin, so this replaces whatever origin was set before.
	 */
	public void addBusinessArchitecture(BusinessArchitecture model) {
		element.setOrigin(model.getElement());
	}
}
