package com.ralvodex.module.javaarchitect.javadoc;

import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.javadoc.diagrams.AutoDiagramsGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.tools.DocumentationTool;
import javax.tools.ToolProvider;

import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs the JDK's javadoc tool on the generated sources of the selected elements, into the
 * Javadoc folder of their Java component, with the class and package diagrams made beside the
 * sources: each is copied beside the page of its element and shown there with its map.
 */
public class JavadocGenerator {
    private final IGeneratorAccess gen;

    public JavadocGenerator(IGeneratorAccess gen) {
        this.gen = gen;
    }

    /**
     * @return the folder the Javadoc was written to, or null when there was nothing to document.
     */
    public Path generate(List<MObject> elements, Report report, IModelioProgress progress) throws InterruptedException, IOException {
        IJavaDocGeneratorConfig config = this.gen.getConfig(IJavaDocGeneratorConfig.class);
        Set<ICodeUnit> codeUnits = this.gen.getGenerationCodeUnitResolver().resolve(elements, progress);
        List<String> args = new ArrayList<>();
        Path target = null;
        for (ICodeUnit codeUnit : codeUnits) {
            if (Files.exists(codeUnit.getFilePath())) {
                args.add(codeUnit.getFilePath().toString());
                if (target == null && codeUnit.getPrimaryElement() instanceof NameSpace) {
                    target = config.getJavaDocGenerationPath((NameSpace) codeUnit.getPrimaryElement());
                }
            }
        }
        if (target == null) {
            return null;
        }
        Files.createDirectories(target);
        List<String> options = new ArrayList<>(Arrays.asList("-d", target.toString(), "-quiet"));
        // the class path of the sources: in round-trip mode it holds the jar of their objid annotation
        options.add("-classpath");
        options.add(config.getClassPath().stream().map(Path::toString).collect(Collectors.joining(File.pathSeparator)));
        String more = config.getJavaDocOptions();
        if (more != null && !more.isBlank()) {
            options.addAll(Arrays.asList(more.trim().split("\\s+")));
        }
        options.addAll(args);
        // the diagrams are made beside the sources, and deleted there once they are beside the pages
        try (AutoDiagramsGenerator diagrams = new AutoDiagramsGenerator(this.gen)) {
            diagrams.run(codeUnits);
            DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int rc = tool.run(null, out, out, options.toArray(new String[0]));
            if (rc != 0) {
                report.addError("J0666", Messages.getString("category.generation"), Messages.getString("J0666", out.toString()));
                return null;
            }
            for (ICodeUnit codeUnit : codeUnits) {
                showDiagrams(codeUnit, target);
            }
        }
        return target;
    }

    /**
     * Copies the diagrams made beside the code unit's file (named as AutoDiagramsGenerator names them)
     * beside the Javadoc page of its element, and shows each at the end of the page with its map.
     */
    private void showDiagrams(ICodeUnit codeUnit, Path target) throws IOException {
        ModelElement element = codeUnit.getPrimaryElement();
        boolean isPackage = element instanceof org.modelio.metamodel.uml.statik.Package;
        String name = this.gen.getNamespaceSolver().getFullName(element).replace('.', '/');
        Path page = target.resolve(isPackage ? name + "/package-summary.html" : name + ".html");
        Path folder = codeUnit.getFilePath().getParent();
        String base = isPackage ? folder.getFileName().toString() : codeUnit.getFilePath().getFileName().toString().replaceFirst("\\.java$", "");
        StringBuilder html = new StringBuilder();
        for (String kind : isPackage ? List.of("_subpackage_structure", "_dependency") : List.of("_structure")) {
            String png = base + kind + "_autodiagram.png";
            if (Files.exists(folder.resolve(png)) && Files.exists(page)) {
                Files.copy(folder.resolve(png), page.resolveSibling(png), StandardCopyOption.REPLACE_EXISTING);
                html.append("<img src=\"").append(png).append("\" usemap=\"#").append(png).append(".map\" alt=\"").append(png).append("\">\n");
                html.append(Files.readString(folder.resolve(png + ".map"))).append('\n');
            }
        }
        if (html.length() > 0) {
            Files.writeString(page, Files.readString(page).replace("</main>", html + "</main>"));
        }
    }
}
