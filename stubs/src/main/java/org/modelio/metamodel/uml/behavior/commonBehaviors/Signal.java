// Stand-in for the host metamodel (metaclass Signal).
package org.modelio.metamodel.uml.behavior.commonBehaviors;

import org.modelio.metamodel.uml.statik.GeneralClass;

public interface Signal extends GeneralClass {
}
