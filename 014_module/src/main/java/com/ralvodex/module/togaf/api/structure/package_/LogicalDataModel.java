package com.ralvodex.module.togaf.api.structure.package_;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Mirror Logical data model stereotype of TOGAF module.
 * <p>
 * This class cannot be instantiated directly, see {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
 */
public class LogicalDataModel extends BusinessEntities {

    /** Logical data model stereotype name. */
    public static final String STEREOTYPE_NAME = "LogicalDataModel";

    /**
     * @return The encapsulated metamodel element.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return super.getElement();
    }

    /**
     * Create a new Logical data model instance.
     */
    public static LogicalDataModel create() throws Exception {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("Package");
        // This is added before instantiate so that its check passes. Only 'LogicalDataModel' is
        // added, not 'BusinessEntities'.
        e.addStereotype("TogafArchitect", "LogicalDataModel");
        return LogicalDataModel.instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Constructor used by {@link #instantiate(org.modelio.metamodel.uml.statik.Package)} and {@link #create()}.
     * 
     * @param element the element to encapsulate.
     */
    protected LogicalDataModel(org.modelio.metamodel.uml.statik.Package element) {
        // This calls the BusinessEntities constructor directly, skipping
        // BusinessEntities.instantiate, so a LogicalDataModel package is never checked for the
        // 'BusinessEntities' stereotype.
        super(element);
    }

    /**
     * Returns a Logical data model instance encapsulating the given Package if its check passes.
     * 
     * @param element the element to be encapsulated in a Logical data model instance.
     * @return An Logical data model instance.
     * @throws Exception Missing 'LogicalDataModel' stereotype
     */
    public static LogicalDataModel instantiate(org.modelio.metamodel.uml.statik.Package element) throws Exception {
        // Only 'LogicalDataModel' is tested. A null package fails with NullPointerException on
        // this call.
        if (!element.isStereotyped("TogafArchitect", "LogicalDataModel"))
            throw new Exception("Missing 'LogicalDataModel' stereotype");
        return new LogicalDataModel(element);
    }
}
