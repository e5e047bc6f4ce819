/*
 * Entry point of the MAFCore module: the constructor wires a life-cycle handle, a peer module and
 * a log wrapper, then records itself as the static instance that the matrix commands and getPeer
 * reach through getInstance. The settings page is built lazily and cached in the inherited
 * parameterEditionModel field. Until a module has been constructed, getInstance returns null and
 * logService is unset.
 */
package com.ralvodex.module.mafcore.impl;

import com.ralvodex.module.mafcore.i18n.Messages;

import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.api.module.parameter.IParameterModel;
import org.modelio.api.module.parameter.impl.BoolParameterModel;
import org.modelio.api.module.parameter.impl.ParameterGroupModel;
import org.modelio.api.module.parameter.impl.ParametersEditionModel;

public class MAFCoreModule extends AbstractJavaModule {

	private MAFCorePeerModule peerModule = null;
	private MAFCoreLifeCycleHandle lifeCycleHandler = null;
	public static MAFCoreLogService logService;
	private static MAFCoreModule instance;

	@Override
	public MAFCorePeerModule getPeerModule() {
		return this.peerModule;
	}

	@Override
	public MAFCoreLifeCycleHandle getLifeCycleHandler() {
		return this.lifeCycleHandler;
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void uninit() {
		super.uninit();
	}

	/**
	 * The handle and the peer both receive this, and the log wrapper reads the context that super
	 * has just stored; the static logService and instance are replaced each time a module is
	 * constructed.
	 */
	public MAFCoreModule(IModuleContext moduleContext) {
		super(moduleContext);
		this.lifeCycleHandler = new MAFCoreLifeCycleHandle(this);
		this.peerModule = new MAFCorePeerModule(this, moduleContext.getPeerConfiguration());
		logService=new MAFCoreLogService(this.getModuleContext().getLogService(), this);
		this.instance=this;
	}

    /**
     * Builds the settings page only on the first call, inside a transaction that is committed: one
     * group holding a boolean DisplayNote option backed by the module user configuration. The
     * model is cached before its group is added. If any step throws, the stack trace is printed
     * and whatever was cached is returned.
     */
    public IParameterEditionModel getParametersEditionModel() {
        if (this.parameterEditionModel == null) {
            try (ITransaction t = MAFCoreModule.getInstance().getModuleContext().getModelingSession().createTransaction("")){

                IModuleUserConfiguration configuration = this.getModuleContext().getConfiguration();

                ParametersEditionModel paramEdit = new ParametersEditionModel(this);
                this.parameterEditionModel = paramEdit;

                ParameterGroupModel gp = new ParameterGroupModel("group", Messages.getString("Ui.Parameter.group"));
                paramEdit.addGroup(gp);
                
                IParameterModel param1 = new BoolParameterModel(configuration, "DisplayNote", Messages.getString("Ui.Parameter.DisplayNote.Label"), Messages.getString("Ui.Parameter.DisplayNote.Description"), "");
                gp.addParameter(param1);
                t.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return this.parameterEditionModel;
    }
	
	public String getModuleImagePath(){
		return "/res/bmp/mafcore16.png";
	}

	/**
	 * Asks the module service for the peer registered as MAFCore; any exception, including the one
	 * raised when no instance exists yet, yields null.
	 */
	public static IPeerModule getPeer() {
		try{
			return MAFCoreModule.getInstance().getModuleContext().getModelioServices().getModuleService().getPeerModule("MAFCore");
		}
		catch (Exception ex) {
			return null;
		}
    }
	public static MAFCoreModule getInstance() {
		return instance;
	}

}
