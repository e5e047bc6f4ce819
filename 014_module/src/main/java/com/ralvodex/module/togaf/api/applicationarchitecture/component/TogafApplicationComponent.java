/*
 * Wraps a component stereotyped TogafApplicationComponent and is the base of the service, system
 * and database component wrappers. It reads and writes four values, benefits, complexity, level
 * and size, in two separate stores: tagged values named by the *_TAGTYPE constants and stereotype
 * properties named by the *_PROPERTY constants. The property accessors first resolve the
 * stereotype's property table and the named definition, and they fail with
 * ExtensionNotFoundException if either is missing. They then convert between stored strings and
 * typed values through PropertyConverter. None of the setters touches the other store.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.component;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;
import com.ralvodex.module.togaf.api.ITogafArchitectPeerModule;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.statik.Component;

public class TogafApplicationComponent extends BpmElement {
	/**
	 * This constant is static, so the accessors below always use this name, even on subclass
	 * instances whose own STEREOTYPE_NAME differs.
	 */
	public static final String STEREOTYPE_NAME = "TogafApplicationComponent";
	
	/**
	 * Tag type names, qualified by the module name, that key the raw tag values handled by the
	 * getTogafApplicationComponent_* and setTogafApplicationComponent_* methods.
	 */
	public static final String TOGAFAPPLICATIONCOMPONENT_BENEFITS_TAGTYPE = "TogafApplicationComponent_benefits";

	public static final String TOGAFAPPLICATIONCOMPONENT_COMPLEXITY_TAGTYPE = "TogafApplicationComponent_complexity";

	public static final String TOGAFAPPLICATIONCOMPONENT_LEVEL_TAGTYPE = "TogafApplicationComponent_level";

	public static final String TOGAFAPPLICATIONCOMPONENT_SIZE_TAGTYPE = "TogafApplicationComponent_size";


	/**
	 * Property names looked up in the stereotype's defined table; they are separate from the tag
	 * types above.
	 */
	public static final String BENEFITS_PROPERTY = "benefits";
	
	public static final String COMPLEXITY_PROPERTY = "complexity";
	
	public static final String LEVEL_PROPERTY = "level";
	
	public static final String SIZE_PROPERTY = "size";
	
	@Override
	public Component getElement () {
		return (Component) super.getElement();
	}

	/**
	 * Applies only this stereotype; each subclass's create applies its own stereotype instead of
	 * this one.
	 */
	public static TogafApplicationComponent create() throws Exception {
		ModelElement e = 
			(ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		e.addStereotype(ITogafArchitectPeerModule.MODULE_NAME, STEREOTYPE_NAME);
		return instantiate ((Component) e);
	}	

	protected TogafApplicationComponent (Component elt) {
		super(elt);
	}
	
	/**
	 * Unlike the constructor, this checks the stereotype first, and wrappers built by create also
	 * pass through here.
	 */
	public static TogafApplicationComponent instantiate (Component elt)throws Exception  {
		if(elt.isStereotyped(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME) == false)
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		return new TogafApplicationComponent (elt);
	}

	/**
	 * Returns the tag value cast to String; unlike getLevel, it substitutes no default value.
	 */
	public String getTogafApplicationComponent_level() {
		return (String) elt.getTagValue(ITogafArchitectPeerModule.MODULE_NAME,TOGAFAPPLICATIONCOMPONENT_LEVEL_TAGTYPE);
	}
	
	/**
	 * Any ExtensionNotFoundException from putTagValue passes straight to the caller.
	 */
	public void setTogafApplicationComponent_level(String value) throws ExtensionNotFoundException{
		elt.putTagValue(ITogafArchitectPeerModule.MODULE_NAME,TOGAFAPPLICATIONCOMPONENT_LEVEL_TAGTYPE, value);
	}

	public String getTogafApplicationComponent_size() {
		return (String) elt.getTagValue(ITogafArchitectPeerModule.MODULE_NAME,TOGAFAPPLICATIONCOMPONENT_SIZE_TAGTYPE);
	}
	
	public void setTogafApplicationComponent_size(String value) throws ExtensionNotFoundException{
		elt.putTagValue(ITogafArchitectPeerModule.MODULE_NAME,TOGAFAPPLICATIONCOMPONENT_SIZE_TAGTYPE, value);
	}

	public String getTogafApplicationComponent_benefits() {
		return (String) elt.getTagValue(ITogafArchitectPeerModule.MODULE_NAME,TOGAFAPPLICATIONCOMPONENT_BENEFITS_TAGTYPE);
	}
	
	public void setTogafApplicationComponent_benefits(String value) throws ExtensionNotFoundException{
		elt.putTagValue(ITogafArchitectPeerModule.MODULE_NAME,TOGAFAPPLICATIONCOMPONENT_BENEFITS_TAGTYPE, value);
	}

	/**
	 * Same pattern as the level, size and benefits tag accessors, keyed by the complexity tag
	 * type.
	 */
	public String getTogafApplicationComponent_complexity() {
		return (String) elt.getTagValue(ITogafArchitectPeerModule.MODULE_NAME,TOGAFAPPLICATIONCOMPONENT_COMPLEXITY_TAGTYPE);
	}
	
	public void setTogafApplicationComponent_complexity(String value) throws ExtensionNotFoundException{
		elt.putTagValue(ITogafArchitectPeerModule.MODULE_NAME,TOGAFAPPLICATIONCOMPONENT_COMPLEXITY_TAGTYPE, value);
	}

	/**
	 * Resolves benefits in three steps: the stereotype's property table, then the benefits
	 * definition in that table, then the string stored on this element.
	 */
	public String getBenefits() throws ExtensionNotFoundException{
		PropertyTableDefinition table = elt.getStereotype(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME).getDefinedTable();

		
		// A stereotype without a defined table cannot hold properties, so the lookup stops here
		// instead of dereferencing null.
		if(table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(BENEFITS_PROPERTY);
		// A missing definition raises the same exception type as a missing table, so callers can
		// tell the two cases apart only by the message.
		if (pDef == null) 
			throw new ExtensionNotFoundException("Property does not exist.");
		String value = elt.getProperty(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME, BENEFITS_PROPERTY);
		// When getProperty gives null, the definition's default string is used, so an unset
		// property reads as its default rather than as null.
		if(value == null){
			value = pDef.getDefaultValue();
		}
		// convertToObject turns the stored string into the definition's typed value, and the
		// String cast holds only when that type converts to a String.
		return (String) PropertyConverter.convertToObject(pDef, value,elt);
	}

	/**
	 * Checks the same table and definition as the getter before writing, so a missing extension
	 * fails before anything is stored.
	 */
	public void setBenefits(String value) throws ExtensionNotFoundException{
		PropertyTableDefinition table = elt.getStereotype(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME).getDefinedTable();
		
		if(table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");

		PropertyDefinition pDef = table.getOwned(BENEFITS_PROPERTY);
		if (pDef == null) 
			throw new ExtensionNotFoundException("Property does not exist.");
		// The value is stored in the string form that the definition prescribes, and the getter
		// reverses it with convertToObject.
		elt.setProperty(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME, BENEFITS_PROPERTY,
				PropertyConverter.convertToString(pDef, value));
	}
	
	/**
	 * Uses the same table, definition, default and conversion steps as getBenefits, here for the
	 * complexity property.
	 */
	public String getComplexity() throws ExtensionNotFoundException{
		PropertyTableDefinition table = elt.getStereotype(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME).getDefinedTable();

		
		if(table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(COMPLEXITY_PROPERTY);
		if (pDef == null) 
			throw new ExtensionNotFoundException("Property does not exist.");
		String value = elt.getProperty(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME, COMPLEXITY_PROPERTY);
		if(value == null){
			value = pDef.getDefaultValue();
		}
		return (String) PropertyConverter.convertToObject(pDef, value,elt);
	}

	/**
	 * Mirrors setBenefits, and the complexity definition must exist before any write.
	 */
	public void setComplexity(String value) throws ExtensionNotFoundException{
		PropertyTableDefinition table = elt.getStereotype(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME).getDefinedTable();
		
		if(table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");

		PropertyDefinition pDef = table.getOwned(COMPLEXITY_PROPERTY);
		if (pDef == null) 
			throw new ExtensionNotFoundException("Property does not exist.");
		elt.setProperty(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME, COMPLEXITY_PROPERTY,
				PropertyConverter.convertToString(pDef, value));
	}
	/**
	 * Reads level through the stereotype property, independently of the value returned by
	 * getTogafApplicationComponent_level.
	 */
	public String getLevel() throws ExtensionNotFoundException{
		PropertyTableDefinition table = elt.getStereotype(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME).getDefinedTable();

		
		if(table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(LEVEL_PROPERTY);
		if (pDef == null) 
			throw new ExtensionNotFoundException("Property does not exist.");
		String value = elt.getProperty(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME, LEVEL_PROPERTY);
		if(value == null){
			value = pDef.getDefaultValue();
		}
		return (String) PropertyConverter.convertToObject(pDef, value,elt);
	}

	/**
	 * Writing level here leaves the level tagged value untouched.
	 */
	public void setLevel(String value) throws ExtensionNotFoundException{
		PropertyTableDefinition table = elt.getStereotype(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME).getDefinedTable();
		
		if(table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");

		PropertyDefinition pDef = table.getOwned(LEVEL_PROPERTY);
		if (pDef == null) 
			throw new ExtensionNotFoundException("Property does not exist.");
		elt.setProperty(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME, LEVEL_PROPERTY,
				PropertyConverter.convertToString(pDef, value));
	}
	/**
	 * Size follows the same lookup, so an unset size reads as the definition's default.
	 */
	public String getSize() throws ExtensionNotFoundException{
		PropertyTableDefinition table = elt.getStereotype(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME).getDefinedTable();

		
		if(table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(SIZE_PROPERTY);
		if (pDef == null) 
			throw new ExtensionNotFoundException("Property does not exist.");
		String value = elt.getProperty(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME, SIZE_PROPERTY);
		if(value == null){
			value = pDef.getDefaultValue();
		}
		return (String) PropertyConverter.convertToObject(pDef, value,elt);
	}

	/**
	 * Each of the eight property accessors repeats the table and definition checks instead of
	 * sharing a helper, so any change to that checking must be made in all of them.
	 */
	public void setSize(String value) throws ExtensionNotFoundException{
		PropertyTableDefinition table = elt.getStereotype(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME).getDefinedTable();
		
		if(table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");

		PropertyDefinition pDef = table.getOwned(SIZE_PROPERTY);
		if (pDef == null) 
			throw new ExtensionNotFoundException("Property does not exist.");
		elt.setProperty(ITogafArchitectPeerModule.MODULE_NAME,STEREOTYPE_NAME, SIZE_PROPERTY,
				PropertyConverter.convertToString(pDef, value));
	}

	
	
}
