package com.garvato.modelio.sqldesigner.sqlreverse.gui;

/**
 * Told when a panel changed its data; isValidate is true once the change is final (focus left, Enter,
 * button), false while typing.
 */
public interface IPanelListener {
    void dataChanged(Object data, boolean isValidate);
}
