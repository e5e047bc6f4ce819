/*
 * Supplies the element that getChoice returns when the create entry is accepted.
 */
package com.ralvodex.module.privacizmodel.ui.selectorcreate;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface IElementCreationCallback {
    /**
     * Create a new element.
     */
    MObject createNewElement();
}
