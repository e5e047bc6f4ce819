/*
 * Tells Modelio's model component packaging what the SQLDesigner module adds. It contributes only
 * three tag types, length, precision and scale, defined on DataType under the SQLDesigner module
 * name. Every other set it reports is empty.
 */
package com.garvato.modelio.sqldesigner.impl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.modelio.api.modelio.mc.AbstractModelComponentContributor;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IModule;
import org.modelio.gproject.ramc.core.packaging.IModelComponentContributor;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.vcore.smkernel.mapi.MObject;

public class SQLRamcContributor extends AbstractModelComponentContributor{
	/**
	 * Read from the module singleton when the object is created, so the module instance and its
	 * modeling session must already exist before this contributor is constructed.
	 */
	private IModelingSession session =
			SQLDesignerModule.getInstance().getModuleContext().getModelingSession();

	public SQLRamcContributor(IModule module) {
		super(module);
	}

	/**
	 * The tag type is looked up by module name, tag name and the metamodel class that matches the
	 * given Java metaclass, obtained through the module's metamodel service.
	 */
	private TagType getTagType(Class<? extends MObject> metaclass, String module, String tagTypeName) {
		IMetamodelExtensions metamodel = session.getMetamodelExtensions();
		return metamodel.getTagType(
				module,
				tagTypeName,
				SQLDesignerModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(metaclass));
	}

	public Set<Stereotype> getDependencyStereotypes() {
		return Collections.emptySet();
	}

	public Set<MObject> getElements() {
		return Collections.emptySet();
	}

	public Set<IModelComponentContributor.ExportedFileEntry> getFiles() {
		return Collections.emptySet();
	}

	public Set<NoteType> getNoteTypes() {
		return Collections.emptySet();
	}

	public Set<TagType> getTagTypes() {
		// A fresh set is built on each call from three lookups on DataType.
		Set<TagType> result = new HashSet<>();
		result.add(getTagType(DataType.class, "SQLDesigner", "sql.mld.databasetype.length"));
		result.add(getTagType(DataType.class, "SQLDesigner", "sql.mld.databasetype.precision"));
		result.add(getTagType(DataType.class, "SQLDesigner", "sql.mld.databasetype.scale"));
		return result;
	}
}
