// Stand-in for the host metamodel (metaclass Node).
package org.modelio.metamodel.uml.statik;

public interface Node extends Classifier {
}
