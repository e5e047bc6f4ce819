// Stand-in for the maker's application library: the metaclasses an expertise shows, as whole metamodel
// fragments ("Standard", ...) enabled by name.
package com.garvato.modelio.app.metamodel.cp;

import java.util.HashSet;
import java.util.Set;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

public class MetamodelMask {
    private final Set<String> fragments = new HashSet<>();

    public void enable(MMetamodel metamodel, String fragmentName) {
        this.fragments.add(fragmentName);
    }

    public boolean isEnabled(MClass metaclass) {
        return this.fragments.contains(metaclass.getOrigin().getName());
    }
}
