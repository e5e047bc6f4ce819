// Host stand-in: what the host hands each module: the session, the services, the module's parameters
// (defaults from its descriptor) and the folder of its resources.
package org.modelio.host;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.mda.ModuleComponent;

public class ModuleContext implements IModuleContext, IModuleUserConfiguration, ILogService {
    private final Session session;

    private final Services services;

    private final ModuleComponent model;

    private final Path resources;

    private final String description;

    final Map<String, String> parameters = new LinkedHashMap<>();

    public ModuleContext(Session session, Services services, ModuleComponent model, Path resources, String description) {
        this.session = session;
        this.services = services;
        this.model = model;
        this.resources = resources;
        this.description = description;
    }

    @Override
    public IModelingSession getModelingSession() {
        return this.session;
    }

    @Override
    public IModelioServices getModelioServices() {
        return this.services;
    }

    @Override
    public IModuleUserConfiguration getConfiguration() {
        return this;
    }

    @Override
    public IModuleAPIConfiguration getPeerConfiguration() {
        return this;
    }

    @Override
    public ILogService getLogService() {
        return this;
    }

    @Override
    public ModuleComponent getModel() {
        return this.model;
    }

    @Override
    public Path getModuleResourcesPath() {
        return this.resources;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getParameterValue(String name) {
        return this.parameters.get(name);
    }

    @Override
    public boolean setParameterValue(String name, String value) {
        this.parameters.put(name, value);
        return true;
    }

    @Override
    public Map<String, String> getParameters() {
        return this.parameters;
    }

    @Override
    public void info(String message) {
        System.err.println("[" + this.model.getName() + "] " + message);
    }

    @Override
    public void warning(String message) {
        info("warning: " + message);
    }

    @Override
    public void error(String message) {
        info("error: " + message);
    }

    @Override
    public void error(Throwable error) {
        info("error: " + error);
    }
}
