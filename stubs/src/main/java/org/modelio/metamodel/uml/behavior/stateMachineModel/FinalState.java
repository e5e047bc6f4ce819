// Stand-in for the host metamodel (metaclass FinalState).
package org.modelio.metamodel.uml.behavior.stateMachineModel;

public interface FinalState extends State {
}
