// Stand-in for the host's metamodel (metaclass Document): a document attached to a model element.
package org.modelio.metamodel.uml.infrastructure;

public interface Document extends ModelElement {
    ResourceType getType();

    void setType(ResourceType value);

    ModelElement getSubject();

    void setSubject(ModelElement value);

    String getMimeType();

    void setMimeType(String value);

    /** Host stand-in: the content of the document's file, kept in the model. */
    byte[] getContent();

    void setContent(byte[] value);
}
