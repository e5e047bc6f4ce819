// Stand-in for the host's analyst metamodel (metaclass Dictionary): the container of Terms.
package org.modelio.metamodel.analyst;

import org.eclipse.emf.common.util.EList;

public interface Dictionary extends AnalystContainer {
    EList<Term> getOwnedTerm();
}
