package com.ralvodex.module.javaarchitect.generation.utils;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.generation.ICodeGeneratorConfig;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CopyrightResolver {
    /**
     * Copyright contents indexed by their normalized file path.
     */
    private final Map<Path, String> copyrightCache = new HashMap<>();
    private ICodeGeneratorConfig config;
    private Report report;

    public CopyrightResolver(ICodeGeneratorConfig config, Report report) {
        this.config = config;
        this.report = report;
    }

    /**
     * Returns null when no readable path is found, but an empty string when a readable path is not
     * a regular file, such as a directory.
     */
    public String computeCopyright(ModelElement element) {
        Path copyrightPath = getCopyrightPath(element);
        if (copyrightPath != null) {
            return computeCopyright(copyrightPath);
        } else {
            return null;
        }
    }

    /**
     * Read the copyright template file or in cache retrieve corresponding
     * content.
     *
     * @param copyrightPath
     * @return copyright content, or an empty string if the file is not a regular
     *         file or could not be read.
     */
    private String computeCopyright(Path copyrightPath) {
        // Normalizing lets "a/./b.txt" and "a/b.txt" share one cache entry, while the file itself
        // is still opened with the path as given.
        final Path normalizedPath = copyrightPath.normalize();
        String result = this.copyrightCache.get(normalizedPath);
        // The empty result of a failed or skipped read is cached too, so the same path is not
        // retried on later calls.
        if (result == null) {
            final StringBuilder content = new StringBuilder();
            if (Files.isRegularFile(copyrightPath)) {
                try (final Stream<String> stream = Files.lines(copyrightPath, this.config.getCharset())) {
                    // Each line is followed by Sys.EOL, so a file holding "A\nB" yields "A" + EOL
                    // + "B" + EOL whatever terminators the file used.
                    stream.forEach(s -> content.append(s).append(Sys.EOL));
                } catch (IOException e) {
                    // This catches the IOException thrown when opening the file; the error is
                    // reported and the cached result is empty.
                    report.addError("C0001", Messages.getString("category.configuration"),
                            Messages.getString("C0001", copyrightPath.toString(), e.getMessage()));
                }
            }
            result = content.toString();
            this.copyrightCache.put(normalizedPath, result);
        }
        return result;
    }

    private Path getCopyrightPath(MObject element) {
        // The walk starts at the owner, not the element itself, and stops at the first ancestor
        // JavaComponent can instantiate or at the root, where the owner is null.
        ModelElement parent = (ModelElement) element.getCompositionOwner();
        while (parent != null && !JavaComponent.canInstantiate(parent)) {
            parent = (ModelElement) parent.getCompositionOwner();
        }

        String path = null;
        // A null parent fails this test, so an element with no matching ancestor falls through to
        // the default path.
        if (parent instanceof Component) {
            path = JavaComponent.instantiate((Component) parent).getCopyrightFile();
        }
        if (path == null || path.isEmpty()) {
            path = this.config.getDefaultCopyrightPath();
        }
        Path copyrightPath = Paths.get(path);
        if (Files.isReadable(copyrightPath)) {
            return copyrightPath;
        } else {
            copyrightPath = this.config.getProjectSpacePath().resolve(path);
            if (Files.isReadable(copyrightPath)) {
                return copyrightPath;
            } else {
                return null;
            }
        }
    }
}
