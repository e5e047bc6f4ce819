/*
 * Supplies the property axis of the process matrix: the name label first, then the name of each
 * property definition owned by the BpmProcess stereotype's table. The constructor looks up that
 * table once and stores the names. execute returns the query itself, so getContent rebuilds the
 * same list on each call.
 */
package com.ralvodex.module.togafarchitect.matrix.generator.impl.process;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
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
	 * Filled only in the constructor; later changes to the stereotype table are not picked up by
	 * this instance.
	 */
	private List<String> propertyNames = new ArrayList<>();

	/**
	 * Creates the query and collects the property names of the BpmProcess stereotype table.
	 *
	 * @param definition the query definition
	 */
	public XQuery(QueryDefinition definition) {
		super(definition);
		IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
		MMetamodel metamodel = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel();
		
		// The stereotype is resolved by module name, stereotype name and the BpmnProcess
		// metaclass, and must exist, since getDefinedTable is called on it directly.
		Stereotype bpmProcessStereotype = extensions.getStereotype(
			"BPMCore", 
			"BpmProcess", 
			metamodel.getMClass(BpmnProcess.class) 
		);

		PropertyTableDefinition ptype = bpmProcessStereotype.getDefinedTable();
		
		// A stereotype without a defined table leaves the list empty, so the axis holds only the
		// name label.
		if (ptype!=null) {
			this.propertyNames.addAll(
		    ptype.getOwned().stream()
		    	.map(p -> p.getName())
		        .collect(Collectors.toList())
		    );
		}
	}

	/**
	 * Required but return this in this case.
	 */
	@Override
	public IQueryResult execute() {
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvato.modelio.api.modelio.matrix.model.IQueryResult#getContent()
	 */
	@Override
	public Iterable<Object> getContent() {
		List<Object> ret = new ArrayList<>();
		ret.add(Messages.getString("Matrix.process.name"));
		// The property names follow the table's getOwned order, after the name label.
		ret.addAll(this.propertyNames);
		return ret;
	}
}
