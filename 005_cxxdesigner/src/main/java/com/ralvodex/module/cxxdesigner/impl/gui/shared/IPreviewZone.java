package com.ralvodex.module.cxxdesigner.impl.gui.shared;

/**
 * Where a dialog shows the preview of the code of the element it edits.
 */
public interface IPreviewZone {
    /** Shows the preview again, after an edit. */
    void refresh();
}
