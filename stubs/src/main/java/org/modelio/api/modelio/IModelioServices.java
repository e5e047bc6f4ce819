// Stand-in for the host's service registry, by service type.
package org.modelio.api.modelio;

public interface IModelioServices {
    Object getService(Class<?> serviceType);
}
