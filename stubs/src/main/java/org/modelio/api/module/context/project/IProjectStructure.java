// Stand-in for the host's view of the opened project: its folder on disk.
package org.modelio.api.module.context.project;

import java.nio.file.Path;

public interface IProjectStructure {
    Path getPath();
}
