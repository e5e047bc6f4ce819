// Stand-in for the host's infrastructure metamodel fragment: its name (the stand-in's metaclasses all report
// the fragment "Standard", see Metamodel).
package org.modelio.metamodel;

public final class InfrastructureMetamodel {
    public static final String NAME = "Infrastructure";

    private InfrastructureMetamodel() {
    }
}
