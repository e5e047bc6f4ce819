package com.ralvodex.module.cxxdesigner.impl.gui.shared;

/**
 * A model whose element's code can be previewed as it is being edited.
 */
public interface IPreviewableModel {
    /** @return the code that the element would be generated to with the edits made */
    String makePreview();
}
