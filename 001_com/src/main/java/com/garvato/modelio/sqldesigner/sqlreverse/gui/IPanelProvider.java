package com.garvato.modelio.sqldesigner.sqlreverse.gui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A panel of the reverse wizard: it shows and edits its input, and tells its listeners of each change.
 */
public interface IPanelProvider {
    boolean isRelevantFor(Object obj);

    Control createPanel(Composite parent);

    Control getPanel();

    Object getInput();

    void setInput(Object input);

    void dispose();

    String getHelpTopic();

    void addListener(IPanelListener l);

    void removeListener(IPanelListener l);
}
