package com.ralvodex.module.cxxdesigner.engine.impl;

import com.ralvodex.module.cxxdesigner.engine.api.IFileManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * The generated files as the generator names them (full paths), and the date of each element's last
 * generation, kept in its {@code Cxx.LastGenerated} tag (milliseconds).
 */
public class CxxFileManager implements IFileManager {
    private static final Map<String, File> HEADERS = new HashMap<>();

    private static final Map<String, File> BODIES = new HashMap<>();

    @Override
    public boolean needRetrieve(final ModelElement element, final String filename, final Artifact target) {
        final Path file = resolveFile(element, filename, target);
        final Long generated = getDate(element);
        try {
            return generated != null && Files.isRegularFile(file) && Files.getLastModifiedTime(file).toMillis() > generated;
        } catch (final java.io.IOException e) {
            return false;
        }
    }

    @Override
    public Path resolveFile(final ModelElement element, final String filename, final Artifact target) {
        return Paths.get(filename);
    }

    /** Notes the date of the element's last generation (or of the last reading of its code). */
    public static void updateDate(final IModelingSession session, final ModelElement element, final long date) {
        try {
            element.putTagValue("CxxDesigner", "Cxx.LastGenerated", Long.toString(date));
        } catch (final ExtensionNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return the date of the element's last generation, or null when it was never generated */
    public static Long getDate(final ModelElement element) {
        final String value = element.getTagValue("CxxDesigner", "Cxx.LastGenerated");
        return value == null || value.isEmpty() ? null : Long.valueOf(value);
    }

    /** Notes the files last generated for the element. */
    static void setFilenameCache(final ModelElement element, final File header, final File body) {
        HEADERS.put(element.getUuid(), header);
        BODIES.put(element.getUuid(), body);
    }

    /** @return the body file last generated for the element, or null */
    public static File getBodyFilenameCache(final NameSpace element) {
        return BODIES.get(element.getUuid());
    }

    /** @return the header file last generated for the element, or null */
    public static File getHeaderFilenameCache(final NameSpace element) {
        return HEADERS.get(element.getUuid());
    }
}
