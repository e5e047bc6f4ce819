/*
 * Serves the peer API that other modules call, passing each request to the owning module, its
 * session, the C++ engine or a module command. Generation runs inside one model transaction that
 * is committed only when the report has no errors, and the report is printed afterwards.
 * Installing or removing a variant builds a fresh VariantManager from disk, edits its list and
 * writes the project's list back. A make request either writes the makefile or runs the external
 * make tool on it.
 */
package com.ralvodex.module.cxxdesigner.impl;

import com.ralvodex.module.cxxdesigner.api.ICxxChangeHandlerRestorer;
import com.ralvodex.module.cxxdesigner.api.ICxxDesignerPeerModule;
import com.ralvodex.module.cxxdesigner.engine.GenerationCanceledException;
import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;
import com.ralvodex.module.cxxdesigner.engine.impl.EditorFileManager;
import com.ralvodex.module.cxxdesigner.engine.variant.Variant;
import com.ralvodex.module.cxxdesigner.engine.variant.VariantManager;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.commands.GenerateMakefile;
import com.ralvodex.module.cxxdesigner.impl.commands.UpdateFromCode;
import com.ralvodex.module.cxxdesigner.impl.ptm.PtmUtils;
import com.ralvodex.module.cxxdesigner.impl.report.ReportManager;
import com.ralvodex.module.cxxdesigner.impl.report.ReportModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.vcore.smkernel.mapi.MObject;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vbasic.version.Version;

/**
 * The API that CxxDesigner offers to the other modules.
 */
public class CxxDesignerPeerModule implements ICxxDesignerPeerModule {
    /**
     * Owner of the host context: the description, name, version, change handler and all model
     * access come from it.
     */
    private final CxxDesignerModule module;

    /**
     * Handed over by the host and returned unchanged by getConfiguration.
     */
    private final IModuleAPIConfiguration peerConfiguration;

    public CxxDesignerPeerModule(final CxxDesignerModule module, final IModuleAPIConfiguration peerConfiguration) {
        this.module = module;
        this.peerConfiguration = peerConfiguration;
    }

    @Override
    public IModuleAPIConfiguration getConfiguration() {
        return this.peerConfiguration;
    }

    @Override
    public String getDescription() {
        return this.module.getDescription();
    }

    @Override
    public String getName() {
        return this.module.getName();
    }

    @Override
    public Version getVersion() {
        return this.module.getVersion();
    }

    @Override
    public void generate(final ModelElement me, final boolean stubOnly) {
        // Takes the same path as a set that holds only this element.
        generate(Collections.singleton(me), stubOnly);
    }

    /**
     * Generates the elements (their file generators) with their project's code generation target (a
     * default project is made for them when they have none), with no dialog; the errors are logged.
     * In stub mode only the headers are written.
     */
    @Override
    public void generate(final Set<ModelElement> mes, final boolean stubOnly) {
        // An empty set has no first element to take a target from, so nothing is done and no
        // report is printed.
        if (mes.isEmpty()) {
            return;
        }
        final IModelingSession session = this.module.getModuleContext().getModelingSession();
        final ReportModel report = ReportManager.getNewReport();
        final CxxEngine engine = CxxEngine.getInstance();
        try (ITransaction t = session.createTransaction("Generate C++")) {
            // The target of the first element in iteration order serves every element of the set.
            Artifact target = PtmUtils.getActiveGenTarget(mes.iterator().next());
            if (target == null) {
                // With no active target, a default project is made inside the same transaction, so
                // it is committed together with the generated changes.
                target = PtmUtils.createDefaultProject(this.module, mes.iterator().next());
            }
            // Each element is replaced by the element that generates its file. The linked set
            // keeps the first order and drops repeats, so an operation and its own class lead to
            // one generation of that class.
            final Set<ModelElement> elements = new LinkedHashSet<>();
            for (final ModelElement me : mes) {
                final ModelElement generator = EditorFileManager.getFileGenerator(this.module, me);
                elements.add(generator != null ? generator : me);
            }
            // The stub flag sits on the shared engine, so it is reset in the finally block even on
            // failure or cancel, and later generations write full code again.
            engine.getActEngine().setStubOnly(stubOnly);
            try {
                engine.generateProducts(elements, target, report, false);
            } finally {
                engine.getActEngine().setStubOnly(false);
            }
            // With errors the transaction is closed without a commit.
            if (!report.hasErrors()) {
                t.commit();
            }
        } catch (final GenerationCanceledException e) {
            // A cancel is recorded as an error in the same report instead of being thrown to the
            // caller.
            report.addError(CxxMessages.getString("Error.GenerationCanceled"), null, e.getMessage());
        }
        ReportManager.printGenerationReport(report);
    }

    /** Reads the edits of the elements' generated files into the model, as the UpdateFromCode command. */
    @Override
    public void updateModel(final Set<ModelElement> mes) {
        // The set is copied into a list because the command takes a list of selected objects; the
        // list's order follows the set's iteration.
        new UpdateFromCode().actionPerformed(new ArrayList<MObject>(mes), this.module);
    }

    @Override
    public void generateMakefile(final Artifact compArtifact) {
        new GenerateMakefile().actionPerformed(Collections.singletonList(compArtifact), this.module);
    }

    /**
     * Gives the elements of the packages the decorations of this version: data types become C++
     * structs (CxxDataType), enumerations C++ enumerations (CxxEnumeration), and classes that hold
     * delegates delegate containers.
     */
    @Override
    public void convertOldDecorations(final Set<Package> packages) {
        final IModelingSession session = this.module.getModuleContext().getModelingSession();
        // All packages are converted in one transaction, committed once every package has been
        // walked.
        try (ITransaction t = session.createTransaction("Convert C++ decorations")) {
            for (final Package p : packages) {
                convert(p);
            }
            t.commit();
        }
    }

    private static void convert(final MObject element) {
        // Enumerations are excluded from the first branch so that they receive CxxEnumeration
        // rather than CxxDataType.
        if (element instanceof org.modelio.metamodel.uml.statik.DataType && !(element instanceof org.modelio.metamodel.uml.statik.Enumeration)) {
            addStereotype((ModelElement) element, "CxxDataType");
        } else if (element instanceof org.modelio.metamodel.uml.statik.Enumeration) {
            addStereotype((ModelElement) element, "CxxEnumeration");
        } else if (element instanceof org.modelio.metamodel.uml.statik.Class) {
            // A class gets the container stereotype as soon as it owns one delegate operation;
            // addStereotype skips the second and later ones.
            for (final org.modelio.metamodel.uml.statik.Operation op : ((org.modelio.metamodel.uml.statik.Class) element).getOwnedOperation()) {
                if (op.isStereotyped("CxxDesigner", "Cxx.CLI.Delegate")) {
                    addStereotype((ModelElement) element, "Cxx.CLI.DelegateContainer");
                }
            }
        }
        // The walk recurses through composition children, so nested packages, classes and their
        // operations are all visited.
        for (final MObject child : element.getCompositionChildren()) {
            convert(child);
        }
    }

    private static void addStereotype(final ModelElement element, final String stereotype) {
        // The check keeps a second conversion run from adding the same stereotype twice.
        if (!element.isStereotyped("CxxDesigner", stereotype)) {
            element.addStereotype("CxxDesigner", stereotype);
        }
    }

    /** Adds the folder, under its name, to the variants of the project. */
    @Override
    public void installVariant(final File variantFile) {
        // A fresh manager rereads the module's variant folders and the project's cxxvariants.ini,
        // so the list starts from what is on disk.
        final VariantManager manager = new VariantManager();
        final List<Variant> variants = manager.getVariants();
        // Any variant with the same folder name is dropped first, so installing a folder again
        // replaces the path stored under that name.
        variants.removeIf(v -> v.getName().equals(variantFile.getName()));
        variants.add(new Variant(variantFile.getName(), variantFile.getAbsoluteFile()));
        // saveVariants writes only the variants that are neither the standard one nor inside the
        // module's variant folder.
        manager.saveVariants(CxxResourceManager.getProjectSpacePath().toString(), variants);
    }

    /** Removes the variant of that folder from the variants of the project. */
    @Override
    public void uninstallVariant(final File variantFile) {
        final VariantManager manager = new VariantManager();
        final List<Variant> variants = manager.getVariants();
        // Matching is by absolute folder, not by name. A variant from the module's variant folder
        // is never written to the project's list, so the next manager finds it again in its
        // folder.
        variants.removeIf(v -> v.getPath().getAbsoluteFile().equals(variantFile.getAbsoluteFile()));
        manager.saveVariants(CxxResourceManager.getProjectSpacePath().toString(), variants);
    }

    /**
     * "makefile" writes the artifact's makefile; the other targets (all, clean, rebuild) run make on it,
     * in its folder, and wait for it.
     */
    @Override
    public void make(final Artifact compArtifact, final String target) {
        if ("makefile".equals(target)) {
            generateMakefile(compArtifact);
            return;
        }
        // The path is made absolute so that its parent folder is known and make runs there with
        // the bare file name.
        final File makefile = new File(GenerateMakefile.getMakefileName(this.module, compArtifact)).getAbsoluteFile();
        try {
            // Standard error is merged into standard output, so a single stream is read to its end
            // before waitFor and holds all the messages.
            final Process make = new ProcessBuilder("make", "-f", makefile.getName(), target).directory(makefile.getParentFile())
                    .redirectErrorStream(true).start();
            final String output = new String(make.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            this.module.getModuleContext().getLogService().info(output);
            // A non-zero exit status becomes an exception that carries make's whole output, which
            // was also logged just above.
            if (make.waitFor() != 0) {
                throw new IllegalStateException("make " + target + " failed: " + output);
            }
        } catch (final java.io.IOException e) {
            throw new IllegalStateException(e);
        } catch (final InterruptedException e) {
            // The interrupt flag is set again before the wrapping exception is thrown, so callers
            // can still see the interruption.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ICxxChangeHandlerRestorer suspendChangeHandler() {
        // The module forwards the call to its session, which holds the handler's state.
        return this.module.suspendChangeHandler();
    }
}
