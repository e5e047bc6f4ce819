package com.garvato.modelio.sqldesigner.sqltable.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The database model's labels (names given to new elements, command names, from tablemodel.properties
 * beside this class) and the module's image files.
 */
public class TMResourcesManager {
    private static final TMResourcesManager INSTANCE = new TMResourcesManager();

    private final ResourceBundle labels = ResourceBundle.getBundle("com.garvato.modelio.sqldesigner.sqltable.utils.tablemodel");

    private IModule module;

    private TMResourcesManager() {
    }

    public static TMResourcesManager instance() {
        return INSTANCE;
    }

    /** The module whose resources hold the images. */
    public void setJMDAC(IModule module) {
        this.module = module;
    }

    /** The name a new element of that kind gets. */
    public String getName(String kind) {
        return label("name." + kind, kind);
    }

    /**
     * The name of a new element of that kind beside its siblings: the kind's name and the first number
     * from 1 that no sibling's name already has ("Table1", "Table2"...).
     */
    public String getName(String kind, ModelElement element) {
        String base = getName(kind);
        MObject owner = element.getCompositionOwner();
        for (int n = 1;; n++) {
            String name = base + n;
            boolean taken = false;
            if (owner != null) {
                for (MObject sibling : owner.getCompositionChildren()) {
                    taken |= sibling != element && name.equals(sibling.getName());
                }
            }
            if (!taken) {
                return name;
            }
        }
    }

    /** The path of an image file of the module's resources ("/res/..."). */
    public String getImage(String path) {
        return this.module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve(path.substring(1)).toString();
    }

    public String getCommandeName(String command) {
        return label("command." + command, command);
    }

    private String label(String key, String fallback) {
        try {
            return this.labels.getString(key);
        } catch (MissingResourceException e) {
            return fallback;
        }
    }
}
