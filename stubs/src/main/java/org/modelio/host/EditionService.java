// Host stand-in: the edition service. No editor is drawn: it keeps the elements opened, last one last.
package org.modelio.host;

import java.util.ArrayList;
import java.util.List;
import org.modelio.api.modelio.editor.IEditionService;
import org.modelio.vcore.smkernel.mapi.MObject;

public class EditionService implements IEditionService {
    public final List<MObject> opened = new ArrayList<>();

    @Override
    public void openEditor(MObject element) {
        this.opened.add(element);
    }
}
