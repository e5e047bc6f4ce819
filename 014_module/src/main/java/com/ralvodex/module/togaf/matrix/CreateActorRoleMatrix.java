/*
 * Builds an "Actor - Role Matrix" under a selected package through MatrixGenerator. Rows are
 * actors stereotyped as external or internal actors, columns are actors stereotyped as external or
 * internal roles, and links are dependencies stereotyped "Assumes" from BPMCore. accept enables
 * the command only when the first selected element is a package, and actionPerformed passes that
 * element on as the owner.
 */
package com.ralvodex.module.togaf.matrix;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.matrix.generator.MatrixGenerator;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateActorRoleMatrix extends DefaultModuleCommandHandler{

	
	@Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
		// Only the first selected element is used; accept has already required it to be a package.
		createMatrix((ModelElement) selectedElements.get(0));
    }
	
	public void createMatrix(ModelElement owner) {
        // Each stereotype is looked up by module name, stereotype name and extended metaclass; the
        // owner serves only to reach the metamodel.
        IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
        MatrixGenerator generator = new MatrixGenerator();
        generator.setName("Actor - Role Matrix");
        List<Stereotype> yStereotypes = new ArrayList<Stereotype>();
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafExternalActor", owner.getMClass().getMetamodel().getMClass(Actor.class)));
        yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafInternalActor", owner.getMClass().getMetamodel().getMClass(Actor.class)));
        generator.setYTypes(yStereotypes);
        List<Stereotype> xStereotypes = new ArrayList<Stereotype>();;
        // Roles extend Actor too, so both axes draw on the same metaclass and differ only by
        // stereotype.
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafExternalRole", owner.getMClass().getMetamodel().getMClass(Actor.class)));
        xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafInternalRole", owner.getMClass().getMetamodel().getMClass(Actor.class)));
        generator.setXTypes(xStereotypes);
        List<Stereotype> linkStereotypes = new ArrayList<Stereotype>();;
        linkStereotypes.add(extensions.getStereotype("BPMCore", "Assumes", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
        generator.setLinkTypes(linkStereotypes);
        
        generator.createMatrix(owner);
        

        
    }

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		// A null or empty selection yields false; elements after the first are not checked.
		if (selectedElements != null && selectedElements.size() > 0) {
            ModelElement selected = (ModelElement) selectedElements.get(0);
            if (selected instanceof org.modelio.metamodel.uml.statik.Package)
            	
			 return true; }
        return false;
	}

	
	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		// True for every selection, so accept alone decides whether the command can run.
		return true;
	}
	
	
	
	
	

}
