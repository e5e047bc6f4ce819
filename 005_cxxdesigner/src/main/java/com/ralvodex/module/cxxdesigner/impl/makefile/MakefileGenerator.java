/*
 * Turns one CxxCompilation artifact into a makefile printed on a stream, returning a ReportModel
 * that carries any error. generateUniqueMakefile reads the artifact's tags and the CxxConfig
 * parameters, then collects the stereotyped C++ classes that the artifact manifests, walking
 * manifested packages recursively. It maps each class to its body file and a derived object file.
 * It then prints the variables, the link or archive rule, one compile rule per source, and the
 * clean and rebuild targets. When no class is found, nothing is printed.
 */
package com.ralvodex.module.cxxdesigner.impl.makefile;

import com.ralvodex.module.cxxdesigner.impl.ptm.PtmUtils;
import com.ralvodex.module.cxxdesigner.impl.report.ReportModel;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Manifestation;

/**
 * Writes the makefile of a CxxCompilation artifact: the C++ classes that it manifests (directly or
 * through their packages) are compiled with the tools of its platform, then linked into its executable
 * or archived into its library.
 */
public class MakefileGenerator {
    private final CxxConfig config;

    public MakefileGenerator(final CxxConfig config) {
        this.config = config;
    }

    /**
     * @param compilation the CxxCompilation artifact
     * @param out where the makefile is written
     * @return the errors met: a compilation of no C++ class has nothing to build
     */
    public ReportModel generateUniqueMakefile(final Artifact compilation, final PrintStream out) {
        final ReportModel report = new ReportModel();
        // An unset or empty platform tag means Linux, and any value other than "Windows" gets the
        // Linux-style tools, flags and extensions.
        final String platform = tag(compilation, PtmUtils.MAKE_PLATFORM, "Linux");
        final boolean windows = CxxConfig.isWindows(platform);
        final String obj = windows ? ".obj" : ".o";
        // The default name follows type and platform: a library "core" becomes "libcore.a" on
        // Linux and "core.lib" on Windows, and an executable becomes "core" or "core.exe"; an
        // explicit tag replaces this, and $(GenRoot) in either is replaced by the workspace.
        final String executable = tag(compilation, PtmUtils.MAKE_EXECUTABLE, (isLibrary(compilation) && !windows ? "lib" : "") + compilation.getName()
                + (isLibrary(compilation) ? (windows ? ".lib" : ".a") : (windows ? ".exe" : ""))).replace("$(GenRoot)", this.config.getWorkspace());

        final List<String> sources = new ArrayList<>();
        for (final GeneralClass c : getCompiledClasses(compilation)) {
            // A compilation artifact is not a CxxCodeGeneration target, so getBodyFile resolves
            // each path through the generation target of the project that generates the class.
            sources.add(PtmUtils.getBodyFile(compilation, c).toAbsolutePath().toString());
        }
        // Returning before any println leaves the stream untouched for a compilation with nothing
        // to build.
        if (sources.isEmpty()) {
            report.addError(compilation.getName() + ": no C++ class to compile", compilation, "The artifact manifests no C++ class or package.");
            return report;
        }

        out.println("# Makefile of " + compilation.getName() + " (" + platform + ", " + (this.config.isDebug() ? "debug" : "release") + ")");
        out.println("CXX = " + this.config.getCompiler(platform));
        // Debug is chosen unless OCONF is "release"; for example a Linux debug build prints "-g
        // -I<absolute header root> " followed by the compiler options tag.
        out.println("CXXFLAGS = " + (this.config.isDebug() ? (windows ? "/Zi " : "-g ") : (windows ? "/O2 " : "-O2 ")) + (windows ? "/I" : "-I")
                + getHeaderRoot(compilation) + " " + tag(compilation, PtmUtils.MAKE_COMPILER_OPTIONS, ""));
        out.println("LDFLAGS = " + tag(compilation, PtmUtils.MAKE_LINKER_OPTIONS, ""));
        out.println("TARGET = " + executable);
        // Sources are joined with a backslash, newline and tab, so each file sits on its own
        // continuation line of the variable.
        out.println("SOURCES = " + String.join(" \\\n\t", sources));
        out.println("OBJECTS = " + String.join(" \\\n\t", objects(sources, obj)));
        out.println();
        out.println("all: $(TARGET)");
        out.println();
        out.println("$(TARGET): $(OBJECTS)");
        if (isLibrary(compilation)) {
            out.println("\t" + this.config.getLibrarian(platform) + (windows ? " /OUT:$@ $(OBJECTS)" : " rcs $@ $(OBJECTS)"));
        } else {
            out.println("\t" + this.config.getLinker(platform) + (windows ? " /OUT:$@ $(OBJECTS) $(LDFLAGS)" : " -o $@ $(OBJECTS) $(LDFLAGS)"));
        }
        out.println();
        // objects keeps the order of sources, so index i pairs each object file with the source
        // that it is compiled from.
        for (int i = 0; i < sources.size(); i++) {
            out.println(objects(sources, obj).get(i) + ": " + sources.get(i));
            out.println("\t$(CXX) $(CXXFLAGS) " + (windows ? "/c $< /Fo$@" : "-c $< -o $@"));
        }
        out.println();
        out.println("clean:");
        out.println("\t" + (windows ? "del" : "rm -f") + " $(OBJECTS) $(TARGET)");
        out.println();
        out.println("rebuild: clean all");
        out.println();
        out.println(".PHONY: all clean rebuild");
        return report;
    }

    /** @return the folder of the headers that the project of the compilation target generates, which the sources include from */
    private static String getHeaderRoot(final Artifact compilation) {
        final Artifact project = PtmUtils.getProject(compilation);
        final Artifact gen = project == null ? null : PtmUtils.getTarget(project, "CxxCodeGeneration");
        return PtmUtils.expand(PtmUtils.getTag(gen, PtmUtils.GEN_HEADER_PATH, "$(GenRoot)/src")).toAbsolutePath().toString();
    }

    /**
     * Only the exact tag value "lib" gives a library; an unset, empty or other value builds an
     * executable.
     */
    private static boolean isLibrary(final Artifact compilation) {
        return "lib".equals(tag(compilation, PtmUtils.MAKE_TYPE, "exe"));
    }

    /**
     * Each extension is cut at the last dot: "/w/src/a/Foo.cxx" becomes "/w/src/a/Foo.o" on Linux.
     */
    private static List<String> objects(final List<String> sources, final String obj) {
        final List<String> res = new ArrayList<>();
        for (final String s : sources) {
            res.add(s.substring(0, s.lastIndexOf('.')) + obj);
        }
        return res;
    }

    /** @return the C++ classes manifested by the artifact, those of manifested packages included */
    static Set<GeneralClass> getCompiledClasses(final Artifact compilation) {
        // A LinkedHashSet keeps the manifestation order and holds a class reached both directly
        // and through its package only once.
        final Set<GeneralClass> res = new LinkedHashSet<>();
        for (final Manifestation m : compilation.getUtilized()) {
            collect(m.getUtilizedElement(), res);
        }
        return res;
    }

    /**
     * Classes without the CxxClass or CxxInterface stereotype, and elements that are neither
     * classes nor packages, are skipped; packages are walked through all their owned elements.
     */
    private static void collect(final ModelElement element, final Set<GeneralClass> res) {
        if (element instanceof GeneralClass && (element.isStereotyped("CxxDesigner", "CxxClass") || element.isStereotyped("CxxDesigner", "CxxInterface"))) {
            res.add((GeneralClass) element);
        } else if (element instanceof org.modelio.metamodel.uml.statik.Package) {
            for (final ModelTree child : ((ModelTree) element).getOwnedElement()) {
                collect(child, res);
            }
        }
    }

    /**
     * An empty tag counts as unset, so the default is returned for it as well.
     */
    private static String tag(final Artifact artifact, final String tag, final String defaultValue) {
        final String value = artifact.getTagValue("CxxDesigner", tag);
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
