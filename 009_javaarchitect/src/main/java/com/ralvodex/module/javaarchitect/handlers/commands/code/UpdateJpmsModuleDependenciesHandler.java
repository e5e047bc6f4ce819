/*
 * Modelio command that wraps the selected components as JPMS modules and runs a dependency updater
 * over them. The update runs inside a forked, cancellable progress dialog and a single model
 * transaction. The transaction is committed only when the report holds no errors; otherwise it is
 * rolled back. Generator fixers are switched off for the run and switched back on in a finally
 * block. Failures from inside the job and from the dialog go into the same report, which is shown
 * only if it has entries, and the command is offered only when the configured Java version is not
 * Java 8.
 */
package com.ralvodex.module.javaarchitect.handlers.commands.code;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.automation.jpms.JpmsDependencyUpdater;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.report.Report;
import org.modelio.api.module.report.ReportDialog;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.platform.ui.progress.ModelioProgressAdapter;
import org.modelio.vcore.smkernel.AccessDeniedException;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Update JPMS component dependencies depending on java sources.
 * <p>
 * <em>This command is available only in Java &gt; 8 mode.</em>
 */
public class UpdateJpmsModuleDependenciesHandler extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModuleContext moduleContext = module.getModuleContext();
        // Components for which JpmsModule.instantiate yields null are dropped, so the list can be
        // empty; an empty list still runs and takes the plural title with a count of 0.
        final List<JpmsModule> jpmsModules = SelectionHelper.toStream(new StructuredSelection(selectedElements), Component.class)
                .map(JpmsModule::instantiate)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // The cast assumes the calling module is a JavaArchitectModule; any other module type
        // throws ClassCastException here.
        IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();

        ProgressMonitorDialog dialog;

        // Make progress dialog
        {
            dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
        }
        String title;
        // With one module the title names it by its computed Java name; with two modules it uses
        // the plural message with 2.
        if (jpmsModules.size() == 1) {
            title = Messages.getString("JpmsDependencyUpdater.report.title.1", jpmsModules.get(0).computeJavaName());

        } else {
            title = Messages.getString("JpmsDependencyUpdater.report.title.n", jpmsModules.size());
        }

        final Report report = new Report(title);
        try {

            // The first two arguments ask for a forked and cancelable run, so the lambda runs off
            // the UI thread while the dialog stays responsive.
            dialog.run(true, true, (IProgressMonitor monitor) -> {
                monitor.setTaskName(title);
                try {
                    // Fixers are disabled before the transaction opens, and the finally block
                    // restores them whatever path the job takes.
                    gen.enableFixers(false);
                    // If the updater throws, both commit and rollback are skipped, and the
                    // try-with-resources closes the transaction.
                    try (ITransaction t = moduleContext.getModelingSession().createTransaction(title)) {
                        INamespaceSolver namespaceSolver = gen.getNamespaceSolver();
                        new JpmsDependencyUpdater(namespaceSolver, moduleContext).processModules(
                                new ModelioProgressAdapter(monitor),
                                report,
                                jpmsModules);
                        // Any error the updater records makes the whole batch roll back, so no
                        // partial set of dependency changes is kept.
                        boolean updateDone = !report.hasErrors();
                        if (updateDone) {
                            t.commit();
                        } else {
                            t.rollback();
                        }
                        monitor.worked(1);
                        monitor.done();
                    }
                
                } catch (AccessDeniedException e1) {
                    String code;
                    // The error code depends on whether the denied element is read-only in the
                    // CMS. The related element is attached to the entry so the report can point at
                    // it.
                    if (e1.getRelated().getStatus().isCmsReadOnly()) {
                        code = "J0423";
                    } else {
                        code = "J0403";
                    }
                    report.addError(
                            code,
                            Messages.getString("category.dependencyupdater"),
                            Messages.getString(code, e1.getLocalizedMessage(), e1.getRelated().getName()),
                            e1.getRelated());
                } catch (RuntimeException e1) {
                    moduleContext.getLogService().error(e1);
                    report.addError(
                            "J0666",
                            Messages.getString("category.dependencyupdater"),
                            Messages.getString("J0666", e1.toString()));

                } catch (Exception e1) {
                    moduleContext.getLogService().error(e1);
                    report.addError(
                            "J0667",
                            Messages.getString("category.dependencyupdater"),
                            Messages.getString("J0667", e1.getMessage()));

                } finally {
                    // Always re-enable the IDE fixers
                    gen.enableFixers(true);
                }
            });
        } catch (InvocationTargetException | RuntimeException e) {
            moduleContext.getLogService().error(e);
            report.addError(
                    "J0666",
                    Messages.getString("category.dependencyupdater"),
                    Messages.getString("J0666", e.getClass().getSimpleName()));
            StringWriter s = new StringWriter();
            e.printStackTrace(new PrintWriter(s));
            report.addTip(
                    "J0666",
                    Messages.getString("category.dependencyupdater"),
                    s.toString());
        } catch (InterruptedException e) {
            // Cancellation is only logged at info level and adds no report entry.
            moduleContext.getLogService().info(e);
        }

        // A run with no entries opens no dialog at all.
        if (!report.getEntries().isEmpty()) {
            IModelioServices modelioServices = moduleContext.getModelioServices();
            // Display.getCurrent returns the display of the calling thread, so this step relies on
            // the handler being called on the UI thread.
            Shell current = Display.getCurrent().getActiveShell();
            ReportDialog dlg = new ReportDialog(
                    current,
                    moduleContext.getModelingSession(),
                    modelioServices.getNavigationService(), report);
            dlg.open();
        }
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();
        // In Java 8 mode the command is refused before the default selection checks run.
        if (gen.getConfig(ICodeReverseConfig.class).getJavaVersion() == JavaArchitectParameters.JavaVersion.Java8) {
            return false;
        }

        if (!super.accept(selectedElements, module)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        // No rule is added beyond the default one.
        if (!super.isActiveFor(selectedElements, module)) {
            return false;
        }

        return true;
    }
}
