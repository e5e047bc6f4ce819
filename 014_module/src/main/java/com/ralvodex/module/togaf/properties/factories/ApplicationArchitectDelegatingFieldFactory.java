/*
 * Builds the field factory used for Application Architect elements by filling the inherited
 * stereotype-to-factory map. The constructor first gives every stereotype defined in the
 * TogafArchitect module's profiles a generic factory. It then registers dedicated factories for
 * the TogafApplication stereotype on components and the IOFlow stereotype on information flows.
 * Registering a stereotype again replaces its map entry, so this order lets the dedicated
 * factories override the generic ones.
 */
package com.ralvodex.module.togaf.properties.factories;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.applicationarchitecture.properties.IoFlowFieldFactory;
import com.ralvodex.module.togafarchitect.mda.applicationarchitecture.properties.TogafApplicationFieldFactory;

import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * Delegating field factory for Application Architect.
 * 
 * This field factory handle Application Architect specific field factories and use a generic field factory for Togaf
 * (non architecture specific) elements and the application module specific factory classes for the others.
 */
public class ApplicationArchitectDelegatingFieldFactory extends DelegatingFieldFactory {

    public ApplicationArchitectDelegatingFieldFactory(IModule iModule) {
        
        // The extensions and metamodel come from the module singleton rather than from the iModule
        // argument, and they only serve the two stereotype lookups below.
        IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
        MMetamodel metamodel = TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel();

        // Must run before the dedicated registrations, otherwise the generic factories would
        // overwrite them.
        registerGenericFactories(iModule);
        
        Stereotype s = extensions.getStereotype("TogafArchitect", "TogafApplication", metamodel.getMClass(Component.class));
        this.registedFactory(s, new TogafApplicationFieldFactory(s));
        
        s = extensions.getStereotype("TogafArchitect", "IOFlow", metamodel.getMClass(InformationFlow.class));
        this.registedFactory(s, new IoFlowFieldFactory(s));

    }

    private void registerGenericFactories(IModule iModule) {
        // delegating for stereotypes not yet handled.
        for (ModuleComponent moduleComponent : iModule.getModuleContext().getModelingSession().findByAtt(ModuleComponent.class, "Name", "TogafArchitect")) { //$NON-NLS-1$
            for (Profile profile : moduleComponent.getOwnedProfile()) {
                for (Stereotype stereotype :  profile.getDefinedStereotype()) {
                    this.registedFactory(stereotype, new GenericFieldFactory(stereotype));                    
                }
            }
        }
    }
}
