// Stand-in for the host's metamodel service.
package org.modelio.api.modelio.meta;

import org.modelio.vcore.smkernel.mapi.MMetamodel;

public interface IMetamodelService {
    MMetamodel getMetamodel();

    /** Labels of the metaclasses: their names. */
    default IMetamodelI18nSupport getI18nSupport() {
        return metaclass -> metaclass.getName();
    }
}
