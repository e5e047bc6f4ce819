package com.ralvodex.module.javaarchitect.generation.codeunits.structure;

import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;

import java.io.IOException;
import java.nio.file.Path;

/**
 * A generated code unit split into header, main and footer zones, plus an import zone.
 */
public interface ICodeUnitStructure {

    public enum CodeUnitZone {
        HEADER, MAIN, FOOTER
    }

    /**
     * Appends the specified string in the specified zone.
     *
     * @param append
     *            The string to append.
     * @param zone
     *            The zone where to append the text.
     */
    void appendInZone(final String append, final CodeUnitZone zone);

    /**
     * Saves the code unit content in the specified path.
     *
     * @param outputDirectory
     *            The directory where to save the code unit to.
     * @param nsSolver
     *            The namespace solver used to compute element names.
     * @throws IOException
     *             if the code unit could not be written.
     */
    void save(final Path outputDirectory, final INamespaceSolver nsSolver) throws IOException;

    ImportZone getImportZone();

    String getMainZoneContent();

    void appendSeparatorInZone(final CodeUnitZone zone);
}
