// Stand-in for the host's ArchiMate metamodel (metaclass ViewPoint): a folder of views in a project, about a
// context element, possibly inside a parent viewpoint.
package org.modelio.archimate.metamodel.core.structure;

import org.eclipse.emf.common.util.EList;
import org.modelio.archimate.metamodel.core.ArchimateAbstractElement;

public interface ViewPoint extends ArchimateAbstractElement {
    Model getContext();

    void setContext(Model value);

    ArchimateProject getProject();

    void setProject(ArchimateProject value);

    ViewPoint getParent();

    void setParent(ViewPoint value);

    EList<ViewPoint> getChild();
}
