// Stand-in for the maker's application library: the metaclasses an expertise shows, as whole metamodel
// fragments ("Standard", ...) enabled by name.
package com.garvato.modelio.app.metamodel.cp;

import java.util.HashSet;
import java.util.Set;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

public class MetamodelMask {
    private final Set<String> fragments = new HashSet<>();
    private final Set<MClass> disabled = new HashSet<>();

    public void enable(MMetamodel metamodel, String fragmentName) {
        this.fragments.add(fragmentName);
    }

    public boolean isEnabled(MClass metaclass) {
        return this.fragments.contains(metaclass.getOrigin().getName()) && !this.disabled.contains(metaclass);
    }

    /** Hides one metaclass of an enabled fragment. */
    public void disable(MClass metaclass) {
        this.disabled.add(metaclass);
    }

    public void disable(MMetamodel metamodel, Class<? extends org.modelio.vcore.smkernel.mapi.MObject> metaclass) {
        disable(metamodel.getMClass(metaclass));
    }

    /** Hides a metaclass and every metaclass under it (recursive: the whole tree, else its direct subs). */
    public void disableTree(MMetamodel metamodel, Class<? extends org.modelio.vcore.smkernel.mapi.MObject> metaclass, boolean recursive) {
        MClass top = metamodel.getMClass(metaclass);
        disable(top);
        this.disabled.addAll(top.getSub(recursive));
    }
}
