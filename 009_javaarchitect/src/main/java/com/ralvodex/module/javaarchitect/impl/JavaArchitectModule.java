/*
 * Entry point of the module: it creates the life-cycle handler and peer module, hands out a lazily
 * built generator, maps stereotypes to MDA experts, and registers the Java expertise and workbench
 * with the platform. The constructor stores itself in a static field, then builds the handler,
 * whose constructor initializes the MDA proxies from the modeling session. The handler's start and
 * stop read the generator and license state through this class. init registers the expertise and
 * workbench when the workbench service exists, and uninit unregisters them before calling super.
 */
package com.ralvodex.module.javaarchitect.impl;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaGetterDepExpert;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaPermitExpert;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaSetterDepExpert;
import com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency.JpmsExportToExpert;
import com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency.JpmsOpensToExpert;
import com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport.JpmsRequiresExpert;
import com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport.JpmsUsesExpert;
import com.ralvodex.module.javaarchitect.impl.modelcomponent.JavaArchitectModelComponentContributor;
import com.ralvodex.module.javaarchitect.impl.workbench.JavaExpertise;
import com.ralvodex.module.javaarchitect.impl.workbench.JavaWorkbench;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.mda.IMdaExpert;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.api.module.parameter.IParameterGroupModel;
import org.modelio.api.module.parameter.IParameterModel;
import org.modelio.gproject.ramc.core.model.IModelComponent;
import org.modelio.gproject.ramc.core.packaging.IModelComponentContributor;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

public class JavaArchitectModule extends AbstractJavaModule {
    private static final String MODULE_IMAGE = "/res/icon/module.png";
	private JavaArchitectPeerModule peerModule = null;
    private JavaArchitectLifeCycleHandler lifeCycleHandler = null;
    private static JavaArchitectModule instance;
	private Generator generator;
	private JavaExpertise expertise;
	private JavaWorkbench workbench;
    

    /**
     * Build an instance of JavaArchitectModule
     * @param aModuleContext the module context
     */
    public JavaArchitectModule(IModuleContext aModuleContext) {
        super(aModuleContext);
        // Set before the handler and peer module are built, so getInstance already returns this
        // module while their constructors run.
        instance = this;
        // The handler's constructor throws IllegalStateException if the MDA proxies cannot be
        // initialized, which aborts construction of the whole module.
        this.lifeCycleHandler = new JavaArchitectLifeCycleHandler (this);
        this.peerModule = new JavaArchitectPeerModule(this, aModuleContext.getPeerConfiguration());
    }
    
    /**
     * Returns the most recently constructed module, or null if none has been constructed yet.
     */
    public static JavaArchitectModule getInstance() {
    	return instance;
    }


    @Override
    public com.ralvodex.module.javaarchitect.impl.JavaArchitectPeerModule getPeerModule() {
        return this.peerModule;
    }

    @Override
    public JavaArchitectLifeCycleHandler getLifeCycleHandler() {
        return this.lifeCycleHandler;
    }

    @Override
    public IParameterEditionModel getParametersEditionModel() {
   		// Removes AccessibleClasses parameter from parameter panel
    	IParameterEditionModel editionModel = super.getParametersEditionModel();
    	
    	// The parameter stays in the user configuration and is still maintained by the life-cycle
    	// handler; it is only hidden from the edition panel.
    	for(IParameterGroupModel group : editionModel.getGroups()) {
    		for(IParameterModel parameter : group.getParameters()) {
    			if(parameter.getName().equals("AccessibleClasses")) {
    				group.removeParameter(parameter);
    				// Leaves the inner loop right after removal, so the group's parameter list is
    				// not iterated further once changed and each group loses at most one match.
    				break;
    			}
    		}
    	}
    	
		return editionModel;
    }

    /**
     * Return the path to the module image relative to the module installation directory.
     *
     * @return the path to the module image
     */
    public String getModuleImagePath() {
        return JavaArchitectModule.MODULE_IMAGE;
    }
    
    /**
     * Return the MDA expert for the given stereotype, or null if there is none.
     */
    public IMdaExpert getMdaExpert(Stereotype st) {
		return getGeneratedMdaExpert(st);
    }

    /**
     * Each recognized stereotype UUID yields a new expert instance on every call; any other
     * stereotype gives null.
     */
    private IMdaExpert getGeneratedMdaExpert(Stereotype st) {
		switch (st.getUuid()) {
        case "01ec23a8-0000-012b-0000-000000000000":
            return new JavaGetterDepExpert();
        case "01ec23a8-0000-0130-0000-000000000000":
            return new JavaSetterDepExpert();
        case "502c80f8-dcd0-43fc-a6aa-81c201800a30":
            return new JavaPermitExpert();
        case "94193fa8-8c29-4e28-bf0c-f77bcc9bd5c2":
            return new JpmsRequiresExpert();
        case "30f9159a-7f18-4450-af22-b2dfbd5a08a5":
            return new JpmsExportToExpert(); 
        case "22355c0f-a80a-47bc-b341-1b6a547f11f8":
            return new JpmsOpensToExpert(); 
        case "2c81b0a5-63e7-416b-a30b-dc89909985b4":
            return new JpmsUsesExpert(); 
		default:
			return null;		
		}
    }
    
    /**
     * Built on first call and reused afterwards; the life-cycle handler casts this result back to
     * Generator for reset, editor management and config lookup.
     */
    public IGeneratorAccess getGenerator() {
        if (this.generator == null) {
            this.generator = new Generator (this);
        }
        return this.generator;
    }
    
    public ILicenseInfos getLicenseInfos() {
        // Stays null until the handler's start has checked out the license, because only
        // checkLicense assigns it.
        return this.lifeCycleHandler.getLicenseInfos();
    }
    
    @SuppressWarnings("static-method")
	public IModelComponentContributor getModelComponentContributor(IModelComponent mc) {
    	// A new contributor is created for each model component.
    	return new JavaArchitectModelComponentContributor(this, mc);
    }
    
    
    /**
     * Register the Java expertise and workbench when the workbench service is available.
     */
    @Override
    public void init() {
        super.init();
        
		IWorkbenchService workbenchService = getModuleContext().getModelioServices().getService(IWorkbenchService.class);
		
		// Without the workbench service nothing is registered, and both fields stay null, which
		// uninit relies on to skip unregistration.
		if (workbenchService != null) {
			// Register the Expertise
			IExpertiseService expertiseService = workbenchService.getExpertiseService();
			// The expertise is registered before the workbench is built, since the workbench takes
			// the same expertise service.
			expertise = new JavaExpertise(this);
			expertiseService.registerExpertise(expertise); 
			
			// Create and register the Workbench
			workbench = new JavaWorkbench(expertiseService, this);
			workbenchService.registerWorkbench(workbench);
		}
    }
    
    @Override
    public void uninit() {
        IWorkbenchService workbenchService = getModuleContext().getModelioServices().getService(IWorkbenchService.class);
        
        if (workbenchService != null) {
        	// Each field is cleared after unregistration, so a second uninit call finds nothing
        	// left to unregister.
        	if (expertise != null) {
        		// Unregister the Java Expertise
        		IExpertiseService expertiseService = workbenchService.getExpertiseService();		
        		expertiseService.unregisterExpertise(expertise);
        		expertise = null;
			}

            if (workbench != null) {
            	// Unregister and dispose of the Java Workbench
	            workbenchService.unregisterWorkbench(workbench);
	            // Disposed only after unregistering, so the service no longer holds a disposed
	            // workbench.
	            workbench.dispose();
	            workbench = null;
            }
		}
        
        // Call super methods
        super.uninit();
        
    }

}
