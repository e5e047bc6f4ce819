// Stand-in for the host maker's Java Designer module: the peer (API offered to other modules), naming its module.
package org.modelio.module.javadesigner.impl;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.module.javadesigner.api.IJavaDesignerPeerModule;
import org.modelio.vbasic.version.Version;

public class JavaDesignerPeerModule implements IJavaDesignerPeerModule {
    private final JavaDesignerModule module;

    private final IModuleAPIConfiguration configuration;

    public JavaDesignerPeerModule(JavaDesignerModule module, IModuleAPIConfiguration configuration) {
        this.module = module;
        this.configuration = configuration;
    }

    @Override
    public String getName() {
        return this.module.getName();
    }

    @Override
    public String getDescription() {
        return this.module.getDescription();
    }

    @Override
    public Version getVersion() {
        return this.module.getVersion();
    }

    @Override
    public IModuleAPIConfiguration getConfiguration() {
        return this.configuration;
    }
}
