// Stand-in for the host metamodel (metaclass TaggedValue): a tag of a TagType on an element, with its parameters.
package org.modelio.metamodel.uml.infrastructure;

import org.eclipse.emf.common.util.EList;

public interface TaggedValue extends Element {
    TagType getDefinition();

    void setDefinition(TagType value);

    ModelElement getAnnoted();

    void setAnnoted(ModelElement value);

    EList<TagParameter> getActual();
}
