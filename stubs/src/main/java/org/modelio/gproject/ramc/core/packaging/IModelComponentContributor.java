// Stand-in for the host's contributor of a module to a model component (RAMC): what it exports with it.
package org.modelio.gproject.ramc.core.packaging;

import java.nio.file.Path;
import java.util.Set;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IModelComponentContributor {
    Set<Stereotype> getDependencyStereotypes();

    Set<MObject> getElements();

    Set<ExportedFileEntry> getFiles();

    Set<NoteType> getNoteTypes();

    Set<TagType> getTagTypes();

    /** A file exported with the component, and where it goes inside it. */
    final class ExportedFileEntry {
        public final Path file;

        public final String target;

        public ExportedFileEntry(Path file, String target) {
            this.file = file;
            this.target = target;
        }
    }
}
