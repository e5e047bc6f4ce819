/*
 * Adapts CxxEngine generation to the JFace progress-runnable contract. run passes the elements,
 * target, report and forced flag to generateProducts, with a TimedProgressMonitor sized to max
 * steps. A user cancel (GenerationCanceledException) becomes InterruptedException, which JFace
 * callers read as a cancel. Runtime failures are wrapped in InvocationTargetException.
 * setForcedGeneration must be called before run, because run reads the flag when it starts.
 */
package com.ralvodex.module.cxxdesigner.engine;

import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;
import com.ralvodex.module.cxxdesigner.engine.progress.TimedProgressMonitor;
import com.ralvodex.module.cxxdesigner.impl.report.IReportWriter;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * The generation of a set of elements, run under a progress dialog.
 */
public class GenerationRunnable implements IRunnableWithProgress {
    private final CxxEngine engine;

    private final Set<ModelElement> elements;

    private final Artifact target;

    private final IReportWriter report;

    private final int max;

    /**
     * False unless set, so by default only files whose text changed are written.
     */
    private boolean forcedGeneration;

    /**
     * @param max the number of progress steps: two a generation task
     */
    public GenerationRunnable(final CxxEngine engine, final Set<ModelElement> elements, final Artifact target, final IReportWriter report,
            final int max) {
        this.engine = engine;
        this.elements = elements;
        this.target = target;
        this.report = report;
        this.max = max;
    }

    /** @param forcedGeneration true to write every file, even those whose text did not change */
    public void setForcedGeneration(final boolean forcedGeneration) {
        this.forcedGeneration = forcedGeneration;
    }

    @Override
    public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        try {
            // For example, three tasks need a max of 6, one step before and one after each task.
            this.engine.generateProducts(this.elements, this.target, this.report, this.forcedGeneration, new TimedProgressMonitor(monitor, this.max));
        } catch (final GenerationCanceledException e) {
            throw new InterruptedException(e.getMessage());
        } catch (final RuntimeException e) {
            // Callers get the original failure back through getTargetException.
            throw new InvocationTargetException(e);
        } finally {
            // Runs on success, cancel and failure alike, so the dialog's monitor is always closed.
            monitor.done();
        }
    }
}
