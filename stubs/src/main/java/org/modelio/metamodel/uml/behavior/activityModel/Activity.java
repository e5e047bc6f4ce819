// Stand-in for the host metamodel (metaclass Activity).
package org.modelio.metamodel.uml.behavior.activityModel;

import org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior;

public interface Activity extends Behavior {
}
