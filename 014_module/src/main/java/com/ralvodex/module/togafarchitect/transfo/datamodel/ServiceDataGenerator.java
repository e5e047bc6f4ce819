/*
 * Copies the added business entity packages under an owner and restereotypes the copies as service
 * data: packages become ApplicationArchitecture, classes ServiceData or ServiceDataFragment, and
 * static diagrams ServiceDataDiagram. Each change first clears all stereotypes, so none of the
 * earlier ones survive on a copy. Static diagrams are then filled by unmasking the classes found
 * under the diagram's origin, placed on a diagonal tracked by the nextX and nextY fields.
 * Stereotypes come from the profile named by moduleName.
 */
package com.ralvodex.module.togafarchitect.transfo.datamodel;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Feature;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ServiceDataGenerator extends NavigationVisitor {

    /**
     * Filled by addBusinessEntity and copied as one group by generate; it is never cleared, so a
     * second generate copies the same packages again.
     */
    private List<MObject> businessEntities;

    /** The module whose profile holds the stereotypes given to the copies. */
    private String moduleName = "TogafArchitect";

    /** Position at which the next class is unmasked on the current diagram. */
    private int nextX;

    /**
     * Moves with nextX, so each unmasked class lands 80 pixels right of and below the one before.
     */
    private int nextY;

    public ServiceDataGenerator() {
        // No infrastructure visitor is given; all restereotyping happens in the overrides of this
        // class.
        super(null);
        this.businessEntities = new ArrayList<>();
    }

    /** For the profile of another module (MAFCore). */
    public ServiceDataGenerator(String moduleName) {
        this();
        this.moduleName = moduleName;
    }

    public void addBusinessEntity(Package businessEntity) {
        this.businessEntities.add(businessEntity);
    }

    public void generate(Package owner) {

        // copyTo returns the new copies and only those are visited, so the source packages keep
        // their stereotypes.
        List<MObject> result = TogafArchitectModule.getInstance().getModuleContext().getModelioServices()
                .getModelManipulationService().copyTo(businessEntities, owner);
        for (MObject element : result) {
            element.accept(this);
        }

    }

    @Override
    public Object visitPackage(Package element) {

        Stereotype sterType = TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .getMetamodelExtensions().getStereotype(this.moduleName, "ApplicationArchitecture",
                        element.getMClass());

        // first remove the stereotypes from the element
        element.getExtension().removeAll(element.getExtension());
        // then add the new stereotype to the element
        element.getExtension().add(sterType);

        return super.visitPackage(element);
    }

    @Override
    public Object visitClass(org.modelio.metamodel.uml.statik.Class element) {
        boolean isPart = false;
        // A class counts as a part as soon as one owned end has a source, and later ends cannot
        // reset the flag; a class with one sourced end and one unsourced end becomes ServiceData.
        for (AssociationEnd end : element.getOwnedEnd()) {
            if (end.getSource() != null) {
                isPart = true;
            }
        }

        if (isPart) {

            Stereotype sterType = TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                    .getMetamodelExtensions().getStereotype(this.moduleName, "ServiceData", element.getMClass());

            // first remove the stereotypes from the element
            element.getExtension().removeAll(element.getExtension());
            // then add the new stereotype to the element
            element.getExtension().add(sterType);

        } else {
            Stereotype sterType = TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                    .getMetamodelExtensions().getStereotype(this.moduleName, "ServiceDataFragment",
                            element.getMClass());

            // first remove the stereotypes from the element
            element.getExtension().removeAll(element.getExtension());
            // then add the new stereotype to the element
            element.getExtension().add(sterType);

        }

        // NavigationVisitor then walks the class's attributes, generalizations, ends and
        // operations.
        return super.visitClass(element);
    }

    @Override
    public Object visitStaticDiagram(StaticDiagram element) {
        Stereotype sterType = TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                .getMetamodelExtensions().getStereotype(this.moduleName, "ServiceDataDiagram", element.getMClass());

        // first remove the stereotypes from the element
        element.getExtension().removeAll(element.getExtension());
        // then add the new stereotype to the element
        element.getExtension().add(sterType);

        ModelElement owner = element.getOrigin();

        // The handle is opened on the diagram just restereotyped; try-with-resources releases it
        // even if unmasking throws.
        try (IDiagramHandle rep = TogafArchitectModule.getInstance().getModuleContext().getModelioServices()
                .getDiagramService().getDiagramHandle(element)) {
            if (owner instanceof ModelTree) {
                ModelTree owner_tree = (ModelTree) owner;
                // Each unmasked class moves the next position by 80, starting at 0,0.
                this.nextX = 0;
                this.nextY = 0;
                // Example: with class A, a package holding class C, then class B under the origin,
                // A goes to 0,0, C to 80,80 and B to 160,160.
                for (ModelTree sub : owner_tree.getOwnedElement()) {
                    unmask(sub, rep, this.nextX, this.nextY);
                }
            }

            // Saving before the handle closes keeps the unmasked elements on the diagram.
            rep.save();
            rep.close();
        }

        return super.visitStaticDiagram(element);
    }

    /**
     * Places a class at x,y and records the next free position; any other tree node is descended
     * into, each child taking the position left by the one before it. The class's operations and
     * attributes are unmasked with 0,0 as their position.
     */
    private void unmask(ModelTree element, IDiagramHandle rep, int x, int y) {
        if (element instanceof org.modelio.metamodel.uml.statik.Class) {
            rep.unmask(element, x, y);
            this.nextX = x + 80;
            this.nextY = y + 80;

            for (Feature feat : ((org.modelio.metamodel.uml.statik.Class) element).getOwnedOperation()) {
                rep.unmask(feat, 0, 0);
            }

            for (Feature feat : ((org.modelio.metamodel.uml.statik.Class) element).getOwnedAttribute()) {
                rep.unmask(feat, 0, 0);
            }
        } else {
            for (ModelTree sub : element.getOwnedElement()) {
                unmask(sub, rep, this.nextX, this.nextY);
            }
        }
    }
}
