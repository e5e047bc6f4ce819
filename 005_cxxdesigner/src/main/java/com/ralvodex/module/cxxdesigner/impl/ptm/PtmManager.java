/*
 * Moves the settings of a CxxProject artifact and its targets between model tags and the PTMModel
 * that the project dialog edits. loadFromTarget reads the first CxxCodeGeneration target, the
 * first CxxDocGeneration target and every CxxCompilation target, filling unset tags from module
 * parameters or fixed defaults. saveInProject writes the model back: it creates missing targets in
 * the project's owner and makes them manifest the project, deletes the compilations that were
 * removed, and tags the ones that remain. Empty values remove a tag rather than storing an empty
 * string.
 */
package com.ralvodex.module.cxxdesigner.impl.ptm;

import com.ralvodex.module.cxxdesigner.impl.ptm.model.GenerationTargetModel;
import com.ralvodex.module.cxxdesigner.impl.ptm.model.MakefileTargetModel;
import com.ralvodex.module.cxxdesigner.impl.ptm.model.PTMModel;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Reads a C++ project and its targets from the model into a PTMModel, and writes it back.
 */
public class PtmManager {
    private final IModule module;

    public PtmManager(final IModule module) {
        this.module = module;
    }

    /**
     * A missing parameter gives "", so the defaults passed to getTag are never null.
     */
    private String parameter(final String name) {
        final String value = this.module.getModuleContext().getConfiguration().getParameterValue(name);
        return value == null ? "" : value;
    }

    /** @param project the CxxProject artifact */
    public PTMModel loadFromTarget(final Artifact project) {
        // The project may have no generation target; getTag returns the defaults for a null
        // target, and saveInProject creates the artifact when the model's target is null.
        final Artifact gen = PtmUtils.getTarget(project, "CxxCodeGeneration");
        final GenerationTargetModel g = new GenerationTargetModel(gen);
        g.setVariant(PtmUtils.getTag(gen, "Cxx.Variant", parameter("UsedVariant")));
        g.setTypeLibrary(PtmUtils.getTag(gen, "Cxx.Opt.Lib", parameter("ParCxxDefaultTypeLibrary")));
        g.setHeaderFileExtension(PtmUtils.getTag(gen, PtmUtils.GEN_HEADER_EXT, parameter("ParCxxDefaultHeaderExt")));
        g.setBodyFileExtension(PtmUtils.getTag(gen, PtmUtils.GEN_BODY_EXT, parameter("ParCxxDefaultBodyExt")));
        g.setOutputHeaderPath(PtmUtils.getTag(gen, PtmUtils.GEN_HEADER_PATH, "$(GenRoot)/src"));
        g.setOutputBodyPath(PtmUtils.getTag(gen, PtmUtils.GEN_BODY_PATH, "$(GenRoot)/src"));
        g.setCopyrightFilePath(PtmUtils.getTag(gen, "Cxx.CopyrightFile", ""));
        g.setDescription(PtmUtils.getTag(gen, PtmUtils.DESCRIPTION, ""));

        final PTMModel model = new PTMModel(project, g);
        model.setDescription(PtmUtils.getTag(project, PtmUtils.DESCRIPTION, ""));
        final Artifact doc = PtmUtils.getTarget(project, "CxxDocGeneration");
        // Without a doc target the path is left empty, and saveInProject reads an empty path as no
        // doc target wanted.
        model.setDocOutputPath(doc == null ? "" : PtmUtils.getTag(doc, "Doc.Opt.Doxygen.OutputPath", parameter("ParDefaultDocOutputPath")));
        for (final Artifact compilation : PtmUtils.getTargets(project, "CxxCompilation")) {
            final MakefileTargetModel m = model.createMakefile(compilation);
            m.setName(compilation.getName());
            // A compilation without a file name gets "" here, so the model never holds null for
            // the path.
            m.setMakefilePath(compilation.getFileName() == null ? "" : compilation.getFileName());
            // The platform defaults to "" here, while the makefile generator treats an unset
            // platform as Linux.
            m.setPlatform(PtmUtils.getTag(compilation, PtmUtils.MAKE_PLATFORM, ""));
            m.setType(PtmUtils.getTag(compilation, PtmUtils.MAKE_TYPE, "exe"));
            m.setCompilerOptions(PtmUtils.getTag(compilation, PtmUtils.MAKE_COMPILER_OPTIONS, ""));
            m.setLinkerOptions(PtmUtils.getTag(compilation, PtmUtils.MAKE_LINKER_OPTIONS, ""));
            m.setExecutablePath(PtmUtils.getTag(compilation, PtmUtils.MAKE_EXECUTABLE, ""));
            m.setDescription(PtmUtils.getTag(compilation, PtmUtils.DESCRIPTION, ""));
            // Activity is only the absence of the inactive tag, whatever value that tag holds.
            m.setActive(!compilation.isTagged("CxxDesigner", PtmUtils.MAKE_INACTIVE));
        }
        return model;
    }

    /**
     * Writes the model into the project: its targets are made, changed or deleted as the dialog left
     * them.
     *
     * @param selectedElement the target that the dialog was opened on
     */
    public void saveInProject(final PTMModel model, final Artifact selectedElement) throws ExtensionNotFoundException {
        final IModelingSession session = this.module.getModuleContext().getModelingSession();
        final Artifact project = model.getTarget();
        // New targets are created beside the project, in its composition owner, which is cast to
        // NameSpace.
        final NameSpace owner = (NameSpace) project.getCompositionOwner();
        put(project, PtmUtils.DESCRIPTION, model.getDescription());

        final GenerationTargetModel g = model.getGenerationTarget();
        Artifact gen = g.getTarget();
        if (gen == null) {
            gen = session.getModel().createArtifact(project.getName() + " code", owner, "CxxDesigner", "CxxCodeGeneration");
            // The manifestation of the project is what lets getTarget find this artifact again on
            // the next load.
            PtmUtils.manifest(session, gen, project);
        }
        put(gen, "Cxx.Variant", g.getVariant());
        put(gen, "Cxx.Opt.Lib", g.getTypeLibrary());
        put(gen, PtmUtils.GEN_HEADER_EXT, g.getHeaderFileExtension());
        put(gen, PtmUtils.GEN_BODY_EXT, g.getBodyFileExtension());
        put(gen, PtmUtils.GEN_HEADER_PATH, g.getOutputHeaderPath());
        put(gen, PtmUtils.GEN_BODY_PATH, g.getOutputBodyPath());
        put(gen, "Cxx.CopyrightFile", g.getCopyrightFilePath());
        put(gen, PtmUtils.DESCRIPTION, g.getDescription());

        // Compilations removed in the dialog are deleted from the model before the remaining ones
        // are written.
        for (final MakefileTargetModel m : model.getRemovedMakefiles()) {
            m.getTarget().delete();
        }
        for (final MakefileTargetModel m : model.getMakefiles()) {
            Artifact compilation = m.getTarget();
            if (compilation == null) {
                compilation = session.getModel().createArtifact(m.getName(), owner, "CxxDesigner", "CxxCompilation");
                // As with the generation target, the manifestation ties the new compilation to the
                // project for getTargets.
                PtmUtils.manifest(session, compilation, project);
            }
            // Existing compilations are renamed too, so a name edited in the dialog reaches the
            // artifact.
            compilation.setName(m.getName());
            compilation.setFileName(m.getMakefilePath());
            put(compilation, PtmUtils.MAKE_PLATFORM, m.getPlatform());
            put(compilation, PtmUtils.MAKE_TYPE, m.getType());
            put(compilation, PtmUtils.MAKE_COMPILER_OPTIONS, m.getCompilerOptions());
            put(compilation, PtmUtils.MAKE_LINKER_OPTIONS, m.getLinkerOptions());
            put(compilation, PtmUtils.MAKE_EXECUTABLE, m.getExecutablePath());
            put(compilation, PtmUtils.DESCRIPTION, m.getDescription());
            // An inactive target gets the tag with "true", and an active one has it removed,
            // matching how loading reads it.
            if (m.isActive()) {
                compilation.removeTags("CxxDesigner", PtmUtils.MAKE_INACTIVE);
            } else {
                compilation.putTagValue("CxxDesigner", PtmUtils.MAKE_INACTIVE, "true");
            }
        }

        Artifact doc = PtmUtils.getTarget(project, "CxxDocGeneration");
        // A doc target is created only for a non-empty output path; an existing one given an empty
        // path loses its tag through put.
        if (doc == null && !model.getDocOutputPath().isEmpty()) {
            doc = session.getModel().createArtifact(project.getName() + " doc", owner, "CxxDesigner", "CxxDocGeneration");
            PtmUtils.manifest(session, doc, project);
        }
        if (doc != null) {
            put(doc, "Doc.Opt.Doxygen.OutputPath", model.getDocOutputPath());
        }
    }

    /**
     * Removing the tag on null or empty makes the next load fall back to the default, since getTag
     * treats a missing tag like an empty one.
     */
    private static void put(final ModelElement element, final String tag, final String value) throws ExtensionNotFoundException {
        if (value == null || value.isEmpty()) {
            element.removeTags("CxxDesigner", tag);
        } else {
            element.putTagValue("CxxDesigner", tag, value);
        }
    }
}
