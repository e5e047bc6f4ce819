// Stand-in for the host's translated names of metaclasses (the stand-in has one language: the metaclass name).
package org.modelio.api.modelio.meta;

import org.modelio.vcore.smkernel.mapi.MClass;

public interface IMetamodelI18nSupport {
    String getLabel(MClass metaclass);
}
