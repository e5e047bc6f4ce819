/*
 * Plugs the Java class panel into Modelio's IPanelProvider contract by delegating almost
 * everything to a JavaClassPropertyPanelController. The provider accepts only valid model objects
 * that can be a JavaClass but not a JavaAnnotation. It wraps an accepted input with
 * JavaClass.instantiate before handing it to the controller. Listener, dispose and input calls are
 * forwarded to that controller. The SWT panel exists only after createPanel, so getPanel returns
 * null before that.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javaclass;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

public final class JavaClassPropertyPanelProvider implements IPanelProvider {

    private JavaClassPropertyPanelController controller;
    /**
     * Set by createPanel; stays null until then.
     */
    private IPanelProviderUI<JavaClass> ui;

    /**
     * Constructor.
     * 
     * @param javaModule the {@link JavaArchitectModule}.
     */
    public JavaClassPropertyPanelProvider(JavaArchitectModule javaModule) {
        this.controller = new JavaClassPropertyPanelController(javaModule);
    }

    public void addListener(IPanelListener l) {
        this.controller.addListener(l);
    }

    @Override
    public Composite createPanel(Composite parent) {
        this.ui = this.controller.createUi(parent);
        return this.ui.getTop();
    }

    public void dispose() {
        this.controller.dispose();
    }

    public String getHelpTopic() {
        return Messages.getString("JavaPropertyPage.javaclass.helptopic");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Class getInput() {
        return this.controller.getInput().getElement();
    }

    @Override
    public Composite getPanel() {
        // Reads the field once so the null check and the getTop call use the same reference.
        var localUi = this.ui;
        return localUi != null ? localUi.getTop() : null;
    }

    /**
     * An object is relevant only if it is an MObject, is still valid, can be instantiated as a
     * JavaClass, and cannot be instantiated as a JavaAnnotation. The last test keeps annotation
     * types out of this panel.
     */
    public boolean isRelevantFor(Object input) {
        return input instanceof MObject && ((MObject) input).isValid() && JavaClass.canInstantiate((MObject) input)
                && !JavaAnnotation.canInstantiate((MObject) input);
    }

    public void removeListener(IPanelListener l) {
        this.controller.removeListener(l);
    }

    public void setInput(Object input) {
        // The same relevance test guards the cast to Class. Any other input throws
        // IllegalArgumentException rather than being ignored.
        if (isRelevantFor(input)) {
            this.controller.setInput(JavaClass.instantiate((org.modelio.metamodel.uml.statik.Class) input));
        } else {
            throw new IllegalArgumentException("Input must be a JavaClass");
        }
    }

    @PreDestroy
    void preDestroy() {
        // Drops both references. Any later call that goes through the controller then throws
        // NullPointerException.
        this.controller = null;
        this.ui = null;
    }
}
