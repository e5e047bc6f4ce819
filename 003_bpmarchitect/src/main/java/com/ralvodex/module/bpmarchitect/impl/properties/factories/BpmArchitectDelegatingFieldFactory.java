package com.ralvodex.module.bpmarchitect.impl.properties.factories;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

public class BpmArchitectDelegatingFieldFactory extends DelegatingFieldFactory {
	public BpmArchitectDelegatingFieldFactory(IModule iModule) {
		registerGenericFactories(iModule);
	}
	
	private void registerGenericFactories(IModule iModule) {
		// One GenericFieldFactory is registered per stereotype defined in any profile of every
		// module component named BPMCore or after this module. If none is found, nothing is
		// registered and every lookup falls back to empty lists.
		for (String moduleName : new String[] { "BPMCore", iModule.getName() }) {
			for (ModuleComponent moduleComponent : iModule.getModuleContext().getModelingSession().findByAtt(ModuleComponent.class, "Name", moduleName)) {
				for (Profile profile : moduleComponent.getOwnedProfile()) {
					for (Stereotype stereotype :  profile.getDefinedStereotype()) {
						this.registedFactory(stereotype, new GenericFieldFactory(stereotype));
					}
					
				}
			}
		}
	}
}
