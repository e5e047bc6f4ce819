package com.ralvodex.module.excel.utils;

import java.io.IOException;
import java.net.URI;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;

import org.modelio.platform.ui.desktop.SystemOpener;

/**
 * Opens a file or a web address with the program that the desktop gives for it.
 */
public class BareBonesBrowserLaunch {

	private BareBonesBrowserLaunch() {
	}

	/**
	 * @param url a web address (with its scheme) or a file path
	 * @throws IOException when the desktop cannot open it
	 */
	public static void openURL(String url) throws IOException {
		if (url.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*") && !isAbsolutePath(url)) {
			SystemOpener.browse(URI.create(url));
		} else {
			SystemOpener.open(Paths.get(url));
		}
	}

	private static boolean isAbsolutePath(String s) {
		try {
			return Paths.get(s).isAbsolute();
		} catch (InvalidPathException e) {
			return false;
		}
	}
}
