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
import org.modelio.api.module.context.i18n.II18nSupport;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.api.module.context.modelio.IModelioContext;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * Gives a module its session, services, model and resource folder, and serves as its own
 * configuration and log service, with parameters kept in a plain map.
 */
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
    public IModelioContext getModelioContext() {
        return () -> this.services.host.language;
    }

    /** A stereotype's label is its name (the stand-in ships no translations). */
    @Override
    public II18nSupport getI18nSupport() {
        return Stereotype::getName;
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
    public org.modelio.api.module.context.project.IProjectStructure getProjectStructure() {
        // The folder comes from the host.project system property, or else a folder under the
        // temporary directory, rather than from the project open in Modelio.
        Path project = java.nio.file.Paths.get(System.getProperty("host.project", System.getProperty("java.io.tmpdir") + "/project"));
        return () -> project.toAbsolutePath();
    }

    /** One Jython engine for the whole host, made on first request with sys imported. */
    @Override
    public javax.script.ScriptEngine getJythonEngine() {
        synchronized (ModuleContext.class) {
            if (jython == null) {
                jython = new javax.script.ScriptEngineManager().getEngineByName("python");
                try {
                    if (jython != null) {
                        jython.eval("import sys");
                    }
                } catch (javax.script.ScriptException e) {
                    throw new IllegalStateException(e);
                }
            }
            return jython;
        }
    }

    private static javax.script.ScriptEngine jython;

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
        // Messages are printed to standard error with the module's name in front, not written to
        // Modelio's log.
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
