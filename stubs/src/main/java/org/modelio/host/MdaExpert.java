// Host stand-in: the default MDA expert of a module's stereotype. A link of the stereotype fits when its
// metaclass has the stereotype's base metaclass and the metamodel expert lets it join the two elements, and,
// when the module's descriptor gives the stereotype its ends (link.<uuid>=<source stereotype>,<target
// stereotype>), the source carries the first (or a stereotype derived from it) and the target the second; the
// other stereotypes of a module that gives its links their ends are no link stereotypes.
package org.modelio.host;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.mda.IMdaExpert;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MdaExpert implements IMdaExpert {
    /** The ends that the descriptors give link stereotypes, by the stereotype's uuid. */
    private static final Map<String, String[]> ENDS = new HashMap<>();

    /** The modules whose descriptors give their links ends. */
    private static final Set<String> LINKED = new HashSet<>();

    /** Records the ends that a module's descriptor gives one of its link stereotypes (link.&lt;uuid&gt;), as the host deploys it. */
    static void ends(String module, String uuid, String[] ends) {
        ENDS.put(uuid, ends);
        LINKED.add(module);
    }

    /** Whether the link's end (0: source, 1: target) may carry these stereotypes: any, when its module gives no ends. */
    private static boolean joins(Stereotype link, int end, List<Stereotype> stereotypes) {
        String[] ends = link == null ? null : ENDS.get(link.getUuid());
        if (ends == null) {
            return link == null || link.getModule() == null || !LINKED.contains(link.getModule().getName());
        }
        for (Stereotype s : stereotypes) {
            for (Stereotype p = s; p != null; p = p.getParent()) {
                if (p.getName().equals(ends[end]) && Objects.equals(p.getModule(), link.getModule())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Stereotype> of(MObject element) {
        return element instanceof ModelElement ? ((ModelElement) element).getExtension() : List.of();
    }

    private static List<Stereotype> of(ElementScope scope) {
        return scope.getStereotype() == null ? List.of() : List.of(scope.getStereotype());
    }

    private static boolean fits(Stereotype stereotype, MClass link) {
        MClass base = link.getMetamodel().getMClass(stereotype.getBaseClassName());
        return base != null && link.hasBase(base);
    }

    @Override
    public boolean canLink(Stereotype stereotype, MClass linkMetaclass, MObject from, MObject to) {
        return fits(stereotype, linkMetaclass) && linkMetaclass.getMetamodel().getMExpert().canLink(linkMetaclass, from, to)
                && joins(stereotype, 0, of(from)) && joins(stereotype, 1, of(to));
    }

    @Override
    public boolean canLink(ElementScope linkScope, ElementScope fromScope, ElementScope toScope) {
        return IMdaExpert.super.canLink(linkScope, fromScope, toScope) && joins(linkScope.getStereotype(), 0, of(fromScope))
                && joins(linkScope.getStereotype(), 1, of(toScope));
    }

    @Override
    public boolean canSource(Stereotype stereotype, MClass linkMetaclass, MObject from) {
        return fits(stereotype, linkMetaclass) && linkMetaclass.getMetamodel().getMExpert().canLink(linkMetaclass, from, from) && joins(stereotype, 0, of(from));
    }

    @Override
    public boolean canTarget(Stereotype stereotype, MClass linkMetaclass, MObject to) {
        return fits(stereotype, linkMetaclass) && linkMetaclass.getMetamodel().getMExpert().canLink(linkMetaclass, to, to) && joins(stereotype, 1, of(to));
    }
}
