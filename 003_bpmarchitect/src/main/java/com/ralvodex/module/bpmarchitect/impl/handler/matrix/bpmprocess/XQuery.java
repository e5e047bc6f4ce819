/*
 * Builds the list of property labels for one axis of the process matrix. The localized name label
 * comes first, followed by the names of the properties owned by the "BpmProcess" stereotype's
 * defined table. The names are collected once, in the constructor. The object also serves as its
 * own query result.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.matrix.bpmprocess;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

public class XQuery extends AbstractQuery implements IQueryResult {

	/**
	 * Filled only by the constructor, so properties added to the table later do not show until a
	 * new query is built.
	 */
	private List<String> propertyNames = new ArrayList<>();
	
	public XQuery(QueryDefinition def) {
		super(def);
		
		IMetamodelExtensions extensions = BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
		MMetamodel metamodel = BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel();
		Stereotype bpmProcessStereotype = extensions.getStereotype("BPMCore", "BpmProcess", metamodel.getMClass(BpmnProcess.class));
		PropertyTableDefinition ptype = bpmProcessStereotype.getDefinedTable();
		// A stereotype with no defined table leaves this list empty, and the axis then shows only
		// the name label.
		if (ptype != null) {
			propertyNames.addAll(ptype.getOwned().stream().map(p -> p.getName()).collect(Collectors.toList()));
		}
	}

	@Override
	public IQueryResult execute() {
		// The content is recomputed on each getContent call from the cached names, so returning
		// this object as the result is enough.
		return this;
	}

	@Override
	public Iterable<Object> getContent() {
		List<Object> ret = new ArrayList<>();
		// Added first so that ContentAccessor sees this label before the table-driven ones.
		ret.add(Messages.getString("Matrix.process.name"));
		ret.addAll(propertyNames);
		return ret;
	}

}
