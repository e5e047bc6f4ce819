// Stand-in for the host metamodel (metaclass TagParameter): one value of a tagged value.
package org.modelio.metamodel.uml.infrastructure;

public interface TagParameter extends Element {
    String getValue();

    void setValue(String value);

    TaggedValue getAnnoted();

    void setAnnoted(TaggedValue value);
}
