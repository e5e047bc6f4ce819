// Stand-in for the host's hand-over of a file or page to the desktop's program for it. The stand-in host
// has no desktop: it says what it would open on standard output.
package org.modelio.platform.ui.desktop;

import java.net.URI;
import java.nio.file.Path;

public final class SystemOpener {
    private SystemOpener() {
    }

    /** Throws when the desktop cannot open the file (the stand-in: when it does not exist). */
    public static void open(Path file) throws java.io.IOException {
        if (!java.nio.file.Files.exists(file)) {
            throw new java.io.FileNotFoundException(file.toString());
        }
        System.out.println("desktop: open " + file);
    }

    public static void browse(URI page) {
        System.out.println("desktop: browse " + page);
    }
}
