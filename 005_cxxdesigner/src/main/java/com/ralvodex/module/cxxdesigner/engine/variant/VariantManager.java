package com.ralvodex.module.cxxdesigner.engine.variant;

import com.ralvodex.module.cxxdesigner.impl.CxxResourceManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The variants of the generation templates: the standard one (named ""), each folder of the module's
 * variant folder, and those installed in the project, listed in its {@code cxxvariants.ini}
 * (name=folder).
 */
public class VariantManager {
    /** The project's list of installed variants. */
    public static final String VARIANTS_FILE = "cxxvariants.ini";

    private final Map<String, Variant> variants = new LinkedHashMap<>();

    public VariantManager() {
        this.variants.put("", new Variant("", CxxResourceManager.getStandardDirectory()));
        final File[] dirs = CxxResourceManager.getVariantDirectory().listFiles(File::isDirectory);
        if (dirs != null) {
            for (final File dir : dirs) {
                this.variants.put(dir.getName(), new Variant(dir.getName(), dir));
            }
        }
        final Properties installed = readInstalled(CxxResourceManager.getProjectSpacePath().toString());
        for (final String name : installed.stringPropertyNames()) {
            this.variants.put(name, new Variant(name, new File(installed.getProperty(name))));
        }
    }

    /** @return the variant of that name, or null */
    public Variant getVariant(final String name) {
        return this.variants.get(name == null ? "" : name);
    }

    public List<Variant> getVariants() {
        return new ArrayList<>(this.variants.values());
    }

    public List<String> getVariantsNames() {
        return new ArrayList<>(this.variants.keySet());
    }

    /**
     * Keeps the given variants as the project's variants: those that are not the standard one or a
     * folder of the module's variant folder are written to the project's list.
     *
     * @param projectSpace the project's folder
     * @param newVariants the variants to keep
     */
    public void saveVariants(final String projectSpace, final List<Variant> newVariants) {
        final Properties installed = new Properties();
        final File moduleVariants = CxxResourceManager.getVariantDirectory();
        for (final Variant v : newVariants) {
            final File parent = v.getPath().getAbsoluteFile().getParentFile();
            if (!v.getName().isEmpty() && !moduleVariants.getAbsoluteFile().equals(parent)) {
                installed.setProperty(v.getName(), v.getPath().getAbsolutePath());
            }
        }
        final File file = new File(projectSpace, VARIANTS_FILE);
        try {
            Files.createDirectories(file.getParentFile().toPath());
            try (OutputStream out = Files.newOutputStream(file.toPath())) {
                installed.store(out, "CxxDesigner variants installed in the project");
            }
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
        this.variants.clear();
        for (final Variant v : newVariants) {
            this.variants.put(v.getName(), v);
        }
    }

    private static Properties readInstalled(final String projectSpace) {
        final Properties installed = new Properties();
        final File file = new File(projectSpace, VARIANTS_FILE);
        if (file.isFile()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                installed.load(in);
            } catch (final IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return installed;
    }
}
