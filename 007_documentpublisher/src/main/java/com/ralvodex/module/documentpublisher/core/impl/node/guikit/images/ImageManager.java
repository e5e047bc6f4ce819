package com.ralvodex.module.documentpublisher.core.impl.node.guikit.images;

import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The icons of the publisher: res/icons/&lt;name&gt;.png of the module, and the host's images of model
 * elements.
 */
public class ImageManager {
    private static ImageManager instance;

    protected final Map<String, Image> icons = new HashMap<>();

    public static ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    /**
     * @return the icon, null when the module has no such icon file.
     */
    public Image getIcon(String name) {
        return this.icons.computeIfAbsent(name, n -> {
            File file = new File(ResourcesManager.getInstance().getRessource("documentPublisherPath"), "res/icons/" + n + ".png");
            return file.isFile() ? new Image(Display.getDefault(), file.getPath()) : null;
        });
    }

    /**
     * @return the host's image of the element.
     */
    public Image getIcon(MObject element) {
        return DocumentPublisherModule.getInstance().getModuleContext().getModelioServices().getImageService().getStereotypedImage((Element) element, null, false);
    }
}
