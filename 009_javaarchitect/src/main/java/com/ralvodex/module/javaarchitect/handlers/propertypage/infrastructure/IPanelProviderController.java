package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure;

import org.eclipse.swt.widgets.Composite;
import org.modelio.platform.ui.panel.IPanelListener;

/**
* Controls the integration of the provider's user interface in the property page.
 *
 * @param <E>
 *            The input element type.
 */
public interface IPanelProviderController<E> {

    /**
     * Create the provider's user interface.
     * 
     * @param parent The parent widget
     */
    IPanelProviderUI<E> createUi(Composite parent);
    
    /**
     * Get the input element for this panel.
     * 
     * @return an element.
     */
    E getInput();
    
    /**
     * Set the input element for this panel.
     * 
     * @param element the input element
     */
    void setInput(E element);
    
    /**
     * Called when the property window is being disposed.
     */
    void dispose();
    
    /**
     * Register a data change listener
     * 
     * @param l the listener to add
     */
    void addListener(IPanelListener l);
    
    /**
     * Unregister a data change listener.
     * 
     * @param l the listener to remove.
     */
    void removeListener(IPanelListener l);
}
