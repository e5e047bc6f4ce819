package com.ralvodex.module.privacizmodel.handlers.tools;

import org.modelio.archimate.metamodel.ArchimateMetamodel;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.core.structure.folder.ApplicationFolder;
import org.modelio.archimate.metamodel.core.structure.folder.BusinessFolder;
import org.modelio.archimate.metamodel.core.structure.folder.ImplementationFolder;
import org.modelio.archimate.metamodel.core.structure.folder.MotivationFolder;
import org.modelio.archimate.metamodel.core.structure.folder.PhysicalFolder;
import org.modelio.archimate.metamodel.core.structure.folder.StrategyFolder;
import org.modelio.archimate.metamodel.core.structure.folder.TechnologyFolder;
import org.modelio.vcore.smkernel.mapi.MClass;

public class LayerHelper {
	/**
	 * Find the layer container of a model for an element.
	 *
	 * @param model the ArchiMate model to search
	 * @param metaclass the metaclass of the element
	 * @return the specialized folder, the model if no specialized folder is found, or <code>null</code> if
	 *         <code>metaclass</code> is not an ArchiMate concept.
	 */
	public static Folder getLayerContainer(Model model, MClass metaclass) {
		// Not an archimate element.
		if (!metaclass.getOrigin().getName().equals(ArchimateMetamodel.NAME))
			return null;

		// Look for the folder matching the concept's layer.

		return getLayerContainer(model, getLayerType(metaclass));
	}

	public static Folder getLayerContainer(Model model, Class<? extends Folder> layer) {
		// Find a folder of the specific type, fallback to model otherwise.

		if (layer != null) {
			// The first folder of the requested type wins; with none, or no layer type, the model
			// itself is the container.
			for (Folder folder : model.getFolder(layer)) {
				return folder;
			}
		}
		return model;
	}

	private static Class<? extends Folder> getLayerType(MClass metaclass) {
		String namespacing = metaclass.getJavaInterface().getPackage().getName();
		// Folder metaclasses are checked first because a folder is its own layer container. After
		// that the first matching package substring wins. An unmatched package gives null, so the
		// model is used.
		if (namespacing.contains("structure.folder"))
			return (Class<? extends Folder>) metaclass.<Folder>getJavaInterface();
		else if (namespacing.contains("business"))
			return BusinessFolder.class;
		else if (namespacing.contains("strategy"))
			return StrategyFolder.class;
		else if (namespacing.contains("motivation"))
			return MotivationFolder.class;
		else if (namespacing.contains("application"))
			return ApplicationFolder.class;
		else if (namespacing.contains("technology"))
			return TechnologyFolder.class;
		else if (namespacing.contains("physical"))
			return PhysicalFolder.class;
		else if (namespacing.contains("implementation"))
			return ImplementationFolder.class;
		else
			return null;
	}
}
