/*
 * A Java code unit ties one model element to the path of the file generated for it, plus the
 * namespaces that its JavaFileGroup imports bring into that file. Its equality and hash use all
 * three values, so FileManager's map treats two units as the same only when element, path and
 * imports all match. isFileModified compares the file's last-modified time with the
 * Java.LastGenerated property that FileManager writes after each commit, caching the answer on
 * first use. createStructure prepares the generated structure so that the element's own package
 * and its classes are never imported.
 */
package com.ralvodex.module.javaarchitect.generation.codeunits;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaFileGroup;
import com.ralvodex.module.javaarchitect.generation.ICodeGeneratorConfig;
import com.ralvodex.module.javaarchitect.generation.code.JavaCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ImportZone;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.properties.LocalPropertyTable;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.NameSpace;

public class JavaCodeUnit implements ICodeUnit {
    /**
     * Null until isFileModified first runs; afterwards the cached answer is returned even if the
     * file changes.
     */
    private Boolean isFileModified = null;

    private final ModelElement primaryElement;

    private final List<ModelElement> secondaryElements;

    private final Path filePath;

    /**
     * Only imports that qualify as a JavaFileGroup and are not marked no-code add their imported
     * namespace as secondary elements; other primary elements get an empty list.
     */
    public JavaCodeUnit(final ModelElement primaryElement, final Path filePath) {
        this.filePath = filePath;
        this.primaryElement = primaryElement;
        this.secondaryElements = new ArrayList<>();

        if (primaryElement instanceof NameSpace) {
            NameSpace ns = (NameSpace) primaryElement;
            for (ElementImport theImport : ns.getOwnedImport()) {
                NameSpace importedNameSpace = theImport.getImportedElement();
                if (JavaFileGroup.canInstantiate(theImport)) {
                    if (!JavaFileGroup.instantiate(theImport).isNoCode()) {
                        this.secondaryElements.add(importedNameSpace);
                    }
                }
            }
        }
    }

    @Override
    public ModelElement getPrimaryElement() {
        return this.primaryElement;
    }

    @Override
    public List<ModelElement> getSecondaryElements() {
        // The list is returned as is and takes part in hashCode, so it must not change while the
        // unit is a key in a hash-based collection.
        return this.secondaryElements;
    }

    @Override
    public Path getFilePath() {
        return this.filePath;
    }

    /**
     * Combines the same three fields as equals with the usual 31 multiplier, keeping equal units
     * at equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.filePath == null) ? 0 : this.filePath.hashCode());
        result = prime * result + ((this.primaryElement == null) ? 0 : this.primaryElement.hashCode());
        result = prime * result + ((this.secondaryElements == null) ? 0 : this.secondaryElements.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        JavaCodeUnit other = (JavaCodeUnit) obj;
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
    public ICodeUnitStructure createStructure(final ICodeGeneratorConfig conf) {
        JavaCodeUnitStructure structure = new JavaCodeUnitStructure(conf.getCharset());

        // Types in the same package need no import, so the owner and every GeneralClass it holds,
        // this unit's own class included, are excluded from the import zone.
        if (this.primaryElement instanceof NameSpace) {
            NameSpace namespace = (NameSpace) this.primaryElement;
            ImportZone importZone = structure.getImportZone();

            ModelTree owner = namespace.getOwner();
            if (owner != null) {
                importZone.excludeFromImports(owner);
                owner.getOwnedElement(GeneralClass.class).forEach(importZone::excludeFromImports);
            }
        }

        return structure;
    }

    @Override
    public String toString() {
        return "JavaCodeUnit [primaryElement=" + this.primaryElement + ", secondaryElements=" + this.secondaryElements + ", filePath=" + this.filePath + "]";
    }

    @Override
    public boolean isFileModified() {
        // A missing file has lastModified 0 and therefore counts as unmodified; with no primary
        // element the answer is also false.
        if (this.isFileModified == null) {
            long fileTime = this.filePath.toFile().lastModified();
            // Example: Java.LastGenerated is 1000 and the file's time is 1500, so the file was
            // edited after generation and this is true; equal times give false.
            this.isFileModified = this.primaryElement != null && fileTime != 0 && fileTime > this.getLastGenerated(this.primaryElement);
        }
        return this.isFileModified;
    }

    private long getLastGenerated(final ModelElement element) {
        LocalPropertyTable localProperties = element.getLocalProperties();
        if (localProperties != null) {
            String value = localProperties.getProperty("Java.LastGenerated");
            if (value != null) {
                try {
                    return Long.parseLong(value);
                } catch (NumberFormatException e) {
                    // An unparsable value is treated like a missing one, so any existing file
                    // counts as modified.
                    return Long.MIN_VALUE;
                }
            }
        }
        // Long.MIN_VALUE means the element was never generated, so every existing file is newer
        // than it.
        return Long.MIN_VALUE;
    }
}
