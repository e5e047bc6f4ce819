package com.ralvodex.module.mafcore.api.businessentities.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Definition of a diagram procedural
 * 
 */
public class TogafDataMigrationDiagram extends TogafClassDiagram {

    /**
     * MAFCore::TogafDataMigrationDiagram
     */
    public static final String STEREOTYPE_NAME = "TogafDataMigrationDiagram";

    /**
     * Get the metamodel element.
     * 
     * @return the metamodel element.
     */
    @Override
    public StaticDiagram getElement() {
        // The parent getElement already returns a StaticDiagram, so no cast is repeated.
        return super.getElement();
    }

    /**
     * Factory from a metamodel type.
     * 
     * @return a stereotype extension of the metamodel type.
     * @throws Exception
     *             CreationException If the metamodel type creation failed (usually for model integrity rules raison).
     */
    public static TogafDataMigrationDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
            .createElement("StaticDiagram");
        // Only this stereotype is attached. The stereotype of the parent class TogafClassDiagram
        // is not added.
        e.addStereotype("MAFCore", "TogafDataMigrationDiagram");
        // This resolves to this class's static instantiate, which hides the parent's; its check
        // differs from the one in TogafClassDiagram.
        return instantiate((StaticDiagram) e);
    }

    /**
     * Stereotype constructor.
     * 
     * @param elt the metamodel element.
     */
    protected TogafDataMigrationDiagram(StaticDiagram elt) {
        super(elt);
    }

    /**
     * Factory from a metamodel element.
     * 
     * @param elt the metamodel element to extend with this stereotype.
     * @return an extension of the element with the MAFCore::TogafDataMigrationDiagram stereotype.
     * @throws Exception if the metamodel element parameter is null or does not satisfy the stereotype conditions.
     */
    public static TogafDataMigrationDiagram instantiate(StaticDiagram elt) throws Exception {
        // A null elt throws NullPointerException here. An element carrying only the parent
        // stereotype is rejected.
        if (! elt.isStereotyped("MAFCore", "TogafDataMigrationDiagram")) {
            throw new Exception("Missing 'TogafDataMigrationDiagram' stereotype");
        }
        return new TogafDataMigrationDiagram(elt);
    }
}
