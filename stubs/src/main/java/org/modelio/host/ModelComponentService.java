// Host stand-in: the model component (RAMC) service. A deployed file is known by its name
// "<Name>_<version>[_...].ramc"; its content is not read (no RAMC format here).
package org.modelio.host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.core.runtime.IProgressMonitor;
import org.modelio.api.modelio.mc.IModelComponentDescriptor;
import org.modelio.api.modelio.mc.IModelComponentService;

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
}
