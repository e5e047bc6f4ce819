/*
 * Module command that builds an actor-to-role matrix for a selected package. It resolves MAFCore
 * stereotypes for the rows, columns and links, hands them to a MatrixGenerator together with a
 * name, and then asks the generator to create the matrix for that package. accept enables the
 * command only when the first selected element is a Package, and actionPerformed uses that element
 * as the owner.
 */
package com.ralvodex.module.mafcore.matrix;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;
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

public class CreateActorRoleMatrix extends DefaultModuleCommandHandler {

    /**
     * Uses only the first selected element and casts it without a check; it relies on accept,
     * which returns true only for a non-empty selection that starts with a Package.
     */
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
    	ModelElement owner = (ModelElement) selectedElements.get(0);
    	createMatrix(owner);
    }

    /**
     * Each stereotype is resolved through the session's metamodel extensions from the module name,
     * the stereotype name and the metaclass it extends. All four actor and role stereotypes are
     * looked up on Actor, so roles are Actor elements too; the link stereotype is looked up on
     * Dependency.
     */
    public void createMatrix(ModelElement owner) {
    	IMetamodelExtensions metamodelExtension = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
    	MatrixGenerator generator = new MatrixGenerator();
    	generator.setName("Actor - Role Matrix");
    	List<Stereotype> yTypes = new ArrayList<Stereotype>();
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafExternalActor", owner.getMClass().getMetamodel().getMClass(Actor.class)));
    	yTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafInternalActor", owner.getMClass().getMetamodel().getMClass(Actor.class)));
    	generator.setYTypes(yTypes);
    	List<Stereotype> xTypes = new ArrayList<Stereotype>();
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafExternalRole", owner.getMClass().getMetamodel().getMClass(Actor.class)));
    	xTypes.add(metamodelExtension.getStereotype("MAFCore", "TogafInternalRole", owner.getMClass().getMetamodel().getMClass(Actor.class)));
    	generator.setXTypes(xTypes);
    	List<Stereotype> linkTypes = new ArrayList<Stereotype>();
    	linkTypes.add(metamodelExtension.getStereotype("MAFCore", "Assumes", owner.getMClass().getMetamodel().getMClass(Dependency.class)));
    	generator.setLinkTypes(linkTypes);
    	generator.createMatrix(owner);
 	}

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // A null, empty or non-package selection disables the command. Only the first element is
        // tested, so any further selected elements are ignored.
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
