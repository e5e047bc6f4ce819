// Stand-in for the host's MDA expert: tells whether a stereotyped link may go from one element to another.
package org.modelio.api.module.mda;

import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IMdaExpert {
    /** Whether a link of that metaclass and stereotype may go from 'from' to 'to'. */
    boolean canLink(Stereotype stereotype, MClass linkMetaclass, MObject from, MObject to);

    /** Whether such a link may start at the element. */
    boolean canSource(Stereotype stereotype, MClass linkMetaclass, MObject from);

    /** Whether such a link may end at the element. */
    boolean canTarget(Stereotype stereotype, MClass linkMetaclass, MObject to);

    /**
     * Whether a link of the link scope (metaclass and stereotype) may join elements of the two scopes: the
     * link's metaclass has the stereotype's base metaclass and the metamodel lets it join the two metaclasses.
     */
    default boolean canLink(org.modelio.api.modelio.model.scope.ElementScope linkScope, org.modelio.api.modelio.model.scope.ElementScope fromScope,
            org.modelio.api.modelio.model.scope.ElementScope toScope) {
        MClass link = linkScope.getMetaclass();
        MClass base = linkScope.getStereotype() == null ? link : link.getMetamodel().getMClass(linkScope.getStereotype().getBaseClassName());
        return base != null && link.hasBase(base) && link.getMetamodel().getMExpert().canLink(link, fromScope.getMetaclass(), toScope.getMetaclass());
    }
}
