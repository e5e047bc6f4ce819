/*
 * Gives a matrix cell access to the properties of BPMN processes that carry the BPMCore
 * "BpmProcess" stereotype. One axis holds BpmnProcess elements and the other holds property
 * labels, in either orientation. The localized process-name label is handled here by reading and
 * writing the element's own name. Every other label goes to the parent accessor, which works on
 * the stereotype's property table.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.matrix.bpmprocess;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmarchitect.impl.handler.matrix.PropertyDefinitionContentAccessor;

import java.util.List;

import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;

public class ContentAccessor extends PropertyDefinitionContentAccessor {

	/**
	 * Resolves the "BpmProcess" stereotype of "BPMCore" on the BpmnProcess metaclass and hands its
	 * defined table to the parent, so the non-name labels are looked up in that table.
	 */
	public ContentAccessor(MatrixValueDefinition def) {
		super(def, BPMArchitectModule.getInstance().getModuleContext().getModelingSession()
				.getMetamodelExtensions()
				.getStereotype("BPMCore", "BpmProcess", // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$
						BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
								.getMetamodel().getMClass(BpmnProcess.class))
				.getDefinedTable());
	}

	@Override
	public Class<?> getType(Object col, Object row, Object depth) {
		String property;
		// When the column is not a process, the row is taken as the process and the column as the
		// label. This lets the matrix be transposed without changing this class.
		if (col instanceof BpmnProcess) {
			property = (String) row;
		} else {
			property = (String) col;
		}
		// The label is matched by string equality, so it must equal the first entry that XQuery
		// puts in its content. A mismatch sends the name to the parent table lookup.
		if (property.equals(Messages.getString("Matrix.process.name"))) { //$NON-NLS-1$
			return String.class;
		}
		return super.getType(col, row, depth);
	}
	@Override
	public List<String> getPossibleValues(Object col, Object row, Object depth) {
		String property;
		if (col instanceof BpmnProcess) {
			property = (String) row;
		} else {
			property = (String) col;
		}
		if (!property.equals(Messages.getString("Matrix.process.name"))) { //$NON-NLS-1$
			return super.getPossibleValues(col, row, depth);
		}
		// For the name label no list of choices comes from here; only the other labels get
		// possible values from the parent.
		return null;
	}
	@Override
	public Object getVal(Object col, Object row, Object depth) {
		BpmnProcess process;
		String property;
		if (col instanceof BpmnProcess) {
			process = (BpmnProcess) col;
			property = (String) row;
		} else {
			process = (BpmnProcess) row;
			property = (String) col;
		}
		if (property.equals(Messages.getString("Matrix.process.name"))) { //$NON-NLS-1$
			// The name is read straight from the model element, not from a tagged value in the
			// property table.
			return process.getName();
		}
		return super.getVal(col, row, depth);
	}
	@Override
	public void setVal(Object col, Object row, Object depth, Object value) {
		BpmnProcess process;
		String property;
		if (col instanceof BpmnProcess) {
			process = (BpmnProcess) col;
			property = (String) row;
		} else {
			process = (BpmnProcess) row;
			property = (String) col;
		}
		if (property.equals(Messages.getString("Matrix.process.name"))) { //$NON-NLS-1$
			// The cell value is cast to String, so a non-string value fails here rather than in
			// the parent.
			process.setName((String) value);
		} else {
			super.setVal(col, row, depth, value);
		}
	}
}
