package com.ralvodex.module.documentpublisher.core.utils;

import java.io.File;
import java.net.URISyntaxException;
import java.security.CodeSource;

/**
 * Finds the jars that node types come from, to ship them with a template.
 */
public class TemplateNodeLoader {
    /**
     * @return the jar holding the node type class; null for the publisher's own node types (the
     * publisher is there when a template runs) and for classes not loaded from a jar.
     */
    public File getJarFromNodeType(Class<?> nodeTypeClass) {
        File jar = location(nodeTypeClass);
        if (jar == null || !jar.isFile() || jar.equals(location(TemplateNodeLoader.class))) {
            return null;
        }
        return jar;
    }

    private static File location(Class<?> c) {
        CodeSource source = c.getProtectionDomain().getCodeSource();
        try {
            return source != null && source.getLocation() != null ? new File(source.getLocation().toURI()) : null;
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
