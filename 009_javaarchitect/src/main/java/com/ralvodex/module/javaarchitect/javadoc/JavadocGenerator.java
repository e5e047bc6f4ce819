package com.ralvodex.module.javaarchitect.javadoc;

import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.javadoc.diagrams.AutoDiagramsGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.tools.DocumentationTool;
import javax.tools.ToolProvider;

import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs the JDK's javadoc tool on the generated sources of the selected elements, into the
 * Javadoc folder of their Java component, with the class and package diagrams made beside.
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
        String more = config.getJavaDocOptions();
        if (more != null && !more.isBlank()) {
            options.addAll(Arrays.asList(more.trim().split("\\s+")));
        }
        options.addAll(args);
        DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int rc = tool.run(null, out, out, options.toArray(new String[0]));
        if (rc != 0) {
            report.addError("J0666", Messages.getString("category.generation"), Messages.getString("J0666", out.toString()));
            return null;
        }
        try (AutoDiagramsGenerator diagrams = new AutoDiagramsGenerator(this.gen)) {
            diagrams.run(codeUnits);
        }
        return target;
    }
}
