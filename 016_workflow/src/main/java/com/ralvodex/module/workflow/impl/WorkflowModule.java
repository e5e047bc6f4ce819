package com.ralvodex.module.workflow.impl;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.gproject.ramc.core.model.IModelComponent;
import org.modelio.gproject.ramc.core.packaging.IModelComponentContributor;

/**
 * Define the Workflow UML module.
 */
public class WorkflowModule extends AbstractJavaModule {
    /** the module image path from the install directory. **/
    private static final String MODULE_IMAGE = "/res/icon/module.png";

    /**
     * The peer module instance.
     */
    private WorkflowPeerModule peerModule = null;

    /**
     * Life-cycle handler
     */
    private WorkflowLifeCycleHandler lifeCycleHandler = null;

    /**
     * The last created module instance.
     */
    private static WorkflowModule instance;

    /**
     * Constructor.
     * 
     * @param moduleContext the module implementation API.
     */
    public WorkflowModule(IModuleContext moduleContext) {
        super(moduleContext);
        // Set before the handler and peer module are built, so getInstance returns this module
        // during their construction. The static field holds the last constructed module.
        instance = this;
        
        // The life-cycle handler and peer module must exist before init runs.
        this.lifeCycleHandler = new WorkflowLifeCycleHandler(this);
        this.peerModule = new WorkflowPeerModule(this, moduleContext.getPeerConfiguration());

        init();
    }

    /**
     * @return the module implementation for the API peer module.
     */
    @Override
    public WorkflowPeerModule getPeerModule() {
        return this.peerModule;
    }

    /**
     * @return the module implementation for the Life-cycle handler.
     */
    @Override
    public IModuleLifeCycleHandler getLifeCycleHandler() {
        return this.lifeCycleHandler;
    }

    /**
     * @return the module implementation for the Edition model.
     */
    @Override
    public IParameterEditionModel getParametersEditionModel() {
        return super.getParametersEditionModel();
    }

    @Override
    public String getModuleImagePath() {
        return MODULE_IMAGE;
    }

    /**
     * Null until a WorkflowModule has been constructed.
     */
    public static WorkflowModule getInstance() {
        return instance;
    }

    @Override
    public IModelComponentContributor getModelComponentContributor(IModelComponent mc) {
        return new WorkflowRamcContributor(getModuleContext(), mc);
    }
    
	public ILicenseInfos getLicenseInfos() {
    	// Null until the life-cycle handler has checked the license during start.
    	return this.lifeCycleHandler.getLicenseInfos();
    }
}
