package com.ralvodex.module.mafcore.api.structure.dependency;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Dependency linking a generic function to a specific service
 * 
 */
public class Migration {

    /**
     * MAFCore::Migration
     */
    public static final String STEREOTYPE_NAME = "Migration";

    /**
     * Managed ModelElement
     */
    protected final Dependency elt;

    /**
     * Get the metamodel element.
     * 
     * @return the metamodel element.
     */
    public Dependency getElement() {
        // The wrapper stays bound to the Dependency given at construction, since the field is
        // final.
        return this.elt;
    }

    /**
     * Factory from a metamodel type.
     * 
     * @return a stereotype extension of the metamodel type.
     * @throws Exception
     *             CreationException If the metamodel type creation failed (usually for model integrity rules raison).
     */
    public static Migration create() throws Exception {
        // The metaclass name must match the Dependency cast below, or that cast throws
        // ClassCastException.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
            .createElement("Dependency");
        // Stereotyping first lets the check in instantiate succeed.
        e.addStereotype("MAFCore", "Migration");
        return instantiate((Dependency) e);
    }

    /**
     * Stereotype constructor.
     * 
     * @param elt the metamodel element.
     */
    protected Migration(Dependency elt) {
        this.elt = elt;
    }

    /**
     * Factory from a metamodel element.
     * 
     * @param elt the metamodel element to extend with this stereotype.
     * @return an extension of the element with the MAFCore::Migration stereotype.
     * @throws Exception if the metamodel element parameter is null or does not satisfy the stereotype conditions.
     */
    public static Migration instantiate(Dependency elt) throws Exception {
        // Any Dependency lacking the Migration stereotype is refused. A null elt throws
        // NullPointerException.
        if (! elt.isStereotyped("MAFCore", "Migration")) {
            throw new Exception("Missing 'Migration' stereotype");
        }
        return new Migration(elt);
    }
}
