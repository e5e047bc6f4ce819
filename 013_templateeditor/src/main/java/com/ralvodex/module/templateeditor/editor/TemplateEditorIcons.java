package com.ralvodex.module.templateeditor.editor;

import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.NodeImageRegistry;

import org.eclipse.swt.graphics.Image;

/**
 * The images of the template editor: the logo of its title area and its window icon (the
 * publisher's icons "book" and "garvato").
 */
public class TemplateEditorIcons {
    public static final Image BOOK = NodeImageRegistry.getInstance().getIcon("book");

    public static final Image GARVATO = NodeImageRegistry.getInstance().getIcon("garvato");

    private TemplateEditorIcons() {
    }
}
