package com.ralvodex.module.cxxdesigner.impl.ptm.utils;

import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;

import java.io.File;
import java.util.HashMap;

import org.eclipse.swt.graphics.Image;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The icons of the module's dialogs, read from {@code res/bmp/<key>.png} under the module's resources.
 */
public class ImageManager {
    private static final String[] KEYS = { "delete", "down", "up", "plus", "make", "managevariant", "parameter", "parameterreturn" };

    /** module path */
    private static String cxxPath = null;

    private static ImageManager INSTANCE;

    private final HashMap<String, Image> map = new HashMap<>();

    /**
     * @param path the module's resource folder; set before the first {@link #getInstance()}
     */
    public static void setCxxPath(final String path) {
        cxxPath = path;
    }

    private ImageManager() {
        for (final String key : KEYS) {
            final File file = new File(cxxPath, "res/bmp/" + key + ".png");
            if (file.isFile()) {
                this.map.put(key, new Image(null, file.getAbsolutePath()));
            }
        }
    }

    public static ImageManager getInstance() {
        if (INSTANCE == null) {
            if (cxxPath == null) {
                cxxPath = CxxDesignerModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath().toString();
            }
            INSTANCE = new ImageManager();
        }
        return INSTANCE;
    }

    /** @return the icon of that key, or null */
    public Image getIcon(final String key) {
        return this.map.get(key);
    }

    /** @return the element's icon as its stereotypes show it, or null */
    public Image getIcon(final MObject element) {
        return CxxDesignerModule.getInstance().getModuleContext().getModelioServices().getImageService()
                .getStereotypedImage((Element) element, null, false);
    }
}
