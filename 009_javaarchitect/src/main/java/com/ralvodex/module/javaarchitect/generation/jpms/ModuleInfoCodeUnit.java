/*
 * Describes one module-info output file: the JPMS module proxy it is generated from, its target
 * path, and an empty list of secondary elements. equals and hashCode compare the path, the proxy
 * and the secondary list, treating nulls as equal. Two units for the same module and path
 * therefore match. createStructure supplies the JpmsCodeUnitStructure type that
 * JpmsModuleChunkGenerator casts its output to.
 */
package com.ralvodex.module.javaarchitect.generation.jpms;

import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.generation.ICodeGeneratorConfig;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Representation of JPMS description as a {@code module-info.java} Java file.
 */
public class ModuleInfoCodeUnit implements ICodeUnit {
    /**
     * Set to Collections.emptyList in the constructor, which is immutable, so callers cannot add
     * elements through the getter.
     */
    private final List<ModelElement> secondaryElements;
    /**
     * May be null when the unit has no file.
     */
    private final Path filePath;
    private final JpmsModule primaryElement;

    /**
     * Create a new JPMS code unit.
     *
     * @param primaryElement
     *            The generated JPMS module
     * @param filePath
     *            path for the Java file if any, {@code null} if none.
     */
    public ModuleInfoCodeUnit(JpmsModule primaryElement, Path filePath) {
        this.filePath = filePath;
        this.primaryElement = primaryElement;
        this.secondaryElements = Collections.emptyList();
    }

    @Override
    public ModelElement getPrimaryElement() {
        // Returns the underlying component rather than the JpmsModule proxy.
        return this.primaryElement.getElement();
    }

    @Override
    public List<ModelElement> getSecondaryElements() {
        return this.secondaryElements;
    }

    @Override
    public Path getFilePath() {
        return this.filePath;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the same three fields that equals compares, with 31 as the multiplier, so units
        // that compare equal also hash equally; a null field contributes 0.
        result = prime * result + ((this.filePath == null) ? 0 : this.filePath.hashCode());
        result = prime * result + ((this.primaryElement == null) ? 0 : this.primaryElement.hashCode());
        result = prime * result + ((this.secondaryElements == null) ? 0 : this.secondaryElements.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact runtime classes, so an instance of a subclass never equals a
        // ModuleInfoCodeUnit.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ModuleInfoCodeUnit other = (ModuleInfoCodeUnit) obj;
        if (this.filePath == null) {
            if (other.filePath != null) {
                return false;
            }
        } else if (!this.filePath.equals(other.filePath)) {
            return false;
        }
        if (this.primaryElement == null) {
            if (other.primaryElement != null) {
                return false;
            }
        } else if (!this.primaryElement.equals(other.primaryElement)) {
            return false;
        }
        if (this.secondaryElements == null) {
            if (other.secondaryElements != null) {
                return false;
            }
        } else if (!this.secondaryElements.equals(other.secondaryElements)) {
            return false;
        }
        return true;
    }

    @Override
    public ICodeUnitStructure createStructure(ICodeGeneratorConfig conf) {
        // Each call builds a new structure that uses the configuration's charset.
        return new JpmsCodeUnitStructure(conf.getCharset());
    }

    @Override
    public String toString() {
        return "ModuleInfoCodeUnit [primaryElement=" + this.primaryElement + ", secondaryElements="
                + this.secondaryElements + ", filePath=" + this.filePath + "]";
    }
}
