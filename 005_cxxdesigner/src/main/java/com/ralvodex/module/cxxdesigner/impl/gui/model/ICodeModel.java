package com.ralvodex.module.cxxdesigner.impl.gui.model;

import java.util.List;

/**
 * The zones of code of an element that its edition dialog edits.
 */
public interface ICodeModel {
    List<INoteZone> getNoteZones();

    /** @return true when the zone applies to the element as it is edited now */
    boolean isAvailable(INoteZone zone);
}
