package com.ralvodex.module.cxxdesigner.impl;

import java.io.File;

/**
 * Where the module's files lie. Under the module's resources, {@code res/standard} is the standard
 * variant and {@code res/variants} holds the other variants; each variant has its generation scripts in
 * {@code products}, its Python library in {@code act} and its type libraries in {@code types}.
 */
public class CxxResourceManager {
    private CxxResourceManager() {
    }

    private static File getResourceDirectory() {
        return new File(CxxDesignerModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath().toFile(), "res");
    }

    /** @return the folder of the standard variant */
    public static File getStandardDirectory() {
        return new File(getResourceDirectory(), "standard");
    }

    /** @return the folder that holds the other variants, one folder each */
    public static File getVariantDirectory() {
        return new File(getResourceDirectory(), "variants");
    }

    /** @return the type libraries (and type guessing rules) of a variant */
    public static File getTypeDirectory(final File variantDirectory) {
        return new File(variantDirectory, "types");
    }

    /** @return the Python library of a variant, on the Jython path */
    public static File getActDirectory(final File variantDirectory) {
        return new File(variantDirectory, "act");
    }

    /** @return the generation scripts of a variant, {@code <product>.py} each */
    public static File getProductDirectory(final File variantDirectory) {
        return new File(variantDirectory, "products");
    }

    /** @return the folder of the open project */
    public static File getProjectSpacePath() {
        return CxxDesignerModule.getInstance().getModuleContext().getProjectStructure().getPath().toFile();
    }
}
