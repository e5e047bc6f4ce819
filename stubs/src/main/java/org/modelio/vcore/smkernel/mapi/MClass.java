// Stand-in for the host's metaclass handle: one per metamodel interface.
package org.modelio.vcore.smkernel.mapi;

public interface MClass {
    String getName();

    String getQualifiedName();

    Class<? extends MObject> getJavaInterface();

    MClass getSuper();

    boolean hasBase(MClass other);

    /** The metamodel the metaclass belongs to. */
    default MMetamodel getMetamodel() {
        return org.modelio.host.Metamodel::mclass;
    }
}
