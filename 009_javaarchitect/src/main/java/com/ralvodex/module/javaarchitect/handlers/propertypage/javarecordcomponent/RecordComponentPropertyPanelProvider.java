/*
 * Modelio panel provider for record components. It accepts a selection only if it is a valid
 * ModelElement that JavaRecordComponentFacade can wrap, then wraps it and passes the facade to the
 * controller. createPanel builds the SWT UI through the controller, and getPanel returns null
 * until that has run. Listener registration and disposal are forwarded to the controller.
 * preDestroy drops both references when the container ends the provider's life.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javarecordcomponent;

import com.ralvodex.module.javaarchitect.facades.JavaRecordComponentFacade;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;

/**
 * Property panel for Record Component.
 */
public final class RecordComponentPropertyPanelProvider implements IPanelProvider {

    /**
     * Created once in the constructor and used by every later call, so input, listeners and UI all
     * belong to one controller.
     */
    private RecordComponentPropertyPanelController controller;
    private IPanelProviderUI<TypedElementFacade> ui;

    /**
     * Constructor.
     * 
     * @param javaModule the JavaArchitectModule instance
     */
    public RecordComponentPropertyPanelProvider(JavaArchitectModule javaModule) {
        // The module is passed on so the controller can reach it.
        this.controller = new RecordComponentPropertyPanelController(javaModule);
    }

    public void addListener(IPanelListener l) {
        this.controller.addListener(l);
    }

    @Override
    public Composite createPanel(Composite parent) {
        this.ui = this.controller.createUi(parent);
        // The UI's top composite is what the framework embeds as the panel.
        return this.ui.getTop();
    }

    public void dispose() {
        this.controller.dispose();
    }

    public String getHelpTopic() {
        return Messages.getString("JavaPropertyPage.javastandardattribute.helptopic");
    }

    @Override
    public ModelElement getInput() {
        // Unwraps the current facade to the model element it wraps.
        return this.controller.getInput().getElement();
    }

    @Override
    public Composite getPanel() {
        // Null before createPanel has built the UI.
        return this.ui != null ? this.ui.getTop() : null;
    }

    public boolean isRelevantFor(Object input) {
        // The checks run in order and short-circuit, so the casts only apply to a ModelElement.
        // canInstantiate is only called for elements that report themselves valid.
        return input instanceof ModelElement
                && ((ModelElement) input).isValid()
                && JavaRecordComponentFacade.canInstantiate((ModelElement) input);
    }

    public void removeListener(IPanelListener l) {
        this.controller.removeListener(l);
    }

    public void setInput(Object input) {
        // Reuses isRelevantFor so instantiate only ever receives an accepted element. Anything
        // else, including null (instanceof is false), raises IllegalArgumentException and leaves
        // the controller's input unchanged.
        if (isRelevantFor(input)) {
            this.controller.setInput(JavaRecordComponentFacade.instantiate((ModelElement) input));
        } else {
            throw new IllegalArgumentException("Input must be an Attribute or an AssociationEnd in a <<JavaRecord>> Class");
        }

    }
    
    /**
     * Invoked by the injection container before the provider is discarded; clearing the fields
     * releases the controller and the widgets it reaches.
     */
    @PreDestroy
    void preDestroy() {
        this.controller = null;
        this.ui = null;
    }
}
