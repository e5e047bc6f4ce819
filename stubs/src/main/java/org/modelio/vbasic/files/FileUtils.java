// Stand-in for the host's file utilities.
package org.modelio.vbasic.files;

import java.io.IOException;
import java.nio.file.FileSystemException;

public final class FileUtils {
    private FileUtils() {
    }

    /** Copies the folder's content into the target folder (made if missing), replacing files of the same name. */
    public static void copyDirectoryTo(java.nio.file.Path source, java.nio.file.Path target) throws IOException {
        if (!java.nio.file.Files.isDirectory(source)) {
            throw new java.nio.file.NoSuchFileException(source.toString());
        }
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(source)) {
            for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) files::iterator) {
                java.nio.file.Path t = target.resolve(source.relativize(p).toString());
                if (java.nio.file.Files.isDirectory(p)) {
                    java.nio.file.Files.createDirectories(t);
                } else {
                    java.nio.file.Files.copy(p, t, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Deletes the file, or the folder and all it holds; nothing when it does not exist. */
    public static void delete(java.nio.file.Path path) throws IOException {
        if (java.nio.file.Files.isDirectory(path, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.list(path)) {
                for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) files::iterator) {
                    delete(p);
                }
            }
        }
        java.nio.file.Files.deleteIfExists(path);
    }

    /** Makes the folder and its parents. */
    public static void createDir(java.io.File dir) throws IOException {
        java.nio.file.Files.createDirectories(dir.toPath());
    }

    /** A readable message for a failed file operation: the file and the reason. */
    public static String getLocalizedMessage(IOException e) {
        if (e instanceof FileSystemException) {
            FileSystemException fe = (FileSystemException) e;
            return fe.getFile() + ": " + (fe.getReason() != null ? fe.getReason() : e.getClass().getSimpleName());
        }
        return e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
    }
}
