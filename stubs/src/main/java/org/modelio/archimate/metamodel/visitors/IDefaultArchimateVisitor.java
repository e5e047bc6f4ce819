// Stand-in for the host's default visitor of ArchiMate metaclasses. The host calls visit<Metaclass> for the
// visited element's own metaclass (org.modelio.host.ModelObject); an unhandled one answers null.
package org.modelio.archimate.metamodel.visitors;

import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.vcore.smkernel.mapi.MVisitor;

public interface IDefaultArchimateVisitor extends MVisitor {
    default Object visitArchimateView(ArchimateView obj) {
        return null;
    }
}
