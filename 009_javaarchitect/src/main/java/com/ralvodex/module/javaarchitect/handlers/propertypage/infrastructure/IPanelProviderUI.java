package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure;

import org.eclipse.swt.widgets.Composite;

/**
 * @param <E>
 *            The input element type.
 */
public interface IPanelProviderUI<E> {


    /**
     * Get the generated top composite
     */
    Composite getTop();
    
    /**
     * Set the controlled element
     * @param element the controller data element
     */
    void setInput(E element);
    
    /**
     * Dispose all disposable resources used.
     * This includes UI resources and registered listeners.
     */
    void dispose();
}
