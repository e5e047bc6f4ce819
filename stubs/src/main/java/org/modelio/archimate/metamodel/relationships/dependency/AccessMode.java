// Stand-in for the host's ArchiMate access modes; a mode's name and literal are its constant's name.
package org.modelio.archimate.metamodel.relationships.dependency;

public enum AccessMode {
    ACCESS, READ, WRITE, READWRITE;

    public String getName() {
        return name();
    }

    public String getLiteral() {
        return name();
    }
}
