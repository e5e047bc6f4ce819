package com.ralvodex.module.cxxdesigner.impl.ptm;

import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.engine.type.library.TypeTranslator;
import com.ralvodex.module.cxxdesigner.engine.type.library.model.LibraryModelUnmarshaller;
import com.ralvodex.module.cxxdesigner.engine.variant.Variant;
import com.ralvodex.module.cxxdesigner.engine.variant.VariantManager;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.CxxResourceManager;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The C++ projects and targets of a model ("PTM"). A CxxProject artifact manifests the packages that it
 * generates; its CxxCodeGeneration, CxxCompilation and CxxDocGeneration artifacts each manifest the
 * project, and a CxxCompilation artifact also manifests the classes and packages that it compiles. The
 * targets keep their settings in tags.
 */
public class PtmUtils {
    /** Code generation target: folder of the header files ($(GenRoot) = CxxWorkspace). */
    public static final String GEN_HEADER_PATH = "Cxx.Opt.HeaderPath";

    /** Code generation target: folder of the body files. */
    public static final String GEN_BODY_PATH = "Cxx.Opt.BodyPath";

    /** Code generation target: extension of the header files. */
    public static final String GEN_HEADER_EXT = "Cxx.Opt.HeaderExt";

    /** Code generation target: extension of the body files. */
    public static final String GEN_BODY_EXT = "Cxx.Opt.BodyExt";

    /** Compilation target: Windows, Linux or Unix. */
    public static final String MAKE_PLATFORM = "Cxx.Make.Platform";

    /** Compilation target: exe or lib. */
    public static final String MAKE_TYPE = "Cxx.Make.Type";

    /** Compilation target: the compiler options. */
    public static final String MAKE_COMPILER_OPTIONS = "Cxx.Make.CompilerOptions";

    /** Compilation target: the linker options. */
    public static final String MAKE_LINKER_OPTIONS = "Cxx.Make.LinkerOptions";

    /** Compilation target: the executable or library built. */
    public static final String MAKE_EXECUTABLE = "Cxx.Make.ExecutablePath";

    /** Compilation target: tagged ("true") when the target is left out of the builds. */
    public static final String MAKE_INACTIVE = "Cxx.Make.Inactive";

    /** Target: its description. */
    public static final String DESCRIPTION = "Cxx.Description";

    private PtmUtils() {
    }

    /**
     * @return the CxxCodeGeneration target of the project that generates the element (the project
     * manifesting it or one of its owners), or null when no project does
     */
    public static Artifact getActiveGenTarget(final MObject element) {
        final Artifact project = getProject(element);
        return project == null ? null : getTarget(project, "CxxCodeGeneration");
    }

    /** @return the CxxProject manifesting the element or its nearest owner, or null */
    public static Artifact getProject(final MObject element) {
        for (MObject o = element; o != null; o = o.getCompositionOwner()) {
            if (o instanceof Artifact && ((Artifact) o).isStereotyped("CxxDesigner", "CxxProject")) {
                return (Artifact) o;
            }
            if (o instanceof Artifact) {
                for (final Manifestation m : ((Artifact) o).getUtilized()) {
                    if (m.getUtilizedElement() != null && m.getUtilizedElement().isStereotyped("CxxDesigner", "CxxProject")) {
                        return (Artifact) m.getUtilizedElement();
                    }
                }
            }
            if (o instanceof UmlModelElement) {
                for (final Manifestation m : ((UmlModelElement) o).getManifesting()) {
                    if (m.getOwner() != null && m.getOwner().isStereotyped("CxxDesigner", "CxxProject")) {
                        return m.getOwner();
                    }
                }
            }
        }
        return null;
    }

    /** @return the first target of the project with that stereotype, or null */
    public static Artifact getTarget(final Artifact project, final String stereotype) {
        final List<Artifact> targets = getTargets(project, stereotype);
        return targets.isEmpty() ? null : targets.get(0);
    }

    /** @return the targets of the project with that stereotype */
    public static List<Artifact> getTargets(final Artifact project, final String stereotype) {
        final List<Artifact> res = new ArrayList<>();
        for (final Manifestation m : project.getManifesting()) {
            if (m.getOwner() != null && m.getOwner().isStereotyped("CxxDesigner", stereotype)) {
                res.add(m.getOwner());
            }
        }
        return res;
    }

    /**
     * Makes a C++ project for the outermost package holding the element, with its code generation
     * target set to the module's defaults.
     *
     * @return the code generation target
     */
    public static Artifact createDefaultProject(final IModule module, final MObject element) {
        MObject root = element;
        while (root.getCompositionOwner() != null && root.getCompositionOwner().getCompositionOwner() != null) {
            root = root.getCompositionOwner();
        }
        final IModelingSession session = module.getModuleContext().getModelingSession();
        final NameSpace owner = (NameSpace) (root instanceof NameSpace ? root : root.getCompositionOwner());
        final Artifact project = session.getModel().createArtifact(owner.getName() + " C++ project", owner, "CxxDesigner", "CxxProject");
        manifest(session, project, (UmlModelElement) owner);
        final Artifact target = session.getModel().createArtifact(owner.getName() + " C++ code", owner, "CxxDesigner", "CxxCodeGeneration");
        manifest(session, target, project);
        final String library = module.getModuleContext().getConfiguration().getParameterValue("ParCxxDefaultTypeLibrary");
        final String variant = module.getModuleContext().getConfiguration().getParameterValue("UsedVariant");
        putTag(target, "Cxx.Variant", variant == null ? "" : variant);
        putTag(target, "Cxx.Opt.Lib", library == null ? "" : library);
        return target;
    }

    /** Makes the artifact manifest the element. */
    public static Manifestation manifest(final IModelingSession session, final Artifact artifact, final UmlModelElement element) {
        final Manifestation m = session.getModel().createManifestation();
        m.setOwner(artifact);
        m.setUtilizedElement(element);
        return m;
    }

    private static void putTag(final ModelElement element, final String tag, final String value) {
        try {
            element.putTagValue("CxxDesigner", tag, value);
        } catch (final org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return the names of the variants */
    public static List<String> getAvailableVariants() {
        return new VariantManager().getVariantsNames();
    }

    /** @return the type libraries ({@code *.types.xml}) of the variant, then those of the standard variant */
    public static Iterable<TypeTranslator> getAvailableTypes(final String variantName) {
        final List<TypeTranslator> res = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        final VariantManager manager = new VariantManager();
        final Variant variant = manager.getVariant(variantName);
        for (final Variant v : new Variant[] { variant, manager.getVariant("") }) {
            if (v == null) {
                continue;
            }
            final File[] files = CxxResourceManager.getTypeDirectory(v.getPath()).listFiles((d, n) -> n.endsWith(".types.xml"));
            if (files == null) {
                continue;
            }
            java.util.Arrays.sort(files);
            for (final File f : files) {
                final TypeTranslator t = new LibraryModelUnmarshaller().loadTypes(f);
                if (t != null && !names.contains(t.getName())) {
                    names.add(t.getName());
                    res.add(t);
                }
            }
        }
        return res;
    }

    /** @return a tag of the target, its default when unset */
    public static String getTag(final Artifact target, final String tag, final String defaultValue) {
        final String value = target == null ? null : target.getTagValue("CxxDesigner", tag);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    /** @return the path with $(GenRoot) replaced by the CxxWorkspace parameter */
    public static Path expand(final String path) {
        final String workspace = CxxDesignerModule.getInstance().getModuleContext().getConfiguration().getParameterValue("CxxWorkspace");
        return Paths.get(path.replace("$(GenRoot)", workspace == null ? "" : workspace));
    }

    /** @return the header file of a C++ element generated by the target */
    public static Path getHeaderFile(final Artifact target, final ModelElement element) {
        final Artifact genTarget = target != null && target.isStereotyped("CxxDesigner", "CxxCodeGeneration") ? target : getActiveGenTarget(element);
        final String ext = getTag(genTarget, GEN_HEADER_EXT, parameter("ParCxxDefaultHeaderExt", "hxx"));
        return expand(getTag(genTarget, GEN_HEADER_PATH, "$(GenRoot)/src")).resolve(getRelativePath(element) + "." + ext);
    }

    /** @return the body file of a C++ element generated by the target */
    public static Path getBodyFile(final Artifact target, final ModelElement element) {
        final Artifact genTarget = target != null && target.isStereotyped("CxxDesigner", "CxxCodeGeneration") ? target : getActiveGenTarget(element);
        final String ext = getTag(genTarget, GEN_BODY_EXT, parameter("ParCxxDefaultBodyExt", "cxx"));
        return expand(getTag(genTarget, GEN_BODY_PATH, "$(GenRoot)/src")).resolve(getRelativePath(element) + "." + ext);
    }

    /**
     * @return the element's file path without extension: the folders of its C++ packages (their
     * {@code Cxx.Package.DirectoryName}, none for {@code Cxx.Package.NoDirectory}), then its C++ name
     */
    public static String getRelativePath(final ModelElement element) {
        final StringBuilder path = new StringBuilder(CxxUtils.getInstance().makeCxxName(element));
        for (MObject o = element.getCompositionOwner(); o instanceof org.modelio.metamodel.uml.statik.Package; o = o.getCompositionOwner()) {
            final ModelElement p = (ModelElement) o;
            if (!CxxUtils.getInstance().isCxxElement(p) || p.isTagged("CxxDesigner", "Cxx.Package.NoDirectory")) {
                continue;
            }
            final String dir = p.getTagValue("CxxDesigner", "Cxx.Package.DirectoryName");
            path.insert(0, (dir != null && !dir.isEmpty() ? dir : CxxUtils.getInstance().makeCxxName(p)) + "/");
        }
        return path.toString();
    }

    private static String parameter(final String name, final String defaultValue) {
        final String value = CxxDesignerModule.getInstance().getModuleContext().getConfiguration().getParameterValue(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
