package com.ralvodex.module.bpmarchitect.impl.properties;

import com.ralvodex.module.bpmarchitect.impl.properties.factories.BpmArchitectDelegatingFieldFactory;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.modelio.api.module.IModule;
import org.modelio.api.module.propertiesPage.ElementFormPropertyPanel;
import org.modelio.api.ui.form.IFieldFactory;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/***
 * Element properties panel for elements carrying a stereotype of the
 * BPMArchitect module.
 */
public class BpmFormPropertyPanel extends ElementFormPropertyPanel {

	/**
	 * Construct the properties panel.
	 * 
	 * @param module the owner module.
	 * @param name the panel name.
	 * @param label the page label.
	 * @param image the page image.
	 */
	public BpmFormPropertyPanel(IModule module, String name, final String label, final String image) {
		super(module, name, label, image);
	}

	@Override
	public boolean isRelevantFor(Object initialObj) {
		Object obj = initialObj;
		if (initialObj instanceof IStructuredSelection) {
			final IStructuredSelection sel = (IStructuredSelection) initialObj;

			// Multi-selections are never relevant; only a single element is shown.
			if (sel.size() != 1)
				return false;

			obj = sel.getFirstElement();
		}

		if (!(obj instanceof ModelElement))
			return false;

		final ModelElement me = (ModelElement) obj;
		// Relevant as soon as any applied stereotype belongs to the module named "BPMArchitect".
		// Stereotypes without a module are skipped.
		for (final Stereotype s : me.getExtension()) {
			final ModuleComponent module = s.getModule();

			if ((module != null) && module.getName().equals("BPMArchitect")) {
				return true;

			}

		}
		return false;
	}

	@Override
	protected IFieldFactory initFactory() {
		return new BpmArchitectDelegatingFieldFactory(getModule());
	}

	@Override
	public String getRelevance() {
		// This is the same module name that isRelevantFor checks.
		return "BPMArchitect";
	}
}
