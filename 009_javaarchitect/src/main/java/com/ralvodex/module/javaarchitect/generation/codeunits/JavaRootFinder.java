/*
 * Finds the namespaces that hold Java code in a Modelio model: components that can be instantiated
 * as a JPMS module or Java component, and the non-Java owners of Java packages. findAllJavaRoots
 * scans the whole session. The static findJavaRoot overloads walk up from one element to its root,
 * and isEqualOrCompositionRootOf tests ownership between two trees. Debug settings choose between
 * two scan algorithms and can run both, logging an error when their results differ.
 */
package com.ralvodex.module.javaarchitect.generation.codeunits;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.generation.utils.DebugSettings;
import com.ralvodex.module.javaarchitect.generation.utils.DebugUtils;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class JavaRootFinder {
    private static WeakReference<JavaRootFinder> INSTANCE_REF;
    static {
        INSTANCE_REF = new WeakReference<>(null);
    }

    /**
     * Session queried by the instance scans; the static lookups don't use it.
     */
    private final IModelingSession session;

    public JavaRootFinder(final IModelingSession session) {
        this.session = session;
    }

    /**
     * Looks in the whole model for all Java roots of this model.
     * <p>
     * In case a Package instantiates the java standard profile, the package owner
     * will be added to the roots, except if the package owner also instantiates the
     * java standard profile.<br>
     * In case a Component instantiates the jpms module or java component standard
     * profile, the component will be added to the roots.
     *
     * @return all the roots of Java Packages.
     */
    public Collection<NameSpace> findAllJavaRoots() {
        // The 'old' key makes the first algorithm give the result; otherwise the traversal
        // algorithm does.
        final boolean runOld = DebugSettings.get().isKey("debug.java.JavaRootFinder.findAllJavaRoots.old");
        if (runOld)
            return findAllJavaRoots0();
        final Collection<NameSpace> ret = findAllJavaRoots1();
        final boolean checkDiff = DebugSettings.get().isKey("debug.java.JavaRootFinder.findAllJavaRoots.compare");
        // With the compare key set, the first algorithm reruns asynchronously on the common pool
        // and is checked against ret. The caller gets ret at once without waiting, and a failure
        // in the background run is only logged.
        if (checkDiff)
            CompletableFuture.supplyAsync(this::findAllJavaRoots0).thenAccept(orig -> checkRoots(orig, ret))
                    .handle((a, ex) -> {
                        if (ex != null) {
                            log().error(ex);
                        }
                        return null;
                    });
        return ret;
    }

    @Deprecated(forRemoval = true, since = "03/12/2025")
    private Collection<NameSpace> findAllJavaRoots0() {
        final ILogService LOG = log();
        final String prefix = JavaRootFinder.class.getSimpleName() + ".findAllJavaRoots0(): " + "[" + Thread.currentThread().getName() + "]:";
        LOG.info(prefix + " Looking for all java roots...");

        // A set, so an owner shared by several Java packages, or a component found both as owner
        // and by profile, is kept once.
        final Collection<NameSpace> foundRoots = new HashSet<>();

        // collect package java roots
        for (final Package p : this.session.findByClass(Package.class)) {
            // Every package in the session is checked, including Java packages nested in Java
            // packages. For those, the owner is skipped because it is itself a Java package. A
            // component owning a Java package is a root whatever it instantiates.
            if (JavaPackage.canInstantiate(p)) {
                // we instantiate a java package
                final ModelTree ownerTree = p.getOwner();
                if (ownerTree instanceof final Component c) {
                    foundRoots.add(c);
                } else if (ownerTree instanceof final Package ownerPackage) {
                    // Is this java package a subpackage of a java package ?
                    final JavaPackage jOwner = JavaPackage.instantiate(ownerPackage);
                    // parent package is not a java package, add it as root
                    if (jOwner == null)
                        foundRoots.add(ownerPackage);
                }
            }
        }

        // collect component roots
        for (final Component c : this.session.findByClass(Component.class)) {
            if (JpmsModule.canInstantiate(c) || JavaComponent.canInstantiate(c)) {
                foundRoots.add(c);
            }
        }
        if (DebugSettings.get().isKey("debug.java.JavaRootFinder.roots")) {
            System.err.printf("%s Found %d reverse roots:%n", prefix, foundRoots.size());
            foundRoots.stream().map(ns -> String.format(" - '%s' : %s", DebugUtils.getFullUmlName(ns), ns)).sorted().forEach(System.err::println);
        }

        LOG.info(prefix + "Found " + foundRoots.size() + " java roots.");
        return new ArrayList<>(foundRoots);
    }

    private Collection<NameSpace> findAllJavaRoots1() {
        final ILogService LOG = log();
        final String prefix = JavaRootFinder.class.getSimpleName() + ".findAllJavaRoots1(): " + "[" + Thread.currentThread().getName() + "]:";
        LOG.info(prefix + " Looking for all java roots...");

        final Collection<NameSpace> foundRoots = new HashSet<>();
        final Deque<Package> next = new ArrayDeque<>();

        // Starts from each project's model packages and descends only through non-Java packages.
        // The search therefore stops at the topmost Java package of each branch and never looks
        // inside it.
        final Collection<Project> allUmlProjects = this.session.findByClass(Project.class);
        for (final Project p : allUmlProjects) {
            next.addAll(p.getModel());
        }
        // pop takes from the head and addAll appends to the tail, so the walk is breadth first;
        // the order doesn't change the resulting set.
        while (!next.isEmpty()) {
            final Package p = next.pop();
            if (JavaPackage.canInstantiate(p)) {
                final ModelTree owner = p.getOwner();
                // Since descent passes only through non-Java packages, this owner is the nearest
                // non-Java package: a Java package com under package src makes src a root. A Java
                // package whose owner is not a Package only gives a warning.
                if (owner instanceof final Package ownerPackage) {
                    foundRoots.add(ownerPackage);
                } else
                    LOG.warning(String.format("%s java package has no non java owner", p));
            } else {
                // Only Package children are queued, so packages held by components are not reached
                // here.
                next.addAll(p.getOwnedElement(Package.class));
            }
        }
        // collect component roots
        for (final Component c : this.session.findByClass(Component.class)) {
            if (JpmsModule.canInstantiate(c) || JavaComponent.canInstantiate(c)) {
                foundRoots.add(c);
            }
        }
        if (DebugSettings.get().isKey("debug.java.JavaRootFinder.roots")) {
            System.err.printf(prefix + "Found %d reverse roots:%n", foundRoots.size());
            foundRoots.stream().map(ns -> String.format(" - '%s' : %s", DebugUtils.getFullUmlName(ns), ns)).sorted().forEach(System.err::println);
        }

        LOG.info(prefix + "Found " + foundRoots.size() + " java roots.");
        return new ArrayList<>(foundRoots);
    }

    /**
     * Returns the nearest self-or-ancestor root: a component, a package that represents another
     * element, or a non-Java package; Java packages and other elements defer to their owner. For
     * class A in Java package x, inside Java package com, inside non-Java package src, the calls
     * go A, x, com and stop at src. If the owner chain runs out, findJavaRoot(null) returns null
     * and the element itself is returned as a NameSpace.
     */
    public static NameSpace findJavaRoot(final ModelTree modelTree) {
        if (modelTree == null)
            return null;

        if (modelTree instanceof final Component c) {
            return c;
        }

        if (modelTree instanceof final Package p) {
            if (p.getRepresented() != null) {
                // if this is a represented package, consider it as a root
                return p;
            }
            if (!JavaPackage.canInstantiate(p)) {
                // is not a java package consider it as a root
                return p;
            }
        }
        final NameSpace parentRoot = findJavaRoot(modelTree.getOwner());
        if (parentRoot == null) {
            // if none is found, assume this element is a root
            return (NameSpace) modelTree;
        }
        return parentRoot;
    }

    /**
     * Climbs composition owners to the first ModelTree and delegates to the other overload. A null
     * element, or one with no ModelTree above it, ends the loop with currentElement null, so null
     * is returned.
     */
    public static NameSpace findJavaRoot(final ModelElement element) {
        MObject currentElement = element;
        while (currentElement != null) {
            if (currentElement instanceof final ModelTree mt) {
                return findJavaRoot(mt);
            }
            currentElement = currentElement.getCompositionOwner();
        }
        return (NameSpace) currentElement;
    }

    /**
     * Walks getOwner upward from child, returning true on reaching parent and false on reaching
     * the top; null arguments give false. After 300 owner steps without an answer it throws
     * IllegalStateException, which stops a cyclic owner chain from looping forever.
     */
    public static boolean isEqualOrCompositionRootOf(final ModelTree parent, final ModelTree child) {
        if (parent == null || child == null) {
            return false;
        }
        // fast path
        if (parent.equals(child))
            return true;
        int watchdog = 300; // would be difficult to have more than 300 imbricated packages/subpackages
        ModelTree cur = child;
        while (cur != null) {
            if (parent.equals(cur))
                return true;
            cur = cur.getOwner();
            if (--watchdog == 0)
                throw new IllegalStateException(String.format("Loop in parent composition tree of %s", child));
        }
        return false;
    }

    /**
     * When Objects.equals holds, nothing is logged. Otherwise the roots in orig but not in ret are
     * listed by full UML name, sorted, and logged as one error. The return value is ignored by
     * thenAccept.
     */
    private Object checkRoots(final Collection<NameSpace> orig, final Collection<NameSpace> ret) {
        if (Objects.equals(orig, ret)) {
            // no error nothing to compare
            return null;
        }

        final ILogService LOG = log();
        // Copies keep removeAll from altering the callers' lists; missing is orig minus ret, spare
        // is ret minus orig.
        final Collection<NameSpace> missing = new ArrayList<>(orig);
        final Collection<NameSpace> spare = new ArrayList<>(ret);
        missing.removeAll(ret);
        spare.removeAll(orig);
        final StringBuilder s = new StringBuilder();
        if (!missing.isEmpty()) {
            s.append(JavaRootFinder.class.getSimpleName() + ".checkRoots(): " + missing.size() + " elements are missing in new algorithm:\n");
            missing.stream().map(ns -> String.format(" - '%s' : %s %n", DebugUtils.getFullUmlName(ns), ns)).sorted().forEach(s::append);
        }
        LOG.error(s.toString());
        return null;
    }

    /**
     * Fetches the log service through the module singleton on each call.
     */
    private static ILogService log() {
        return JavaArchitectModule.getInstance().getModuleContext().getLogService();
    }
}
