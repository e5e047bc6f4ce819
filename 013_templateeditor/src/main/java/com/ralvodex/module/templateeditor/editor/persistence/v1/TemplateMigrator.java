package com.ralvodex.module.templateeditor.editor.persistence.v1;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Brings a template of the first format up to the present classes: the node beans and the node
 * types moved from the publisher's "nodes" packages to its "core" packages.
 */
public class TemplateMigrator {
    private static final String OLD_API = "com.ralvodex.module.documentpublisher.nodes.";

    private TemplateMigrator() {
    }

    /**
     * @param version the template's version, null when unknown; every version migrates the same way.
     */
    public static String migrateToLastVersion(File templateFile, String version) {
        try {
            return migrateToLastVersion(new String(Files.readAllBytes(templateFile.toPath()), StandardCharsets.UTF_8), version);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String migrateToLastVersion(String xml, String version) {
        return xml.replace(OLD_API + "model.NodeInstance", "com.ralvodex.module.documentpublisher.core.oldapi.node.NodeInstance")
                .replace(OLD_API + "model.NodeParameterValue", "com.ralvodex.module.documentpublisher.core.oldapi.node.NodeParameterValue")
                .replace(OLD_API + "model.ParameterTypes", "com.ralvodex.module.documentpublisher.core.oldapi.node.ParameterTypes")
                .replace(OLD_API, "com.ralvodex.module.documentpublisher.core.impl.standard.");
    }
}
