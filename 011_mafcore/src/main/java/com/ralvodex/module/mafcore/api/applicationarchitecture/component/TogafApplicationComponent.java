/*
 * Wraps a UML Component stereotyped 'TogafApplicationComponent' and exposes four values, level,
 * size, benefits and complexity, in two separate ways. The TogafApplicationComponent_* accessors
 * read and write tagged values on the element. getBenefits, setBenefits and their siblings go
 * through the stereotype's property table instead: they resolve a property definition, fall back
 * to its default and convert with PropertyConverter. Nothing in this class copies values between
 * the two families. The subclasses inherit both families, while create() and instantiate() add the
 * stereotype first and then wrap the element with a check.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.statik.Component;

	/**
	 * This is the default API implementation of 'TogafApplicationComponent' stereotype.
	 */
public class TogafApplicationComponent extends TogafElement {
		/**
		 * The property accessors below pass this constant to getStereotype, so they use this name
		 * even when the instance is a subclass whose own constant hides it.
		 */
		public static final String STEREOTYPE_NAME = "TogafApplicationComponent";

		/**
		 * These equal the tag names that the tag accessors pass as literals, so editing a constant
		 * alone does not change which tag is read.
		 */
		public static final String TOGAFAPPLICATIONCOMPONENT_BENEFITS_TAGTYPE = "TogafApplicationComponent_benefits";
		public static final String TOGAFAPPLICATIONCOMPONENT_COMPLEXITY_TAGTYPE = "TogafApplicationComponent_complexity";
		public static final String TOGAFAPPLICATIONCOMPONENT_LEVEL_TAGTYPE = "TogafApplicationComponent_level";
		public static final String TOGAFAPPLICATIONCOMPONENT_SIZE_TAGTYPE = "TogafApplicationComponent_size";

		/**
		 * These stand in the same relation to the property names that the property-table accessors
		 * pass as literals.
		 */
		public static final String BENEFITS_PROPERTY = "benefits";
		public static final String COMPLEXITY_PROPERTY = "complexity";
		public static final String LEVEL_PROPERTY = "level";
		public static final String SIZE_PROPERTY = "size";

		@Override
		public Component getElement() {
			// This narrowing cast is inherited by every subclass and matches the Component type
			// the constructor takes.
			return (Component) super.getElement();
		}
		
		public static TogafApplicationComponent create() throws Exception {
			// The element is created by metaclass name, and no owner or name is set before it is
			// returned.
			ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
			// This must come before instantiate(), which would otherwise throw.
			e.addStereotype("MAFCore","TogafApplicationComponent");
			return instantiate((Component) e);
		}
		
		protected TogafApplicationComponent(Component elt) {
			super(elt);
		}
		
		/**
		 * Subclasses do not pass through this check, because their own instantiate() tests only
		 * their own stereotype and then calls the constructor chain.
		 */
		public static TogafApplicationComponent instantiate(Component elt) throws Exception {
			if(!elt.isStereotyped("MAFCore","TogafApplicationComponent"))
				throw new Exception("Missing 'TogafApplicationComponent' stereotype");
			
			return new TogafApplicationComponent(elt);
		}	

				
		/**
		 * Reads the tagged value under MAFCore; getLevel() goes through the property table
		 * instead.
		 */
		public String getTogafApplicationComponent_level() {
			return elt.getTagValue("MAFCore", "TogafApplicationComponent_level");
		}
		
		/**
		 * Only the tag is written here; the 'level' property is left as it is.
		 */
		public void setTogafApplicationComponent_level(String value) throws ExtensionNotFoundException {
			elt.putTagValue("MAFCore", "TogafApplicationComponent_level", value);
		}
		public String getTogafApplicationComponent_size() {
			return elt.getTagValue("MAFCore", "TogafApplicationComponent_size");
		}
		
		public void setTogafApplicationComponent_size(String value) throws ExtensionNotFoundException {
			elt.putTagValue("MAFCore", "TogafApplicationComponent_size", value);
		}
		public String getTogafApplicationComponent_benefits() {
			return elt.getTagValue("MAFCore", "TogafApplicationComponent_benefits");
		}
		
		public void setTogafApplicationComponent_benefits(String value) throws ExtensionNotFoundException {
			elt.putTagValue("MAFCore", "TogafApplicationComponent_benefits", value);
		}
		public String getTogafApplicationComponent_complexity() {
			return elt.getTagValue("MAFCore", "TogafApplicationComponent_complexity");
		}
		
		public void setTogafApplicationComponent_complexity(String value) throws ExtensionNotFoundException {
			elt.putTagValue("MAFCore", "TogafApplicationComponent_complexity", value);
		}
				
		/**
		 * Resolution runs in three steps: the stereotype's property table, then the owned
		 * definition named benefits, then the stored string. A missing table or a missing
		 * definition throws ExtensionNotFoundException, and the message says which of the two was
		 * absent. When the stored value is null, the definition's default takes its place, so the
		 * result is the converted default.
		 */
		public String getBenefits() throws ExtensionNotFoundException {
			PropertyTableDefinition table = elt.getStereotype("MAFCore",STEREOTYPE_NAME).getDefinedTable();
			if(table != null){
				PropertyDefinition pDef = table.getOwned("benefits");		
				if (pDef != null) {
					String value = elt.getProperty("MAFCore",STEREOTYPE_NAME,"benefits");
					if (value == null)
						value = pDef.getDefaultValue();
					// The string is converted according to pDef, and the result is cast to String
					// for the caller.
					return (String) PropertyConverter.convertToObject(pDef, value,elt);
				}
				 else throw new ExtensionNotFoundException("Property does not exist.");
			}
			else throw new ExtensionNotFoundException("Property table type does not exist.");
		}
	
		/**
		 * The table and definition are checked as in getBenefits before anything is written, so
		 * when either is missing the method throws and nothing is stored. The value is passed
		 * through convertToString with the definition before setProperty.
		 */
		public void setBenefits(String value) throws ExtensionNotFoundException {
			PropertyTableDefinition table = elt.getStereotype("MAFCore",STEREOTYPE_NAME).getDefinedTable();
			if(table != null) {
				PropertyDefinition pDef = table.getOwned("benefits");		
				if (pDef != null) 
					elt.setProperty("MAFCore",STEREOTYPE_NAME,"benefits",PropertyConverter.convertToString(pDef, value));
				else throw new ExtensionNotFoundException("Property does not exist.");
			}
			else throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		
		/**
		 * Same path as getBenefits: when a complexity value is stored, that value is converted and
		 * the default is not consulted.
		 */
		public String getComplexity() throws ExtensionNotFoundException {
			PropertyTableDefinition table = elt.getStereotype("MAFCore",STEREOTYPE_NAME).getDefinedTable();
			if(table != null){
				PropertyDefinition pDef = table.getOwned("complexity");		
				if (pDef != null) {
					String value = elt.getProperty("MAFCore",STEREOTYPE_NAME,"complexity");
					if (value == null)
						value = pDef.getDefaultValue();
					return (String) PropertyConverter.convertToObject(pDef, value,elt);
				}
				 else throw new ExtensionNotFoundException("Property does not exist.");
			}
			else throw new ExtensionNotFoundException("Property table type does not exist.");
		}
	
		/**
		 * Throws before writing if the table or the complexity definition is missing.
		 */
		public void setComplexity(String value) throws ExtensionNotFoundException {
			PropertyTableDefinition table = elt.getStereotype("MAFCore",STEREOTYPE_NAME).getDefinedTable();
			if(table != null) {
				PropertyDefinition pDef = table.getOwned("complexity");		
				if (pDef != null) 
					elt.setProperty("MAFCore",STEREOTYPE_NAME,"complexity",PropertyConverter.convertToString(pDef, value));
				else throw new ExtensionNotFoundException("Property does not exist.");
			}
			else throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		
		/**
		 * For a component with no stored level, the value returned is pDef's default after
		 * conversion rather than null.
		 */
		public String getLevel() throws ExtensionNotFoundException {
			PropertyTableDefinition table = elt.getStereotype("MAFCore",STEREOTYPE_NAME).getDefinedTable();
			if(table != null){
				PropertyDefinition pDef = table.getOwned("level");		
				if (pDef != null) {
					String value = elt.getProperty("MAFCore",STEREOTYPE_NAME,"level");
					if (value == null)
						value = pDef.getDefaultValue();
					return (String) PropertyConverter.convertToObject(pDef, value,elt);
				}
				 else throw new ExtensionNotFoundException("Property does not exist.");
			}
			else throw new ExtensionNotFoundException("Property table type does not exist.");
		}
	
		public void setLevel(String value) throws ExtensionNotFoundException {
			PropertyTableDefinition table = elt.getStereotype("MAFCore",STEREOTYPE_NAME).getDefinedTable();
			if(table != null) {
				PropertyDefinition pDef = table.getOwned("level");		
				if (pDef != null) 
					elt.setProperty("MAFCore",STEREOTYPE_NAME,"level",PropertyConverter.convertToString(pDef, value));
				else throw new ExtensionNotFoundException("Property does not exist.");
			}
			else throw new ExtensionNotFoundException("Property table type does not exist.");
		}
	
		/**
		 * The four property getters differ only in the name passed to getOwned and getProperty.
		 */
		public String getSize() throws ExtensionNotFoundException {
			PropertyTableDefinition table = elt.getStereotype("MAFCore",STEREOTYPE_NAME).getDefinedTable();
			if(table != null){
				PropertyDefinition pDef = table.getOwned("size");		
				if (pDef != null) {
					String value = elt.getProperty("MAFCore",STEREOTYPE_NAME,"size");
					if (value == null)
						value = pDef.getDefaultValue();
					return (String) PropertyConverter.convertToObject(pDef, value,elt);
				}
				 else throw new ExtensionNotFoundException("Property does not exist.");
			}
			else throw new ExtensionNotFoundException("Property table type does not exist.");
		}
	
		/**
		 * Only a missing table or definition is checked here; anything thrown by convertToString
		 * or setProperty reaches the caller.
		 */
		public void setSize(String value) throws ExtensionNotFoundException {
			PropertyTableDefinition table = elt.getStereotype("MAFCore",STEREOTYPE_NAME).getDefinedTable();
			if(table != null) {
				PropertyDefinition pDef = table.getOwned("size");		
				if (pDef != null) 
					elt.setProperty("MAFCore",STEREOTYPE_NAME,"size",PropertyConverter.convertToString(pDef, value));
				else throw new ExtensionNotFoundException("Property does not exist.");
			}
			else throw new ExtensionNotFoundException("Property table type does not exist.");
		}
	}
