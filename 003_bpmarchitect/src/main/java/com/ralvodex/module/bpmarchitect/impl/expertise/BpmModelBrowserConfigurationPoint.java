/*
 * Filters the model browser for the BPM expertise. getModelFilter returns a new anonymous filter
 * on each call. Its select method lets every object through except model elements of nine UML
 * kinds. Those are shown only when at least one of their stereotypes belongs to the BPMArchitect,
 * BPMCore or DocumentPublisher module. getLabelProvider and getOptions supply nothing and return
 * null.
 */
package com.ralvodex.module.bpmarchitect.impl.expertise;

import com.garvato.modelio.model.browser.api.cp.IDynamicLabelProviderRegistry;
import com.garvato.modelio.model.browser.api.cp.IDynamicModelFilter;
import com.garvato.modelio.model.browser.api.cp.IModelBrowserConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;

import java.util.Properties;

import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Node;

public class BpmModelBrowserConfigurationPoint implements IModelBrowserConfigurationPoint {
    /**
     * Stored by initializeProvider and read only by getProvider.
     */
    private IExpertise provider;

    @Override
    public IExpertise getProvider() {
        return this.provider;
    }

    @Override
    public void initializeProvider(IExpertise vp) {
        this.provider = vp;
    }

    @Override
    public IDynamicModelFilter getModelFilter() {
        return new IDynamicModelFilter() {

            @Override
            public boolean select(Object parentElement, Object element) {

                // Objects that are not ModelElements, and elements of kinds outside the nine, fall
                // through to true. For example, an unstereotyped Class returns false, while the
                // same Class with a BPMCore stereotype returns true.
                if (element instanceof ModelElement) {
                    if (isPotentialBpmElement((ModelElement) element)) {
                        // The DocumentPublisher scan runs only when hasBpmStereotype returns
                        // false, so an element may walk its stereotypes twice.
                        return hasBpmStereotype((ModelElement) element) || hasDocPubStereotype((ModelElement) element);
                    }
                }
                return true;
            }

            /**
             * Check whether element has a stereotype from BPM modules
             *
             * @param element the element to check
             * @return true if one of its stereotypes belongs to a BPM module
             */
            private boolean hasBpmStereotype(ModelElement element) {
                // An element with no stereotypes yields false. Each stereotype's module is
                // dereferenced without a null check, so every stereotype reached here is expected
                // to have an owning module.
                for (Stereotype s : element.getExtension()) {
                    ModuleComponent module = s.getModule();
                    String name = module.getName();
                    // Module names are compared exactly and case-sensitively.
                    if (name.equals("BPMArchitect") || name.equals("BPMCore")) {
                        return true;
                    }
                }
                return false;
            }

            private boolean hasDocPubStereotype(ModelElement element) {
                // Same scan as hasBpmStereotype but with one module name, and it has the same
                // requirement that each stereotype has a module.
                for (Stereotype s : element.getExtension()) {
                    ModuleComponent module = s.getModule();
                    if (module.getName().equals("DocumentPublisher")) {
                        return true;
                    }
                }
                return false;
            }

            /**
             * @param element the element to check
             * @return true if the element is of a kind that is only shown when stereotyped
             */
            private boolean isPotentialBpmElement(ModelElement element) {
                // instanceof also matches subtypes of these nine kinds. The class test uses the
                // fully qualified name because "Class" alone would resolve to java.lang.Class.
                return (element instanceof Actor ||
                        element instanceof Artifact ||
                        element instanceof org.modelio.metamodel.uml.statik.Class ||
                        element instanceof Component ||
                        element instanceof DataType ||
                        element instanceof Enumeration ||
                        element instanceof Interface ||
                        element instanceof Node ||
                        element instanceof Signal);
            }

        };
    }

    @Override
    public IDynamicLabelProviderRegistry getLabelProvider() {
        return null;
    }

    @Override
    public Properties getOptions() {
        return null;
    }

}
