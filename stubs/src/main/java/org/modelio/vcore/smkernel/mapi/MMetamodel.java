// Stand-in for the host's metamodel: the metaclass handle of a metamodel interface.
package org.modelio.vcore.smkernel.mapi;

public interface MMetamodel {
    MClass getMClass(Class<? extends MObject> metaclass);

    /** The metaclass of that name, simple or qualified ("Archimate.Access", "Standard.UseCase"), or null. */
    /** The expert of which links may join which elements. */
    default MExpert getMExpert() {
        return new MExpert();
    }

    default MClass getMClass(String name) {
        Class<? extends MObject> c = org.modelio.host.Metamodel.find(name);
        return c == null ? null : getMClass(c);
    }
}
