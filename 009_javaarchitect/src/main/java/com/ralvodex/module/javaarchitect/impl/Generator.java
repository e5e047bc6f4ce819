/*
 * Generator is the module's single implementation of IGeneratorAccess, and it holds every
 * generation and reverse component. reset() rebuilds these components from a fresh GenericConfig,
 * and it passes itself to most of them so they can reach each other through the getters. Each
 * public entry point follows the same steps: resolve the model elements into code units, reset the
 * shared namespace solver, then hand the units to one generator or reverser. Each entry point
 * splits its progress into ten units, and the resolve step always takes the first one.
 */
package com.ralvodex.module.javaarchitect.impl;

import com.ralvodex.module.javaarchitect.automation.AccessorManager;
import com.ralvodex.module.javaarchitect.automation.InterfaceManager;
import com.ralvodex.module.javaarchitect.automation.StandardMethodManager;
import com.ralvodex.module.javaarchitect.custom.CustomFileException;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.custom.JavaTypeModel;
import com.ralvodex.module.javaarchitect.editor.EditorManager;
import com.ralvodex.module.javaarchitect.generation.code.CodeGenerator;
import com.ralvodex.module.javaarchitect.generation.code.JavaCodeUnitResolver;
import com.ralvodex.module.javaarchitect.generation.codeunits.FileModificationAnalyzer;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.generation.jpms.JpmsCodeUnitResolver;
import com.ralvodex.module.javaarchitect.generation.jpms.ModuleInfoCodeUnit;
import com.ralvodex.module.javaarchitect.generation.jpms.ModuleInfoGenerator;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.generation.nssolver.JavaNamespaceSolver;
import com.ralvodex.module.javaarchitect.generation.preview.PreviewCodeUnit;
import com.ralvodex.module.javaarchitect.generation.preview.PreviewGenerator;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.javadoc.JavadocGenerator;
import com.ralvodex.module.javaarchitect.reverse.code.CodeReverser;
import com.ralvodex.module.javaarchitect.reverse.jpms.ModuleInfoReverser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.List;
import java.util.Set;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

public class Generator implements IGeneratorAccess {

    /**
     * Context taken from the module once, in the constructor; reset() reads it again each time to
     * build a new configuration.
     */
    private IModuleContext moduleContext;
    private Logger logger;

    private CodeGenerator codeGenerator;
    private JavaCodeUnitResolver generationCodeUnitResolver;
    private PreviewGenerator previewGenerator;
    private JavaTypeExpert typeExpert;
    private AccessorManager accessorManager;
    private InterfaceManager interfaceManager;
    private JavaNamespaceSolver javaNamespaceSolver;

    private ModuleInfoGenerator moduleInfoGenerator;

    private CodeReverser codeReverser;
    private JavaArchitectLifeCycleHandler lifecycleHandler;
    private StandardMethodManager standardMethodManager;
    /**
     * Final and created only once, unlike the fields that reset() replaces; reset() only reloads
     * it with the new configuration, so open editors survive a reset.
     */
    private final EditorManager editorManager;
    private ModuleInfoReverser moduleInfoReverser;
    private JpmsCodeUnitResolver jpmsCodeUnitResolver;
    /**
     * Shared configuration that every component built in reset() is given; getConfig() hands it
     * back cast to whatever accessor type is asked for.
     */
    private GenericConfig config;
    private JavadocGenerator javadocGenerator;
    private JavaCodeUnitResolver updateCodeUnitResolver;

    /**
     * The editor manager must exist before reset() runs, because reset() ends by calling reload on
     * it; with the other order the constructor would throw a NullPointerException.
     */
    Generator(JavaArchitectModule module) {
        this.moduleContext = module.getModuleContext();
        this.logger = new Logger(module.getModuleContext().getLogService());
        this.lifecycleHandler = module.getLifeCycleHandler();
        this.editorManager = new EditorManager(this);
        reset();
    }

    @Override
    public void generate(List<MObject> elements, Report report, IModelioProgress progress) throws IOException,
            InterruptedException, Exception {
        // Progress budget of 10: 1 for resolving, 1 for finding outdated files, 2 for the reverse
        // step and 6 for generation.
        SubProgress mon = SubProgress.convert(progress, 10);
        mon.subTask(Messages.getString("generation.progress.init"));
        Set<ICodeUnit> codeUnits = this.generationCodeUnitResolver.resolve(elements, mon.newChild(1));

        // With no code units nothing further runs, and the 9 remaining progress units are never
        // reported.
        if (!codeUnits.isEmpty()) {
            this.javaNamespaceSolver.reset();

            // Save opened editors before any modification of source files 
            this.editorManager.saveEditorsBeforeGeneration(codeUnits);
            
            // Code units whose files the analyzer finds outdated, using the configured retrieve
            // mode, are reversed into the model first, so the generation that follows is based on
            // the current file content.
            FileModificationAnalyzer analyzer = new FileModificationAnalyzer(this.config.getRetrieveMode());
            Set<ICodeUnit> outdatedElements = analyzer.computeOutdatedElements(codeUnits, mon.newChild(1));
            if (!outdatedElements.isEmpty()) {
                this.codeReverser.run(outdatedElements, report, mon.newChild(2));
            } else {
                // Marks the 2 units kept for the reverse step as done, so the progress total still
                // adds up when nothing needs reversing.
                mon.worked(2);
            }

            // Checks every error in the report, including any already present when the caller
            // passed it in; if there is one, no file is written.
            if (!report.hasErrors()) {
                this.codeGenerator.run(codeUnits, report, mon.newChild(6));
            }
        }
    }

    /**
     * Rebuilds the configuration and every component that depends on it; it runs from the
     * constructor and can be called again to pick up changed settings.
     */
    public final void reset() {
        this.config = new GenericConfig(this.moduleContext);

        // Create the type expert
        JavaTypeModel typesModel = new JavaTypeModel();
        Path customizationFile = this.config.getCustomFilePath();
        try {
            // A customization file that fails to load is logged and does not stop the reset; the
            // type expert is still built from whatever the type model holds.
            typesModel.loadCustomizationFile(this.moduleContext, customizationFile);
        } catch (CustomFileException e) {
            this.moduleContext.getLogService().error(MessageFormat.format("Unable to load ''{0}''", customizationFile));
            this.moduleContext.getLogService().error(e);
        }
        this.typeExpert = new JavaTypeExpert(typesModel);

        // Create the namespace solver
        this.javaNamespaceSolver = new JavaNamespaceSolver(this.moduleContext);

        // Components are built after the configuration and the type expert, because the code and
        // preview generators take both, together with the accessor manager created here.
        this.accessorManager = new AccessorManager(this, this.config);
        this.interfaceManager = new InterfaceManager(this, this.config);
        this.codeGenerator = new CodeGenerator(this.logger, this.config, this.typeExpert, this.accessorManager);
        this.previewGenerator = new PreviewGenerator(this.logger, this.config, this.typeExpert, this.accessorManager);
         
        // Two resolvers share the same configuration and differ only in the third constructor
        // argument; generate() and edit() use the first, updateFromSources() uses the second.
        this.generationCodeUnitResolver = new JavaCodeUnitResolver(this, this.config, true);
        this.updateCodeUnitResolver = new JavaCodeUnitResolver(this, this.config, false);
        this.jpmsCodeUnitResolver = new JpmsCodeUnitResolver(this.config);
        this.moduleInfoGenerator = new ModuleInfoGenerator(this, this.config);
        this.codeReverser = new CodeReverser(this, this.config);
        this.moduleInfoReverser = new ModuleInfoReverser(this, this.config);

        standardMethodManager = new StandardMethodManager(this, this.config);
        this.javadocGenerator = new JavadocGenerator(this);
        this.editorManager.reload(this.config);
    }

    @Override
    public String preview(ModelElement element) {
        // The namespace solver keeps state between runs, so every entry point resets it before
        // producing code.
        this.javaNamespaceSolver.reset();
        PreviewCodeUnit codeUnit = new PreviewCodeUnit(element);
        // Uses its own throwaway report, so any errors from the preview never reach the caller;
        // only the generated text is returned.
        return this.previewGenerator.run(codeUnit, new Report("Preview"));
    }

    @Override
    public JavaTypeExpert getTypeExpert() {
        return this.typeExpert;
    }

    @Override
    public AccessorManager getAccessorManager() {
        return this.accessorManager;
    }

    @Override
    public JavaCodeUnitResolver getGenerationCodeUnitResolver() {
        return this.generationCodeUnitResolver;
    }

    @Override
    public IModuleContext getModuleContext() {
        return this.moduleContext;
    }

    @Override
    public INamespaceSolver getNamespaceSolver() {
        return this.javaNamespaceSolver;
    }

    @Override
    public InterfaceManager getInterfaceManager() {
        return this.interfaceManager;
    }

    @Override
    public void generateModuleInfos(List<MObject> elements, Report report, IModelioProgress progress)
            throws IOException, InterruptedException {
        SubProgress mon = SubProgress.convert(progress, 10);
        mon.subTask(Messages.getString("generation.progress.init"));
        // Module-info files go through their own resolver and generator: 1 progress unit for
        // resolving and 9 for generating, with no outdated-file check first.
        Set<ModuleInfoCodeUnit> codeUnits = this.jpmsCodeUnitResolver.resolve(elements, mon.newChild(1));

        if (!codeUnits.isEmpty()) {
            this.javaNamespaceSolver.reset();
            this.moduleInfoGenerator.run(codeUnits, report, mon.newChild(9));
        }
    }

    @Override
    public void updateFromSources(List<MObject> elements, Report report, IModelioProgress progress)
            throws Exception {
        SubProgress mon = SubProgress.convert(progress, 10);
        mon.subTask(Messages.getString("updatefromsources.progress.init"));
        // Unlike generate(), this reverses every resolved unit without checking whether it is
        // outdated; the resolver is called with true and YES_FILTER, and reversing gets 9 of the
        // 10 progress units.
        Set<ICodeUnit> codeUnits = this.updateCodeUnitResolver.resolve(elements, mon.newChild(1),
                true,
                JavaCodeUnitResolver.YES_FILTER);

        if (!codeUnits.isEmpty()) {
            this.javaNamespaceSolver.reset();
            this.codeReverser.run(codeUnits, report, mon.newChild(9));
        }
    }

    @Override
    public void enableFixers(boolean onOff) {
        // Fixers are turned on or off through the lifecycle handler's model change handler;
        // nothing in this class tracks the flag.
        this.lifecycleHandler.enableModelChangeHandler(onOff);
    }

    @Override
    public StandardMethodManager getStandardMethodManager() {
        return this.standardMethodManager;
    }

    @Override
    public void edit(List<MObject> elements) throws InterruptedException {
        // Resolved with no progress monitor and with empty packages skipped; a unit whose file
        // does not exist on disk is passed over without any message.
        for (ICodeUnit codeUnit : this.generationCodeUnitResolver.resolve(elements,
                null,
                false,
                JavaCodeUnitResolver.SKIP_EMPTY_PACKAGE_FILTER)) {
            if (Files.exists(codeUnit.getFilePath())) {
                this.editorManager.openEditor(codeUnit);
            }
        }
    }

    public EditorManager getEditorManager() {
        return this.editorManager;
    }

    @Override
    public void updateFromModuleInfos(List<MObject> elements, Report report, IModelioProgress progress)
            throws Exception {
        SubProgress mon = SubProgress.convert(progress, 10);
        mon.subTask(Messages.getString("updatefrommodule.progress.init"));
        // Module-info reverse uses the same JPMS resolver as generateModuleInfos, then gives all 9
        // remaining progress units to the module-info reverser.
        Set<ModuleInfoCodeUnit> codeUnits = this.jpmsCodeUnitResolver.resolve(elements, mon.newChild(1));

        if (!codeUnits.isEmpty()) {
            this.javaNamespaceSolver.reset();
            this.moduleInfoReverser.run(codeUnits, report, mon.newChild(9));
        }
    }

    @Override
    public <T> T getConfig(Class<T> configClass) {
        // Throws ClassCastException when the requested class is not a type of the GenericConfig
        // instance.
        return configClass.cast(this.config);
    }

    @Override
    public CodeReverser getCodeReverser() {
        return this.codeReverser;
    }

    @Override
    public JavadocGenerator getJavadocGenerator() {
        return this.javadocGenerator;
    }

    @Override
    public JavaCodeUnitResolver getUpdateCodeUnitResolver() {
        return this.updateCodeUnitResolver;
    }
}
