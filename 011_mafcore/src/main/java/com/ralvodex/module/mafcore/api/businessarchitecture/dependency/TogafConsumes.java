/*
 * Wraps a Dependency stereotyped MAFCore TogafConsumes and exposes its habilitation value in two
 * separate places: a raw tag value and a typed property from the stereotype's property table.
 * Wrappers come from create(), which builds and stereotypes a new Dependency, or from
 * instantiate(), which rejects a Dependency lacking the stereotype. Both property accessors first
 * resolve the same property definition and throw ExtensionNotFoundException when the table or the
 * definition is absent.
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

/**
 * TOGAF model element : TogafConsumes.
 */
public class TogafConsumes extends TogafElement {
    public static final String STEREOTYPE_NAME = "TogafConsumes";

    /**
     * Equal to the tag type literal used by the tag accessors below, so the two must change
     * together.
     */
    public static final String TOGAFCONSUMES_HABILITATION_TAGTYPE = "TogafConsumes_habilitation";

    /**
     * Equal to the property name that getHabilitation and setHabilitation look up in the
     * stereotype's table.
     */
    public static final String HABILITATION_PROPERTY = "habilitation";

    @Override
    public Dependency getElement() {
        return (Dependency) super.getElement();
    }

    public static TogafConsumes create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        // The stereotype has to be added before instantiate runs, or its check throws.
        e.addStereotype("MAFCore", "TogafConsumes");
        return instantiate((Dependency) e);
    }

    protected TogafConsumes(Dependency elt) {
        super(elt);
    }

    public static TogafConsumes instantiate(Dependency elt) throws Exception {
        if (! elt.isStereotyped("MAFCore", "TogafConsumes")) {
                throw new Exception("Missing 'TogafConsumes' stereotype");
        }
        return new TogafConsumes(elt);
    }

    /**
     * Reads the tag value, which is stored apart from the property-table value that
     * getHabilitation returns.
     */
    public String getTogafConsumes_habilitation() {
        return this.elt.getTagValue("MAFCore", "TogafConsumes_habilitation");
    }

    public void setTogafConsumes_habilitation(String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", "TogafConsumes_habilitation", value);
    }

    /**
     * When the element stores no value, the definition's default is used instead, and
     * PropertyConverter then turns the text into its typed form, cast to String. For example, with
     * nothing stored and a default D, the caller gets D as converted by the definition.
     */
    public String getHabilitation() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafConsumes").getDefinedTable();
        if (table != null) {
            PropertyDefinition pDef = table.getOwned("habilitation");
            if (pDef != null) {
            	String value = this.elt.getProperty("MAFCore", "TogafConsumes", "habilitation");
            	if (value == null)
            		value = pDef.getDefaultValue();
            	return  (String)PropertyConverter.convertToObject(pDef, value, this.elt);
            } else {
            	throw new ExtensionNotFoundException("Property does not exist.");
            }
        } else {
        	throw new ExtensionNotFoundException("Property table type does not exist.");
        }
    }

    /**
     * Converts through the same property definition before storing, so the stored text is what
     * getHabilitation later converts back.
     */
    public void setHabilitation(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafConsumes").getDefinedTable();
        if (table != null) {
        	PropertyDefinition pDef = table.getOwned("habilitation");
            if (pDef != null) {
                this.elt.setProperty("MAFCore", "TogafConsumes", "habilitation", PropertyConverter.convertToString(pDef, value));
            } else {
            	throw new ExtensionNotFoundException("Property does not exist.");
            }
        } else {
        	throw new ExtensionNotFoundException("Property table type does not exist.");
        }
    }

}
