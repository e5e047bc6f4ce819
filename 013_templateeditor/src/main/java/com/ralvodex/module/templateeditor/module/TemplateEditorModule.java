/*
 * Module entry point. It creates the lifecycle session and the peer module, records itself as the
 * static instance, and hands the session to the platform as its lifecycle handler. License data
 * comes from the session, which fills it when the module starts. Listeners registered here are
 * notified by fireStop, which the session's stop calls before it clears the editor resource path.
 */
package com.ralvodex.module.templateeditor.module;

import com.ralvodex.module.templateeditor.impl.TemplateEditorPeerModule;
import com.ralvodex.module.templateeditor.impl.TemplateEditorSession;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.api.module.parameter.impl.ParametersEditionModel;

/**
 *
 * Template editor module
 *
 */
public class TemplateEditorModule extends AbstractJavaModule {

    private TemplateEditorPeerModule peerModule;

    /**
     * This field initializer runs before the constructor body, so the session receives this module
     * before the peer module exists.
     */
    private TemplateEditorSession session = new TemplateEditorSession(this);

    /**
     * Current module.
     */
    private static TemplateEditorModule instance;

    /**
     * Default constructor.
     *
     * @param moduleContext the module context.
     */
    public TemplateEditorModule(IModuleContext moduleContext) {
        super(moduleContext);
        // The peer module is given the context's peer configuration and then initialized at once.
        peerModule = new TemplateEditorPeerModule(this, moduleContext.getPeerConfiguration());
        peerModule.init();
        // Set last, so getInstance returns null until a module has been constructed, and a later
        // construction replaces the earlier instance.
        instance = this;
    }

    /**
     * @see org.modelio.api.module.AbstractJavaModule#getParametersEditionModel()
     */
    @Override
    public IParameterEditionModel getParametersEditionModel() {
        // Created lazily on first request and reused afterwards; the field is inherited.
        if (this.parameterEditionModel == null) {
            this.parameterEditionModel = new ParametersEditionModel(this);
        }
        return this.parameterEditionModel;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public String getModuleImagePath() {
        // Image path for the module.
        return "/res/bmp/template_editor.png";
    }

    /**
     * @see org.modelio.api.module.AbstractJavaModule#getPeerModule()
     */
    @Override
    public IPeerModule getPeerModule() {
        return this.peerModule;
    }

    public ILicenseInfos getLicenseInfos() {
        // Stays null until the session's start has run its license check, since only that check
        // assigns the value.
        return this.session.getLicenseInfos();
    }

    /**
     * Get instance of the module.
     *
     * @return the instance of the module
     */
    public static TemplateEditorModule getInstance() {
        return instance;
    }

    @Override
    public IModuleLifeCycleHandler getLifeCycleHandler() {
        return this.session;
    }

    /**
     * Listeners are kept in registration order and duplicates are allowed; this class has no way
     * to remove them.
     */
    private final List<IModuleLifeCycleListener> lifeCycleListeners = new ArrayList<>();

    /**
     * The listener is told when the module stops.
     */
    public void addLifeCycleListener(IModuleLifeCycleListener listener) {
        this.lifeCycleListeners.add(listener);
    }

    /**
     * Tells the life cycle listeners that the module stops.
     */
    public void fireStop() {
        // Iterating over a copy lets a listener register another listener during onStop without
        // breaking the loop. A listener added this way is not called in the current pass.
        for (IModuleLifeCycleListener l : new ArrayList<>(this.lifeCycleListeners)) {
            l.onStop();
        }
    }
}
