// Stand-in for the host's module parameters as other modules see them.
package org.modelio.api.module.context.configuration;

import java.util.Map;

public interface IModuleAPIConfiguration {
    String getParameterValue(String name);

    boolean setParameterValue(String name, String value);

    Map<String, String> getParameters();

    /** The folder of the module's resources. */
    java.nio.file.Path getModuleResourcesPath();
}
