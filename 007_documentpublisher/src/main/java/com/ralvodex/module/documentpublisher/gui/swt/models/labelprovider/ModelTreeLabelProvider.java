/*
 * Shows model elements in JFace viewers by their name and by the icon that the shared ImageManager
 * gives for them. Any other object gets its String.valueOf text and no image.
 */
package com.ralvodex.module.documentpublisher.gui.swt.models.labelprovider;

import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.ImageManager;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Model elements by their name and icon.
 */
public class ModelTreeLabelProvider extends LabelProvider {
    @Override
    public String getText(Object element) {
        return element instanceof ModelElement ? ((ModelElement) element).getName() : String.valueOf(element);
    }

    @Override
    public Image getImage(Object element) {
        return element instanceof ModelElement ? ImageManager.getInstance().getIcon((ModelElement) element) : null;
    }
}
