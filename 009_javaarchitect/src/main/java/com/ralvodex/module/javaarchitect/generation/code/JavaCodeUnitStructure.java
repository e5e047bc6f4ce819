/*
 * Collects the generated text of one Java file in separate zones, so code can be added to any zone
 * in any order, and writes them only once, in save. The header, main and footer zones are plain
 * appended text. The import zone is rendered only at save time, through the namespace solver
 * passed in. Text added through appendInZone is indented first; separators are not.
 */
package com.ralvodex.module.javaarchitect.generation.code;

import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ImportZone;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The text of one .java file while it is generated: header (copyright, package), imports, main
 * (the types) and footer zones, saved in that order.
 */
public class JavaCodeUnitStructure extends AbstractCodeUnitStructure {
    private final StringBuilder headerZone = new StringBuilder();

    private final ImportZone importZone = new ImportZone();

    private final StringBuilder mainZone = new StringBuilder();

    private final StringBuilder footerZone = new StringBuilder();

    private final Charset charset;

    /**
     * The charset is used by save to encode the written file.
     */
    public JavaCodeUnitStructure(Charset charset) {
        this.charset = charset;
    }

    @Override
    public void appendInZone(String text, ICodeUnitStructure.CodeUnitZone zone) {
        // Public appends are always indented by the inherited indent method before they are
        // stored.
        appendInZone(text, zone, true);
    }

    @Override
    public void appendSeparatorInZone(ICodeUnitStructure.CodeUnitZone zone) {
        // A separator is a bare line ending, added without indentation so no stray indent is left
        // on the line.
        appendInZone(Sys.EOL, zone, false);
    }

    @Override
    public ImportZone getImportZone() {
        return this.importZone;
    }

    @Override
    public String getMainZoneContent() {
        return this.mainZone.toString();
    }

    @Override
    public void save(Path outputPath, INamespaceSolver nsSolver) throws IOException {
        // newBufferedWriter with no options creates the file or truncates an existing one, and the
        // try block closes it even if a write fails.
        try (Writer out = Files.newBufferedWriter(outputPath, this.charset)) {
            out.append(this.headerZone);
            // Imports are computed from the solver at this point, after all main-zone text has
            // been appended.
            out.append(this.importZone.computeImportZone(nsSolver));
            out.append(this.mainZone);
            out.append(this.footerZone);
        }
    }

    private void appendInZone(String text, ICodeUnitStructure.CodeUnitZone zone, boolean indent) {
        final String toAppend = indent ? indent(text) : text;
        switch (zone) {
        case HEADER:
            this.headerZone.append(toAppend);
            break;
        case MAIN:
            this.mainZone.append(toAppend);
            break;
        case FOOTER:
            this.footerZone.append(toAppend);
            break;
        default:
            // Only HEADER, MAIN and FOOTER have buffers here; any other zone value is rejected,
            // and imports are added through getImportZone instead.
            throw new IllegalArgumentException(zone + " is not available.");
        }
    }
}
