// Stand-in for the host's listener of the element chosen in an element text field.
package org.modelio.api.ui.text;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface IElementChangeListener {
    void selectedElementChanged(MObject oldElement, MObject newElement);
}
