// Stand-in for the maker's metamodel mask library ("platform" variant): an expertise's configuration point
// giving the metaclasses shown to the user.
package com.garvato.modelio.platform.metamodel.mask.cp;

import com.garvato.modelio.expertises.core.expertise.IConfigurationPoint;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

public interface IMetamodelConfigurationPoint extends IConfigurationPoint {
    MetamodelMask getMask(MMetamodel metamodel);
}
