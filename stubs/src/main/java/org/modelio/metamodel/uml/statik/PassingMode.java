// Stand-in for the host metamodel enumeration PassingMode: how a parameter is passed.
package org.modelio.metamodel.uml.statik;

public enum PassingMode {
    IN, OUT, INOUT
}
