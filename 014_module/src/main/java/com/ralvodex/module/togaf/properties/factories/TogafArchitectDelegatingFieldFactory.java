/*
 * Builds the main field factory of the TogafArchitect property panel by filling the inherited
 * stereotype-to-factory map. Every stereotype defined in the TogafArchitect and BPMCore module
 * profiles first gets a generic factory. Dedicated factories then replace the entries for IOFlow,
 * BpmProcess, BpmMacroProcess and TogafApplication. The order matters because a later registration
 * for the same stereotype overwrites the earlier one.
 */
package com.ralvodex.module.togaf.properties.factories;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.applicationarchitecture.properties.IoFlowFieldFactory;
import com.ralvodex.module.togafarchitect.mda.applicationarchitecture.properties.TogafApplicationFieldFactory;
import com.ralvodex.module.togafarchitect.mda.businessarchitecture.properties.BpmCollaborationFieldFactory;
import com.ralvodex.module.togafarchitect.mda.businessarchitecture.properties.BpmProcessFieldFactory;

import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

public class TogafArchitectDelegatingFieldFactory extends DelegatingFieldFactory {

    public TogafArchitectDelegatingFieldFactory(IModule iModule) {

        // The extensions and metamodel come from the module singleton, not from iModule, and are
        // only used to resolve the four dedicated stereotypes by module, name and metaclass.
        IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
        MMetamodel metamodel = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel();

        // Generic registration must come first so the dedicated factories below override it.
        registerGenericFactories(iModule);

        Stereotype s = extensions.getStereotype("TogafArchitect", "IOFlow", metamodel.getMClass(InformationFlow.class));
        this.registedFactory(s, new IoFlowFieldFactory(s));

        // BpmProcess and BpmMacroProcess are resolved in the BPMCore module, not in
        // TogafArchitect.
        s = extensions.getStereotype("BPMCore", "BpmProcess", metamodel.getMClass(BpmnProcess.class));
        this.registedFactory(s, new BpmProcessFieldFactory(s));

        // BpmMacroProcess is looked up against BpmnCollaboration, which is why it is paired with
        // the collaboration factory.
        s = extensions.getStereotype("BPMCore", "BpmMacroProcess", metamodel.getMClass(BpmnCollaboration.class));
        this.registedFactory(s, new BpmCollaborationFieldFactory(s));

        s = extensions.getStereotype("TogafArchitect", "TogafApplication", metamodel.getMClass(Component.class));
        this.registedFactory(s, new TogafApplicationFieldFactory(s));

    }

    /**
     * Registers a generic factory for every stereotype of every profile owned by module components
     * named TogafArchitect, then BPMCore. The BPMCore entries are what let elements with only BPMN
     * stereotypes still get pages.
     */
    private void registerGenericFactories(IModule iModule) {
        for (ModuleComponent moduleComponent : iModule.getModuleContext().getModelingSession().findByAtt(ModuleComponent.class, "Name", "TogafArchitect")) { //$NON-NLS-1$
            for (Profile profile : moduleComponent.getOwnedProfile()) {
                for (Stereotype stereotype : profile.getDefinedStereotype()) {
                    this.registedFactory(stereotype, new GenericFieldFactory(stereotype));                    
                }
            }
        }

        // delegating for bpmn stereotypes not yet handled.
        for (ModuleComponent moduleComponent : iModule.getModuleContext().getModelingSession().findByAtt(ModuleComponent.class, "Name", "BPMCore")) { //$NON-NLS-1$
            for (Profile profile : moduleComponent.getOwnedProfile()) {
                for (Stereotype stereotype :  profile.getDefinedStereotype()) {
                    this.registedFactory(stereotype, new GenericFieldFactory(stereotype));                    
                }
            }
        }
    }
}
