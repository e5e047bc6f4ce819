// Stand-in for the host's panel contract: a piece of UI that a dialog or a view hosts, with its input.
package org.modelio.platform.ui.panel;

public interface IPanelProvider {
    /** Builds the panel in the parent; returns its top control. */
    Object createPanel(org.eclipse.swt.widgets.Composite parent);

    Object getPanel();

    String getHelpTopic();

    Object getInput();

    void setInput(Object input);

    /** Tells the listener of the changes made in the panel; a panel that tells none keeps no listener. */
    default void addListener(IPanelListener listener) {
        // no change told by default
    }

    default void removeListener(IPanelListener listener) {
        // no change told by default
    }

    default boolean isRelevantFor(Object obj) {
        return true;
    }

    default void dispose() {
        // nothing by default
    }
}
