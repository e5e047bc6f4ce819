// Stand-in for the host metamodel (metaclass Actor).
package org.modelio.metamodel.uml.behavior.usecaseModel;

import org.modelio.metamodel.uml.statik.Classifier;

public interface Actor extends Classifier {
}
