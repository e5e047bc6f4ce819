package com.ralvodex.module.togaf.properties;

import com.ralvodex.module.togaf.properties.factories.TogafArchitectDelegatingFieldFactory;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.modelio.api.module.IModule;
import org.modelio.api.module.propertiesPage.ElementFormPropertyPanel;
import org.modelio.api.ui.form.IFieldFactory;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * Form property panel implementation to display and modify Togaf element
 * properties using a form.
 */
public class TogafFormPropertyPanel extends ElementFormPropertyPanel {
    /**
     * Creates a form property panel.
     * 
     * @param module
     *            this module
     * @param name
     *            name of this property page
     * @param label
     *            label of this property page
     * @param image
     *            image of this property page
     */
    public TogafFormPropertyPanel(IModule module, String name, String label, String image) {
        // The panel's form fields come from the factory returned by initFactory().
        super(module, name, label, image);
    }

    @Override
    public boolean isRelevantFor(Object initialObj) {
        Object obj = initialObj;

        // select the first element
        if (initialObj instanceof IStructuredSelection) {
            final IStructuredSelection selection = (IStructuredSelection) initialObj;
            // With zero or several selected items, obj stays the selection itself, so the
            // ModelElement test below rejects it and the panel is not shown.
            if (selection.size() == 1) {
                obj = selection.getFirstElement();
            }
        }

        if (!(obj instanceof ModelElement)) {
            return false;
        }

        // relevant when the element has a stereotype from the Togaf module
        final ModelElement me = (ModelElement) obj;
        for (final Stereotype s : me.getExtension()) {
            ModuleComponent module = s.getModule();
            // Stereotypes with no owning module are skipped. The name must match the relevance
            // string returned by getRelevance().
            if (module != null && module.getName().equals("TogafArchitect")) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected IFieldFactory initFactory() {
        // Covers stereotypes of both the TogafArchitect and BPMCore modules, so elements carrying
        // only BPMCore stereotypes get fields too.
        return new TogafArchitectDelegatingFieldFactory(getModule());
    }

    @Override
    public String getRelevance() {
        return "TogafArchitect";
    }
}
