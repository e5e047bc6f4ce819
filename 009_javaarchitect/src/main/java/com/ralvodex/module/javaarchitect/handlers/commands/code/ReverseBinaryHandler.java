/*
 * Imports compiled files chosen in a wizard into the model as a round-trip reverse. accept enables
 * the command for a single selected element, as long as it is not a package that has an owner.
 * actionPerformed builds the wizard models, restoring the previous run's JAR list and file
 * selection when the selection is the same, and opens the wizard. It then builds a
 * WizardReverseConfig and runs RTCodeReverser inside one transaction under a cancellable progress
 * dialog, with the generator's fixers off. Every failure becomes a report entry, and the report
 * dialog opens only when there are entries.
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
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.eclipse.jface.dialogs.Dialog;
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
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.platform.ui.progress.ModelioProgressAdapter;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.AccessDeniedException;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ReverseBinaryHandler extends DefaultModuleCommandHandler {
    
    /**
     * Wizard state from the last run that got past the wizard, shared by every instance of this
     * handler. Cancelling the wizard returns before this is updated, so the earlier state
     * survives.
     */
    private static WizardModels previousModels = null;

    @SuppressWarnings("resource")
    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModuleContext moduleContext = module.getModuleContext();
        // Supplies the Java version for the wizard models and, through WizardReverseConfig, the
        // charset, JDK path and generation root paths.
        ICodeReverseConfig baseConfig = new GenericConfig(moduleContext);

        Report report = new Report(Messages.getString("reverse.report"));

        final WizardModels models = new WizardModels(selectedElements, moduleContext, baseConfig.getJavaVersion());

        // Restores previous choices only when the new selection equals the stored one; otherwise
        // the fresh defaults stay.
        models.loadFrom(previousModels);

        final JavaReverseWizardView rw = new JavaReverseWizardView(Display.getDefault().getActiveShell(), models.fileChooserModel, models.classpathModel, models.externalJarsClasspathModel);

        // Leaving the wizard any way other than OK discards its edits and runs nothing.
        if (rw.open() != Dialog.OK) {
            return;
        }

        // Compute the root of reverse from the selected model element
        final NameSpace reverseRoot = JavaRootFinder.findJavaRoot((NameSpace) selectedElements.get(0));

        // Make a reverse config from the base config and the chosen reverse options 
        ICodeReverseConfig reverseConfig = new WizardReverseConfig(baseConfig, reverseRoot, models.classpathModel,
                models.externalJarsClasspathModel, models.fileChooserModel);

        // The cast assumes the module passed in is a JavaArchitectModule.
        IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();

        // run(true, true, ...) runs the lambda off the UI thread and lets the user cancel.
        // Exceptions escaping the lambda come back as InvocationTargetException in the outer
        // catch.
        final ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
        try {
            dialog.run(true, true, monitor -> {
                try {
                    // The directory scan runs inside the runnable, so it happens under the
                    // progress dialog and its IOException reaches the R0667 branch.
                    List<Path> binaryFilesToReverse = computeBinaryFilesList(models.fileChooserModel);

                    String title = Messages.getString("reverse.binary.progress.title", binaryFilesToReverse.size());
                    // The transaction is closed by try-with-resources even when an exception skips
                    // both commit and rollback.
                    try (ITransaction t = moduleContext.getModelingSession().createTransaction(title)) {

                        // Disable fixers
                        gen.enableFixers(false);

                        // Create the progress monitor
                        SubProgress mon = ModelioProgressAdapter.convert(monitor, title, 5);

                        // Execute the binary reverse process
                        new RTCodeReverser(gen).reverseBinaryFiles(binaryFilesToReverse, reverseRoot, reverseConfig, report, mon.newChild(4));

                        // Commit, or rollback when errors were reported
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
                    }

                } catch (InterruptedException e1) {
                    // Rethrown so the dialog sees a cancellation; the outer InterruptedException
                    // catch only logs it.
                    throw e1;

                } catch (AccessDeniedException e1) {
                    // Model elements that cannot be modified get a dedicated read-only entry
                    // rather than a generic error.
                    moduleContext.getLogService().error(e1);
                    JavaReports.addReverseReadOnly(report, e1);

                } catch (IOException e1) {
                    moduleContext.getLogService().error(e1);
                    // Covers I/O failures from the file scan or the reverse, reported with the
                    // localized message.
                    report.addError("R0667", Messages.getString("category.reverse"),
                            Messages.getString("R0667", FileUtils.getLocalizedMessage(e1)));

                } catch (RuntimeException e1) {
                    // toString keeps the exception class name, which helps when the message is
                    // null.
                    moduleContext.getLogService().error(e1);
                    report.addError("R0666", Messages.getString("category.reverse"),
                            Messages.getString("R0666", e1.toString()));
                    
                } catch (Exception e1) {
                    // Report any other error to the user
                    moduleContext.getLogService().error(e1);
                    // Any other checked exception; getMessage may be null here.
                    report.addError("R0667", Messages.getString("category.reverse"),
                            Messages.getString("R0667", e1.getMessage()));
                    
                } finally {
                    // Re-enable the fixers
                    gen.enableFixers(true);
                    
                }
            });
        } catch (InvocationTargetException | RuntimeException e) {
            // Failures escaping the runnable are logged and reported by class name, and the full
            // stack trace is attached as a tip.
            moduleContext.getLogService().error(e);
            report.addError("R0666", Messages.getString("category.reverse"),
                    Messages.getString("R0666", e.getClass().getSimpleName()));
            StringWriter s = new StringWriter();
            e.printStackTrace(new PrintWriter(s));
            report.addTip("R0666", Messages.getString("category.reverse"), s.toString());
            
        } catch (InterruptedException e) {
            // A cancelled reverse is only logged at info level and adds nothing to the report.
            moduleContext.getLogService().info(e);
        }

        // Saved even after errors, so rerunning on the same selection reopens the wizard with the
        // same files and JARs.
        previousModels = models;

        // The dialog opens only when errors or tips were added.
        if (!report.getEntries().isEmpty()) {
            IModelioServices modelioServices = moduleContext.getModelioServices();
            Shell current = Display.getCurrent().getActiveShell();
            ReportDialog dlg = new ReportDialog(current, moduleContext.getModelingSession(),
                    modelioServices.getNavigationService(), report);
            dlg.open();
        }
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // 1- Accept only a single element of any kind
        if (selectedElements.size() != 1) {
            // Zero or several selected elements are refused; for example, a selection of two
            // classes disables the command.
            return false;
        }

        // 2- Apply the default acceptance rules of the command
        if (! super.accept(selectedElements, module)) {
            return false;
        }

        for (MObject element : selectedElements) {
            // 3- Reject packages that are not model roots
            if (element instanceof org.modelio.metamodel.uml.statik.Package && ((org.modelio.metamodel.uml.statik.Package) element).getOwner() != null) {
                // A package with an owner is refused, while root packages (owner null) and
                // non-package elements pass. Given the size check, the loop sees exactly one
                // element.
                return false;
            }

        }
        return true;
    }

    /**
     * Builds one regex from the valid extensions. For example, ".class" and ".jar" give
     * ".*(\Q.class\E|\Q.jar\E)", and matches() then requires the whole path string to end with one
     * of them, case-sensitively. An empty extension list gives ".*()", which matches every path.
     */
    private List<Path> computeBinaryFilesList(IFileChooserModel fileChooserModel) throws IOException {
        // A set, so a file reached both directly and through a directory, or through nested
        // selected directories, is reversed once. The resulting list order is therefore
        // unspecified.
        HashSet<Path> binaryFilesToReverse = new HashSet<>();

        StringJoiner s = new StringJoiner("|", ".*(", ")");
        for (String ext : fileChooserModel.getValidExtensions()) {
            s.add(Pattern.quote(ext));
        }
        final Pattern extPattern = Pattern.compile(s.toString());

        // Add the selected files and the matching files of all selected directories
        for (Path toImport : fileChooserModel.getFilesToImport()) {
            // Files selected directly are taken without the extension check. Paths that are
            // neither a regular file nor a directory, such as missing ones, are silently skipped.
            // Directories are searched at most 200 levels deep.
            if (Files.isRegularFile(toImport)) {
                binaryFilesToReverse.add(toImport);
            } else if (Files.isDirectory(toImport)) {
                // Scan for files with a valid extension
                try (Stream<Path> binaryFiles = Files.find(toImport, 200,
                        (Path filePath, BasicFileAttributes fileAttr) -> fileAttr.isRegularFile() && extPattern.matcher(filePath.toString()).matches());
                ) {
                    binaryFiles.forEach(binaryFilesToReverse::add);
                } catch (UncheckedIOException e) {
                    // Errors raised while the stream walks the tree come wrapped unchecked. The
                    // underlying IOException is rethrown, with the wrapper attached as suppressed,
                    // so the caller's IOException branch handles it.
                    e.getCause().addSuppressed(e);
                    throw e.getCause();
                }
            }
        }
        return new ArrayList<>(binaryFilesToReverse);
    }

    /**
     * Reverse configuration for the RT code reverser
     */
    private static class WizardReverseConfig implements ICodeReverseConfig {
        /**
         * Most settings are delegated to baseConfig. The classpath, source paths, reverse mode and
         * root come from the wizard, and the mode flags are fixed.
         */
        private GeneralReverseMode wizardMode;
        private ICodeReverseConfig baseConfig;
        private NameSpace reverseRoot;
        private List<Path> wizardClasspath;
        private List<Path> wizardSourcePaths;

        /**
         * Copies the classpath entries at construction, wizard classpath first and then external
         * JARs, so later model edits do not affect this config. The initial directory is put
         * before the reverse roots and may duplicate one of them.
         */
        public WizardReverseConfig(ICodeReverseConfig baseConfig, NameSpace reverseRoot, IClasspathModel classpathModel, IExternalJarsModel externalJarsClasspathModel, IFileChooserModel fileChooserModel) {
            super();
            this.baseConfig = baseConfig;
            this.reverseRoot = reverseRoot;

            // Make a classpath from the wizard classpath models
            this.wizardClasspath = new ArrayList<>();
            this.wizardClasspath.addAll(classpathModel.getClasspath());
            this.wizardClasspath.addAll(externalJarsClasspathModel.getClasspath());

            // Make a source path list from the file chooser model
            this.wizardSourcePaths = new ArrayList<>();
            this.wizardSourcePaths.add(fileChooserModel.getInitialDirectory());
            this.wizardSourcePaths.addAll(fileChooserModel.getReverseRoots());

            this.wizardMode = fileChooserModel.getGranularity();
        }

        @Override
        public Charset getCharset() {
            return this.baseConfig.getCharset();
        }

        @Override
        public List<Path> getClassPath() {
            // Returns the internal list itself, so changes made by a caller alter this config.
            return this.wizardClasspath;
        }

        @Override
        public NameSpace getGenerationRoot(ModelElement element) {
            // Every element maps to the same root found from the selection, whatever the element.
            return this.reverseRoot;
        }

        @Override
        public Path getGenerationRootPath(JavaComponent javaComponent) {
            return this.baseConfig.getGenerationRootPath(javaComponent);
        }

        @Override
        public Path getGenerationRootPath(ModelElement modelInfo) {
            return this.baseConfig.getGenerationRootPath(modelInfo);
        }

        /** {@inheritDoc} */
        @Override
        public List<Path> getGenerationRootPaths() {
            return this.wizardSourcePaths;
        }

        @Override
        public Path getJDKPath() {
            return this.baseConfig.getJDKPath();
        }

        @Override
        public JavaArchitectParameters.JavaVersion getJavaVersion() {
            return this.baseConfig.getJavaVersion();
        }

        @Override
        public GeneralReverseMode getReverseMode() {
            return this.wizardMode;
        }

        @Override
        public boolean isFinalInParameterGenerationOn() {
            return this.baseConfig.isFinalInParameterGenerationOn();
        }

        @Override
        public boolean isFullNameGenerationOn() {
            // Fixed values regardless of the base config: full names off, model-driven off, round
            // trip on.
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
     * Internal storage for wizard state between two reverse executions.
     */
    private static class WizardModels {
        /**
         * All four fields are filled by the constructor and replaced or merged by loadFrom.
         */
        IExternalJarsModel externalJarsClasspathModel;
        IClasspathModel classpathModel;
        IFileChooserModel fileChooserModel;
        List<MObject> selectedElements;

        /**
         * The classpath model is rooted at the project's "lib" directory and seeded by adding the
         * base config classpath to the list its getClasspath returns. The file chooser starts at
         * the project path, uses the classpath model's valid extensions and simple structural
         * reverse.
         */
        public WizardModels(List<MObject> selectedElements, IModuleContext moduleContext, JavaArchitectParameters.JavaVersion javaVersion) {
            this.selectedElements = selectedElements;

            ICodeReverseConfig baseConfig = new GenericConfig(moduleContext);
            this.classpathModel = new JavaClasspathModel(moduleContext.getProjectStructure().getPath().resolve("lib"), javaVersion);
            this.classpathModel.getClasspath().addAll(baseConfig.getClassPath());

            this.externalJarsClasspathModel = new ExternalJarsClasspathModel();

            this.fileChooserModel = new JavaFileChooserModel(moduleContext.getProjectStructure().getPath(), this.classpathModel.getValidExtensions(),
                    GeneralReverseMode.SIMPLE_STRUCTURAL_REVERSE);
        }

        public void loadFrom(WizardModels previous) {
            if (previous == null) {
                return;
            }

            // List equality compares elements in order, so the same elements selected in another
            // order count as a different selection.
            if (!selectedElements.equals(previous.selectedElements)) {
                return;
            }

            // Keep the selected values of the previous JAR selection
            addMissingTo(previous.externalJarsClasspathModel.getClasspath(), externalJarsClasspathModel.getClasspath());

            // Keep previous path list
            // TODO clear unselected file entries ?
            fileChooserModel = previous.fileChooserModel;
        }

        /**
         * Appends each entry of src that target lacks and keeps target's existing entries and
         * their order. For example, src [a, b] into target [b, c] gives [b, c, a].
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
