/*
 * Collects what a generated Java file must import and renders the import block. Callers add model
 * elements as direct, static or wildcard imports, raw strings as manual imports, and elements to
 * exclude. computeImportZone resolves elements to full names through the namespace solver, drops
 * exclusions, java.lang types and empty names, removes duplicates and sorts the lines. copyImports
 * merges another zone's pending sets into this one before rendering.
 */
package com.ralvodex.module.javaarchitect.generation.codeunits.structure;

import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.generation.utils.JavaPackageNameComparator;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.TemplateParameter;

public class ImportZone {

    /**
     * Raw import clauses used exactly as given; exclusions can't apply to them, since they are
     * strings, not elements.
     */
    private final Set<String> manualImports = new HashSet<>();

    /**
     * Fully qualified names of java.lang types, which Java imports implicitly; a rendered clause
     * equal to one of them is dropped. Matching is on the whole clause, so static and wildcard
     * clauses, which carry a prefix or suffix, are never removed by this set.
     */
    private static final Set<String> AUTOMATIC_IMPORTS = new HashSet<>();
    static {
        AUTOMATIC_IMPORTS.add(java.lang.Appendable.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.AutoCloseable.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.CharSequence.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Cloneable.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Comparable.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Iterable.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Readable.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Runnable.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.AbstractMethodError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ArithmeticException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ArrayIndexOutOfBoundsException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ArrayStoreException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.AssertionError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Boolean.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.BootstrapMethodError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Byte.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Character.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Class.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ClassCastException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ClassCircularityError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ClassFormatError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ClassLoader.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ClassNotFoundException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ClassValue.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.CloneNotSupportedException.class.getName());
        AUTOMATIC_IMPORTS.add("java.lang.Compiler");
        AUTOMATIC_IMPORTS.add(java.lang.Deprecated.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Double.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Enum.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.EnumConstantNotPresentException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Error.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Exception.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ExceptionInInitializerError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Float.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.FunctionalInterface.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.IllegalAccessError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.IllegalAccessException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.IllegalArgumentException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.IllegalMonitorStateException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.IllegalStateException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.IllegalThreadStateException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.IncompatibleClassChangeError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.IndexOutOfBoundsException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.InheritableThreadLocal.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.InstantiationError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.InstantiationException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Integer.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.InternalError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.InterruptedException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.LinkageError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Long.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Math.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.NegativeArraySizeException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.NoClassDefFoundError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.NoSuchFieldError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.NoSuchFieldException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.NoSuchMethodError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.NoSuchMethodException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.NullPointerException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Number.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.NumberFormatException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Object.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.OutOfMemoryError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Override.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Package.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Process.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ProcessBuilder.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ReflectiveOperationException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Runtime.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.RuntimeException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.RuntimePermission.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.SafeVarargs.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.SecurityException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.SecurityManager.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Short.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.StackOverflowError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.StackTraceElement.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.StrictMath.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.String.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.StringBuffer.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.StringBuilder.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.StringIndexOutOfBoundsException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.SuppressWarnings.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.System.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Thread.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ThreadDeath.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ThreadGroup.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.ThreadLocal.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Throwable.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.TypeNotPresentException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.UnknownError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.UnsatisfiedLinkError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.UnsupportedClassVersionError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.UnsupportedOperationException.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.VerifyError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.VirtualMachineError.class.getName());
        AUTOMATIC_IMPORTS.add(java.lang.Void.class.getName());
    }

    /**
     * Sets, so adding the same element twice yields one import.
     */
    private final Set<ModelElement> directImports = new HashSet<>();
    private final Set<ModelElement> staticImports = new HashSet<>();
    private final Set<ModelElement> wildcardImports = new HashSet<>();
    /**
     * Exclusions take effect only when computeImportZone runs, so an exclusion wins whether it was
     * added before or after the import.
     */
    private final Set<ModelElement> excludedFromImports = new HashSet<>();

    public void addImport(final ModelElement elt) {
        this.directImports.add(elt);
    }

    public void addStaticImport(final ModelElement elt) {
        this.staticImports.add(elt);
    }

    public void addWildcardImport(final ModelElement elt) {
        this.wildcardImports.add(elt);
    }

    public void addManualImport(final String value) {
        this.manualImports.add(value);
    }

    /**
     * Returns one "import X;" line plus Sys.EOL per clause, then one extra Sys.EOL if any line was
     * produced, or an empty builder otherwise. Example: direct elements named java.util.List and
     * java.lang.String plus a static element named java.lang.Math give "static java.lang.Math" and
     * "java.util.List". String is dropped as automatic, while the static Math clause survives.
     */
    public StringBuilder computeImportZone(final INamespaceSolver nsSolver) {
        // excludes imports
        this.directImports.removeAll(this.excludedFromImports);
        this.staticImports.removeAll(this.excludedFromImports);
        this.wildcardImports.removeAll(this.excludedFromImports);

        // distinct merges one clause arriving from two categories, such as an element imported
        // directly and the same name added manually. JavaPackageNameComparator sets the final
        // order, not the order of the four streams.
        final StringBuilder importsZone = Stream
                .of(computeStaticImports(nsSolver), computeDirectImports(nsSolver),
                        computeWildcardImports(nsSolver), computeManualImports())
                .flatMap(i -> i)
                .filter(importClause -> importClause != null && !importClause.isEmpty()
                        && !AUTOMATIC_IMPORTS.contains(importClause))
                .distinct().sorted(JavaPackageNameComparator.INSTANCE)
                .map(importClause -> "import " + importClause + ";" + Sys.EOL)
                .collect(StringBuilder::new, StringBuilder::append, StringBuilder::append);

        if (importsZone.length() > 0) {
            importsZone.append(Sys.EOL);
        }
        return importsZone;
    }

    private Stream<String> computeManualImports() {
        return this.manualImports.stream()
                .filter(namespace -> namespace != null && !namespace.isEmpty());
    }

    /**
     * Template parameters are skipped because a type parameter can't be imported. Elements the
     * solver gives no name for, null or empty, are skipped too.
     */
    private Stream<String> computeDirectImports(final INamespaceSolver nsSolver) {
        return this.directImports.stream()
                .filter(elt -> !(elt instanceof TemplateParameter))
                .map(elt -> nsSolver.getFullName(elt))
                .filter(namespace -> namespace != null && !namespace.isEmpty());
    }

    /**
     * The "static " prefix turns the rendered line into import static X;.
     */
    private Stream<String> computeStaticImports(final INamespaceSolver nsSolver) {
        return this.staticImports.stream()
                .filter(elt -> !(elt instanceof TemplateParameter))
                .map(elt -> nsSolver.getFullName(elt))
                .filter(namespace -> namespace != null && !namespace.isEmpty())
                .map(namespace -> "static " + namespace);
    }

    /**
     * Appending ".*" imports every member of the element's namespace, so an element named com.x
     * gives com.x.*.
     */
    private Stream<String> computeWildcardImports(final INamespaceSolver nsSolver) {
        return this.wildcardImports.stream()
                .filter(elt -> !(elt instanceof TemplateParameter))
                .map(elt -> nsSolver.getFullName(elt))
                .filter(namespace -> namespace != null && !namespace.isEmpty())
                .map(namespace -> namespace + ".*");
    }

    public void excludeFromImports(final ModelElement elt) {
        this.excludedFromImports.add(elt);
    }

    /**
     * Adds all of another zone's imports and exclusions to this one. Exclusions copied in also
     * remove matching imports that this zone already held.
     */
    public void copyImports(final ImportZone importZone) {
        this.directImports.addAll(importZone.directImports);
        this.excludedFromImports.addAll(importZone.excludedFromImports);
        this.manualImports.addAll(importZone.manualImports);
        this.staticImports.addAll(importZone.staticImports);
        this.wildcardImports.addAll(importZone.wildcardImports);
    }

}
