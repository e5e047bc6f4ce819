/*
 * Generates module-info output for the selected elements in a cancelable progress dialog and
 * collects problems into one report. Failures thrown by the generator are logged and turned into
 * report entries inside the worker. Failures that escape the dialog itself are caught outside it,
 * with a stack trace added as a tip, while cancellation is only logged. After the dialog returns,
 * the report dialog opens only if something was recorded. The command is refused when the
 * configured Java version is Java 8.
 */
package com.ralvodex.module.javaarchitect.handlers.commands.code;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.i18n.JavaReports;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.IModelioServices;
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

public class GenerateModuleInfoCommandHandler extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(final List<MObject> selectedElements, final IModule module) {
        // These are final because the progress lambda captures them, and it fills the same report
        // that is inspected after the dialog closes.
        final IModuleContext moduleContext = module.getModuleContext();
        final Report report = new Report(Messages.getString("generation.report"));
        final IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();
        
         ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
        try {
            // With JFace, run(true, true, ...) forks the work off the UI thread and makes it
            // cancelable. Cancellation or a rethrown InterruptedException surfaces here as
            // InterruptedException, and other failures of the runnable arrive wrapped in
            // InvocationTargetException.
            dialog.run(true, true, (monitor) -> {
                final String title = Messages.getString("generation.progress.title");

                try {
                    // The monitor has 5 units and all 5 go to the generator's child progress, so
                    // the bar advances only through the generator's own reporting.
                    SubProgress mon = ModelioProgressAdapter.convert(monitor, title, 5);
                    gen.generateModuleInfos(selectedElements, report, mon.newChild(5));
                    mon.done();
                } catch (InterruptedException e) {
                    // Rethrown so cancellation leaves the worker and lands in the outer
                    // InterruptedException branch, which adds no report entry.
                    throw e;
                } catch (IOException e) {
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
                }
            });
        } catch (InvocationTargetException | RuntimeException e) {
            // Only failures escaping the inner catches reach here; the entry names the exception
            // class and the full stack trace is attached as a tip.
            moduleContext.getLogService().error(e);

            report.addError("G0066", Messages.getString("category.generation"),
                    Messages.getString("G0066", e.getClass().getSimpleName()));

            StringWriter s = new StringWriter();
            e.printStackTrace(new PrintWriter(s));
            report.addTip("G0066", Messages.getString("category.generation"), s.toString());
        } catch (InterruptedException e) {
            // Cancellation is logged at info level and adds no report entry, so a cancelled run
            // with nothing else recorded shows no dialog.
            moduleContext.getLogService().info(e);
        }
        
        if (!report.getEntries().isEmpty()) {
            IModelioServices modelioServices = moduleContext.getModelioServices();
            // In SWT, Display.getCurrent() returns null off the UI thread, so this step requires
            // actionPerformed to run on that thread.
            Shell current = Display.getCurrent().getActiveShell();
            ReportDialog dlg = new ReportDialog(current, moduleContext.getModelingSession(), modelioServices.getNavigationService(), report);
            dlg.open();
        }

    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();
        // This check runs before the base check, so a Java 8 configuration rejects the command
        // whatever the selection.
        if (gen.getConfig(ICodeReverseConfig.class).getJavaVersion() == JavaArchitectParameters.JavaVersion.Java8) {
            return false;
        }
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
