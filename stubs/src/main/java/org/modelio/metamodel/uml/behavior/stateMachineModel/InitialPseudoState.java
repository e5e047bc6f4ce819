// Stand-in for the host metamodel (metaclass InitialPseudoState).
package org.modelio.metamodel.uml.behavior.stateMachineModel;

public interface InitialPseudoState extends AbstractPseudoState {
}
