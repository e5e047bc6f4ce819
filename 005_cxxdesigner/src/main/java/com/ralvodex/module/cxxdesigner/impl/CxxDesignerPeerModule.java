package com.ralvodex.module.cxxdesigner.impl;

import com.ralvodex.module.cxxdesigner.api.ICxxChangeHandlerRestorer;
import com.ralvodex.module.cxxdesigner.api.ICxxDesignerPeerModule;
import com.ralvodex.module.cxxdesigner.impl.commands.GenerateMakefile;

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
        new GenerateMakefile().actionPerformed(Collections.singletonList(compArtifact), this.module);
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

    /**
     * "makefile" writes the artifact's makefile; the other targets (all, clean, rebuild) run make on it,
     * in its folder, and wait for it.
     */
    @Override
    public void make(final Artifact compArtifact, final String target) {
        if ("makefile".equals(target)) {
            generateMakefile(compArtifact);
            return;
        }
        final File makefile = new File(GenerateMakefile.getMakefileName(this.module, compArtifact)).getAbsoluteFile();
        try {
            final Process make = new ProcessBuilder("make", "-f", makefile.getName(), target).directory(makefile.getParentFile())
                    .redirectErrorStream(true).start();
            final String output = new String(make.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            this.module.getModuleContext().getLogService().info(output);
            if (make.waitFor() != 0) {
                throw new IllegalStateException("make " + target + " failed: " + output);
            }
        } catch (final java.io.IOException e) {
            throw new IllegalStateException(e);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ICxxChangeHandlerRestorer suspendChangeHandler() {
        return this.module.suspendChangeHandler();
    }
}
