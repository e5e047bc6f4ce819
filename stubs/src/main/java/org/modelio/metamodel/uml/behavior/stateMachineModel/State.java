// Stand-in for the host metamodel (metaclass State).
package org.modelio.metamodel.uml.behavior.stateMachineModel;

public interface State extends StateVertex {
}
