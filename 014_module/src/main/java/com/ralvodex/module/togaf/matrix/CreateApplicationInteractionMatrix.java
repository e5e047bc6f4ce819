/*
 * Builds an "Application - Interaction Matrix" under a selected package through MatrixGenerator.
 * The same sixteen stereotypes are used on both axes, so every application-level element can be
 * matched against every other. Four of the stereotypes extend Interface and twelve extend
 * Component. Links are dependencies stereotyped "Communicates" from BPMCore or "TogafConsumes"
 * from TogafArchitect. accept enables the command only when the first selected element is a
 * package, and actionPerformed passes that element on as the owner.
 */
package com.ralvodex.module.togaf.matrix;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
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

	
	@Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
		// Uses only the first selected element, which accept has already required to be a package;
		// any other selected elements are ignored.
		createMatrix((ModelElement) selectedElements.get(0));
    }
	
	public void createMatrix(ModelElement owner) {
        // Stereotypes are resolved through the running module's modeling session by module name,
        // stereotype name and the metaclass they extend; the owner is used only to reach its
        // metamodel for those metaclasses.
        IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
        // Each run builds a new generator and fresh stereotype lists, so nothing is carried from
        // one invocation to the next.
        MatrixGenerator generator = new MatrixGenerator();
        generator.setName("Application - Interaction Matrix");
        List<Stereotype> yStereotypes = new ArrayList<Stereotype>();
        // The first four row types extend Interface: business services, functions, business
        // capabilities and IS services.
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafBusinessService", owner.getMClass().getMetamodel().getMClass(Interface.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafFunction", owner.getMClass().getMetamodel().getMClass(Interface.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafBusinessCapability", owner.getMClass().getMetamodel().getMClass(Interface.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafISService", owner.getMClass().getMetamodel().getMClass(Interface.class)));   
        // The remaining twelve row types extend Component and cover the application component
        // kinds from the TogafArchitect module.
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "DataBaseApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "SystemApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafEnterpriseSystem", owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafApplication", owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafSystemFederation", owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "ServiceApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "EntityApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "InteractionApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "IntermediaryApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "ProcessApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "UtilityApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "PublicApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        // There are sixteen row types in all, and their order here is the order in which the
        // generator receives them.
        generator.setYTypes(yStereotypes);
        List<Stereotype> xStereotypes = new ArrayList<Stereotype>();
        // The column list repeats the row list entry for entry, so the matrix is square; to keep
        // both axes alike, a change to one list must be made in the other too.
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafBusinessService", owner.getMClass().getMetamodel().getMClass(Interface.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafFunction", owner.getMClass().getMetamodel().getMClass(Interface.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafBusinessCapability", owner.getMClass().getMetamodel().getMClass(Interface.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafISService", owner.getMClass().getMetamodel().getMClass(Interface.class)));   
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "DataBaseApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "SystemApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafEnterpriseSystem", owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafApplication", owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafSystemFederation", owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "ServiceApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "EntityApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "InteractionApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "IntermediaryApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "ProcessApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "UtilityApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "PublicApplicationComponent", owner.getMClass().getMetamodel().getMClass(Component.class)));
        generator.setXTypes(xStereotypes);
        // There are two link stereotypes, both on Dependency but from different modules:
        // "Communicates" comes from BPMCore and "TogafConsumes" from TogafArchitect.
        List<Stereotype> linkStereotypes = new ArrayList<Stereotype>();;
        linkStereotypes.add(extensions.getStereotype("BPMCore", "Communicates", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
        linkStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafConsumes", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
        generator.setLinkTypes(linkStereotypes);
        // Runs only after the name and all three stereotype lists have been set on the generator.
        generator.createMatrix(owner);
        
    }

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		// A null or empty selection yields false; only the first element's type is checked, so a
		// package followed by other elements is still accepted.
		if (selectedElements != null && selectedElements.size() > 0) {
            ModelElement selected = (ModelElement) selectedElements.get(0);
            if (selected instanceof org.modelio.metamodel.uml.statik.Package)
            	
			 return true; }
        return false;
	}
	
	
	
	
	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		// Always true, which leaves accept as the only check on the selection.
		return true;
	}
	

}
