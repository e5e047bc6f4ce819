package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite;

/**
 * MVC Controller interface for displayed SWT widgets.
 */

public interface IWidgetController {
    /**
     * Update the displayed widget to the current model state.
     */
    void refresh();

    /**
     * Install SWT listeners. to the controlled widget.<br>
     * This is called when building the custom UI controlled by
     * {@link ModelElement} controllers.
     *
     * @param javaCompositeController the controlled root controller.
     */
    void install(AbstractJavaCompositeController<?> javaCompositeController);

    /**
     * Receives the panel's editability. Implementations combine it with their own enabling
     * condition, if they have one.
     */
    void setEditable(boolean editable);
}
