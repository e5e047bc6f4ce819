/*
 * Refreshes the selected model elements from their Java module information through the module
 * generator, inside one model transaction run in a cancelable background progress dialog.
 * Generator fixers are disabled for the duration and restored in a finally block. Any error entry
 * in the Report causes a rollback instead of a commit. Exceptions become report entries,
 * cancellation is only logged, and the report dialog opens when it holds entries. The command is
 * refused when the configured Java version is Java 8.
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

public class UpdateFromModuleInfoCommandHandler extends DefaultModuleCommandHandler {
	
	
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		IModuleContext moduleContext = module.getModuleContext();
		Report report = new Report(Messages.getString("updatefromsources.report"));
		
		// Update
		IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
		try {
			// Forked and cancelable: the lambda runs off the UI thread, so all model work happens
			// inside it under the transaction.
			dialog.run(true, true, monitor -> {
				String title = Messages.getString("updatefrommodule.progress.title");
				
				try (ITransaction t = moduleContext.getModelingSession().createTransaction(title)) {
					gen.enableFixers(false);

					// Four of the five units go to the update, the last to the commit or rollback.
					SubProgress mon = ModelioProgressAdapter.convert(monitor, title, 5);
					// Reverse
					gen.updateFromModuleInfos(selectedElements, report, mon.newChild(4));

					// Commit
					boolean reverseDone = !report.hasErrors();
					// Errors the generator recorded in the report without throwing also lead to a
					// rollback.
					if (reverseDone) {
						mon.subTask(Messages.getString("updatefrommodule.progress.commit"));
						t.commit();
					} else {
						mon.subTask(Messages.getString("updatefrommodule.progress.rollback"));
						t.rollback();
					}
					mon.worked(1);
					mon.done();
				} catch (InterruptedException e1) {
					// Rethrown so cancellation escapes the runnable; the outer handler logs it at
					// info level and adds no report entry.
					throw e1;
				} catch (AccessDeniedException e1) {
					moduleContext.getLogService().error(e1);
					JavaReports.addReverseReadOnly(report, e1);
				} catch (IOException e1) {
					moduleContext.getLogService().error(e1);
					report.addError("R0667", 
							Messages.getString("category.reverse"),
							Messages.getString("R0667", FileUtils.getLocalizedMessage(e1)),
							new MObject[]{});
				} catch (RuntimeException e1) {
					moduleContext.getLogService().error(e1);
					report.addError("R0666", 
							Messages.getString("category.reverse"),
							Messages.getString("R0666", e1.toString()),
							new MObject[]{});
				} catch (Exception e1) {
					moduleContext.getLogService().error(e1);
					report.addError("R0667", 
							Messages.getString("category.reverse"),
							Messages.getString("R0667", e1.getMessage()),
							new MObject[]{});
				} 
				finally {
					// Runs on every way out of the transaction body, including cancellation, so
					// this command leaves the fixers enabled.
					gen.enableFixers(true);
				}
			});

		} catch (InvocationTargetException | RuntimeException e) {
			moduleContext.getLogService().error(e);
			// Handles whatever the runnable let escape, which JFace wraps, or a failure of the
			// dialog itself: the class name becomes the error and the stack trace a tip.
			report.addError("R0666", Messages.getString("category.reverse"), Messages.getString("R0666", e.getClass().getSimpleName()), new MObject[]{});
			StringWriter s = new StringWriter();
			e.printStackTrace(new PrintWriter(s));
			report.addTip("R0666", Messages.getString("category.reverse"), s.toString(), new MObject[]{});
		} catch (InterruptedException e) {
			moduleContext.getLogService().info(e);
		}
		
		// Open report
		if (!report.getEntries().isEmpty()) {
			IModelioServices modelioServices = moduleContext.getModelioServices();
			Shell current = Display.getCurrent().getActiveShell();
			ReportDialog dlg = new ReportDialog(current, moduleContext.getModelingSession(), modelioServices.getNavigationService(), report);
			dlg.open();
		}	
	}
	

	/**
	 * Refused when the reverse configuration reports Java 8, before the default checks run.
	 */
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();
		if (gen.getConfig(ICodeReverseConfig.class).getJavaVersion() == JavaArchitectParameters.JavaVersion.Java8)
			return false;
		
		if(!super.accept(selectedElements, module)) {
			return false;
		}

		return true;
	}

	/**
	 * Adds no condition beyond the default check.
	 */
	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		if (!super.isActiveFor(selectedElements, module)) {
			return false;
		}

		return true;
	}

}
