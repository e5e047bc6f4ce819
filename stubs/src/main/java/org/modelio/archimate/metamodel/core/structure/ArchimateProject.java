// Stand-in for the host's ArchiMate metamodel (metaclass ArchimateProject): the root of the ArchiMate
// models and of their viewpoints; here it may sit in any model tree (a package) so that paths reach it.
package org.modelio.archimate.metamodel.core.structure;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.uml.infrastructure.ModelTree;

public interface ArchimateProject extends ModelTree {
    EList<Model> getModel();

    EList<ViewPoint> getViewPoints();
}
