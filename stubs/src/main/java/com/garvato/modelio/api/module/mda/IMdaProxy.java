// Stand-in for the maker's MDA proxy interface: a typed wrapper of one model element.
package com.garvato.modelio.api.module.mda;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface IMdaProxy {
    MObject getElement();
}
