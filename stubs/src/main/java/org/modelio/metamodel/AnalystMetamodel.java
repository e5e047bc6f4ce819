// Stand-in for the host's analyst (requirements) metamodel fragment: its name.
package org.modelio.metamodel;

public final class AnalystMetamodel {
    public static final String NAME = "Analyst";

    private AnalystMetamodel() {
    }
}
