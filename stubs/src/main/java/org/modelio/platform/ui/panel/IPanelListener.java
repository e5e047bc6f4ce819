// Stand-in for the host's panel listener: told when a panel's data changes.
package org.modelio.platform.ui.panel;

public interface IPanelListener {
    void dataChanged(Object data, boolean isValidate);
}
