/*
 * Offers a property panel for model elements that have a Java variant but carry none of the Java
 * stereotypes. All state and widgets are handled by a JavaStandardElementPropertyPanelController.
 * The provider builds the candidate Java stereotypes from the Java version in the reverse
 * configuration. It uses that set both to decide relevance and, through a method reference handed
 * to the controller, to list the buttons to show. getPanel returns null until createPanel has run,
 * and setInput accepts only inputs that isRelevantFor approves.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardelement;

import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.artifact.JarFile;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.artifact.JavaResource;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;

import jakarta.annotation.PreDestroy;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;

/**
 * Property Panel Provider to manage Java stereotypes of a non-Java element with a Java variant.
 *
 */
public final class JavaStandardElementPropertyPanelProvider implements IPanelProvider {
    /**
     * Created once in the constructor, it owns the input and the UI, and is set to null by
     * preDestroy.
     */
    private JavaStandardElementPropertyPanelController controller;

    /**
     * Null until createPanel runs, which is why getPanel checks it before asking for the top
     * composite.
     */
    private IPanelProviderUI<ModelElement> ui;

    private final JavaArchitectModule javaModule;

    
    public JavaStandardElementPropertyPanelProvider(JavaArchitectModule javaModule) {
        super();
        this.javaModule = javaModule;
        // The method reference makes the controller recompute the stereotype set on every request,
        // so a change of the configured Java version is seen without rebuilding the controller.
        this.controller = new JavaStandardElementPropertyPanelController(javaModule, this::getJavaStereotypes);
    }

    /**
     * Get the list of Java version dependant Java stereotypes
     * 
     * @return a stereotype list
     */
    Set<Stereotype> getJavaStereotypes() {
        // Read on each call rather than cached; for example version 8 adds neither JavaRecord nor
        // JpmsModule, 11 adds JpmsModule only, and 17 adds both.
        final int javaVersion = this.javaModule.getGenerator()
                .getConfig(ICodeReverseConfig.class)
                .getJavaVersion()
                .toInt();
        // A LinkedHashSet keeps insertion order, which the UI follows when it creates buttons,
        // while still giving fast contains checks in isRelevantFor.
        Set<Stereotype> javaStereotypes = new LinkedHashSet<>();
        
        javaStereotypes.add(JarFile.MdaTypes.STEREOTYPE_ELT);
        javaStereotypes.add(JavaResource.MdaTypes.STEREOTYPE_ELT);
        
        javaStereotypes.add(JavaClass.MdaTypes.STEREOTYPE_ELT);
        // Records are only offered from Java 17 on.
        if (javaVersion >= 17) {
            javaStereotypes.add(JavaRecord.MdaTypes.STEREOTYPE_ELT);
        }
        javaStereotypes.add(JavaComponent.MdaTypes.STEREOTYPE_ELT);
        // The module stereotype is only offered from Java 9 on.
        if (javaVersion >= 9) {
            javaStereotypes.add(JpmsModule.MdaTypes.STEREOTYPE_ELT);
        }
        javaStereotypes.add(JavaDataType.MdaTypes.STEREOTYPE_ELT);
        javaStereotypes.add(JavaEnumeration.MdaTypes.STEREOTYPE_ELT);
        javaStereotypes.add(JavaInterface.MdaTypes.STEREOTYPE_ELT);
        javaStereotypes.add(JavaPackage.MdaTypes.STEREOTYPE_ELT);
        javaStereotypes.add(JavaAnnotation.MdaTypes.STEREOTYPE_ELT);

        return javaStereotypes;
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
        return null;
    }

    @Override
    public ModelElement getInput() {
        return this.controller.getInput();
    }

    @Override
    public Composite getPanel() {
        return this.ui != null ? this.ui.getTop() : null;
    }

    public boolean isRelevantFor(Object input) {
        // Anything that is not a ModelElement, null included, falls through to the final false.
        if (input instanceof ModelElement) {
            ModelElement elt = (ModelElement) input;
            // Invalid elements, such as deleted ones, get no panel.
            if (! elt.isValid()) {
                return false;
            }
            Set<Stereotype> javaStereotypes = getJavaStereotypes();
            
            // An element already carrying any candidate stereotype counts as Java already. So once
            // a button of this panel applies one, the same element no longer passes this test.
            for (Stereotype s : elt.getExtension()) {
                if (javaStereotypes.contains(s)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void removeListener(IPanelListener l) {
        this.controller.removeListener(l);
    }

    public void setInput(Object input) {
        if (isRelevantFor(input)) {
            // The cast holds because isRelevantFor only returns true for a ModelElement.
            this.controller.setInput((ModelElement) input);
        } else {
            throw new IllegalArgumentException("Input must be a non-Java element");
        }
    }
    
    @PreDestroy
    void preDestroy() {
        // Drops the controller and UI references when the container destroys the provider.
        this.controller = null;
        this.ui = null;
    }
}
