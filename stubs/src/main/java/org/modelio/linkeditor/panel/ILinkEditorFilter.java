// Stand-in for the host's link editor: which link metaclasses (and stereotypes of them) a preset shows.
package org.modelio.linkeditor.panel;

import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;

public interface ILinkEditorFilter {
    boolean isLinkTypeEnabled(MClass metaclass);

    boolean accept(MClass enabledLinkType, Stereotype stereotype);
}
