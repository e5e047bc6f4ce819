/*
 * Runs a two-stage C++ reverse as a runnable for an Eclipse progress dialog. CxxFileReverser first
 * turns the configuration file into an XML result file, then CxxModelReverser reads that XML into
 * the root package and records into the report. One ProgressBar wraps the monitor and is shared by
 * both stages. Cancellation is checked after each stage and raised as InterruptedException.
 */
package com.ralvodex.module.cxxreverser.impl.reverse;

import com.ralvodex.module.cxxdesigner.impl.report.ReportModel;
import com.ralvodex.module.cxxreverser.impl.reverse.cpp2xml.CxxFileReverser;
import com.ralvodex.module.cxxreverser.impl.reverse.xml2model.CxxModelReverser;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.modelio.api.module.IModule;

public class CxxReverser implements IRunnableWithProgress {
    private IModule module;
    private org.modelio.metamodel.uml.statik.Package root;

    private File reverseConfig;
    private ReportModel report;

    public CxxReverser(IModule module, org.modelio.metamodel.uml.statik.Package root, File reverseConfig, ReportModel report) {
        this.module = module;
        this.root = root;
        this.reverseConfig= reverseConfig;
        this.report = report;
    }

    private File reverseFile(File config, ProgressBar progressBar) {
        return new CxxFileReverser().reverseFile(config, module, progressBar);
    }

    private void reverseModel(final org.modelio.metamodel.uml.statik.Package rootPackage, File reverseResult, ProgressBar progressBar) {
        new CxxModelReverser().reverseModel(reverseResult, rootPackage,report,progressBar);
    }

    // /////////////////////////////////////////
    // / IRunnableWithProgress interface

    @Override
    public void run(IProgressMonitor localMonitor) throws InterruptedException, InvocationTargetException {
        final ProgressBar progressBar = new ProgressBar(localMonitor);
        // Starts the timers with the remaining-time estimate on, so every later update shows both
        // elapsed and remaining time.
        progressBar.init(true);


        // A null or missing configuration file never reaches the parser; the monitor is marked
        // canceled instead.
        if ((reverseConfig != null) && (reverseConfig.exists())) {
            // launching reverse...
            File reverseResult = reverseFile(reverseConfig, progressBar);
        // Checked before the model stage, so a cancel during parsing leaves the model package
        // untouched.
        if (progressBar.isCanceled()) {
            throw new InterruptedException();
        }

        // A null result means the file stage caught an exception and already logged it, so the
        // model stage is skipped.
        if ((reverseResult != null) && (reverseResult.exists())) {
            // reverse has completed .. we are good to start
            reverseModel(root, reverseResult, progressBar);
            if (progressBar.isCanceled()) {
                throw new InterruptedException();
            }
            // Reached only when both stages finish without a cancel.
            progressBar.done();
        }

        } else {
            // no usable config file
            progressBar.cancel();
        }
    }
}
