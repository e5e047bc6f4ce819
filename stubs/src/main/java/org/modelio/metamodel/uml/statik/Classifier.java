// Stand-in for the host metamodel (metaclass Classifier).
package org.modelio.metamodel.uml.statik;

public interface Classifier extends NameSpace {
}
