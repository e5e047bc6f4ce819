/*
 * Keeps a lazily created singleton that loads seven PNG icons from the module's res/icons folder
 * into a map keyed by the public string constants. It also asks the Modelio image service for an
 * element's stereotyped image. setModulePath must run before the first getInstance, because the
 * constructor reads modulePath once and the icons are not reloaded.
 */
package com.ralvodex.module.excel.utils;

import com.ralvodex.module.excel.impl.ExcelExchangeModule;

import java.util.HashMap;

import org.modelio.metamodel.uml.infrastructure.Element;

public class ImageManager {

    public static final String ADD = "add";

    public static final String MODIFICATION = "modification";

    public static final String MOVE = "move";

    public static final String REMOVE = "remove";

    public static final String ERROR = "error";

    public static final String WARNING = "warning";

    public static final String INFO = "info";

    /**
     * Stays null until setModulePath is called; concatenating null makes the icon paths begin with
     * "null/res/icons/".
     */
    private static String modulePath = null;

    private static ImageManager INSTANCE;

    private HashMap<String, org.eclipse.swt.graphics.Image> map = new HashMap<>();

    /**
     * Gives null for any key other than the seven constants loaded in the constructor.
     */
    public org.eclipse.swt.graphics.Image getIcon(String string) {
        return this.map.get(string);
    }

    public org.eclipse.swt.graphics.Image getIcon(Element element) {
        return ExcelExchangeModule.getInstance().getModuleContext().getModelioServices()
                .getImageService().getStereotypedImage(element, null, false);
    }

    public static ImageManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ImageManager();
        }
        return INSTANCE;
    }

    public static void setModulePath(String modulePath) {
        ImageManager.modulePath = modulePath;
    }

    private ImageManager() {
        // Each file is the constant plus ".png", so ADD loads add.png from this folder.
        String iconsPath = modulePath + "/res/icons/";
        String suffix = ".png";
        this.map.put(ADD, new org.eclipse.swt.graphics.Image(null, iconsPath + ADD + suffix));
        this.map.put(ERROR, new org.eclipse.swt.graphics.Image(null, iconsPath + ERROR + suffix));
        this.map.put(WARNING, new org.eclipse.swt.graphics.Image(null, iconsPath + WARNING + suffix));
        this.map.put(INFO, new org.eclipse.swt.graphics.Image(null, iconsPath + INFO + suffix));
        this.map.put(MODIFICATION, new org.eclipse.swt.graphics.Image(null, iconsPath + MODIFICATION + suffix));
        this.map.put(MOVE, new org.eclipse.swt.graphics.Image(null, iconsPath + MOVE + suffix));
        this.map.put(REMOVE, new org.eclipse.swt.graphics.Image(null, iconsPath + REMOVE + suffix));
    }
}
