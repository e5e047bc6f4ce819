// Stand-in for the host's metamodel: the metaclass handle of a metamodel interface.
package org.modelio.vcore.smkernel.mapi;

public interface MMetamodel {
    MClass getMClass(Class<? extends MObject> metaclass);

    /** The metaclass of that name, simple or qualified ("Archimate.Access", "Standard.UseCase"), or null. */
    default MClass getMClass(String name) {
        Class<? extends MObject> c = org.modelio.host.Metamodel.find(name);
        return c == null ? null : getMClass(c);
    }
}
