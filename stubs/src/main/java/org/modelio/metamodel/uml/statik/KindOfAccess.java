// Stand-in for the host metamodel enumeration KindOfAccess: what may be done with a feature's value.
package org.modelio.metamodel.uml.statik;

public enum KindOfAccess {
    ACCESNONE, READ, WRITE, READWRITE;

    /** The literal's rank: 0 none, 1 read, 2 write, 3 read and write. */
    public int getValue() {
        return ordinal();
    }
}
