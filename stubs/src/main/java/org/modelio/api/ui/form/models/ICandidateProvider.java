// Stand-in for the host's form property pages: the elements a multiple element field may add.
package org.modelio.api.ui.form.models;

import java.util.List;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface ICandidateProvider {
    List<MObject> getElements(MObject element);
}
