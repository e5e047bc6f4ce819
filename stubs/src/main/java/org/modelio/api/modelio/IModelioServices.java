// Stand-in for the host's service registry, by service type. The services got by a getter are served the
// same way (stubs' services.properties names their stand-ins).
package org.modelio.api.modelio;

import org.modelio.api.modelio.mc.IModuleService;

import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.editor.IEditionService;
import org.modelio.api.modelio.mc.IModelComponentService;
import org.modelio.api.modelio.meta.IMetamodelService;
import org.modelio.api.modelio.model.IImageService;

public interface IModelioServices {
    /** The service of that type, or null when the host serves none. */
    <T> T getService(Class<T> serviceType);

    /** The host's log (the stand-in writes to standard error). */
    default org.modelio.api.module.context.log.ILogService getLogService() {
        return new org.modelio.api.module.context.log.ILogService() {
            @Override
            public void info(String message) {
                System.err.println("[host] " + message);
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
        };
    }

    /** The image service, served like the others (services.properties). */
    default IImageService getImageService() {
        return getService(IImageService.class);
    }

    IModuleService getModuleService();

    default IDiagramService getDiagramService() {
        return getService(IDiagramService.class);
    }

    default IEditionService getEditionService() {
        return getService(IEditionService.class);
    }

    default IModelComponentService getModelComponentService() {
        return getService(IModelComponentService.class);
    }

    default org.modelio.api.modelio.navigation.INavigationService getNavigationService() {
        return getService(org.modelio.api.modelio.navigation.INavigationService.class);
    }

    default org.modelio.api.modelio.pattern.IPatternService getPatternService() {
        return getService(org.modelio.api.modelio.pattern.IPatternService.class);
    }

    default IMetamodelService getMetamodelService() {
        return getService(IMetamodelService.class);
    }

    default org.modelio.api.modelio.model.IModelManipulationService getModelManipulationService() {
        return getService(org.modelio.api.modelio.model.IModelManipulationService.class);
    }
}
