// Stand-in for what the host hands a module (org.modelio.host.ModuleContext carries it out).
package org.modelio.api.module.context;

import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.context.i18n.II18nSupport;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.api.module.context.modelio.IModelioContext;
import org.modelio.metamodel.mda.ModuleComponent;

public interface IModuleContext {
    IModelingSession getModelingSession();

    IModelioServices getModelioServices();

    IModuleUserConfiguration getConfiguration();

    IModuleAPIConfiguration getPeerConfiguration();

    ILogService getLogService();

    ModuleComponent getModel();

    /** The open project: its folder is the system property host.project, else "project" in the temporary folder. */
    org.modelio.api.module.context.project.IProjectStructure getProjectStructure();

    /** The host's Jython script engine, shared by the modules (null when no Jython is on the class path). */
    javax.script.ScriptEngine getJythonEngine();

    IModelioContext getModelioContext();

    II18nSupport getI18nSupport();
}
