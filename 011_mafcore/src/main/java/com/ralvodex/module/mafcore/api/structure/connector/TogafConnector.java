package com.ralvodex.module.mafcore.api.structure.connector;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Connector;

/**
 * Flow or interaction predefined connector procedural.
 * 
 */
public class TogafConnector {

    /**
     * MAFCore::TogafConnector
     */
    public static final String STEREOTYPE_NAME = "TogafConnector";

    /**
     * Managed ModelElement
     */
    protected final Connector elt;

    /**
     * Get the metamodel element.
     * 
     * @return the metamodel element.
     */
    public Connector getElement() {
        // Returns the same Connector passed to the constructor. The field is final, so the wrapper
        // never changes element.
        return this.elt;
    }

    /**
     * Factory from a metamodel type.
     * 
     * @return a stereotype extension of the metamodel type.
     * @throws Exception
     *             CreationException If the metamodel type creation failed (usually for model integrity rules raison).
     */
    public static TogafConnector create() throws Exception {
        // The "Connector" metaclass name must agree with the Connector cast in the return; a
        // mismatch throws ClassCastException.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
            .createElement("Connector");
        // This must run before instantiate, which rejects a Connector without this stereotype.
        e.addStereotype("MAFCore", "TogafConnector");
        return instantiate((Connector) e);
    }

    /**
     * Stereotype constructor.
     * 
     * @param elt the metamodel element.
     */
    protected TogafConnector(Connector elt) {
        this.elt = elt;
    }

    /**
     * Factory from a metamodel element.
     * 
     * @param elt the metamodel element to extend with this stereotype.
     * @return an extension of the element with the MAFCore::TogafConnector stereotype.
     * @throws Exception if the metamodel element parameter is null or does not satisfy the stereotype conditions.
     */
    public static TogafConnector instantiate(Connector elt) throws Exception {
        // A null elt throws NullPointerException here rather than the message below.
        if (! elt.isStereotyped("MAFCore", "TogafConnector")) {
            throw new Exception("Missing 'TogafConnector' stereotype");
        }
        return new TogafConnector(elt);
    }
}
