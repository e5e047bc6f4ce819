// Stand-in for the host metamodel (metaclass InformationItem): a piece of information that flows carry,
// standing for the classifiers it represents.
package org.modelio.metamodel.uml.informationFlow;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.uml.statik.Classifier;

public interface InformationItem extends Classifier {
    EList<Classifier> getRepresented();
}
