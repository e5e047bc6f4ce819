// Stand-in for the host metamodel (metaclass UseCase): owned by a package like any classifier.
package org.modelio.metamodel.uml.behavior.usecaseModel;

import org.modelio.metamodel.uml.statik.GeneralClass;

public interface UseCase extends GeneralClass {
}
