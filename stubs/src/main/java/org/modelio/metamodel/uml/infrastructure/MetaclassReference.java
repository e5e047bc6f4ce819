// Stand-in for the host metamodel (metaclass MetaclassReference): a profile's reference to a metaclass,
// with the property table it defines for it.
package org.modelio.metamodel.uml.infrastructure;

import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

public interface MetaclassReference extends ModelElement {
    String getReferencedClassName();

    PropertyTableDefinition getDefinedTable();

    org.eclipse.emf.common.util.EList<TagType> getDefinedTagType();

    org.eclipse.emf.common.util.EList<NoteType> getDefinedNoteType();
}
