// Stand-in for the host metamodel (metaclass PackageMerge): a package merge.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface PackageMerge extends UmlModelElement {
    Package getMergedPackage();

    void setMergedPackage(Package value);

    Package getReceivingPackage();

    void setReceivingPackage(Package value);
}
