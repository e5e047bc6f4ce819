// Stand-in for the host's analyst metamodel (metaclass TestContainer): the container of Tests.
package org.modelio.metamodel.analyst;

import org.eclipse.emf.common.util.EList;

public interface TestContainer extends AnalystContainer {
    EList<Test> getOwnedTest();
}
