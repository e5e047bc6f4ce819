// Stand-in for the host metamodel (metaclass AbstractPseudoState).
package org.modelio.metamodel.uml.behavior.stateMachineModel;

public interface AbstractPseudoState extends StateVertex {
}
