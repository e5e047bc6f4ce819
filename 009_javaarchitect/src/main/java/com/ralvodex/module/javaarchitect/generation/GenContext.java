package com.ralvodex.module.javaarchitect.generation;

import com.ralvodex.module.javaarchitect.automation.AccessorManager;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.generation.utils.CopyrightResolver;
import com.ralvodex.module.javaarchitect.generation.utils.JavaAnnotationStereotypesGenerator;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * A production context.
 * <p>
 * This class holds the data necessary for code generation of a code unit.
 */
public class GenContext {
    /**
     * Compile-time constant; code guarded by it is left out of the class file while it is false.
     */
    public static final boolean TRACE = false;

    private final ICodeGeneratorConfig config;
    /**
     * Replaced on each start and set to null by end.
     */
    private ICodeUnitStructure output;
    private ICodeUnit codeUnit;
    private final INamespaceSolver namespaceSolver;
    private final Report report;
    private final JavaTypeExpert typeExpert;
    private final CopyrightResolver copyrightResolver;
    private final AccessorManager accessorManager;
    private final JavaAnnotationStereotypesGenerator annotationstereotypesGenerator;

    public GenContext(ICodeGeneratorConfig config, Report report, JavaTypeExpert typeExpert,
            AccessorManager accessorManager) {
        // Read from the module singleton at construction, so the module and its generator must
        // already be available when a context is created.
        this.namespaceSolver = JavaArchitectModule.getInstance().getGenerator().getNamespaceSolver();
        this.config = config;
        this.report = report;
        this.typeExpert = typeExpert;
        this.copyrightResolver = new CopyrightResolver(config, report);
        this.accessorManager = accessorManager;
        this.annotationstereotypesGenerator = new JavaAnnotationStereotypesGenerator();
    }

    /**
     * @return The names solver.
     */
    public INamespaceSolver getNamespaceSolver() {
        return this.namespaceSolver;
    }

    /**
     * @return The Java preferences.
     */
    public ICodeGeneratorConfig getConfig() {
        return this.config;
    }

    /**
     * Start working on a codeUnit.
     *
     * @param unit - the codeUnit.
     */
    public void start(ICodeUnit unit) {
        codeUnit = unit;
        output = unit.createStructure(getConfig());
        ModelElement primaryElement = unit.getPrimaryElement();
        String copyright = this.copyrightResolver.computeCopyright(primaryElement);
        if (copyright != null && !copyright.isEmpty()) {
            this.output.appendInZone(copyright, ICodeUnitStructure.CodeUnitZone.HEADER);
        }
    }

    /**
     * End working on a codeUnit.
     *
     * @param unit - the codeUnit.
     */
    public void end(ICodeUnit unit) {
        // Only output is cleared; getCodeUnit still returns this unit afterwards.
        codeUnit = unit;
        output = null;
    }

    /**
     * Gets the current output.
     *
     * @param <T> the return Type
     * @return the curr output.
     */
    @SuppressWarnings("unchecked")
    public <T extends ICodeUnitStructure> T getOutput() {
        // Unchecked: a T that does not match the structure the unit created fails with a
        // ClassCastException at the caller's assignment.
        return (T) this.output;
    }

    public Report getReport() {
        return this.report;
    }

    /**
     * Gets the codeUnit.
     *
     * @return the codeUnit.
     */
    public ICodeUnit getCodeUnit() {
        return this.codeUnit;
    }

    public JavaTypeExpert getTypeExpert() {
        return this.typeExpert;
    }

    /**
     * Gets the accessorManager.
     *
     * @return the accessorManager.
     */
    public AccessorManager getAccessorManager() {
        return this.accessorManager;
    }

    public JavaAnnotationStereotypesGenerator getAnnotationstereotypesGenerator() {
        return this.annotationstereotypesGenerator;
    }

}
