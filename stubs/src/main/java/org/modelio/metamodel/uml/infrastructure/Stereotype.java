// Stand-in for the host metamodel (metaclass Stereotype), built by the host from module.properties.
package org.modelio.metamodel.uml.infrastructure;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

public interface Stereotype extends ModelElement {
    /** Qualified metaclass name, as MRef takes it. */
    String MQNAME = "Infrastructure.Stereotype";

    String getBaseClassName();

    boolean isIsAbstract();

    void setBaseClassName(String value);

    Stereotype getParent();

    void setParent(Stereotype value);

    Profile getOwner();

    void setOwner(Profile value);

    EList<TagType> getDefinedTagType();

    EList<NoteType> getDefinedNoteType();

    PropertyTableDefinition getDefinedTable();

    /** The elements that carry this stereotype. */
    EList<ModelElement> getExtendedElement();

    void setDefinedTable(PropertyTableDefinition value);

    default ModuleComponent getModule() {
        return getOwner() == null ? null : getOwner().getOwnerModule();
    }

    /** Whether the stereotype is the given one or derives from it through its parents. */
    default boolean hasBase(Stereotype base) {
        for (Stereotype s = this; s != null; s = s.getParent()) {
            if (s.equals(base)) {
                return true;
            }
        }
        return false;
    }
}
