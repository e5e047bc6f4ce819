/*
 * Module command that builds a matrix of business entities against business functions for a
 * selected package. Each axis holds a single stereotype, BusinessEntity on Class for the rows and
 * TogafFunction on Interface for the columns. Links are trace dependencies. The configured
 * MatrixGenerator then creates the matrix for the package, which accept requires to be the first
 * selected element.
 */
package com.ralvodex.module.mafcore.matrix;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.togafarchitect.matrix.generator.MatrixGenerator;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateDataEntityBusinessFunctionMatrix extends DefaultModuleCommandHandler {

    /**
     * Casts the first selected element without a check, relying on accept to have required a
     * Package there.
     */
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
    	ModelElement owner = (ModelElement) selectedElements.get(0);
    	createMatrix(owner);
    }

    public void createMatrix(ModelElement owner) {
    	IMetamodelExtensions metamodelExtension = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
    	MatrixGenerator generator = new MatrixGenerator();
    	generator.setName("DataEntity - BusinessFunction Matrix");
    	
    	List<Stereotype> yTypes = new ArrayList<Stereotype>();
    	// The UML Class metaclass is written fully qualified because the simple name Class would
    	// otherwise refer to java.lang.Class.
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "BusinessEntity", owner.getMClass().getMetamodel().getMClass(org.modelio.metamodel.uml.statik.Class.class)));
    	generator.setYTypes(yTypes);
    	
    	List<Stereotype> xTypes = new ArrayList<Stereotype>();
    	// The single column type, TogafFunction, is resolved on Interface, as it is in the other
    	// matrix commands.
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafFunction", owner.getMClass().getMetamodel().getMClass(Interface.class)));
    	generator.setXTypes(xTypes);
    	
    	List<Stereotype> linkTypes = new ArrayList<Stereotype>();
    	// Unlike the other link lookups in these commands, trace is resolved under the
    	// ModelerModule module name instead of MAFCore, so this matrix relies on that module's
    	// stereotype.
    	linkTypes.add(metamodelExtension.getStereotype("ModelerModule", "trace", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
    	generator.setLinkTypes(linkTypes);
    	generator.createMatrix(owner);
 	}

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // A null, empty or non-package selection disables the command; only the first element is
        // tested.
        if (selectedElements != null && selectedElements.size() > 0){
        	ModelElement owner = (ModelElement) selectedElements.get(0);
        	if (owner instanceof org.modelio.metamodel.uml.statik.Package)
        		return true;
        }
        return false;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        return true;
    }

}
