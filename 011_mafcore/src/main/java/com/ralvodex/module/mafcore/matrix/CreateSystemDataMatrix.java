/*
 * Handles a Modelio module command that builds a matrix named "System - Data Matrix" under a
 * selected package, with the same name and stereotype lists as CreateDataMatrix. accept lets it
 * run only when the first selected element is a package. actionPerformed forwards that element to
 * createMatrix, which resolves stereotypes via the modeling session's metamodel extensions. It
 * then gives a MatrixGenerator a name, twelve component stereotypes as Y types, BusinessEntity as
 * the X type and IOFlow as the link type, and finally calls the generator's createMatrix with the
 * owner.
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
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateSystemDataMatrix extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // Acts on the first selected element only; get(0) and the ModelElement cast count on
        // accept having found a non-empty list headed by a Package.
        createMatrix((ModelElement) selectedElements.get(0));
    }

    public void createMatrix(ModelElement owner) {
        // Comes from the static MAFCoreModule instance's modeling session; one instance serves
        // every getStereotype call in this method.
        IMetamodelExtensions mmExtensions = MAFCoreModule.getInstance().getModuleContext()
                .getModelingSession().getMetamodelExtensions();
        MatrixGenerator generator = new MatrixGenerator();
        generator.setName("System - Data Matrix");

        List<Stereotype> yStereotypes = new ArrayList<>();
        // Each call gives the module name, the stereotype name and the base metaclass, here
        // Component resolved from the owner's metamodel. Twelve such component stereotypes are
        // added, and the list keeps them in insertion order.
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "DataBaseApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "SystemApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "TogafEnterpriseSystem",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "TogafApplication",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "TogafSystemFederation",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "ServiceApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "EntityApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "InteractionApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "IntermediaryApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "ProcessApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "UtilityApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        yStereotypes.add(mmExtensions.getStereotype("MAFCore", "PublicApplicationComponent",
                owner.getMClass().getMetamodel().getMClass(Component.class)));
        generator.setYTypes(yStereotypes);

        List<Stereotype> xStereotypes = new ArrayList<>();
        // The single X type, BusinessEntity, is based on the UML Class metaclass; the full package
        // name avoids confusion with java.lang.Class.
        xStereotypes.add(mmExtensions.getStereotype("MAFCore", "BusinessEntity",
                owner.getMClass().getMetamodel().getMClass(org.modelio.metamodel.uml.statik.Class.class)));
        generator.setXTypes(xStereotypes);

        List<Stereotype> linkStereotypes = new ArrayList<>();
        // A single Dependency-based stereotype, IOFlow, is the only link type.
        linkStereotypes.add(mmExtensions.getStereotype("MAFCore", "IOFlow",
                owner.getMClass().getMetamodel().getMClass(Dependency.class)));
        generator.setLinkTypes(linkStereotypes);

        // The last step, taken once the name and the Y, X and link lists have all been handed to
        // the generator.
        generator.createMatrix(owner);
    }

    /**
     * Yields true only for a non-null, non-empty list whose first element is a UML Package;
     * otherwise false, with no look at any element past the first.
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
     * True for any selection, so accept alone decides within this class whether the command
     * applies.
     */
    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        return true;
    }

}
