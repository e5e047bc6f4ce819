// Host stand-in: the model component (RAMC) service. A deployed file is known by its name
// "<Name>_<version>[_...].ramc"; its content is not read (no RAMC format here).
package org.modelio.host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.core.runtime.IProgressMonitor;
import org.modelio.api.modelio.mc.IModelComponentDescriptor;
import org.modelio.api.modelio.mc.IModelComponentService;

/**
 * Keeps deployed model components only in memory, one descriptor per name, so deploying a second
 * file with the same name replaces the first. The version is the second underscore-separated field
 * of the file name, or "0.0.0" when there is none. The list that getModelComponents returns is a
 * copy.
 */
public class ModelComponentService implements IModelComponentService {
    private final List<IModelComponentDescriptor> components = new ArrayList<>();

    @Override
    public List<IModelComponentDescriptor> getModelComponents() {
        return new ArrayList<>(this.components);
    }

    @Override
    public void deployModelComponent(File ramcFile, IProgressMonitor monitor) {
        if (!ramcFile.isFile()) {
            throw new IllegalArgumentException("no model component file " + ramcFile);
        }
        String[] parts = ramcFile.getName().replaceFirst("\\.ramc$", "").split("_");
        String name = parts[0];
        String version = parts.length > 1 ? parts[1] : "0.0.0";
        this.components.removeIf(c -> c.getName().equals(name));
        this.components.add(new IModelComponentDescriptor() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getVersion() {
                return version;
            }
        });
    }

    /**
     * The stand-in's model component file: a zip holding "manifest.properties" (name, version, provider,
     * the modules it needs) and "elements.txt", one line "metaclass uuid name" for each manifested element
     * and the elements it owns.
     */
    @Override
    public void packageModelComponent(org.modelio.metamodel.uml.statik.Artifact artifact, java.util.Set<org.modelio.api.module.IPeerModule> dependencies,
            File ramcFile, IProgressMonitor monitor) {
        java.util.Properties manifest = new java.util.Properties();
        manifest.setProperty("name", artifact.getName());
        String version = artifact.getTagValue("ModelerModule", "ModelComponentVersion");
        String provider = artifact.getTagValue("ModelerModule", "ModelComponentProvider");
        manifest.setProperty("version", version == null ? "" : version);
        manifest.setProperty("provider", provider == null ? "" : provider);
        List<String> modules = new ArrayList<>();
        for (org.modelio.api.module.IPeerModule m : dependencies) {
            modules.add(m.getName());
        }
        java.util.Collections.sort(modules);
        manifest.setProperty("modules", String.join(",", modules));
        StringBuilder elements = new StringBuilder();
        java.util.Deque<org.modelio.vcore.smkernel.mapi.MObject> todo = new java.util.ArrayDeque<>();
        for (org.modelio.metamodel.uml.statik.Manifestation m : artifact.getUtilized()) {
            if (m.getUtilizedElement() != null) {
                todo.add(m.getUtilizedElement());
            }
        }
        while (!todo.isEmpty()) {
            org.modelio.vcore.smkernel.mapi.MObject e = todo.poll();
            elements.append(e.getMClass().getName()).append(' ').append(e.getUuid()).append(' ').append(e.getName()).append('\n');
            todo.addAll(e.getCompositionChildren());
        }
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(ramcFile))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("manifest.properties"));
            manifest.store(zip, "model component");
            zip.closeEntry();
            zip.putNextEntry(new java.util.zip.ZipEntry("elements.txt"));
            zip.write(elements.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
