package com.ralvodex.module.cxxdesigner.engine.impl;

import com.ralvodex.module.cxxdesigner.api.CxxDesignerParameters;
import com.ralvodex.module.cxxdesigner.engine.GenerationCanceledException;
import com.ralvodex.module.cxxdesigner.engine.api.IFileManager;
import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.engine.internal.GenUtils;
import com.ralvodex.module.cxxdesigner.engine.progress.IJavaProgressMonitor;
import com.ralvodex.module.cxxdesigner.engine.type.CxxSignatureBuilder;
import com.ralvodex.module.cxxdesigner.engine.type.ISignatureBuilder;
import com.ralvodex.module.cxxdesigner.engine.type.library.TypeTranslator;
import com.ralvodex.module.cxxdesigner.engine.variant.VariantManager;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.CxxResourceManager;
import com.ralvodex.module.cxxdesigner.impl.ptm.PtmUtils;
import com.ralvodex.module.cxxdesigner.impl.report.IReportWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * This class is the entry point for code generation.<br>
 * It provides a set of utilities.
 */
public class CxxEngine {
    public static CxxEngine INSTANCE;

    private ActEngine actEngine;

    private IFileManager fileManager;

    private IModule module = CxxDesignerModule.getInstance();

    /* Map<Variant,Map<Types library,SignatureBuilder> */
    Map<String, Map<String, ISignatureBuilder>> signatureBuilders;

    /**
     * Private constructor; use getInstance. The file manager must exist before the ActEngine that
     * receives it.
     */
    private CxxEngine() {
        this.fileManager = new CxxFileManager();
        this.signatureBuilders = new HashMap<>();
        this.actEngine = new ActEngine(CxxDesignerModule.getInstance().getModuleContext().getJythonEngine(), this.fileManager);

        initVariants();
    }

    /**
     * Generate code from a list of model element
     *
     * @param elts Model elements
     * @param theTarget current target
     * @param report the reporter
     * @param forceGenerationMode true to overwrite existing file
     * @throws GenerationCanceledException the generation is canceled
     */
    public void generateProducts(Set<ModelElement> elts, Artifact theTarget, IReportWriter report, boolean forceGenerationMode)
            throws GenerationCanceledException {
        // A null monitor is passed, so generation runs without progress reporting.
        this.generateProducts(elts, theTarget, report, forceGenerationMode, null);
    }

    private boolean isGuessingActivated() {
        try {
            CxxDesignerParameters.GuessingStrategy guessing = CxxDesignerParameters.GuessingStrategy.fromString(this.module.getModuleContext()
                    .getConfiguration().getParameterValue("GuessingStrategyParameter"));
            return guessing == CxxDesignerParameters.GuessingStrategy.Guessing_on_generation;
        } catch (Exception e) {
            // Any failure while reading or parsing the strategy turns guessing on.
            return true;
        }
    }

    public List<FilesGenerationTask> getAllFileGenerationTasks(Set<ModelElement> elts, Artifact theTarget) {
        initCurrentVariant(theTarget);

        List<FilesGenerationTask> ret = new ArrayList<>();
        for (ModelElement el : elts) {
            ret.addAll(this.actEngine.getProducts(el, theTarget, true));
        }

        return ret;
    }

    /**
     * Get the CxxEngine instance, creating it on first use
     *
     * @return the engine instance
     */
    public static synchronized CxxEngine getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CxxEngine();
        }
        return INSTANCE;

    }

    /**
     * Get the IFileManager object
     *
     * @return the file manager
     */
    public IFileManager getFileManager() {
        return this.fileManager;
    }

    /**
     * Reset files and generation data
     */
    public void reset() {
        this.actEngine.reset();
        this.signatureBuilders.clear();
        initVariants();
    }

    /**
     * Generate code from a list of model element
     *
     * @param elts Model elements
     * @param theTarget current target
     * @param report the reporter
     * @param forceGenerationMode true to overwrite existing file
     * @param monitor progress monitor
     * @throws GenerationCanceledException the generation is canceled
     */
    public void generateProducts(Set<ModelElement> elts,
                                 Artifact theTarget,
                                 IReportWriter report,
                                 boolean forceGenerationMode,
                                 IJavaProgressMonitor monitor)
            throws GenerationCanceledException {
        // Reset must run before initCurrentVariant, because reset rebuilds the signature builders
        // that initCurrentVariant looks up.
        if (isAutoReload()) {
            reset();
        }
        initCurrentVariant(theTarget);

        this.actEngine.setReport(report);
        this.actEngine.setForceGenerationMode(forceGenerationMode);
        boolean ignoreReadOnlyElements = isIgnoreReadOnlyElements();

        boolean indentationActivated = isIndentationActivated();

        for (ModelElement el : elts) {
            // Read-only elements are skipped only when ReadOnlyElementNotGenerated reads "true" in
            // any case.
            if (ignoreReadOnlyElements && !el.getStatus().isModifiable()) {
                continue;
            }
            this.actEngine.generateProducts(el, theTarget, indentationActivated, monitor);
        }
        boolean isDebug;
        try {
            // Results are printed only when ActLogLevel reads "true" in any case. A missing value
            // or any other text leaves debug off.
            isDebug = Boolean.parseBoolean(this.module.getModuleContext().getConfiguration()
                    .getParameterValue("ActLogLevel"));
        } catch (Exception e) {
            isDebug = false;
        }
        if (isDebug) {
            this.actEngine.printResult();
        }

    }

    private boolean isAutoReload() {
        String value = this.module.getModuleContext().getConfiguration().getParameterValue("AutoReloadACT");
        boolean mustAutoReload;
        try {
            // parseBoolean yields false for null or any text other than "true" in any case, so a
            // missing value means no reload.
            mustAutoReload = Boolean.parseBoolean(value);
        } catch (Exception e) {
            mustAutoReload = true;
        }
        return mustAutoReload;
    }

    /**
     * Get file generation tasks for a list of Model Element
     *
     * @param elts Model element to compile
     * @param theTarget current target
     * @return a list of file generation tasks
     */
    public List<FilesGenerationTask> getFileGenerationTasks(Set<ModelElement> elts, Artifact theTarget) {
        initCurrentVariant(theTarget);

        List<FilesGenerationTask> ret = new ArrayList<>();
        for (ModelElement el : elts) {
            for (FilesGenerationTask task : this.actEngine.getProducts(el, theTarget, false)) {
                // getProducts may also return tasks for other elements; only tasks whose element
                // equals the requested one are kept. getAllFileGenerationTasks passes true instead
                // and keeps every returned task.
                if (task.getElement().equals(el)) {
                    ret.add(task);
                }
            }
        }

        return ret;
    }

    /**
     * Generate the code preview for a model element
     *
     * @param el Model Element
     * @param theTarget current target
     * @return the code preview
     */
    public String generatePreview(ModelElement el, Artifact theTarget) {
        try {
            // The element name is used as the temp file suffix after the "Preview" prefix. The
            // file is removed when the JVM exits.
            File f = File.createTempFile("Preview", el.getName());
            f.deleteOnExit();
            List<String> values = new ArrayList<>();
            values.add(f.getAbsolutePath());
            // The act name is the metaclass name plus "Preview", e.g. "ClassPreview" for a Class
            // element.
            String actName = el.getMClass().getName() + "Preview";
            initCurrentVariant(theTarget);
            FilesGenerationTask task = new FilesGenerationTask(el, values, actName);
            // Preview always overwrites. The flag stays set until the next generateProducts call
            // sets it again.
            this.actEngine.setForceGenerationMode(true);
            this.actEngine.generateFile(task, el, theTarget, isIndentationActivated());

            // No file means the act produced nothing, and the preview is empty.
            if (!f.exists()) {
                return "";
            }
            StringWriter code = new StringWriter();
            try (BufferedReader inputStream = new BufferedReader(new FileReader(f))) {
                String line;
                while ((line = inputStream.readLine()) != null) {
                    // Lines are rejoined with "\n" whatever the file used, and the result always
                    // ends with a newline.
                    code.append(line);
                    code.append("\n");
                }
            }
            return code.toString();
        } catch (Exception e) {
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
            return "";
        }
    }

    /**
     * Get C++ collections defined in the current variant
     *
     * @param typeLibrary Name of the types library
     *
     * @return C++ collections
     */
    public Set<String> getAllCollections(String typeLibrary) {
        Set<String> values = new HashSet<>();
        String variant = CxxUtils.getInstance().getVariant();
        Map<String, ISignatureBuilder> types = this.signatureBuilders.get(variant);
        if (types != null) {
            ISignatureBuilder type = types.get(typeLibrary);
            // If the requested library is absent, the current type library from CxxUtils is used
            // instead.
            if (type == null) {
                type = types.get(CxxUtils.getInstance().getType());
            }
            if (type != null) {
                values.addAll(type.getAllCollections());
            }
        }
        return values;
    }

    /**
     * Get C++ types defined in variant
     *
     * @param variant Name of the variant
     *
     * @return C++ types
     */
    public Set<String> getAllTypes(String variant) {
        Set<String> values = new HashSet<>();
        Map<String, ISignatureBuilder> types = this.signatureBuilders.get(variant);
        if (types != null) {
            for (ISignatureBuilder type : types.values()) {
                values.addAll(type.getAllTypes());
            }
        }
        return values;
    }

    /**
     * Get C++ name from short name
     *
     * @param variant Name of the variant
     * @param typeLibrary Name of the types library
     * @param key Short name
     *
     * @return C++ name
     */
    public String getCxxName(String variant, String typeLibrary, String key) {
        Map<String, ISignatureBuilder> types = this.signatureBuilders.get(variant);
        if (types != null) {
            ISignatureBuilder type = types.get(typeLibrary);
            if (type != null) {
                return type.getCxxName(key);
            }
        }

        // An unknown variant or library returns the short name unchanged.
        return key;
    }

    /**
     * Creates the signature builders map for PTM
     */
    private void initVariants() {
        // This default guessing file is used for any variant without its own type.guessing.xml.
        File standardGuessingFile = new File(CxxResourceManager.getTypeDirectory(CxxResourceManager.getStandardDirectory()),
                "type.guessing.xml");

        VariantManager variantManager = new VariantManager();
        for (String variant : PtmUtils.getAvailableVariants()) {
            Map<String, ISignatureBuilder> builders = new HashMap<>();
            for (TypeTranslator typeLibrary : PtmUtils.getAvailableTypes(variant)) {
                File variantFile = variantManager.getVariant(variant).getPath();
                File typeFile = typeLibrary.getTypePath();
                File guessingFile = new File(CxxResourceManager.getTypeDirectory(variantFile), "type.guessing.xml");
                if (!guessingFile.exists()) {
                    guessingFile = standardGuessingFile;
                }

                // The guessing flag is read only when builders are built, so a parameter change
                // takes effect only after reset or a rebuild triggered by an unknown variant.
                ISignatureBuilder builder = new CxxSignatureBuilder(typeFile, guessingFile, isGuessingActivated());
                builders.put(typeLibrary.getName(), builder);
            }
            // Builders are keyed first by variant, then by type library name.
            this.signatureBuilders.put(variant, builders);
        }
        // The map is handed over only after every variant is filled.
        GenUtils.getInstance().setSignatureBuilders(this.signatureBuilders);
    }

    /**
     * Initialize current variant
     *
     * @param theTarget Current target
     */
    private void initCurrentVariant(Artifact theTarget) {
        String curentVariant = null;
        String currentType = null;
        File copyrightFile = null;
        if (theTarget != null) {
            curentVariant = theTarget.getTagValue("CxxDesigner", "Cxx.Variant");
            currentType = theTarget.getTagValue("CxxDesigner", "Cxx.Opt.Lib");
            copyrightFile = getCopyrightFile(theTarget);
        }

        // Target tags take precedence; module parameters apply only when the target is null or
        // lacks the tag.
        if (curentVariant == null) {
            curentVariant = this.module.getModuleContext().getConfiguration().getParameterValue("UsedVariant");
        }

        if (currentType == null) {
            currentType = this.module.getModuleContext().getConfiguration().getParameterValue("ParCxxDefaultTypeLibrary");
        }

        Map<String, ISignatureBuilder> builder = this.signatureBuilders.get(curentVariant);
        // An unknown variant, for example one added since the engine was built, triggers a full
        // rebuild of every variant's builders. If the variant is still unknown, it is set as
        // current anyway.
        if (builder == null) {
            initVariants();
            builder = this.signatureBuilders.get(curentVariant);
        }

        this.actEngine.setVariant(curentVariant);
        CxxUtils.getInstance().setVariant(curentVariant);
        CxxUtils.getInstance().setType(currentType);

        if (copyrightFile != null) {
            GenUtils.getInstance().setCopyright(computeCopyrightContent(copyrightFile));
        } else {
            GenUtils.getInstance().setCopyright(null);
        }

    }

    /**
     * Get C++ types defined in a library
     *
     * @param variant The variant
     * @param library The C++ library
     * @return types
     */
    public Set<String> getAllTypes(String variant, String library) {
        Set<String> values = new HashSet<>();
        Map<String, ISignatureBuilder> types = this.signatureBuilders.get(variant);
        if (types != null) {
            ISignatureBuilder type = types.get(library);
            if (type != null) {
                values.addAll(type.getAllTypes());
            }

            // The empty-named library holds the standard types, which are merged into every
            // library's type set.
            type = types.get("");// Add standard libs type
            if (type != null) {
                values.addAll(type.getAllTypes());
            }
        }

        return values;
    }

    /**
     * Get C++ libraries defined in variant
     *
     * @param variant The variant
     * @return library Names
     */
    public Set<String> getAllLibraries(String variant) {
        Set<String> values = new HashSet<>();
        Map<String, ISignatureBuilder> types = this.signatureBuilders.get(variant);
        if (types != null) {
            values.addAll(types.keySet());
        }
        return values;
    }

    /**
     * Get the IReportWriter object
     *
     * @return the report writer
     */
    public IReportWriter getReport() {
        return this.actEngine.getReport();
    }

    private boolean isIndentationActivated() {
        String indent = this.module.getModuleContext().getConfiguration().getParameterValue("IndentCode");
        // Only "true" in any case enables indentation.
        return indent.equalsIgnoreCase("true");
    }

    private File getCopyrightFile(Artifact theTarget) {
        if (theTarget != null) {
            String path = theTarget.getTagValue("CxxDesigner", "Cxx.CopyrightFile");

            if (path != null) {
                File copyrightFile = new File(path);

                // The path is tried as given, which is absolute or relative to the working
                // directory, then relative to the project space.
                if (copyrightFile.isFile() && copyrightFile.canRead()) {
                    return copyrightFile;
                }

                copyrightFile = new File(CxxResourceManager.getProjectSpacePath(), path);

                if (copyrightFile.isFile() && copyrightFile.canRead()) {
                    return copyrightFile;
                }

            }
        }

        return null;
    }

    private StringBuilder computeCopyrightContent(File copyrightFile) {
        StringBuilder content = new StringBuilder();

        try (InputStream fileStream = new FileInputStream(copyrightFile)) {
            try (InputStreamReader charReader = new InputStreamReader(fileStream)) {
                try (BufferedReader bufferedReader = new BufferedReader(charReader)) {
                    int len;
                    char[] cbuf = new char[2048];
                    while ((len = bufferedReader.read(cbuf)) > 0) {
                        content.append(cbuf, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            // On a read error the content read so far is kept.
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
        }

        if (content.length() > 0) {
            content.append(System.getProperty("line.separator"));
        }

        return content;
    }

    /**
     * Get ActEngine object
     *
     * @return ActEngine Object
     */
    public ActEngine getActEngine() {
        return this.actEngine;
    }

    /**
     * Get the configuration to choose if the engine must ignore Read Only elements
     *
     * @return if the engine must ignore Read Only elements
     */
    private boolean isIgnoreReadOnlyElements() {
        return this.module.getModuleContext().getConfiguration()
                .getParameterValue("ReadOnlyElementNotGenerated").equalsIgnoreCase("true");
    }
}
