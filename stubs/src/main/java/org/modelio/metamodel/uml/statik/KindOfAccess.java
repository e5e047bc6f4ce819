// Stand-in for the host metamodel enumeration KindOfAccess: what may be done with a feature's value.
package org.modelio.metamodel.uml.statik;

public enum KindOfAccess {
    ACCESNONE, READ, WRITE, READWRITE
}
