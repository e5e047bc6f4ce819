/*
 * Creates a static diagram stereotyped TogafClassHierachyDiagram under an owner element and hands
 * it to the parent class to wrap. It then applies the given style through a diagram handle and
 * saves. If the module parameter DisplayNote is "TRUE", it also attaches a TOGAFModelingGuide note
 * to the diagram, shows it at the top left and saves again. The second constructor wraps an
 * existing diagram unchanged.
 */
package com.ralvodex.module.mafcore.mda.businessentities.model;

import com.ralvodex.module.mafcore.i18n.Messages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.mafcore.mda.common.model.ProfileI18nPatterns;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.style.IStyleHandle;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;

public class TogafClassHierachyDiagram extends TogafClassDiagram {

	public TogafClassHierachyDiagram(ModelElement owner, IStyleHandle style)
			throws Exception {
		// The name is the owner's name, a space, then the localized pattern name, so an owner
		// "Customer" gives "Customer " followed by that text.
		super(
				MAFCoreModule
						.getInstance()
						.getModuleContext()
						.getModelingSession()
						.getModel()
						.createStaticDiagram(
								owner.getName()
										+ " "
										+ ProfileI18nPatterns
												.getName("TogafClassHierachyDiagram"),
								owner,
								MAFCoreModule
										.getInstance()
										.getModuleContext()
										.getModelingSession()
										.getMetamodelExtensions()
										.getStereotype(
												"MAFCore",
												"TogafClassHierachyDiagram",
												owner.getMClass()
														.getMetamodel()
														.getMClass(
																StaticDiagram.class))));
		// getElement() only returns the new diagram after super has run, so styling has to come
		// after the super call.
		try (IDiagramHandle diagramHandler = MAFCoreModule.getInstance()
				.getModuleContext().getModelioServices().getDiagramService()
				.getDiagramHandle(getElement())) {
			diagramHandler.getDiagramNode().setStyle(style);
			diagramHandler.save();
			diagramHandler.close();
		}

		IModelingSession session = MAFCoreModule.getInstance()
				.getModuleContext().getModelingSession();
		IPeerModule peer = MAFCoreModule.getPeer();

		// The match is case-sensitive, so "true" skips the note.
		if (peer.getConfiguration().getParameterValue("DisplayNote")
				.equals("TRUE")) {
			Note note = session
					.getModel()
					.createNote(
							MAFCoreModule
									.getInstance()
									.getModuleContext()
									.getModelingSession()
									.getMetamodelExtensions()
									.getNoteType("MAFCore", "TOGAFModelingGuide", getElement().getMClass()),
							getElement(),
							Messages.getString("TogafClassHierachyDiagram_NOTE"));

			IDiagramHandle rep = MAFCoreModule.getInstance().getModuleContext()
					.getModelioServices().getDiagramService()
					.getDiagramHandle(getElement());

			try (rep) {
				// unmask places the note at 0,0, and the first returned graphic is taken as the
				// note's node before it is resized to 500 by 300.
				IDiagramNode node = (IDiagramNode) rep.unmask(note, 0, 0).get(0);
				node.setBounds(new Rectangle(0, 0, 500, 300));

				rep.save();
				rep.close();
			}
		}

	}

	public TogafClassHierachyDiagram(StaticDiagram element) {
		super(element);
	}
}
