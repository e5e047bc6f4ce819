package com.ralvodex.module.cxxdesigner.impl;

import com.ralvodex.module.cxxdesigner.api.ICxxChangeHandlerRestorer;
import com.ralvodex.module.cxxdesigner.api.ICxxDesignerPeerModule;

import java.io.File;
import java.util.Collections;
import java.util.Set;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vbasic.version.Version;

/**
 * The API that CxxDesigner offers to the other modules.
 */
public class CxxDesignerPeerModule implements ICxxDesignerPeerModule {
    private final CxxDesignerModule module;

    private final IModuleAPIConfiguration peerConfiguration;

    public CxxDesignerPeerModule(final CxxDesignerModule module, final IModuleAPIConfiguration peerConfiguration) {
        this.module = module;
        this.peerConfiguration = peerConfiguration;
    }

    @Override
    public IModuleAPIConfiguration getConfiguration() {
        return this.peerConfiguration;
    }

    @Override
    public String getDescription() {
        return this.module.getDescription();
    }

    @Override
    public String getName() {
        return this.module.getName();
    }

    @Override
    public Version getVersion() {
        return this.module.getVersion();
    }

    @Override
    public void generate(final ModelElement me, final boolean stubOnly) {
        generate(Collections.singleton(me), stubOnly);
    }

    @Override
    public void generate(final Set<ModelElement> mes, final boolean stubOnly) {
        throw new UnsupportedOperationException("generate");
    }

    @Override
    public void updateModel(final Set<ModelElement> mes) {
        throw new UnsupportedOperationException("updateModel");
    }

    @Override
    public void generateMakefile(final Artifact compArtifact) {
        throw new UnsupportedOperationException("generateMakefile");
    }

    @Override
    public void convertOldDecorations(final Set<Package> packages) {
        throw new UnsupportedOperationException("convertOldDecorations");
    }

    @Override
    public void installVariant(final File variantFile) {
        throw new UnsupportedOperationException("installVariant");
    }

    @Override
    public void uninstallVariant(final File variantFile) {
        throw new UnsupportedOperationException("uninstallVariant");
    }

    @Override
    public void make(final Artifact compArtifact, final String target) {
        throw new UnsupportedOperationException("make");
    }

    @Override
    public ICxxChangeHandlerRestorer suspendChangeHandler() {
        return this.module.suspendChangeHandler();
    }
}
