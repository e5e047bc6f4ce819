// Stand-in for the host's service registry, by service type. The services got by a getter are served the
// same way (stubs' services.properties names their stand-ins).
package org.modelio.api.modelio;

import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.editor.IEditionService;
import org.modelio.api.modelio.mc.IModelComponentService;
import org.modelio.api.modelio.meta.IMetamodelService;

public interface IModelioServices {
    Object getService(Class<?> serviceType);

    default IDiagramService getDiagramService() {
        return (IDiagramService) getService(IDiagramService.class);
    }

    default IEditionService getEditionService() {
        return (IEditionService) getService(IEditionService.class);
    }

    default IModelComponentService getModelComponentService() {
        return (IModelComponentService) getService(IModelComponentService.class);
    }

    default IMetamodelService getMetamodelService() {
        return (IMetamodelService) getService(IMetamodelService.class);
    }
}
