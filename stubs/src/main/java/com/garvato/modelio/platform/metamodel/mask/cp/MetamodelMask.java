// Stand-in for the maker's metamodel mask library ("platform" variant): the metaclasses an expertise shows.
// Rules (a whole fragment, one metaclass, or a metaclass and its sub-metaclasses) are kept in order and the
// last rule that matches a metaclass decides.
package com.garvato.modelio.platform.metamodel.mask.cp;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MetamodelMask {
    private static final class Rule {
        final Predicate<MClass> matches;

        final boolean enabled;

        Rule(Predicate<MClass> matches, boolean enabled) {
            this.matches = matches;
            this.enabled = enabled;
        }
    }

    private final List<Rule> rules = new ArrayList<>();

    /** Enables every metaclass of the fragment of that name ("Infrastructure", "Standard", "Analyst"...). */
    public void enable(MMetamodel metamodel, String fragmentName) {
        this.rules.add(new Rule(mc -> mc.getOrigin() != null && fragmentName.equals(mc.getOrigin().getName()), true));
    }

    public void enable(MClass metaclass) {
        this.rules.add(new Rule(mc -> mc.getJavaInterface() == metaclass.getJavaInterface(), true));
    }

    public void disable(MClass metaclass) {
        this.rules.add(new Rule(mc -> mc.getJavaInterface() == metaclass.getJavaInterface(), false));
    }

    public void disable(MMetamodel metamodel, Class<? extends MObject> metaclass) {
        disable(metamodel.getMClass(metaclass));
    }

    /** The metaclass's sub-metaclasses, and the metaclass itself when includeRoot. */
    public void enableTree(MMetamodel metamodel, Class<? extends MObject> metaclass, boolean includeRoot) {
        this.rules.add(new Rule(tree(metaclass, includeRoot), true));
    }

    public void disableTree(MMetamodel metamodel, Class<? extends MObject> metaclass, boolean includeRoot) {
        this.rules.add(new Rule(tree(metaclass, includeRoot), false));
    }

    private static Predicate<MClass> tree(Class<? extends MObject> root, boolean includeRoot) {
        return mc -> root.isAssignableFrom(mc.getJavaInterface()) && (includeRoot || mc.getJavaInterface() != root);
    }

    /** Whether the expertise shows the metaclass: the last matching rule decides, none means hidden. */
    public boolean isEnabled(MClass metaclass) {
        boolean res = false;
        for (Rule r : this.rules) {
            if (r.matches.test(metaclass)) {
                res = r.enabled;
            }
        }
        return res;
    }
}
