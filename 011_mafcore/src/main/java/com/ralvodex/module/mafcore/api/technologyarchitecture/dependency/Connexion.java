/*
 * Wraps a UML Dependency stereotyped MAFCore Connexion, built on TogafElement, and exposes a
 * protocol and a capacity on it. create and instantiate follow the same path as the other
 * wrappers: a new Dependency gets the stereotype before instantiate checks for it, and existing
 * Dependencies must carry it too. Protocol and capacity can each be read and written in two ways.
 * The Connexion_ accessors use MAFCore tag types, while the plain accessors use properties in the
 * Connexion stereotype's property table.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.dependency;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

public class Connexion extends TogafElement {
	public static final String STEREOTYPE_NAME = "Connexion";
    /**
     * Tag type names used by the Connexion_ accessors; they differ from the property names below.
     */
    public static final String CONNEXION_CAPACITY_TAGTYPE = "Connexion_capacity";
    public static final String CONNEXION_PROTOCOL_TAGTYPE = "Connexion_protocol";
    /**
     * Property names looked up in the Connexion stereotype's property table.
     */
    public static final String CAPACITY_PROPERTY = "capacity";
    public static final String PROTOCOL_PROPERTY = "protocol";
	public Dependency getElement() { return (Dependency)  super.getElement(); }
	
	public static Connexion create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		
		e.addStereotype("MAFCore","Connexion");
		
		return instantiate((Dependency) e);
		
	}
	
	
	protected Connexion (Dependency elt){
		super(elt);
		
	}
	
	
	
	public static Connexion instantiate (Dependency elt) throws Exception{
		if (!elt.isStereotyped("MAFCore","Connexion"))
			throw new Exception("Missing 'Connexion' stereotype");
		
		return new Connexion(elt);
	}
    
    /**
     * Returns the raw protocol tag value, with no default and no conversion, unlike getProtocol.
     */
    public String getConnexion_protocol() {	return elt.getTagValue("MAFCore",CONNEXION_PROTOCOL_TAGTYPE); }
    
    public void setConnexion_protocol(String value) throws ExtensionNotFoundException { elt.putTagValue("MAFCore",CONNEXION_PROTOCOL_TAGTYPE,value); }
    
    public String getConnexion_capacity() {	return elt.getTagValue("MAFCore",CONNEXION_CAPACITY_TAGTYPE); }
    
    public void setConnexion_capacity(String value) throws ExtensionNotFoundException { elt.putTagValue("MAFCore",CONNEXION_CAPACITY_TAGTYPE,value); }
    
    /**
     * Looks up the capacity property definition in the stereotype's table and throws
     * ExtensionNotFoundException if the table or the definition is absent. An unset property reads
     * as null, so the definition's default value is used instead. For example, if no capacity was
     * ever stored, the default text goes to PropertyConverter, and the result is cast to String.
     */
    public String getCapacity() throws ExtensionNotFoundException {
        PropertyTableDefinition table = elt.getStereotype("MAFCore","Connexion").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(CAPACITY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = elt.getProperty("MAFCore","Connexion",CAPACITY_PROPERTY);
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, elt);
    }
    
    /**
     * Checks the same table and definition as getCapacity, then stores the string form produced by
     * PropertyConverter. The literal name equals CAPACITY_PROPERTY, so getCapacity reads back what
     * this writes.
     */
    public void setCapacity(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = elt.getStereotype("MAFCore","Connexion").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(CAPACITY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        elt.setProperty("MAFCore","Connexion","capacity",PropertyConverter.convertToString(pDef, value));
    }
    
    /**
     * Same lookup, default and conversion steps as getCapacity, applied to the protocol property.
     */
    public String getProtocol() throws ExtensionNotFoundException {
        PropertyTableDefinition table = elt.getStereotype("MAFCore","Connexion").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(PROTOCOL_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = elt.getProperty("MAFCore","Connexion",PROTOCOL_PROPERTY);
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, elt);
    }
    
    /**
     * Mirror of setCapacity for the protocol property; the literal name equals PROTOCOL_PROPERTY.
     */
    public void setProtocol(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = elt.getStereotype("MAFCore","Connexion").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(PROTOCOL_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        elt.setProperty("MAFCore","Connexion","protocol",PropertyConverter.convertToString(pDef, value));
    }

	
	
	
}
