package com.ralvodex.module.javaarchitect.handlers.propertypage.jpms;

import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Model queries shared by the JPMS property tables.
 */
public final class JpmsModelUtils {
    private JpmsModelUtils() {
    }

    /**
     * Tells whether the package lies in the module, at any depth of the composition owners.
     *
     * @param pack a package
     * @param module a JPMS module
     * @return true if the module owns the package or one of its owners.
     */
    public static boolean isContainedIn(Package pack, Component module) {
        for (MObject owner = pack.getCompositionOwner(); owner != null; owner = owner.getCompositionOwner()) {
            if (owner.equals(module)) {
                return true;
            }
        }
        return false;
    }
}
