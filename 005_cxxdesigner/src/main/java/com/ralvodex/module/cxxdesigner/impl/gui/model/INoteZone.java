package com.ralvodex.module.cxxdesigner.impl.gui.model;

/**
 * A zone of code of an element in its edition dialog: a note or tag that can be edited, or a group of
 * zones.
 */
public interface INoteZone {
    String getLabel();
}
