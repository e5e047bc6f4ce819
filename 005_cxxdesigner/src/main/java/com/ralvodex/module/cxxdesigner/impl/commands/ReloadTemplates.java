/*
 * Resets the shared CxxEngine instance on request, for a single selected package that represents
 * another element; the command is enabled only while automatic reloading is switched off.
 */
package com.ralvodex.module.cxxdesigner.impl.commands;

import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;

import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ReloadTemplates extends DefaultModuleCommandHandler {
    
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        CxxEngine.getInstance().reset();
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module))
        	return false;
        
        if (selectedElements.size() == 1){
        	return (selectedElements.get(0) instanceof org.modelio.metamodel.uml.statik.Package) &&
	               (((org.modelio.metamodel.uml.statik.Package)selectedElements.get(0))).getRepresented() != null;
        }
        return false;
    }
    
    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
    	// Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
    	// different AutoReloadACT value counts as no auto reload and leaves the command enabled.
    	String value=module.getModuleContext().getConfiguration().getParameterValue("AutoReloadACT");
    	boolean mustAutoReload;
    	try {
    		mustAutoReload=Boolean.parseBoolean(value);
    	} catch(Exception e) {
    		mustAutoReload=true;
    	}
    	
    	return !mustAutoReload;
    }
}
