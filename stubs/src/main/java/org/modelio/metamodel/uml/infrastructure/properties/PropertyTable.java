// Stand-in for the host metamodel (metaclass PropertyTable): named property values of an element, kept as text.
package org.modelio.metamodel.uml.infrastructure.properties;

import java.util.Properties;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface PropertyTable extends ModelElement {
    ModelElement getOwner();

    void setOwner(ModelElement value);

    /** The values by property name; replaced as a whole on each change, so that a rollback restores it. */
    Properties getContent();

    void setContent(Properties value);

    default String getProperty(String name) {
        return getContent() == null ? null : getContent().getProperty(name);
    }

    default void setProperty(String name, String value) {
        Properties content = new Properties();
        if (getContent() != null) {
            content.putAll(getContent());
        }
        content.setProperty(name, value);
        setContent(content);
    }
}
