/*
 * Wraps a model Dependency that carries the MAFCore "IOFlow" stereotype, building on TogafElement,
 * which holds the element. create() makes a new Dependency in the session model, stereotypes it
 * and hands it to instantiate(), which rejects any Dependency without the stereotype. Two separate
 * string values are offered: the "IOFlow_habilitation" tagged value, read and written straight
 * through the tag API, and the "habilitation" stereotype property, resolved through the
 * stereotype's property table with a fallback to its default.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

public class IOFlow extends TogafElement {

	public final static String STEREOTYPE_NAME = "IOFlow";
	/**
	 * Key of the tagged value, distinct from the stereotype property named by
	 * HABILITATION_PROPERTY.
	 */
	public final static String IOFLOW_HABILITATION_TAGTYPE = "IOFlow_habilitation";
	public final static String HABILITATION_PROPERTY = "habilitation";
	
	@Override
	public Dependency getElement() {
		// The cast holds because the only constructor passes a Dependency to the superclass.
		return (Dependency) super.getElement();
	}

	/**
	 * Create a new IOFlow in the 
	 * session's model.
	 * <p>
	 * @return a new IOFlow instance
	 * @throws Exception
	 */
	public static IOFlow create() throws Exception {
		// Stereotyping comes before instantiate() because instantiate() checks for that
		// stereotype.
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		e.addStereotype("MAFCore", "IOFlow");
		return instantiate((Dependency) e);
	}

	protected IOFlow(Dependency elt) {
		super(elt);
	}
	/**
	 * Get a IOFlow instance corresponding to the given Dependency
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a IOFlow instance
	 * @throws Exception 
	 */
	public static IOFlow instantiate(Dependency elt) throws Exception {
		if (!elt.isStereotyped("MAFCore", "IOFlow")) {
			throw new Exception("Missing 'IOFlow' stereotype");
		}
		return new IOFlow(elt);
	}

	/**
	 * Uses the tagged-value API, so no property table lookup happens and no
	 * ExtensionNotFoundException is declared.
	 */
	public String getIOFlow_habilitation() {
		return elt.getTagValue("MAFCore", "IOFlow_habilitation");
	}

	public void setIOFlow_habilitation(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", "IOFlow_habilitation", value);
	}

	/**
	 * Throws ExtensionNotFoundException when the stereotype has no property table or the table has
	 * no "habilitation" definition.
	 */
	public String getHabilitation() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", "IOFlow").getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		else {
			PropertyDefinition pDef = table.getOwned("habilitation");
			if (pDef == null) {
				throw new ExtensionNotFoundException("Property does not exist.");
			}
			else {
				// An unset property reads as null here and is replaced by the definition's default
				// before conversion.
				String value = elt.getProperty("MAFCore", "IOFlow", "habilitation");
				if (value == null) {
					value = pDef.getDefaultValue();
				}
				return (String) PropertyConverter.convertToObject(pDef, value, elt);
			}
		}
	}

	public void setHabilitation(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", "IOFlow").getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		else {
			PropertyDefinition pDef = table.getOwned("habilitation");
			if (pDef == null) {
				throw new ExtensionNotFoundException("Property does not exist.");
			}
			else {
				// The value is turned into its stored string form by the same definition used for
				// reading, so getHabilitation() converts it back.
				elt.setProperty("MAFCore", "IOFlow", "habilitation", PropertyConverter.convertToString(pDef, value));
			}
		}
	}
}
