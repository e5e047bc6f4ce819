package com.ralvodex.module.documentpublisher.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

/**
 * The named paths and settings of the publisher (module folder, template folder, stylesheets...),
 * and the macros that paths are stored with: $PROJECT_DIR, $MODULE_DIR and $TEMPLATE (a file
 * shipped inside the template's jar).
 */
public class ResourcesManager {
    /** Resource holding the project folder, that $PROJECT_DIR stands for. */
    public static final String PROJECT_DIR = "projectPath";

    private static final ResourcesManager INSTANCE = new ResourcesManager();

    private final Map<String, String> resources = new HashMap<>();

    public static ResourcesManager getInstance() {
        return INSTANCE;
    }

    public String getRessource(String name) {
        return this.resources.get(name);
    }

    public void setRessource(String name, String value) {
        this.resources.put(name, value);
    }

    /**
     * Replaces the macros of a path. $TEMPLATE/x is replaced only when the template's jar holds
     * /x: the file is then copied out of the jar, and the path of the copy is returned.
     */
    public String expandMacros(String path, Class<?> templateClass) {
        if (path == null) {
            return null;
        }
        String ret = path;
        if (ret.startsWith("$TEMPLATE") && templateClass != null) {
            String name = ret.substring("$TEMPLATE".length());
            URL url = templateClass.getResource(name.startsWith("/") ? name : "/" + name);
            if (url != null) {
                try (InputStream in = url.openStream()) {
                    Path dir = Files.createTempDirectory("template");
                    Path copy = dir.resolve(Path.of(name).getFileName().toString());
                    Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
                    copy.toFile().deleteOnExit();
                    dir.toFile().deleteOnExit();
                    ret = copy.toString();
                } catch (IOException e) {
                    // keep the macro: the caller falls back on its default
                }
            }
        }
        ret = replace(ret, "$PROJECT_DIR", getRessource(PROJECT_DIR));
        ret = replace(ret, "$MODULE_DIR", getRessource("documentPublisherPath"));
        return ret;
    }

    /**
     * The other way round: a path under the project or module folder is given its macro.
     */
    public String useMacros(String path) {
        String project = getRessource(PROJECT_DIR);
        String module = getRessource("documentPublisherPath");
        if (project != null && !project.isEmpty() && path.startsWith(project)) {
            return "$PROJECT_DIR" + path.substring(project.length());
        }
        if (module != null && !module.isEmpty() && path.startsWith(module)) {
            return "$MODULE_DIR" + path.substring(module.length());
        }
        return path;
    }

    private static String replace(String path, String macro, String value) {
        return value != null ? path.replace(macro, value) : path;
    }
}
