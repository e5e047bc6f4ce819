/*
 * Reverses Java source files chosen in a wizard into the model, under the Java root found from the
 * single selected element. actionPerformed builds fresh wizard models and seeds them from the
 * static previousModels when the selection is unchanged, then shows the wizard. It wraps the
 * user's answers in a WizardReverseConfig, which overrides classpath, source roots and reverse
 * mode and delegates the other settings to the module configuration. The reverse runs in a
 * cancelable background progress dialog inside one model transaction, with generator fixers
 * switched off until the work ends. Errors collected in a Report decide between commit and
 * rollback, and the report is shown afterwards when it is not empty.
 */
package com.ralvodex.module.javaarchitect.handlers.commands.code;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.generation.codeunits.JavaRootFinder;
import com.ralvodex.module.javaarchitect.i18n.JavaReports;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.GenericConfig;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.ralvodex.module.javaarchitect.reverse.GeneralReverseMode;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;
import com.ralvodex.module.javaarchitect.reverse.code.rt.RTCodeReverser;
import com.ralvodex.module.javaarchitect.reverse.wizard.api.IClasspathModel;
import com.ralvodex.module.javaarchitect.reverse.wizard.api.IExternalJarsModel;
import com.ralvodex.module.javaarchitect.reverse.wizard.api.IFileChooserModel;
import com.ralvodex.module.javaarchitect.reverse.wizard.classpath.JavaClasspathModel;
import com.ralvodex.module.javaarchitect.reverse.wizard.externaljars.ExternalJarsClasspathModel;
import com.ralvodex.module.javaarchitect.reverse.wizard.filechooser.JavaFileChooserModel;
import com.ralvodex.module.javaarchitect.reverse.wizard.wizard.JavaReverseWizardView;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.report.Report;
import org.modelio.api.module.report.ReportDialog;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.platform.ui.progress.ModelioProgressAdapter;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.AccessDeniedException;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Reverse selected source files to model elements. 
 */
public class ReverseSourcesHandler extends DefaultModuleCommandHandler {
	
	/**
	 * Static memory of the previous user choices in the wizard
	 */
	private static WizardModels previousModels = null;
	
	/**
	 * Nothing touches the model before the wizard is accepted; the base configuration supplies the
	 * Java version for the wizard defaults and the settings the wizard does not override.
	 */
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		IModuleContext moduleContext = module.getModuleContext();
		ICodeReverseConfig baseConfig = new GenericConfig(moduleContext);
		Report report = new Report(Messages.getString("reverse.report"));
		
		// Show wizard
		WizardModels models = new WizardModels(selectedElements, moduleContext, baseConfig.getJavaVersion());
		// Has an effect only when a previous run was made on an equal selection list; see
		// WizardModels.loadFrom.
		models.loadFrom(previousModels);
		JavaReverseWizardView rw = new JavaReverseWizardView(Display.getDefault().getActiveShell(),
				models.fileChooserModel, models.classpathModel, models.externalJarsClasspathModel);
		// Any return code other than Window.OK aborts, before previousModels is updated.
		if (rw.open() != Window.OK)
			return;
		
		// accept lets exactly one element through, so index 0 is the whole selection; the reverse
		// target is the Java root found from it rather than the element itself.
		NameSpace reverseRoot = JavaRootFinder.findJavaRoot((NameSpace) selectedElements.get(0));
		ICodeReverseConfig reverseConfig = new WizardReverseConfig(baseConfig, reverseRoot, 
				models.classpathModel, models.externalJarsClasspathModel, models.fileChooserModel);
		
		IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
		try {
			// Forked and cancelable: the lambda runs off the UI thread, and a user cancel surfaces
			// as InterruptedException.
			dialog.run(true, true, monitor -> {
				String title = Messages.getString("reverse.sources.progress.title");
				
				try (ITransaction t = moduleContext.getModelingSession().createTransaction(title)) {
					// Fixers stay off for the whole transaction and are switched back on in the
					// finally block, however the body ends.
					gen.enableFixers(false);

					// Five work units: four for the reverse, one for the commit or rollback step.
					SubProgress mon = ModelioProgressAdapter.convert(monitor, title, 5);
					// Reverse
					List<Path> sourceFilesToReverse = computeSourceFilesList(models.fileChooserModel);
					// A failure while listing files, such as an IOException from walking a chosen
					// directory, happens before any reversal and is reported as R0667.
					new RTCodeReverser(gen).reverseSourceFiles(sourceFilesToReverse, reverseRoot, reverseConfig, 
							report, mon.newChild(4));

					// Commit
					boolean reverseDone = !report.hasErrors();
					if (reverseDone) {
						mon.subTask(Messages.getString("reverse.progress.commit"));
						t.commit();
					} else {
						mon.subTask(Messages.getString("reverse.progress.rollback"));
						t.rollback();
					}
					mon.worked(1);
					mon.done();
				} catch (InterruptedException e1) {
					// Rethrown so that cancellation leaves the runnable; the outer handler only
					// logs it and adds no report entry.
					throw e1;
				} catch (AccessDeniedException e1) {
					moduleContext.getLogService().info(e1);
					// A read-only target gets its own report entry and is logged only at info
					// level.
					JavaReports.addReverseReadOnly(report, e1);
				} catch (IOException e1) {
					moduleContext.getLogService().error(e1);
					// IOException and the generic checked case both map to R0667; this branch uses
					// the localized file message, the generic one uses getMessage.
					report.addError("R0667", 
							Messages.getString("category.reverse"),
							Messages.getString("R0667", FileUtils.getLocalizedMessage(e1)),
							new MObject[]{});
				} catch (RuntimeException e1) {
					moduleContext.getLogService().error(e1);
					// R0666 is given toString, so the exception class name appears in the message
					// text.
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
					gen.enableFixers(true);
				}
			});

		} catch (InvocationTargetException | RuntimeException e) {
			// Reached for whatever the runnable let escape, which JFace wraps in
			// InvocationTargetException, or for a failure of the dialog itself; the simple class
			// name becomes the error and the full stack trace becomes a tip.
			moduleContext.getLogService().error(e);
			
			report.addError("R0666", Messages.getString("R0666", e.getClass().getSimpleName()), new MObject[]{});
			StringWriter s = new StringWriter();
			e.printStackTrace(new PrintWriter(s));
			report.addTip("R0666", Messages.getString("category.reverse"), s.toString(), new MObject[]{});
		} catch (InterruptedException e) {
			moduleContext.getLogService().info(e);
		}
		
		// Open report
		previousModels = models;
		// A run that left no entries ends without any dialog.
		if (!report.getEntries().isEmpty()) {
			IModelioServices modelioServices = moduleContext.getModelioServices();
			Shell current = Display.getCurrent().getActiveShell();
			ReportDialog dlg = new ReportDialog(current, moduleContext.getModelingSession(), modelioServices.getNavigationService(), report);
			dlg.open();
		}	
	}
	

	/**
	 * Enabled only for exactly one selected element that also passes the default checks; a Package
	 * qualifies only when it has no owner, while other element kinds pass. For example, a nested
	 * package gives false and a class gives true.
	 */
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		if (selectedElements.size() != 1) {
			return false;
		}

		if(!super.accept(selectedElements, module)) {
			return false;
		}

		for (MObject element : selectedElements) {
			if (element instanceof org.modelio.metamodel.uml.statik.Package) {
				if (((org.modelio.metamodel.uml.statik.Package) element).getOwner() != null) {
					return false;
				}
			} 
		}
		
		
		return true;
	}
	
	/*
	 * Compute the list of .java source files to reverse.
	 */
	private List<Path> computeSourceFilesList(IFileChooserModel fileChooserModel) throws IOException {
		// The set drops duplicates, such as a file chosen directly and also found under a chosen
		// directory, so the returned list has no defined order.
		Set<Path> sourceFilesToReverse = new HashSet<>();
		
		for (Path toImport : fileChooserModel.getFilesToImport()) {
			// Regular files are taken as chosen, whatever their extension; a path that is neither
			// a file nor a directory is skipped.
			if (Files.isRegularFile(toImport)) {
				sourceFilesToReverse.add(toImport);
				
			} else if (Files.isDirectory(toImport)){
				// Walks the whole subtree without a depth limit and keeps regular files whose name
				// ends in .java; try-with-resources closes the stream, and walk errors propagate
				// as IOException.
				try (Stream<Path> javaFiles = Files.find(toImport, 
						Integer.MAX_VALUE, 
						(filePath, fileAttr) -> fileAttr.isRegularFile() &&
						filePath.toString().endsWith(".java"))) {
					javaFiles.forEach(sourceFilesToReverse::add);
				}
			}
		}
		
		return new ArrayList<>(sourceFilesToReverse);
	}

	/**
	 * Classpath, source roots and reverse mode come from the wizard, and the generation root is
	 * reverseRoot whatever the element; full-name generation and model-driven mode are off and
	 * round-trip is on, while the other settings come from baseConfig.
	 */
	private static class WizardReverseConfig implements ICodeReverseConfig {
		private GeneralReverseMode wizardMode; 
		private ICodeReverseConfig baseConfig;
		private NameSpace reverseRoot;
		private List<Path> wizardClasspath;
		private List<Path> wizardSourcePaths;

		public WizardReverseConfig(ICodeReverseConfig baseConfig, NameSpace reverseRoot, 
				IClasspathModel classpathModel, IExternalJarsModel externalJarsClasspathModel, IFileChooserModel fileChooserModel){
			this.baseConfig = baseConfig;
			this.reverseRoot = reverseRoot;
			// Entries of the classpath model come first, then the external jars; entries present
			// in both are kept twice.
			this.wizardClasspath = new ArrayList<>();
			this.wizardClasspath.addAll(classpathModel.getClasspath());
			this.wizardClasspath.addAll(externalJarsClasspathModel.getClasspath());
			this.wizardSourcePaths = new ArrayList<>();
			// The chooser's initial directory is always the first source path, followed by its
			// reverse roots.
			this.wizardSourcePaths.add(fileChooserModel.getInitialDirectory());
			this.wizardSourcePaths.addAll(fileChooserModel.getReverseRoots());
			this.wizardMode = fileChooserModel.getGranularity();
		}

		@Override
		public Charset getCharset() {
			return baseConfig.getCharset();
		}

		@Override
		public List<Path> getClassPath() {
			return wizardClasspath;
		}

		@Override
		public NameSpace getGenerationRoot(ModelElement element) {
			return reverseRoot;
		}

		@Override
		public Path getGenerationRootPath(JavaComponent javaComponent) {
			return baseConfig.getGenerationRootPath(javaComponent);
		}

		@Override
		public Path getGenerationRootPath(ModelElement element) {
			return baseConfig.getGenerationRootPath(element);
		}

		@Override
		public List<Path> getGenerationRootPaths() {
			return wizardSourcePaths;
		}

		@Override
		public Path getJDKPath() {
			return baseConfig.getJDKPath();
		}

		@Override
		public JavaArchitectParameters.JavaVersion getJavaVersion() {
			return baseConfig.getJavaVersion();
		}

		@Override
		public GeneralReverseMode getReverseMode() {
			return wizardMode;
		}

		@Override
		public boolean isFinalInParameterGenerationOn() {
			return baseConfig.isFinalInParameterGenerationOn();
		}

		@Override
		public boolean isFullNameGenerationOn() {
			return false;
		}

		@Override
		public boolean isModelDrivenMode() {
			return false;
		}

		@Override
		public boolean isRoundTripMode() {
			return true;
		}
	}

	/**
	 * Keeps the three wizard models together with the selection they were built for, so a later
	 * run can tell whether the saved choices apply.
	 */
	private static class WizardModels {
		IExternalJarsModel externalJarsClasspathModel;
		IClasspathModel classpathModel;
		IFileChooserModel fileChooserModel;
		List<MObject> selectedElements;

		/**
		 * The classpath model starts from the project lib directory and the Java version, plus the
		 * module's configured classpath; external jars start empty; the file chooser is rooted at
		 * the project directory, filters .java and defaults to complete reverse.
		 */
		public WizardModels(List<MObject> selectedElements, IModuleContext moduleContext, JavaArchitectParameters.JavaVersion javaVersion) {
			this.selectedElements = selectedElements;
			
			ICodeReverseConfig baseConfig = new GenericConfig(moduleContext);
			Path projectLibsDirectory = moduleContext.getProjectStructure().getPath().resolve("lib");
			classpathModel = new JavaClasspathModel(projectLibsDirectory, javaVersion);
			classpathModel.getClasspath().addAll(baseConfig.getClassPath());

			externalJarsClasspathModel = new ExternalJarsClasspathModel();
			
			fileChooserModel = new JavaFileChooserModel(moduleContext.getProjectStructure().getPath(), 
					Arrays.asList(".java"), GeneralReverseMode.COMPLETE_REVERSE);
		}

		/**
		 * External jars are merged into the new model, but the previous file chooser object is
		 * reused as is, so its choices carry over by reference; the classpath model keeps its
		 * fresh content.
		 */
		public void loadFrom(WizardModels other) {
			if (other == null)
				return;
			
			if (!selectedElements.equals(other.selectedElements))
				return;
			
			addMissingTo(other.externalJarsClasspathModel.getClasspath(), this.externalJarsClasspathModel.getClasspath());
			
			this.fileChooserModel = other.fileChooserModel;
			
		}

		/**
		 * Appends each element of src not yet in target, keeping target's order; for example,
		 * target [a] with src [b, a, b] gives [a, b].
		 */
		private <T> void addMissingTo(Collection<T> src, Collection<T> target) {
			for (T t : src) {
				if (!target.contains(t)) {
					target.add(t);
				}
			}
		}
	}
}
