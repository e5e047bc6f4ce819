package com.ralvodex.module.documentpublisher.engine.generation.html.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the HTML writer.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Copies source to destination, making the destination's folder.
     */
    public static void copy(File destination, File source) throws IOException {
        Files.createDirectories(destination.getAbsoluteFile().getParentFile().toPath());
        Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
