// Stand-in for the host metamodel enumeration PortOrientation: the direction of a port.
package org.modelio.metamodel.uml.statik;

public enum PortOrientation {
    NONE, IN, OUT, INOUT
}
