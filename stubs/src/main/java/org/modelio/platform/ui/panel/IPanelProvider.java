// Stand-in for the host's panel contract: a piece of UI that a dialog or a view hosts, with its input.
package org.modelio.platform.ui.panel;

public interface IPanelProvider {
    /** Builds the panel in the parent; returns its top control. */
    Object createPanel(org.eclipse.swt.widgets.Composite parent);

    Object getPanel();

    String getHelpTopic();

    Object getInput();

    void setInput(Object input);

    default boolean isRelevantFor(Object obj) {
        return true;
    }

    default void dispose() {
        // nothing by default
    }
}
