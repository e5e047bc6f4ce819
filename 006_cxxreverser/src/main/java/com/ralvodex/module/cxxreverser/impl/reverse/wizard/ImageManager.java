package com.ralvodex.module.cxxreverser.impl.reverse.wizard;

import com.ralvodex.module.cxxreverser.impl.CxxReverserModule;

import java.util.HashMap;

import org.eclipse.swt.graphics.Image;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Centralized icon manager
 */
public class ImageManager {
    /** module path */
    private static String modulePath = null;

    /** singleton */

    private static ImageManager INSTANCE;

    /**
     * @param cxxPath
     */
    public static void setModulePath(String cxxPath) {
        // Must be set before the first getInstance(); the constructor reads the path once, and
        // later changes do not reload the images.
        modulePath =  cxxPath;

    }

    /**
     * Private constructor
     */
    private ImageManager() {
        // Every image is loaded when the singleton is first built, each from
        // "<modulePath>/res/bmp/<name>.png".
        this.map.put("up", new Image(null, modulePath + "/res/bmp/up.png"));
        this.map.put("down", new Image(null, modulePath + "/res/bmp/down.png"));
        this.map.put("delete", new Image(null, modulePath + "/res/bmp/delete.png"));
        this.map.put("directory", new Image(null, modulePath + "/res/bmp/directory.png"));
        this.map.put("header", new Image(null, modulePath + "/res/bmp/cxx_header.png"));
        this.map.put("file", new Image(null, modulePath + "/res/bmp/file.png"));
        this.map.put("plus", new Image(null, modulePath + "/res/bmp/plus.png"));
    }

    /**
     * Get the singleton instance.
     *
     * @return the singleton image manager instance
     */
    public static ImageManager getInstance() {
        // Created lazily on first use and kept for the life of the class.
        if (INSTANCE == null) {
            INSTANCE = new ImageManager();
        }
        return INSTANCE;
    }

    private HashMap<String, Image> map = new HashMap<>();

    /**
     * Get a module icon by its key.
     *
     * @param key
     *            the icon key.
     * @return the icon for the key, or null if unknown.
     */
    public Image getIcon(String key) {
        // An unknown key gives null.
        return this.map.get(key);
    }

    /**
     * Get the stereotyped icon for a model element. it is a stereotyped icon or
     * a non stereotyped icon
     *
     * @param element
     *            the model element to get icon for
     * @return the stereotyped icon or the non stereotyped icon.
     */
    public Image getIcon(MObject element) {
        // The image comes from the Modelio image service and depends on the element's stereotypes.
        return CxxReverserModule.getInstance().getModuleContext().getModelioServices().getImageService().getStereotypedImage(element, null, false);
    }
}
