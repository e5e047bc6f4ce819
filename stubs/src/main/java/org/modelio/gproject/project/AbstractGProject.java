// Stand-in for the host's project: the fragments (model, deployed model components) its elements belong to.
// The stand-in's project has one fragment, its local model.
package org.modelio.gproject.project;

import org.modelio.vcore.smkernel.mapi.MObject;

public final class AbstractGProject {
    private static final AbstractGProject PROJECT = new AbstractGProject();

    private static final Fragment LOCAL = () -> "local";

    private AbstractGProject() {
    }

    /** The project that holds the element. */
    public static AbstractGProject getProject(MObject element) {
        return PROJECT;
    }

    /** The fragment that holds the element. */
    public Fragment getFragment(MObject element) {
        return LOCAL;
    }

    /** A part of a project: its model, or a deployed model component. */
    public interface Fragment {
        String getId();
    }
}
