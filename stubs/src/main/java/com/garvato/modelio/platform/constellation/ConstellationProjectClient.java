// Stand-in for the maker's client of the collaboration server that shares a project. A local project
// has none: fromProject answers empty for every project of the stand-in host.
package com.garvato.modelio.platform.constellation;

import java.util.Optional;
import javax.ws.rs.client.WebTarget;
import org.modelio.gproject.data.project.ProjectType;
import org.modelio.gproject.gproject.GProject;

public class ConstellationProjectClient {
    private final WebTarget root;

    private final String projectId;

    private final String login;

    public ConstellationProjectClient(WebTarget root, String projectId, String login) {
        this.root = root;
        this.projectId = projectId;
        this.login = login;
    }

    /** The client of a project shared through a server; empty for a local project. */
    public static Optional<ConstellationProjectClient> fromProject(GProject project) {
        if (project.getType() == ProjectType.LOCAL) {
            return Optional.empty();
        }
        throw new IllegalStateException("no collaboration server for " + project.getType());
    }

    /** The server's REST root. */
    public WebTarget restRootTarget() {
        return this.root;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public String getLogin() {
        return this.login;
    }
}
