// Stand-in for the host's base class of Java modules: name, version, description and parameter page come from
// the module's descriptor through its context.
package org.modelio.api.module;

import java.nio.file.Files;
import java.nio.file.Path;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.api.module.parameter.impl.ParameterGroupModel;
import org.modelio.api.module.parameter.impl.ParametersEditionModel;
import org.modelio.api.module.parameter.impl.StringParameterModel;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vbasic.version.Version;

public abstract class AbstractJavaModule implements IModule {
    private final IModuleContext moduleContext;

    protected IParameterEditionModel parameterEditionModel;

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

    /** The parameter page: one group of the module's parameters (the descriptor's param.*), each with its current value. */
    @Override
    public IParameterEditionModel getParametersEditionModel() {
        if (this.parameterEditionModel == null) {
            IModuleUserConfiguration configuration = this.moduleContext.getConfiguration();
            ParametersEditionModel model = new ParametersEditionModel(this);
            ParameterGroupModel group = new ParameterGroupModel(getName(), getLabel());
            for (String name : configuration.getParameters().keySet()) {
                group.addParameter(new StringParameterModel(configuration, name, name, "", ""));
            }
            model.addGroup(group);
            this.parameterEditionModel = model;
        }
        return this.parameterEditionModel;
    }

    @Override
    public String getModuleImagePath() {
        return null;
    }

    /** The image at getModuleImagePath() in the module's resources ("/res/..."), or null. */
    public Image getModuleImage() {
        String path = getModuleImagePath();
        Path file = path == null ? null : this.moduleContext.getConfiguration().getModuleResourcesPath().resolve(path.replaceFirst("^/", ""));
        return file != null && Files.isRegularFile(file) ? new Image(Display.getDefault(), file.toString()) : null;
    }

    /** The stereotype's image: res/icons/&lt;stereotype name&gt;.png in the module's resources, or null. */
    public Image getImage(Stereotype stereotype, IModule.ImageType type) {
        Path file = this.moduleContext.getConfiguration().getModuleResourcesPath().resolve("res/icons/" + stereotype.getName() + ".png");
        return Files.isRegularFile(file) ? new Image(Display.getDefault(), file.toString()) : null;
    }

    @Override
    public void init() {
        // nothing to do by default
    }

    @Override
    public void uninit() {
        // nothing to do by default
    }

    /** What the module exports with a model component being built; null: nothing. */
    public org.modelio.gproject.ramc.core.packaging.IModelComponentContributor getModelComponentContributor(org.modelio.gproject.ramc.core.model.IModelComponent mc) {
        return null;
    }
}
