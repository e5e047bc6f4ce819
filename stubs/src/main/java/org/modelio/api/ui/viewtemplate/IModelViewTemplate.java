// Stand-in for the host's model view templates: a kind of view (diagram) made for an element.
package org.modelio.api.ui.viewtemplate;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface IModelViewTemplate<T> {
    String getId();

    /** The view of this template already made for the element, or null. */
    T getExistingView(ModelElement element);

    /** Makes a new view of the element. */
    T createView(ModelElement element);
}
