// Stand-in for the host metamodel (metaclass Behavior).
package org.modelio.metamodel.uml.behavior.commonBehaviors;

import org.modelio.metamodel.uml.statik.NameSpace;

public interface Behavior extends NameSpace {
    org.modelio.metamodel.uml.statik.NameSpace getOwner();

    void setOwner(org.modelio.metamodel.uml.statik.NameSpace value);
}
