// Stand-in for the host's module interface: what the host knows of a loaded module.
package org.modelio.api.module;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.vbasic.version.Version;

public interface IModule {
    String getName();

    String getLabel();

    String getDescription();

    Version getVersion();

    IModuleContext getModuleContext();

    ModuleComponent getModel();

    IModuleLifeCycleHandler getLifeCycleHandler();

    IPeerModule getPeerModule();

    IParameterEditionModel getParametersEditionModel();

    String getModuleImagePath();

    void init();

    void uninit();

    /** The kinds of image a module gives for its stereotypes. */
    enum ImageType {
        ICON
    }

    /** The MDA expert of one of the module's stereotypes: the host's default one (org.modelio.host.MdaExpert). */
    default org.modelio.api.module.mda.IMdaExpert getMdaExpert(org.modelio.metamodel.uml.infrastructure.Stereotype stereotype) {
        return new org.modelio.host.MdaExpert();
    }
}
