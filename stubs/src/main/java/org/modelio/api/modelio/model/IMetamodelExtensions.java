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
}
