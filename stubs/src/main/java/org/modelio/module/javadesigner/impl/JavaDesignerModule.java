// Stand-in for the host maker's Java Designer module (shipped apart from this project), as far as the
// community edition that extends it calls it: the module singleton, its session (life cycle) and peer, and
// the code generation that it offers. Java code generation is that module's engine and is not rebuilt:
// generate() reports what it would generate.
package org.modelio.module.javadesigner.impl;

import java.util.Collection;
import org.eclipse.swt.graphics.Image;
import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.vcore.smkernel.mapi.MObject;

public class JavaDesignerModule extends AbstractJavaModule {
    private static JavaDesignerModule instance;

    protected JavaDesignerSession session;

    protected JavaDesignerPeerModule peerModule;

    public JavaDesignerModule(IModuleContext moduleContext) {
        super(moduleContext);
        instance = this;
        this.session = new JavaDesignerSession(this);
        this.peerModule = new JavaDesignerPeerModule(this, moduleContext.getPeerConfiguration());
    }

    public static JavaDesignerModule getInstance() {
        return instance;
    }

    @Override
    public IModuleLifeCycleHandler getLifeCycleHandler() {
        return this.session;
    }

    @Override
    public IPeerModule getPeerModule() {
        return this.peerModule;
    }

    /** The module's icon; the stand-in ships none. */
    public Image getModuleImage() {
        return null;
    }

    /** Java code generation of those elements: the stand-in only reports each element it was given. */
    public void generate(Collection<? extends MObject> elements) {
        for (MObject e : elements) {
            getModuleContext().getLogService().info("generate " + e);
        }
    }
}
