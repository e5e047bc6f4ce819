// Stand-in for the host's metamodel: the metaclass handle of a metamodel interface.
package org.modelio.vcore.smkernel.mapi;

public interface MMetamodel {
    MClass getMClass(Class<? extends MObject> metaclass);
}
