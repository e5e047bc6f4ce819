/*
 * Plugs the Java parameter panel into the Modelio panel framework. A single controller, created in
 * the constructor, receives the listener, input and dispose calls. The widgets are built only when
 * createPanel runs. setInput accepts only objects that pass isRelevantFor and wraps each one as a
 * JavaStandardParameter before handing it to the controller.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardparameter;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

public final class JavaStandardParameterPropertyPanelProvider implements IPanelProvider {
    private JavaStandardParameterPropertyPanelController controller;

    /**
     * Null until createPanel runs and again after preDestroy, which is why getPanel checks it
     * before use.
     */
    private IPanelProviderUI<JavaStandardParameter> ui;

    public JavaStandardParameterPropertyPanelProvider(JavaArchitectModule javaModule) {
    	this.controller = new JavaStandardParameterPropertyPanelController(javaModule);
	}

    public void addListener(IPanelListener l) {
        this.controller.addListener(l);
    }

    @Override
    public Composite createPanel(final Composite parent) {
        ui = this.controller.createUi(parent);
        return ui.getTop();
    }

    public void dispose() {
        this.controller.dispose();
    }

    public String getHelpTopic() {
        return Messages.getString("JavaPropertyPage.javastandardparameter.helptopic");
    }

    @Override
    public Parameter getInput() {
        return this.controller.getInput().getElement();
    }

    @Override
    public Composite getPanel() {
        return ui != null ? ui.getTop() : null;
    }

    public boolean isRelevantFor(final Object input) {
        // The instanceof and isValid tests come first, so the casts after them apply only to valid
        // model objects. The object must also qualify as a JavaStandardParameter. Finally, the
        // composition owner of its composition owner must qualify as a Java class, data type,
        // enumeration or interface, and any one of these four is enough.
        return input instanceof MObject && ((MObject) input).isValid()
                && JavaStandardParameter.canInstantiate((MObject) input)
                && (JavaClass.canInstantiate(((Parameter)input).getCompositionOwner().getCompositionOwner()) ||
                		JavaDataType.canInstantiate(((Parameter)input).getCompositionOwner().getCompositionOwner()) ||
                		JavaEnumeration.canInstantiate(((Parameter)input).getCompositionOwner().getCompositionOwner()) ||
                		JavaInterface.canInstantiate(((Parameter)input).getCompositionOwner().getCompositionOwner()));
    }

    public void removeListener(IPanelListener l) {
        this.controller.removeListener(l);
    }

    public void setInput(final Object input) {
        // Input that is not relevant, including null (which fails the instanceof test), throws
        // IllegalArgumentException rather than being ignored.
        if (isRelevantFor(input))
        	this.controller.setInput(JavaStandardParameter.instantiate((Parameter)input));
        else
        	throw new IllegalArgumentException("Input must be a JavaStandardParameter");
    }

    @PreDestroy
    void preDestroy() {
        this.controller = null;
        this.ui = null;
    }
}
