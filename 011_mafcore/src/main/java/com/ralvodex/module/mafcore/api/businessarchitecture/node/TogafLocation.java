/*
 * Wraps a UML Node stereotyped "TogafLocation" in the MAFCore profile and exposes two separate
 * category values. One is a tagged value that is read and written as a plain string. The other is
 * the stereotype's "category" property, which is checked against the stereotype's property table
 * and converted through PropertyConverter on each read and write. create() supplies new Nodes, and
 * instantiate() wraps existing ones after checking the stereotype.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.node;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.statik.Node;

public class TogafLocation extends TogafElement {
              
    public static final String STEREOTYPE_NAME = "TogafLocation";
    
    /**
     * This tag type is stored separately from CATEGORY_PROPERTY, and writing one leaves the other
     * unchanged in the shown code.
     */
    public static final String TOGAFLOCATION_CATEGORY_TAGTYPE = "TogafLocation_category" ;
    public static final String CATEGORY_PROPERTY = "category";
        
    @Override
    public Node getElement() {
        return (Node)super.getElement();
    }

    public static TogafLocation create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
        e.addStereotype("MAFCore", "TogafLocation");
        return instantiate((Node)e);
    }

    /**
     * This constructor skips the stereotype check done in instantiate(), so subclasses such as
     * HeadquarterLocation can pass Nodes that carry only their own stereotype.
     */
    protected TogafLocation(Node elt) {
        super(elt);
    }

    public static TogafLocation instantiate(Node elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", "TogafLocation"))
             throw new Exception ("Missing 'TogafLocation' stereotype");
        return new TogafLocation(elt);
    }

    public String getTogafLocation_category() {
        return elt.getTagValue("MAFCore", "TogafLocation_category");
    }

    public void setTogafLocation_category(String value) throws ExtensionNotFoundException {
        elt.putTagValue("MAFCore", "TogafLocation_category", value);
    }

    @Override
    public String getCategory() throws ExtensionNotFoundException {
        
        // The table and the property definition must both exist before any value is read, and a
        // missing one raises ExtensionNotFoundException instead of returning null.
        PropertyTableDefinition table = elt.getStereotype("MAFCore", "TogafLocation").getDefinedTable();
        if(table == null){
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(CATEGORY_PROPERTY);
        if(pDef == null){
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = elt.getProperty("MAFCore", "TogafLocation", CATEGORY_PROPERTY);
        // A null result means no value is stored on this element, so the definition's default is
        // used.
        if(value == null){
            // getDefaultValue in model
            value = pDef.getDefaultValue();
        }
        // The stored or default text is converted according to the property definition, and the
        // result is cast to String.
        return (String)PropertyConverter.convertToObject(pDef, value, elt);
    }

    @Override
    public void setCategory(String value) throws ExtensionNotFoundException {

        PropertyTableDefinition table = elt.getStereotype("MAFCore", "TogafLocation").getDefinedTable();
        if(table == null){
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(CATEGORY_PROPERTY);
        if(pDef == null){
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // The value is stored in the string form the definition requires, the reverse of the
        // conversion in getCategory().
        elt.setProperty("MAFCore", "TogafLocation", CATEGORY_PROPERTY, PropertyConverter.convertToString(pDef, value));
    }
}
