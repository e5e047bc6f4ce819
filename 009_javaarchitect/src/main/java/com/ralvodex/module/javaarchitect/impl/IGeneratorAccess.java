package com.ralvodex.module.javaarchitect.impl;

import com.ralvodex.module.javaarchitect.automation.AccessorManager;
import com.ralvodex.module.javaarchitect.automation.InterfaceManager;
import com.ralvodex.module.javaarchitect.automation.StandardMethodManager;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.generation.code.JavaCodeUnitResolver;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.javadoc.JavadocGenerator;
import com.ralvodex.module.javaarchitect.reverse.code.CodeReverser;

import java.io.IOException;
import java.util.List;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Access to various generator components.
 */
public interface IGeneratorAccess {

    /**
     * @return the module context.
     */
    IModuleContext getModuleContext();


    /**
     * Returns the preview text for a single element. Problems found while previewing are not
     * reported to the caller.
     */
    String preview(ModelElement element);

    /**
     * In Generator, reset() replaces this object, so a cached reference goes stale after a reset.
     */
    JavaTypeExpert getTypeExpert();

    AccessorManager getAccessorManager();

    /**
     * Generate code units corresponding to the given model elements. Appends generation impacts into the report. All
     * generation impacts of elements belonging to the same code unit are combined (added) into one impact for that code
     * unit.
     * @param elements the model elements pending generation. Always pass all members of a package or none of them to
     * create consistent result.
     * @param report a report.
     * @param progress The progress will be used as following:
     *        - 10% generation of the code units file(s) corresponding to the model elements
     * @throws InterruptedException if the monitor has been canceled
     */
    void generate(List<MObject> elements, Report report, IModelioProgress progress)
        throws IOException, InterruptedException, Exception;

    /**
     * The resolver used by generate() and edit(). It is a separate instance from
     * getUpdateCodeUnitResolver().
     */
    JavaCodeUnitResolver getGenerationCodeUnitResolver();

    InterfaceManager getInterfaceManager();

    /**
     * In Generator, this solver is reset at the start of every generation and reverse run, so its
     * state lasts only one run.
     */
    INamespaceSolver getNamespaceSolver();

    /**
     * Generate module.info Java code unit files of the given model elements.
     * Appends generation impacts into the report. All generation impacts of
     * elements belonging to the same code unit are combined (added) into one
     * impact for that code unit.
     *
     * @param elements
     *            the model elements pending generation. Always pass all members
     *            of a package or none of them to create consistent result.
     * @param report
     *            a report.
     * @param progress
     *            The progress will be used as following: - 10% generation of
     *            the codes units files corresponding to the model elements
     * @throws InterruptedException
     *             if the monitor has been canceled
     */
    void generateModuleInfos(List<MObject> elements, Report report, IModelioProgress progress)
        throws IOException, InterruptedException;

    /**
     * Update the model corresponding to the given elements' code units.
     * <p>
     * Generation result:
     * <ul>
     * <li>Create/update/delete classifiers/classes/interfaces/packages within the model element corresponding to the
     * provided code units.
     * <li>Apply fixers
     * <li>Appends reverse impacts into the report. Besides reverse impacts for each code unit, the report may contain errors about
     * global special code units.
     * </ul>
     * </p>
     * @param elements the model elements whose Java code units are reversed.
     * @param report a report to log into.
     * @param progress The progress will be used as following: - 10% reverse generation of the code units
     * @throws InterruptedException if the monitor has been canceled
     * @throws Exception
     */
    void updateFromSources(List<MObject> elements, Report report, IModelioProgress progress) throws Exception, InterruptedException;

    /**
     * Set whether fixers should be applied after model updates.
     * @param onOff if true, fixers should be applied after model updates.
     */
    void enableFixers(boolean onOff);

    /**
     * In Generator, reset() replaces this object like the other components, so fetch it again
     * after a reset.
     */
    StandardMethodManager getStandardMethodManager();

    /**
     * Open a text editor for the given model elements.
     * Nothing is done if no editor can be opened.
     * @param elements A list of model elements. Media located in the same file will lead to only one editor opening.
     * @throws InterruptedException if the monitor has been canceled
     */
    void edit(List<MObject> elements) throws InterruptedException;

    /**
     * Update the model corresponding to the given elements' module-info code units.
     * <p>
     * Generation result:
     * <ul>
     * <li>Create/update/delete classifiers/classes/interfaces/packages within the model element corresponding to the
     * provided code units.
     * <li>Apply fixers
     * <li>Appends reverse impacts into the report. Besides reverse impacts for each code unit, the report may contain
     * errors about
     * global special code units.
     * </ul>
     * </p>
     *
     * @param elements
     *            the model elements whose module-info code units are reversed.
     * @param report
     *            a report to log into.
     * @param progress
     *            The progress will be used as following: - 10% reverse
     *            generation of the code units
     * @throws InterruptedException
     *             if the monitor has been canceled
     * @throws Exception
     */
    void updateFromModuleInfos(List<MObject> elements, Report report, IModelioProgress progress) throws Exception, InterruptedException;

    /**
     * Get a specific configuration accessor.
     * @param <T> the configuration accessor class.
     * @param configClass the configuration accessor class.
     * @return The concrete configuration accessor.
     */
    <T> T getConfig(Class<T> configClass);

    /**
     * In Generator, this generator is rebuilt on reset() and receives the generator access itself.
     */
    JavadocGenerator getJavadocGenerator();

    /**
     * The reverser used by updateFromSources(). In Generator it also runs inside generate() on
     * outdated files.
     */
    CodeReverser getCodeReverser();

    /**
     * The resolver used by updateFromSources(). It is separate from the generation resolver and
     * built with a different third argument.
     */
    JavaCodeUnitResolver getUpdateCodeUnitResolver();
}
