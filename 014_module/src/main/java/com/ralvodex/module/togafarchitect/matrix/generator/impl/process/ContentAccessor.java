/*
 * Serves the cells of a BPMN process matrix through the property-table accessor. That accessor is
 * set up with the table defined by the BPMCore BpmProcess stereotype on the BpmnProcess metaclass.
 * A process may arrive as either the column or the row, and the other argument is then the
 * property label. The name label is handled here as a plain String cell that edits the process
 * name directly, and every other property is passed to the superclass.
 */
package com.ralvodex.module.togafarchitect.matrix.generator.impl.process;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.matrix.generator.impl.PropertyDefinitionContentAccessor;

import java.util.List;

import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;

public class ContentAccessor extends PropertyDefinitionContentAccessor {

    public ContentAccessor(MatrixValueDefinition def) {
        // The stereotype is looked up in the constructor, so it must exist when the accessor is
        // created, as getDefinedTable is called on the result.
        super(
        		def,
        		TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions().getStereotype(
        				"BPMCore", 
						"BpmProcess", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(BpmnProcess.class) 
						).getDefinedTable()
        );
    }

    @Override
    public Class<?> getType(Object col, Object row, Object depth) {
    	String property;
    	// Decides the orientation: a BpmnProcess in col means the label is in row, and otherwise
    	// col holds the label.
    	if (col instanceof BpmnProcess)
    		property = (String) row;
    	else
    		property = (String) col;
    	
    	if (property.equals(Messages.getString("Matrix.process.name"))) { //$NON-NLS-1$
    		return String.class;
    	}
        return super.getType(col, row, depth);
    }

    @Override
    public List<String> getPossibleValues(Object col, Object row, Object depth) {
    	String property;
    	if (col instanceof BpmnProcess)
    		property = (String) row;
    	else
    		property = (String) col;
    	
    	if (property.equals(Messages.getString("Matrix.process.name"))) { //$NON-NLS-1$
            // The name cell returns null here instead of the superclass's list of values.
            return null;
    	}
        return super.getPossibleValues(col, row, depth);
    }

    @Override
    public Object getVal(Object col, Object row, Object depth) {
    	BpmnProcess process;
    	String property;
    	if (col instanceof BpmnProcess) {
    		process = (BpmnProcess) col;
    		property = (String) row;
    	}else {
    		process = (BpmnProcess) row;
    		property = (String) col;
    	}
    		
    	
    	if (property.equals(Messages.getString("Matrix.process.name"))) { //$NON-NLS-1$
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
    	}else {
    		process = (BpmnProcess) row;
    		property = (String) col;
    	}
    		
    	if (property.equals(Messages.getString("Matrix.process.name"))) { //$NON-NLS-1$
    		// The value is cast to String and set as the process name; every other label is
    		// written by the superclass.
    		process.setName((String)value);
    	} else {    	
	    	super.setVal(col, row, depth, value);
	    }
    }


}
