// Stand-in for the host's edition service: opens an element (a diagram) in its editor.
package org.modelio.api.modelio.editor;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface IEditionService {
    void openEditor(MObject element);
}
