// Host stand-in: the metamodel service; metaclass handles come from Metamodel.
package org.modelio.host;

import org.modelio.api.modelio.meta.IMetamodelService;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

public class MetamodelService implements IMetamodelService {
    @Override
    public MMetamodel getMetamodel() {
        return Metamodel::mclass;
    }
}
