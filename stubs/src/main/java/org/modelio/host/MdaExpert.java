// Host stand-in: the default MDA expert of a module's stereotype. A link of the stereotype fits when its
// metaclass has the stereotype's base metaclass and the metamodel expert lets it join the two elements.
package org.modelio.host;

import org.modelio.api.module.mda.IMdaExpert;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MdaExpert implements IMdaExpert {
    private static boolean fits(Stereotype stereotype, MClass link) {
        MClass base = link.getMetamodel().getMClass(stereotype.getBaseClassName());
        return base != null && link.hasBase(base);
    }

    @Override
    public boolean canLink(Stereotype stereotype, MClass linkMetaclass, MObject from, MObject to) {
        return fits(stereotype, linkMetaclass) && linkMetaclass.getMetamodel().getMExpert().canLink(linkMetaclass, from, to);
    }

    @Override
    public boolean canSource(Stereotype stereotype, MClass linkMetaclass, MObject from) {
        return canLink(stereotype, linkMetaclass, from, from);
    }

    @Override
    public boolean canTarget(Stereotype stereotype, MClass linkMetaclass, MObject to) {
        return canLink(stereotype, linkMetaclass, to, to);
    }
}
