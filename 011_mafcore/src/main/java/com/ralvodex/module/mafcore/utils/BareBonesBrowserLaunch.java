package com.ralvodex.module.mafcore.utils;

import java.io.IOException;
import java.nio.file.Paths;

import org.modelio.platform.ui.desktop.SystemOpener;

/**
 * Opens a generated file with the program that the desktop gives for it.
 */
public class BareBonesBrowserLaunch {

    private BareBonesBrowserLaunch() {
    }

    /**
     * @param path the path of the file to open
     * @throws IOException when the desktop cannot open it
     */
    public static void openURL(String path) throws IOException {
        SystemOpener.open(Paths.get(path));
    }
}
