// Stand-in for the host's module configuration: parameters and the folder of the module's resources.
package org.modelio.api.module.context.configuration;

import java.nio.file.Path;

public interface IModuleUserConfiguration extends IModuleAPIConfiguration {
    Path getModuleResourcesPath();

    String getDescription();
}
