// Stand-in for the host metamodel (metaclass Element); instances come from org.modelio.host.ModelObject.
package org.modelio.metamodel.uml.infrastructure;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface Element extends MObject {
}
