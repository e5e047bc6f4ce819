/*
 * Module command that builds a business interaction matrix for a selected package. Rows are the
 * function and business service stereotypes. Columns are the organization unit and business
 * service stereotypes, so business services appear on both axes. Three Dependency stereotypes are
 * set as link types, and the configured MatrixGenerator then creates the matrix for the package,
 * which accept requires to be the first selected element.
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

public class CreateBusinessInteractionMatrix extends DefaultModuleCommandHandler {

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
    	generator.setName("Business - Interaction Matrix");
    	// Row types TogafFunction and TogafBusinessService are both resolved on Interface.
    	List<Stereotype> yTypes = new ArrayList<Stereotype>();
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafFunction", owner.getMClass().getMetamodel().getMClass(Interface.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafBusinessService", owner.getMClass().getMetamodel().getMClass(Interface.class)));
    	generator.setYTypes(yTypes);
    	// The columns mix metaclasses: TogafOrganizationUnit extends Package, while
    	// TogafBusinessService is resolved on Interface, just as it is for the rows.
    	List<Stereotype> xTypes = new ArrayList<Stereotype>();
    	// Package is written fully qualified because the simple name would otherwise refer to
    	// java.lang.Package.
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafOrganizationUnit", owner.getMClass().getMetamodel().getMClass(org.modelio.metamodel.uml.statik.Package.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafBusinessService", owner.getMClass().getMetamodel().getMClass(Interface.class)));
    	generator.setXTypes(xTypes);
    	// Three link kinds are set: Participates, ServiceProcessSupport and TogafConsumes, each
    	// resolved on Dependency.
    	List<Stereotype> linkTypes = new ArrayList<Stereotype>();
    	linkTypes.add(metamodelExtension.getStereotype("MAFCore", "Participates", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
    	linkTypes.add(metamodelExtension.getStereotype("MAFCore", "ServiceProcessSupport", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
    	linkTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafConsumes", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
    	generator.setLinkTypes(linkTypes);
    	generator.createMatrix(owner);
 	}

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Only a non-empty selection whose first element is a Package enables the command; any
        // later elements are ignored.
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
