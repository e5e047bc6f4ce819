// Stand-in for the host's opened project. The stand-in host opens one local project, with no
// authentication data (the user is then the system user).
package org.modelio.gproject.gproject;

import org.modelio.gproject.data.project.ProjectType;
import org.modelio.vcore.smkernel.mapi.MObject;

public class GProject {
    private static final GProject LOCAL = new GProject();

    private final GAuthConf authConfiguration = new GAuthConf(null);

    /** The project that holds that element: the stand-in's one project. */
    public static GProject getProject(MObject element) {
        return LOCAL;
    }

    public ProjectType getType() {
        return ProjectType.LOCAL;
    }

    public GAuthConf getAuthConfiguration() {
        return this.authConfiguration;
    }
}
