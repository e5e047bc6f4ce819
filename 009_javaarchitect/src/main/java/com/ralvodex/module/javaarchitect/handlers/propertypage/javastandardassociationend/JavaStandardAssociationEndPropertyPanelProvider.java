/*
 * Connects the association-end property sheet to the panel framework by handing most calls to one
 * controller. The constructor creates the controller, createPanel has it build the UI and returns
 * that UI's top composite, and setInput filters the input and wraps it before passing it on.
 * Listener registration and dispose also go straight to the controller, so they only work while
 * preDestroy has not yet cleared it.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardassociationend;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Panel provider for the Java Standard Association End property sheet.
 */
public final class JavaStandardAssociationEndPropertyPanelProvider implements IPanelProvider {

    private JavaStandardAssociationEndPropertyPanelController controller;
    private IPanelProviderUI<JavaStandardAssociationEnd> ui;

    /**
     * Constructor.
     *
     * @param javaModule The Java Architect module.
     */
    public JavaStandardAssociationEndPropertyPanelProvider(final JavaArchitectModule javaModule) {
        // The controller is created at construction, before any panel exists, so listeners can be
        // added and input set ahead of createPanel.
        this.controller = new JavaStandardAssociationEndPropertyPanelController(javaModule);
    }

    public void addListener(final IPanelListener listener) {
        this.controller.addListener(listener);
    }

    @Override
    public Composite createPanel(final Composite parent) {
        this.ui = this.controller.createUi(parent);
        // The top composite is what the framework embeds, and the UI reference is kept so getPanel
        // can return the same widget later.
        return this.ui.getTop();
    }

    public void dispose() {
        this.controller.dispose();
    }

    public String getHelpTopic() {
        return Messages.getString("JavaPropertyPage.javastandardassociationend.helptopic");
    }

    @Override
    public AssociationEnd getInput() {
        // Unwraps the Java extension held by the controller back to the raw AssociationEnd the
        // framework expects.
        return this.controller.getInput().getElement();
    }

    @Override
    public Composite getPanel() {
        // Returns null until createPanel has run, and again after preDestroy.
        return this.ui != null ? this.ui.getTop() : null;
    }

    public boolean isRelevantFor(final Object input) {

        // The && chain checks left to right, so the AssociationEnd casts run only once the earlier
        // checks have passed. The owner must be a Java class, data type, enumeration or interface,
        // which means an end owned by any other classifier gets no panel.
        return input instanceof MObject && ((MObject) input).isValid() && JavaStandardAssociationEnd.canInstantiate((MObject) input)
                && (JavaClass.canInstantiate(((AssociationEnd) input).getOwner())
                        || JavaDataType.canInstantiate(((AssociationEnd) input).getOwner())
                        || JavaEnumeration.canInstantiate(((AssociationEnd) input).getOwner())
                        || JavaInterface.canInstantiate(((AssociationEnd) input).getOwner()));
    }

    public void removeListener(final IPanelListener listener) {
        this.controller.removeListener(listener);
    }

    public void setInput(final Object input) {
        if (isRelevantFor(input)) {
            // Wraps the element so the controller and both accessors work through the Java
            // extension API rather than the bare model element.
            this.controller.setInput(JavaStandardAssociationEnd.instantiate((AssociationEnd) input));
        } else {
            // Irrelevant input, including null and invalid objects, fails fast here instead of
            // reaching the controller.
            throw new IllegalArgumentException("Input must be a JavaStandardAssociationEnd");
        }
    }

    @PreDestroy
    void preDestroy() {
        // Clears both references, so any later call that goes through the controller fails with a
        // NullPointerException.
        this.controller = null;
        this.ui = null;
    }
}
