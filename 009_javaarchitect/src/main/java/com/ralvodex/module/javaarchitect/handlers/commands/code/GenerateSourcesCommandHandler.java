/*
 * Generates Java sources for the selected elements in a cancelable progress dialog. All generation
 * runs in one model transaction, which is committed only when the report holds no errors and
 * rolled back otherwise. Generator fixers are switched off for the run and switched back on in a
 * finally block whatever the outcome. Inner failures become report entries, failures escaping the
 * dialog add a stack-trace tip, and cancellation is only logged. The report dialog opens only when
 * the report has entries.
 */
package com.ralvodex.module.javaarchitect.handlers.commands.code;

import com.ralvodex.module.javaarchitect.i18n.JavaReports;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.report.Report;
import org.modelio.api.module.report.ReportDialog;
import org.modelio.platform.ui.progress.ModelioProgressAdapter;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.AccessDeniedException;
import org.modelio.vcore.smkernel.mapi.MObject;

public class GenerateSourcesCommandHandler extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(final List<MObject> selectedElements, final IModule module) {
        final IModuleContext moduleContext = module.getModuleContext();
        final Report report = new Report(Messages.getString("generation.report"));
        final IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();
        
         ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
        try {
            dialog.run(true, true, (monitor) -> {
                final String title = Messages.getString("generation.progress.title");
                // Set from the report after generation, so errors that the generator records
                // without throwing still cause a rollback.
                boolean generationDone;

                // Try-with-resources closes the transaction on every path, including exceptions
                // thrown before the commit or rollback is reached.
                try (ITransaction t = moduleContext.getModelingSession().createTransaction(title)) {
                    // Disabled before any generation work; the finally block restores them even
                    // after an exception or cancellation.
                    gen.enableFixers(false);
                    // There are 5 units, 4 for the generator and 1 for the commit or rollback
                    // step: after generation the bar stands at 4 of 5, and mon.worked(1) brings it
                    // to 5.
                    SubProgress mon = ModelioProgressAdapter.convert(monitor, title, 5);
                    gen.generate(selectedElements, report, mon.newChild(4));
                    
                    generationDone = !report.hasErrors();
                    
                    if (generationDone) {
                        mon.subTask(Messages.getString("generation.progress.commit"));
                        t.commit();
                    } else {
                        mon.subTask(Messages.getString("generation.progress.rollback"));
                        t.rollback();
                    }
                    mon.worked(1);
                    mon.done();
                } catch (InterruptedException e) {
                    // Rethrown so the dialog sees the cancellation; by then the transaction has
                    // been closed, and the finally block re-enables fixers before the exception
                    // propagates.
                    throw e;
                } catch (IOException e) {
                    // The message text depends on the failure kind: IOException uses the localized
                    // file message, RuntimeException uses toString, and the last clause handles
                    // the remaining checked exceptions using their message.
                    moduleContext.getLogService().error(e);
                    report.addError("G0067", Messages.getString("category.generation"),
                            Messages.getString("G0067", FileUtils.getLocalizedMessage(e)));
                } catch (AccessDeniedException e) {
                    moduleContext.getLogService().error(e);
                    JavaReports.addReadOnly(report, "category.generation", e);
                } catch (RuntimeException e) {
                    moduleContext.getLogService().error(e);
                    report.addError("G0066", Messages.getString("category.generation"),
                            Messages.getString("G0066", e.toString()));
                } catch (Exception e) {
                    moduleContext.getLogService().error(e);
                    report.addError("G0067", Messages.getString("category.generation"),
                            Messages.getString("G0067", e.getMessage()));
                } finally {
                    // This runs after the transaction has already been closed, because
                    // try-with-resources closes it before the catch and finally clauses execute.
                    gen.enableFixers(true);
                }
            });
        } catch (InvocationTargetException | RuntimeException e) {
            // Only failures escaping the inner catches reach here; the entry names the exception
            // class and the full stack trace becomes a tip.
            moduleContext.getLogService().error(e);

            report.addError("G0066", Messages.getString("category.generation"),
                    Messages.getString("G0066", e.getClass().getSimpleName()));

            StringWriter s = new StringWriter();
            e.printStackTrace(new PrintWriter(s));
            report.addTip("G0066", Messages.getString("category.generation"), s.toString());
        } catch (InterruptedException e) {
            // Cancellation adds no report entry, so if nothing else was recorded, no dialog
            // follows.
            moduleContext.getLogService().info(e);
        }
        
        // A rollback happens only when the report has errors, so every rolled-back run ends with
        // this dialog opening.
        if (!report.getEntries().isEmpty()) {
            IModelioServices modelioServices = moduleContext.getModelioServices();
            Shell current = Display.getCurrent().getActiveShell();
            ReportDialog dlg = new ReportDialog(current, moduleContext.getModelingSession(), modelioServices.getNavigationService(), report);
            dlg.open();
        }

    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Unlike module-info generation, no Java-version check applies; only the base handler
        // decides.
        if (!super.accept(selectedElements, module))
            return false;
        
        return true;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (!super.isActiveFor(selectedElements, module))
            return false;
        return true;
    }

}
