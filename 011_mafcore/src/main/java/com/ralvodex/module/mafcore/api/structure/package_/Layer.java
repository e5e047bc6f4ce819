package com.ralvodex.module.mafcore.api.structure.package_;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Wraps a Package carrying the MAFCore "Layer" stereotype. It is the common superclass of the
 * architecture and layer wrappers in this package.
 */
public class Layer extends TogafElement {

    /**
     * The String constant containing the name of the Layer stereotype.
     */
    public static final String STEREOTYPE_NAME = "Layer";

    @Override
    public Package getElement() {
        // The cast holds because the constructor accepts only a Package.
        return (Package) super.getElement();
    }

    /**
     * Create a new instance of Layer.
     */
    public static Layer create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        // Adding the stereotype first is what lets the instantiate check pass.
        e.addStereotype("MAFCore", "Layer");
        return instantiate((Package) e);
    }

    /**
     * Creates a new instance of Layer.
     */
    protected Layer(Package elt) {
        super(elt);
    }

    /**
     * Instantiates an element as a Layer.
     * 
     * @param elt The element to instantiate
     * @return A new instance of the class
     * @throws Exception If the "Layer" stereotype is not found on the element
     */
    public static Layer instantiate(final Package elt) throws Exception {
        // This is the public way to wrap an existing package, because the constructor is
        // protected.
        if (elt.isStereotyped("MAFCore", "Layer")) {
            return new Layer(elt);
        } else {
            throw new Exception("Missing 'Layer' stereotype");
        }
    }

}
