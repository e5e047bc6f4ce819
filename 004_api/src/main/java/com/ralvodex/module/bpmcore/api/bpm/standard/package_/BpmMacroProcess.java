/*
 * Wraps a UML package that carries the BPMCore "BpmMacroProcess" stereotype. create builds a new
 * package in the current modeling session, stereotypes it, then passes it to instantiate, which
 * checks the stereotype and throws when it is missing.
 */
package com.ralvodex.module.bpmcore.api.bpm.standard.package_;

import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

public class BpmMacroProcess extends com.ralvodex.module.bpmcore.api.bpm.standard.umlmodelelement.BpmMacroProcess {



    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        // The cast holds for instances built here, since the constructor only accepts a Package.
        return (org.modelio.metamodel.uml.statik.Package) super.getElement();
    }
    
	/**
	 * Creates a new BpmMacroProcess stereotyped Package deployed on the current modeling session.
	 * 
	 * @return a BpmMacroProcess.
	 * @objectcount 1 package
	 */
    public static BpmMacroProcess create() throws Exception {
    	org.modelio.metamodel.uml.statik.Package e = BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createPackage();
    	// The stereotype must be added before instantiate runs, otherwise its check fails and
    	// create throws.
    	e.addStereotype("BPMCore", "BpmMacroProcess");
        return instantiate(e);
    }
    

    
    protected BpmMacroProcess(org.modelio.metamodel.uml.statik.Package elt) {
        super(elt);
    }

    /**
     * Rejects a package without the stereotype by throwing rather than returning null; a null elt
     * fails on the isStereotyped call.
     */
    public static BpmMacroProcess instantiate(org.modelio.metamodel.uml.statik.Package elt) throws Exception  {
       	if (elt.isStereotyped("BPMCore", "BpmMacroProcess")) {
            return new BpmMacroProcess(elt);
        } else {
            throw new Exception("Missing 'BpmMacroProcess' stereotype");
        }
    }

}
