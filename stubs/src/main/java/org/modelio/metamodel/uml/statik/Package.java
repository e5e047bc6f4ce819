// Stand-in for the host metamodel (metaclass Package).
package org.modelio.metamodel.uml.statik;

public interface Package extends NameSpace {
}
