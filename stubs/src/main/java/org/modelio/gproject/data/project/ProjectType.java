// Stand-in for the host's kinds of project; the stand-in host has local projects only.
package org.modelio.gproject.data.project;

public enum ProjectType {
    LOCAL
}
