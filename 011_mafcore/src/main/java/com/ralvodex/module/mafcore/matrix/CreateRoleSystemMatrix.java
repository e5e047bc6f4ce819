/*
 * Handles a Modelio module command that builds a "Role - System Matrix" under a selected package.
 * accept admits only a selection whose first element is a package. actionPerformed passes that
 * element to createMatrix, which resolves stereotypes through the modeling session's metamodel
 * extensions. It configures a MatrixGenerator with a name, two role stereotypes as Y types, twelve
 * application component stereotypes as X types and two link stereotypes. It then asks the
 * generator to create the matrix under the owner.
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
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateRoleSystemMatrix extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // Uses only the first selected element; the index and the cast depend on accept having
        // confirmed a non-empty list starting with a Package.
        createMatrix((ModelElement) selectedElements.get(0));
    }

    public void createMatrix(ModelElement owner) {
        // Obtained from the modeling session of the static MAFCoreModule instance and shared by
        // all the lookups that follow.
        IMetamodelExtensions mmExtensions = MAFCoreModule.getInstance().getModuleContext()
                .getModelingSession().getMetamodelExtensions();
        MatrixGenerator generator = new MatrixGenerator();
        generator.setName("Role - System Matrix");

        List<Stereotype> yStereotypes = new ArrayList<>();
        // Both Y stereotypes, TogafExternalRole and TogafInternalRole, are based on the Actor
        // metaclass of the owner's metamodel rather than on Component.
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "TogafExternalRole",
                owner.getMClass().getMetamodel().getMClass(Actor.class)));
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "TogafInternalRole",
                owner.getMClass().getMetamodel().getMClass(Actor.class)));
        generator.setYTypes(yStereotypes);

        List<Stereotype> xStereotypes = new ArrayList<>();
        // The X list holds the same twelve component stereotypes, in the same order, that the data
        // and function matrices put on their Y axis. Each lookup uses the Component metaclass from
        // the owner's metamodel.
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "DataBaseApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "SystemApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "TogafEnterpriseSystem",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "TogafApplication",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "TogafSystemFederation",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "ServiceApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "EntityApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "InteractionApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "IntermediaryApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "ProcessApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "UtilityApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "PublicApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        generator.setXTypes(xStereotypes);

        // This list gets two entries, one of them from a module other than MAFCore, while each
        // other matrix command in this package gives its generator a single link stereotype.
        List<Stereotype> linkStereotypes = new ArrayList<>();
        // Two link stereotypes on Dependency: trace of the Modeler module and TogafConsumes.
        linkStereotypes.add(mmExtensions.getStereotype("ModelerModule", "trace",
                owner.getMClass().getMetamodel().getMClass(Dependency.class)));
        linkStereotypes.add(mmExtensions.getStereotype("MAFCore", "TogafConsumes",
                owner.getMClass().getMetamodel().getMClass(Dependency.class)));
        generator.setLinkTypes(linkStereotypes);

        // Called only after the name, the X and Y lists and the link list have all been set on the
        // generator.
        generator.createMatrix(owner);
    }

    /**
     * True only when the list is non-null, has at least one element, and that first element is a
     * UML Package; an empty or null list yields false, and later elements are ignored.
     */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (selectedElements != null) {
            if (selectedElements.size() > 0) {
                ModelElement owner = (ModelElement) selectedElements.get(0);
                if (owner instanceof org.modelio.metamodel.uml.statik.Package) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always true, leaving accept as the only selection check in this class.
     */
    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        return true;
    }

}
