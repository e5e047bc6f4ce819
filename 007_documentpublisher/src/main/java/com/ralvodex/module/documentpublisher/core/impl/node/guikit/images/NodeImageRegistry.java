package com.ralvodex.module.documentpublisher.core.impl.node.guikit.images;

import org.eclipse.swt.graphics.Image;

/**
 * The icons of the template nodes and editor (res/icons/&lt;name&gt;.png of the module), disposed with
 * the editor.
 */
public class NodeImageRegistry extends ImageManager {
    private static NodeImageRegistry instance;

    public static NodeImageRegistry getInstance() {
        if (instance == null) {
            instance = new NodeImageRegistry();
        }
        return instance;
    }

    /**
     * Frees the icons; they are read again when next asked for.
     */
    public void dispose() {
        for (Image image : this.icons.values()) {
            if (image != null) {
                image.dispose();
            }
        }
        this.icons.clear();
    }
}
