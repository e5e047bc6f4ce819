// Stand-in for the host's look-up of the stereotypes, tag types and note types that modules define.
package org.modelio.api.modelio.model;

import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MClass;

public interface IMetamodelExtensions {
    Stereotype getStereotype(String moduleName, String stereotypeName, MClass metaclass);

    TagType getTagType(String moduleName, String tagTypeName, MClass metaclass);

    NoteType getNoteType(String moduleName, String noteTypeName, MClass metaclass);

    /** The stereotypes of that module and name that apply to the metaclass (none or one here). */
    default java.util.List<Stereotype> findStereotypes(String moduleName, String stereotypeName, MClass metaclass) {
        Stereotype s = getStereotype(moduleName, stereotypeName, metaclass);
        return s == null ? java.util.List.of() : java.util.List.of(s);
    }

    default java.util.List<TagType> findTagTypes(String moduleName, String tagTypeName, MClass metaclass) {
        TagType t = getTagType(moduleName, tagTypeName, metaclass);
        return t == null ? java.util.List.of() : java.util.List.of(t);
    }

    default java.util.List<NoteType> findNoteTypes(String moduleName, String noteTypeName, MClass metaclass) {
        NoteType n = getNoteType(moduleName, noteTypeName, metaclass);
        return n == null ? java.util.List.of() : java.util.List.of(n);
    }

    /** The label that the host shows for a note type, property definition or other extension: here its name. */
    default String getLabel(org.modelio.metamodel.uml.infrastructure.ModelElement extension) {
        return extension.getName();
    }
}
