// Stand-in for the host's base class of Java modules: name, version and description come from the
// module's descriptor through its context.
package org.modelio.api.module;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.api.module.parameter.impl.ParametersEditionModel;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.vbasic.version.Version;

public abstract class AbstractJavaModule implements IModule {
    private final IModuleContext moduleContext;

    private IParameterEditionModel parameterEditionModel;

    public AbstractJavaModule(IModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }

    @Override
    public IModuleContext getModuleContext() {
        return this.moduleContext;
    }

    @Override
    public ModuleComponent getModel() {
        return this.moduleContext.getModel();
    }

    @Override
    public String getName() {
        return this.moduleContext.getModel().getName();
    }

    @Override
    public String getLabel() {
        return getName();
    }

    @Override
    public String getDescription() {
        return this.moduleContext.getConfiguration().getDescription();
    }

    @Override
    public Version getVersion() {
        return new Version(this.moduleContext.getModel().getVersion());
    }

    @Override
    public IParameterEditionModel getParametersEditionModel() {
        if (this.parameterEditionModel == null) {
            this.parameterEditionModel = new ParametersEditionModel(this);
        }
        return this.parameterEditionModel;
    }

    @Override
    public String getModuleImagePath() {
        return null;
    }

    @Override
    public void init() {
        // nothing to do by default
    }

    @Override
    public void uninit() {
        // nothing to do by default
    }
}
