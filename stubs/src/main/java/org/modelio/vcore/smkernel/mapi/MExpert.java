// Stand-in for the host's metamodel expert: which link metaclass may join which elements. The stand-in knows
// no per-metaclass table: an ArchiMate relationship joins two ArchiMate concepts, another link two model
// elements.
package org.modelio.vcore.smkernel.mapi;

import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.core.Relationship;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class MExpert {
    public boolean canLink(MClass linkMetaclass, MClass from, MClass to) {
        Class<?> end = Relationship.class.isAssignableFrom(linkMetaclass.getJavaInterface()) ? Concept.class : ModelElement.class;
        return from != null && to != null && end.isAssignableFrom(from.getJavaInterface()) && end.isAssignableFrom(to.getJavaInterface());
    }

    public boolean canLink(MClass linkMetaclass, MObject from, MObject to) {
        return from != null && to != null && canLink(linkMetaclass, from.getMClass(), to.getMClass());
    }
}
