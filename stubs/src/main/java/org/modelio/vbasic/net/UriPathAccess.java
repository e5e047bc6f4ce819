// Stand-in for the host's access to the content of a URI as a local file: a file URI is used as it is,
// any other is copied to a temporary file, deleted on close.
package org.modelio.vbasic.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class UriPathAccess implements AutoCloseable {
    private final Path path;

    private final boolean temporary;

    /** @param authData the host's authentication data for the URI (not used by the stand-in) */
    public UriPathAccess(URI uri, Object authData) throws IOException {
        if ("file".equals(uri.getScheme())) {
            this.path = Paths.get(uri);
            this.temporary = false;
        } else {
            this.path = Files.createTempFile("uri", null);
            this.temporary = true;
            try (InputStream in = uri.toURL().openStream()) {
                Files.copy(in, this.path, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    public Path getPath() {
        return this.path;
    }

    @Override
    public void close() throws IOException {
        if (this.temporary) {
            Files.deleteIfExists(this.path);
        }
    }
}
