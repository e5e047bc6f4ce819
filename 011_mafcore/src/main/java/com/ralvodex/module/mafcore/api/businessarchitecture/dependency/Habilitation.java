/*
 * Wraps a model Dependency that carries the MAFCore "Habilitation" stereotype and exposes four
 * Boolean stereotype properties: create, delete, read and update. A wrapper comes either from
 * create(), which makes a new Dependency in the session model and stereotypes it, or from
 * instantiate(), which refuses any Dependency lacking the stereotype. Every getter and setter
 * first finds the stereotype's property table and the named property definition, and throws
 * ExtensionNotFoundException when either is missing. Getters fall back to the definition's default
 * when nothing is stored; values pass through PropertyConverter in both directions.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

public class Habilitation {

	/**
	 * These constants name the stereotype and its property keys, but the method bodies use
	 * matching string literals rather than the constants, so renaming one means changing both.
	 */
	public final static String STEREOTYPE_NAME = "Habilitation";
	public final static String CREATE_PROPERTY = "create";
	public final static String DELETE_PROPERTY = "delete";
	public final static String READ_PROPERTY = "read";
	public final static String UPDATE_PROPERTY = "update";
	/**
	 * The wrapped dependency, fixed at construction; every accessor reads and writes the model
	 * through it.
	 */
	protected final Dependency elt;
	
	public Dependency getElement() {
		return elt;
	}

	/**
	 * Create a new Habilitation in the 
	 * session's model.
	 * <p>
	 * @return a new Habilitation instance
	 * @throws Exception
	 */
	public static Habilitation create() throws Exception {
		// The element must be stereotyped before instantiate() is called, since instantiate()
		// checks for the stereotype and would otherwise throw.
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		e.addStereotype("MAFCore", "Habilitation");
		return instantiate((Dependency) e);
	}

	/**
	 * Performs no stereotype check itself; callers outside subclasses go through instantiate(),
	 * which does.
	 */
	protected Habilitation(Dependency elt) {
		this.elt = elt;
	}
	/**
	 * Get a Habilitation instance corresponding to the given Dependency
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a Habilitation instance
	 * @throws Exception 
	 */
	public static Habilitation instantiate(Dependency elt) throws Exception {
		// The check needs both the profile name "MAFCore" and the stereotype name to match.
		if (!elt.isStereotyped("MAFCore", "Habilitation")) {
			throw new Exception("Missing 'Habilitation' stereotype");
		}
		return new Habilitation(elt);
	}

	public Boolean getCreate() throws ExtensionNotFoundException {
		// A null table means the stereotype defines no properties at all, which is reported the
		// same way as a missing property.
		PropertyTableDefinition table = elt.getStereotype("MAFCore", "Habilitation").getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		else {
			PropertyDefinition pDef = table.getOwned("create");
			if (pDef == null) {
				throw new ExtensionNotFoundException("Property does not exist.");
			}
			else {
				// A null stored value means the property was never set on this element, so the
				// definition's default stands in for it.
				String value = elt.getProperty("MAFCore", "Habilitation", "create");
				if (value == null) {
					value = pDef.getDefaultValue();
				}
				// The cast relies on the definition converting to a Boolean; a definition of
				// another type would raise ClassCastException here.
				return (Boolean) PropertyConverter.convertToObject(pDef, value, elt);
			}
		}
	}

	public void setCreate(Boolean value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", "Habilitation").getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		else {
			PropertyDefinition pDef = table.getOwned("create");
			if (pDef == null) {
				throw new ExtensionNotFoundException("Property does not exist.");
			}
			else {
				// The Boolean is turned into the stored string form by the same definition used
				// when reading, so a later getCreate() converts it back.
				elt.setProperty("MAFCore", "Habilitation", "create", PropertyConverter.convertToString(pDef, value));
			}
		}
	}

	/**
	 * Same table lookup and default fallback as getCreate(), applied to the "delete" property.
	 */
	public Boolean getDelete() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", "Habilitation").getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		else {
			PropertyDefinition pDef = table.getOwned("delete");
			if (pDef == null) {
				throw new ExtensionNotFoundException("Property does not exist.");
			}
			else {
				String value = elt.getProperty("MAFCore", "Habilitation", "delete");
				if (value == null) {
					value = pDef.getDefaultValue();
				}
				return (Boolean) PropertyConverter.convertToObject(pDef, value, elt);
			}
		}
	}

	/**
	 * Same lookup as setCreate(), writing the "delete" property.
	 */
	public void setDelete(Boolean value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", "Habilitation").getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		else {
			PropertyDefinition pDef = table.getOwned("delete");
			if (pDef == null) {
				throw new ExtensionNotFoundException("Property does not exist.");
			}
			else {
				elt.setProperty("MAFCore", "Habilitation", "delete", PropertyConverter.convertToString(pDef, value));
			}
		}
	}

	/**
	 * Same table lookup and default fallback as getCreate(), applied to the "read" property.
	 */
	public Boolean getRead() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", "Habilitation").getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		else {
			PropertyDefinition pDef = table.getOwned("read");
			if (pDef == null) {
				throw new ExtensionNotFoundException("Property does not exist.");
			}
			else {
				String value = elt.getProperty("MAFCore", "Habilitation", "read");
				if (value == null) {
					value = pDef.getDefaultValue();
				}
				return (Boolean) PropertyConverter.convertToObject(pDef, value, elt);
			}
		}
	}

	/**
	 * Same lookup as setCreate(), writing the "read" property.
	 */
	public void setRead(Boolean value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", "Habilitation").getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		else {
			PropertyDefinition pDef = table.getOwned("read");
			if (pDef == null) {
				throw new ExtensionNotFoundException("Property does not exist.");
			}
			else {
				elt.setProperty("MAFCore", "Habilitation", "read", PropertyConverter.convertToString(pDef, value));
			}
		}
	}

	/**
	 * Same table lookup and default fallback as getCreate(), applied to the "update" property.
	 */
	public Boolean getUpdate() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", "Habilitation").getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		else {
			PropertyDefinition pDef = table.getOwned("update");
			if (pDef == null) {
				throw new ExtensionNotFoundException("Property does not exist.");
			}
			else {
				String value = elt.getProperty("MAFCore", "Habilitation", "update");
				if (value == null) {
					value = pDef.getDefaultValue();
				}
				return (Boolean) PropertyConverter.convertToObject(pDef, value, elt);
			}
		}
	}

	/**
	 * Same lookup as setCreate(), writing the "update" property.
	 */
	public void setUpdate(Boolean value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", "Habilitation").getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		else {
			PropertyDefinition pDef = table.getOwned("update");
			if (pDef == null) {
				throw new ExtensionNotFoundException("Property does not exist.");
			}
			else {
				elt.setProperty("MAFCore", "Habilitation", "update", PropertyConverter.convertToString(pDef, value));
			}
		}
	}
}
