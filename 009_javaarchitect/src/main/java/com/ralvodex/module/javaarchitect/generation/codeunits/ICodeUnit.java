package com.ralvodex.module.javaarchitect.generation.codeunits;

import com.ralvodex.module.javaarchitect.generation.ICodeGeneratorConfig;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;

import java.nio.file.Path;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface ICodeUnit {

    /**
     * @return The main element that defines the file.
     */
    ModelElement getPrimaryElement();

    /**
     * Only import zone.
     *
     * @return The other elements that should produce an import.
     */
    List<ModelElement> getSecondaryElements();

    /**
     * @return The path of the file that is defined by this code unit.
     */
    Path getFilePath();

    /**
     * Each call builds a new structure from the given configuration.
     */
    ICodeUnitStructure createStructure(ICodeGeneratorConfig conf);

    /**
     * With this default, a unit is never treated as hand-edited, so neither retrieve nor read-only
     * handling applies to it.
     */
    default boolean isFileModified() {
        return false;
    }

}
