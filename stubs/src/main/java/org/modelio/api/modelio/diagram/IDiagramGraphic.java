// Stand-in for the host's diagram graphic: what shows one model element on a diagram (not rendered).
package org.modelio.api.modelio.diagram;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface IDiagramGraphic {
    MObject getElement();
}
