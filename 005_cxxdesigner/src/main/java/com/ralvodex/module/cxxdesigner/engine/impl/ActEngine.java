package com.ralvodex.module.cxxdesigner.engine.impl;

import com.ralvodex.module.cxxdesigner.engine.GenerationCanceledException;
import com.ralvodex.module.cxxdesigner.engine.api.IFileManager;
import com.ralvodex.module.cxxdesigner.engine.api.IProduct;
import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.engine.internal.GenUtils;
import com.ralvodex.module.cxxdesigner.engine.progress.IJavaProgressMonitor;
import com.ralvodex.module.cxxdesigner.engine.variant.Variant;
import com.ralvodex.module.cxxdesigner.engine.variant.VariantManager;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.CxxResourceManager;
import com.ralvodex.module.cxxdesigner.impl.ptm.PtmUtils;
import com.ralvodex.module.cxxdesigner.impl.report.IReportWriter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs the generation scripts ("products", Python) of the current variant in the host's Jython engine.
 * A C++ class or interface is written by the product of its metaclass into its header and body files, an
 * enumeration or data type into a header; a package, project or target generates the C++ elements that
 * it holds or manifests. A product is run with {@code ELT} (the element), {@code FILES} (the paths),
 * {@code TARGET} and {@code GEN} (GenUtils) set, and leaves the text of each file in {@code OUTPUT}.
 */
public class ActEngine {
    private final ScriptEngine jython;

    private final IFileManager fileManager;

    private final ProductManager productManager = new ProductManager();

    private IReportWriter report;

    private boolean forceGenerationMode;

    private String variant = "";

    private boolean stubOnly;

    private final List<String> written = new ArrayList<>();

    private final List<String> unchanged = new ArrayList<>();

    public ActEngine(final ScriptEngine jython, final IFileManager fileManager) {
        this.jython = jython;
        this.fileManager = fileManager;
    }

    /**
     * @param element the element to generate
     * @param target the code generation target
     * @param withSubElements true to add the tasks of the elements that it holds
     * @return what writing the element's files takes
     */
    public Collection<FilesGenerationTask> getProducts(final ModelElement element, final Artifact target, final boolean withSubElements) {
        final List<FilesGenerationTask> tasks = new ArrayList<>();
        addProducts(element, target, withSubElements, tasks, new HashSet<>());
        return tasks;
    }

    /** @param visited the elements met already: a package holding its own project is reached again through it */
    private void addProducts(final ModelElement element, final Artifact target, final boolean withSubElements, final List<FilesGenerationTask> tasks,
            final Set<ModelElement> visited) {
        if (!visited.add(element) || element.isTagged("CxxDesigner", "Cxx.NoCode")) {
            return;
        }
        if (element instanceof GeneralClass && CxxUtils.getInstance().isCxxElement(element)) {
            final List<String> files = new ArrayList<>();
            files.add(PtmUtils.getHeaderFile(target, element).toString());
            final String act = element.getMClass().getName();
            if (act.equals("Class") || act.equals("Interface")) {
                files.add(PtmUtils.getBodyFile(target, element).toString());
            }
            tasks.add(new FilesGenerationTask(element, files, act));
        }
        if (!withSubElements) {
            return;
        }
        final List<ModelElement> subElements = new ArrayList<>();
        if (element instanceof org.modelio.metamodel.uml.statik.Package) {
            for (final ModelTree child : ((ModelTree) element).getOwnedElement()) {
                subElements.add(child);
            }
        } else if (element instanceof Artifact) {
            for (final Manifestation m : ((Artifact) element).getUtilized()) {
                if (m.getUtilizedElement() != null) {
                    subElements.add(m.getUtilizedElement());
                }
            }
        }
        final SubElementsTask sub = new SubElementsTask(subElements.toArray(new ModelElement[0]));
        for (final ModelElement child : sub.getSubElements()) {
            if (child instanceof org.modelio.metamodel.uml.statik.Package || CxxUtils.getInstance().isCxxElement(child)
                    || child.isStereotyped("CxxDesigner", "CxxProject")) {
                addProducts(child, target, true, tasks, visited);
            }
        }
    }

    /**
     * Writes every file of the element and of the elements that it holds.
     *
     * @throws GenerationCanceledException when the monitor tells that the person canceled
     */
    public void generateProducts(final ModelElement element, final Artifact target, final boolean indent, final IJavaProgressMonitor monitor)
            throws GenerationCanceledException {
        for (final FilesGenerationTask task : getProducts(element, target, true)) {
            progress(monitor, task);
            generateFile(task, element, target, indent);
            progress(monitor, task);
        }
    }

    private static void progress(final IJavaProgressMonitor monitor, final FilesGenerationTask task) throws GenerationCanceledException {
        if (monitor != null && !monitor.updateProgressBar(task.getElement().getName())) {
            throw new GenerationCanceledException(CxxMessages.getString("Error.GenerationCanceled"));
        }
    }

    /**
     * Runs the task's product and writes its files: always in forced mode, else only those whose text
     * changed. The element's generation date is noted.
     *
     * @param root the element whose generation was asked for
     */
    public void generateFile(final FilesGenerationTask task, final ModelElement root, final Artifact target, final boolean indent) {
        final ModelElement element = task.getElement();
        // the current variant's product of that name, else the standard one
        final IProduct product = this.productManager.getProduct(this.variant.isEmpty() || task.getActName().contains(".") ? task.getActName()
                : this.variant + "." + task.getActName());
        if (product == null) {
            addError(element, "No generation script " + task.getActName() + ".py in the variant '" + this.variant + "'");
            return;
        }
        final List<String> texts;
        try {
            texts = run(product, element, task.getFilenames(), target);
        } catch (final ScriptException | RuntimeException e) {
            addError(element, task.getActName() + ": " + e.getMessage());
            return;
        }
        try {
            for (int i = 0; i < (this.stubOnly ? 1 : task.getFilenames().size()) && i < texts.size(); i++) {
                final Path file = this.fileManager.resolveFile(element, task.getFilenames().get(i), target);
                final String text = indent ? indent(texts.get(i)) : texts.get(i);
                if (!this.forceGenerationMode && Files.isRegularFile(file)
                        && new String(Files.readAllBytes(file), StandardCharsets.UTF_8).equals(text)) {
                    this.unchanged.add(file.toString());
                    continue;
                }
                if (file.getParent() != null) {
                    Files.createDirectories(file.getParent());
                }
                Files.write(file, text.getBytes(StandardCharsets.UTF_8));
                this.written.add(file.toString());
            }
            final List<String> files = task.getFilenames();
            // a preview's file is no generated file of the element
            if (element instanceof org.modelio.metamodel.uml.statik.NameSpace && !task.getActName().endsWith("Preview")) {
                CxxFileManager.setFilenameCache(element, new File(files.get(0)), files.size() > 1 ? new File(files.get(1)) : null);
                CxxFileManager.updateDate(CxxDesignerModule.getInstance().getModuleContext().getModelingSession(), element,
                        System.currentTimeMillis());
            }
        } catch (final IOException e) {
            addError(element, e.toString());
        }
    }

    private List<String> run(final IProduct product, final ModelElement element, final List<String> files, final Artifact target)
            throws ScriptException {
        synchronized (this.jython) {
            this.jython.put("ELT", element);
            this.jython.put("FILES", files);
            this.jython.put("TARGET", target);
            this.jython.put("GEN", GenUtils.getInstance());
            this.jython.put("OUTPUT", null);
            this.jython.eval(product.getCode());
            final Object output = this.jython.get("OUTPUT");
            final List<String> texts = new ArrayList<>();
            if (output instanceof Iterable) {
                for (final Object o : (Iterable<?>) output) {
                    texts.add(String.valueOf(o));
                }
            } else if (output != null) {
                texts.add(String.valueOf(output));
            }
            return texts;
        }
    }

    /** Indents the code by its braces, four spaces a level. */
    static String indent(final String code) {
        final StringBuilder res = new StringBuilder();
        int depth = 0;
        for (final String raw : code.split("\n", -1)) {
            final String line = raw.trim();
            if (line.startsWith("}")) {
                depth = Math.max(0, depth - 1);
            }
            if (!line.isEmpty() && !line.startsWith("#")) {
                res.append("    ".repeat(depth));
            }
            res.append(line).append('\n');
            depth += line.chars().filter(c -> c == '{').count() - line.chars().filter(c -> c == '}').count() + (line.startsWith("}") ? 1 : 0);
            depth = Math.max(0, depth);
        }
        return res.substring(0, res.length() - 1);
    }

    private void addError(final MObject element, final String message) {
        if (this.report != null) {
            this.report.addError(CxxMessages.getString("Error.Generation.Title"), element, message);
        } else {
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(message);
        }
    }

    public void setReport(final IReportWriter report) {
        this.report = report;
    }

    public IReportWriter getReport() {
        return this.report;
    }

    /** @param stubOnly true to write the headers alone */
    public void setStubOnly(final boolean stubOnly) {
        this.stubOnly = stubOnly;
    }

    public void setForceGenerationMode(final boolean forceGenerationMode) {
        this.forceGenerationMode = forceGenerationMode;
    }

    /**
     * Sets the variant whose products run; its Python library (and the standard one) go on the Jython
     * path.
     */
    public void setVariant(final String variant) {
        this.variant = variant == null ? "" : variant;
        final Variant v = new VariantManager().getVariant(this.variant);
        for (final File dir : Arrays.asList(CxxResourceManager.getActDirectory(CxxResourceManager.getStandardDirectory()),
                v == null ? null : CxxResourceManager.getActDirectory(v.getPath()))) {
            if (dir != null && dir.isDirectory()) {
                final String path = dir.getAbsolutePath().replace("\\", "/");
                try {
                    synchronized (this.jython) {
                        this.jython.put("ACT_DIR", path);
                        this.jython.eval("import sys\nif sys.path.count(ACT_DIR) == 0: sys.path.insert(0, ACT_DIR)");
                    }
                } catch (final ScriptException e) {
                    CxxDesignerModule.getInstance().getModuleContext().getLogService().error(CxxMessages.getString("Error.Engine.ActInitFailed"));
                }
            }
        }
    }

    /** Forgets the products read, so that they are read again from the variants, and the Python modules they loaded. */
    public void reset() {
        this.productManager.reset();
        try {
            synchronized (this.jython) {
                this.jython.eval("import sys\nfor _m in [m for m in sys.modules.keys() if m.startswith('cxx')]: del sys.modules[_m]");
            }
        } catch (final ScriptException e) {
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    /** Logs the files of the last generations: written, and left as they were. */
    public void printResult() {
        final org.modelio.api.module.context.log.ILogService log = CxxDesignerModule.getInstance().getModuleContext().getLogService();
        for (final String f : this.written) {
            log.info("written " + f);
        }
        for (final String f : this.unchanged) {
            log.info("unchanged " + f);
        }
    }

}
