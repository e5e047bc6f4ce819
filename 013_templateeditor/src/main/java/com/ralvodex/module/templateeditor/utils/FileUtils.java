/*
 * Copy helper that makes the target's folders and overwrites an existing target.
 */
package com.ralvodex.module.templateeditor.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers.
 */
public class FileUtils {
    private FileUtils() {
    }

    /**
     * Copies the file, making the target's folder when missing.
     */
    public static void copyFile(File source, File target) throws IOException {
        // getParentFile is null for a bare name such as "a.txt", so no folder is made and the copy
        // goes to the working directory.
        if (target.getParentFile() != null) {
            Files.createDirectories(target.getParentFile().toPath());
        }
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
