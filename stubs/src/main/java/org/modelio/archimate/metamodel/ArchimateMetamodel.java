// Stand-in for the host's ArchiMate metamodel fragment: its name, the origin of every ArchiMate metaclass.
package org.modelio.archimate.metamodel;

public final class ArchimateMetamodel {
    public static final String NAME = "Archimate";

    private ArchimateMetamodel() {
    }
}
