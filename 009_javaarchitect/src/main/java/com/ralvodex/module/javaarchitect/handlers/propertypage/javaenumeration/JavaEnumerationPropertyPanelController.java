/*
 * Connects the enumeration property panel UI to a JavaEnumeration input and turns the
 * JavaEnumeration stereotype on or off on the wrapped model element. createUi builds the UI and
 * keeps it, so getUi returns null until createUi has run. onSetJavaEnumeration and getElement both
 * read the inherited inputElement, so an input must be set before either is called.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javaenumeration;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

final class JavaEnumerationPropertyPanelController extends AbstractJavaCompositeController<JavaEnumeration> {

	private JavaEnumerationPropertyPanelUi ui;

	/**
	 * Create the required controller components.
	 *
	 */
	public JavaEnumerationPropertyPanelController(JavaArchitectModule javaModule) {
		super(javaModule);
	}

	@Override
	public IPanelProviderUI<JavaEnumeration> createUi(org.eclipse.swt.widgets.Composite parent) {
		// Stored so that getUi hands back this same instance; a second createUi call replaces it.
		this.ui = new JavaEnumerationPropertyPanelUi(parent, this);
		return this.ui;
	}

	@Override
	public JavaEnumerationPropertyPanelUi getUi() {
		return this.ui;
	}

	/**
	 * Called when "javaEnumeration" checkbox button state changes
	 * 
	 * @param value the new state
	 */
	void onSetJavaEnumeration(boolean value) {
		// Edits the element's extension list in place: true adds the JavaEnumeration stereotype
		// and false removes it, so unchecking the status checkbox strips the stereotype from the
		// model element.
		final List<Stereotype> stereotypes = this.inputElement.getElement().getExtension();
		if (value) {
			stereotypes.add(JavaEnumeration.MdaTypes.STEREOTYPE_ELT);
		} else {
			stereotypes.remove(JavaEnumeration.MdaTypes.STEREOTYPE_ELT);
		}
	}

	@Override
	protected ModelElement getElement(JavaEnumeration input) {
		// The argument is ignored; the element always comes from the current inputElement.
		return this.inputElement.getElement();
	}
}
