// Stand-in for the host metamodel (metaclass TagType), built by the host from module.properties.
package org.modelio.metamodel.uml.infrastructure;

import org.modelio.metamodel.mda.ModuleComponent;

public interface TagType extends ModelElement {
    /** Qualified metaclass name, as MRef takes it. */
    String MQNAME = "Infrastructure.TagType";

    Stereotype getOwnerStereotype();

    void setOwnerStereotype(Stereotype value);

    /** Set when the tag type belongs to a metaclass rather than a stereotype. */
    ModuleComponent getOwnerModule();

    void setOwnerModule(ModuleComponent value);

    String getOwnerMetaclass();

    void setOwnerMetaclass(String value);

    default ModuleComponent getModule() {
        return getOwnerStereotype() != null ? getOwnerStereotype().getModule() : getOwnerModule();
    }

    /** The tagged values of this type. */
    org.eclipse.emf.common.util.EList<TaggedValue> getTagOccurence();
}
