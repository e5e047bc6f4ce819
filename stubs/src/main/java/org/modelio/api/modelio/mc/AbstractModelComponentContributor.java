// Stand-in for the host's base of a module's contribution to the model components (RAMC) it exports.
package org.modelio.api.modelio.mc;

import org.modelio.api.module.IModule;
import org.modelio.gproject.ramc.core.packaging.IModelComponentContributor;

public abstract class AbstractModelComponentContributor implements IModelComponentContributor {
    protected final IModule module;

    public AbstractModelComponentContributor(IModule module) {
        this.module = module;
    }

    public IModule getModule() {
        return this.module;
    }
}
