// Stand-in for the host's standard (UML) metamodel fragment: its name, as MClass.getOrigin() gives it.
package org.modelio.metamodel;

public final class StandardMetamodel {
    public static final String NAME = "Standard";

    private StandardMetamodel() {
    }
}
