package com.ralvodex.module.javaarchitect.handlers.propertypage.shared;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of one variant: the panel and its listeners are those of the controller, whose
 * input is the variant's proxy on the element. Each variant says which elements it takes and how
 * it wraps them.
 */
public abstract class AbstractJavaPanelProvider<E extends JavaInfrastructureModelElement> implements IPanelProvider {

    private IPanelProviderController<E> controller;

    private IPanelProviderUI<E> ui;

    private final String helpTopicKey;

    private final Class<E> proxyType;

    protected AbstractJavaPanelProvider(IPanelProviderController<E> controller, String helpTopicKey, Class<E> proxyType) {
        this.controller = controller;
        this.helpTopicKey = helpTopicKey;
        this.proxyType = proxyType;
    }

    @Override
    public void addListener(IPanelListener l) {
        this.controller.addListener(l);
    }

    @Override
    public Composite createPanel(Composite parent) {
        this.ui = this.controller.createUi(parent);
        return this.ui.getTop();
    }

    @Override
    public void dispose() {
        this.controller.dispose();
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString(this.helpTopicKey);
    }

    @Override
    public ModelElement getInput() {
        return this.controller.getInput().getElement();
    }

    /**
     * Null until createPanel has run.
     */
    @Override
    public Composite getPanel() {
        return this.ui != null ? this.ui.getTop() : null;
    }

    @Override
    public void removeListener(IPanelListener l) {
        this.controller.removeListener(l);
    }

    /**
     * Input that isRelevantFor rejects, null included, throws IllegalArgumentException.
     */
    @Override
    public void setInput(Object input) {
        if (isRelevantFor(input)) {
            this.controller.setInput(instantiate((MObject) input));
        } else {
            throw new IllegalArgumentException("Input must be a " + this.proxyType.getSimpleName());
        }
    }

    /**
     * The variant's proxy on an element that isRelevantFor accepts.
     */
    protected abstract E instantiate(MObject input);

    /**
     * Drops both references at shutdown; later calls through the controller fail.
     */
    @PreDestroy
    void preDestroy() {
        this.controller = null;
        this.ui = null;
    }
}
