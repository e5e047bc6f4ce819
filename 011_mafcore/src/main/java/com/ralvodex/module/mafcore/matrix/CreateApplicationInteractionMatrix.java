/*
 * Module command that builds an application interaction matrix for a selected package. It resolves
 * sixteen MAFCore stereotypes, four on Interface and twelve on Component, and uses that same list
 * in the same order for both rows and columns. Two Dependency stereotypes are set as link types,
 * and the configured MatrixGenerator is then asked to create the matrix for the package. accept
 * enables the command only when the first selected element is a Package.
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
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateApplicationInteractionMatrix extends DefaultModuleCommandHandler {

    /**
     * Casts the first selected element without a check. This relies on accept, which returns true
     * only for a non-empty selection whose first element is a Package.
     */
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
    	ModelElement owner = (ModelElement) selectedElements.get(0);
    	createMatrix(owner);
    }

    /**
     * Each lookup names the stereotype's module, its name and the metaclass it extends. Service,
     * function, capability and IS service are resolved on Interface, the application component
     * kinds on Component, and the link kinds on Dependency.
     */
    public void createMatrix(ModelElement owner) {
    	IMetamodelExtensions metamodelExtension = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
    	MatrixGenerator generator = new MatrixGenerator();
    	// The generator must have its name and all three type lists set before createMatrix is
    	// called at the end of this method.
    	generator.setName("Application - Interaction Matrix");
    	
    	// Rows: the four Interface-based stereotypes come first, then the twelve Component-based
    	// ones, sixteen in all. This order is the order handed to setYTypes.
    	List<Stereotype> yTypes = new ArrayList<Stereotype>();
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafBusinessService", owner.getMClass().getMetamodel().getMClass(Interface.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafFunction", owner.getMClass().getMetamodel().getMClass(Interface.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafBusinessCapability", owner.getMClass().getMetamodel().getMClass(Interface.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafISService", owner.getMClass().getMetamodel().getMClass(Interface.class)));
    	
    	// Twelve Component stereotypes. Adding or removing one here without doing the same in
    	// xTypes makes the two axes differ.
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "DataBaseApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "SystemApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafEnterpriseSystem", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafApplication", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafSystemFederation", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "ServiceApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "EntityApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "InteractionApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "IntermediaryApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "ProcessApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "UtilityApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "PublicApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	
    	generator.setYTypes(yTypes);
    	
    	// The columns repeat the row list exactly, with the same sixteen names in the same order.
    	// Each name is therefore resolved twice, once per axis, and any change to one axis has to
    	// be copied to the other to keep them identical.
    	List<Stereotype> xTypes = new ArrayList<Stereotype>();
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafBusinessService", owner.getMClass().getMetamodel().getMClass(Interface.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafFunction", owner.getMClass().getMetamodel().getMClass(Interface.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafBusinessCapability", owner.getMClass().getMetamodel().getMClass(Interface.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafISService", owner.getMClass().getMetamodel().getMClass(Interface.class)));
    	
    	// The same twelve Component stereotypes as the rows, in the same order.
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "DataBaseApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "SystemApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafEnterpriseSystem", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafApplication", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafSystemFederation", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "ServiceApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "EntityApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "InteractionApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "IntermediaryApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "ProcessApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "UtilityApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "PublicApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
    	
    	generator.setXTypes(xTypes);
    	// Two link kinds, Communicates and TogafConsumes, both resolved on Dependency, are passed
    	// to the generator.
    	List<Stereotype> linkTypes = new ArrayList<Stereotype>();
    	linkTypes.add(metamodelExtension.getStereotype("MAFCore", "Communicates", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
    	linkTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafConsumes", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
    	generator.setLinkTypes(linkTypes);
    	// Runs only after the name and the row, column and link lists have all been set on the
    	// generator.
    	generator.createMatrix(owner);
 	}

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // A null, empty or non-package selection disables the command. Only the first element is
        // tested, so any other selected elements have no effect.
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
