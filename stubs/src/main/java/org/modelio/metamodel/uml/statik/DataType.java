// Stand-in for the host metamodel (metaclass DataType).
package org.modelio.metamodel.uml.statik;

public interface DataType extends GeneralClass {
}
