// Stand-in for the host metamodel (metaclass Collaboration): a classifier of cooperating roles.
package org.modelio.metamodel.uml.statik;

public interface Collaboration extends NameSpace {
}
