/*
 * Wraps a Modelio UML Interface that carries the MAFCore "TogafService" stereotype and exposes
 * twelve attributes, each readable and writable in two separate ways. create builds a new
 * Interface in the current model, stereotypes it, and hands it to instantiate, which checks the
 * stereotype before calling the protected constructor. The getTogafService_X/setTogafService_X
 * pairs read and write tagged values on the element by tag type name. The shorter getX/setX pairs
 * go through the stereotype's property table, resolving each property definition first and
 * converting between stored text and values with PropertyConverter. Both families act on the
 * inherited elt and keep no other state, and the code shows no link between them: they use
 * different name constants and different element calls.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.interface_;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.statik.Interface;

/**
 * TogafService.
 */
public class TogafService extends TogafElement {
	
	/** Stereotype name **/
	public static final String STEREOTYPE_NAME = "TogafService";

	/** Tagged value type TOGAFSERVICE_QOS **/
	public static final String TOGAFSERVICE_QOS_TAGTYPE = "TogafService_QOS";
	/** Tagged value type TOGAFSERVICE_RACI **/
	public static final String TOGAFSERVICE_RACI_TAGTYPE = "TogafService_RACI";
	/** Tagged value type TOGAFSERVICE_SLA **/
	public static final String TOGAFSERVICE_SLA_TAGTYPE = "TogafService_SLA";
	/** Tagged value type TOGAFSERVICE_BUSINESSIMPORTANCE **/
	public static final String TOGAFSERVICE_BUSINESSIMPORTANCE_TAGTYPE = "TogafService_businessImportance";
	/** Tagged value type TOGAFSERVICE_GROWTH **/
	public static final String TOGAFSERVICE_GROWTH_TAGTYPE = "TogafService_growth";
	/** Tagged value type TOGAFSERVICE_GROWTHPERIOD **/
	public static final String TOGAFSERVICE_GROWTHPERIOD_TAGTYPE = "TogafService_growthPeriod";
	/** Tagged value type TOGAFSERVICE_PEAKPROFILELONGTERM **/
	public static final String TOGAFSERVICE_PEAKPROFILELONGTERM_TAGTYPE = "TogafService_peakProfileLongTerm";
	/** Tagged value type TOGAFSERVICE_PEAKPROFILESHORTTERM **/
	public static final String TOGAFSERVICE_PEAKPROFILESHORTTERM_TAGTYPE = "TogafService_peakProfileShortTerm";
	/** Tagged value type TOGAFSERVICE_SERVICETIMES **/
	public static final String TOGAFSERVICE_SERVICETIMES_TAGTYPE = "TogafService_serviceTimes";
	/** Tagged value type TOGAFSERVICE_TROUGHPUT **/
	public static final String TOGAFSERVICE_TROUGHPUT_TAGTYPE = "TogafService_troughput";
	/** Tagged value type TOGAFSERVICE_TROUGHPUTPERIOD **/
	public static final String TOGAFSERVICE_TROUGHPUTPERIOD_TAGTYPE = "TogafService_troughputPeriod";
	/** Tagged value type TOGAFSERVICE_TYPE **/
	public static final String TOGAFSERVICE_TYPE_TAGTYPE = "TogafService_type";
	
	/** Property type QOS **/
	public static final String QOS_PROPERTY = "QOS";
	/** Property type RACI **/
	public static final String RACI_PROPERTY = "RACI";
	/** Property type SLA **/
	public static final String SLA_PROPERTY = "SLA";
	/** Property type businessImportance **/
	public static final String BUSINESSIMPORTANCE_PROPERTY = "businessImportance";
	/** Property type growth **/
	public static final String GROWTH_PROPERTY = "growth";
	/** Property type growthPeriod **/
	public static final String GROWTHPERIOD_PROPERTY = "growthPeriod";
	/** Property type peakProfileLongTerm **/
	public static final String PEAKPROFILELONGTERM_PROPERTY = "peakProfileLongTerm";
	/** Property type peakProfileShortTerm **/
	public static final String PEAKPROFILESHORTTERM_PROPERTY = "peakProfileShortTerm";
	/** Property type serviceTimes **/
	public static final String SERVICETIMES_PROPERTY = "serviceTimes";
	/** Property type troughput **/
	public static final String TROUGHPUT_PROPERTY = "troughput";
	/** Property type troughputPeriod **/
	public static final String TROUGHPUTPERIOD_PROPERTY = "troughputPeriod";
	/** Property type type **/
	public static final String TYPE_PROPERTY = "type";

	/**
	 * Narrows the superclass's return type to Interface so callers reach Interface methods without
	 * casting; a non-Interface result from the superclass would throw ClassCastException here.
	 */
	@Override
	public Interface getElement() {
		return (Interface) super.getElement();
	}

	/**
	 * Makes a new model element and returns it wrapped: fetch the modeling session through the
	 * MAFCoreModule singleton, create an element of metaclass "Interface", add the MAFCore
	 * TogafService stereotype, then call instantiate. The stereotype must be added before
	 * instantiate, or its check would reject the fresh element and throw. A failure anywhere in
	 * this chain surfaces through the declared Exception.
	 */
	public static TogafService create() throws Exception {
	    // The metaclass name "Interface" decides what createElement makes, and that is what lets
	    // the later cast to Interface succeed.
	    ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
	            .createElement("Interface");
	    // Attaches the stereotype owned by the "MAFCore" module; every tag and property accessor
	    // below looks up its definitions under this same module and stereotype name pair.
	    e.addStereotype("MAFCore", STEREOTYPE_NAME);
	    
	    // The check inside instantiate passes here because the stereotype was added on the line
	    // above.
	    return instantiate((Interface) e);
	}

	/**
	 * Protected, so code outside the class hierarchy and package has to obtain instances through
	 * create or instantiate, both of which check the stereotype first.
	 */
	protected TogafService(Interface elt) {
		super(elt);	
	}
	
	/**
	 * Wraps an existing Interface only after checking that it carries the MAFCore TogafService
	 * stereotype. An element without it gets a plain Exception whose message names the stereotype,
	 * e.g. "Missing 'TogafService' stereotype"; a null argument fails on the isStereotyped call
	 * with NullPointerException.
	 */
	public static TogafService instantiate(Interface elt) throws Exception {
	    if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
	    	throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
	    
	    // Nothing else is set up: every attribute lives on the model element itself, so two
	    // wrappers built over one Interface read and write the same values.
	    return new TogafService(elt);
	}

	/**
	 * Reads the TogafService_type tagged value directly from the element; unlike getType, no
	 * property table is consulted and no default is substituted, so an unset tag comes back
	 * exactly as getTagValue reports it.
	 */
	public String getTogafService_type() {
		return elt.getTagValue("MAFCore", TOGAFSERVICE_TYPE_TAGTYPE);
	}

	/**
	 * Writes the tag under the MAFCore module; the declared ExtensionNotFoundException comes from
	 * putTagValue and propagates unchanged.
	 */
	public void setTogafService_type(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", TOGAFSERVICE_TYPE_TAGTYPE, value);
	}

	/**
	 * Tag-based read of business importance; it is independent of getBusinessImportance, which
	 * reads the property table instead.
	 */
	public String getTogafService_businessImportance() {
		return elt.getTagValue("MAFCore", TOGAFSERVICE_BUSINESSIMPORTANCE_TAGTYPE);
	}

	/**
	 * Tag-based write; it leaves the businessImportance property in the stereotype table
	 * untouched.
	 */
	public void setTogafService_businessImportance(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", TOGAFSERVICE_BUSINESSIMPORTANCE_TAGTYPE, value);
	}

	/**
	 * Reads the TogafService_QOS tag; compare getQOS, which reads the QOS property and applies a
	 * default.
	 */
	public String getTogafService_QOS() {
		return elt.getTagValue("MAFCore", TOGAFSERVICE_QOS_TAGTYPE);
	}

	/**
	 * Stores the raw string as given, with no PropertyConverter step, unlike setQOS.
	 */
	public void setTogafService_QOS(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", TOGAFSERVICE_QOS_TAGTYPE, value);
	}

	/**
	 * Tag read for SLA, keyed by TOGAFSERVICE_SLA_TAGTYPE rather than SLA_PROPERTY.
	 */
	public String getTogafService_SLA() {
		return elt.getTagValue("MAFCore", TOGAFSERVICE_SLA_TAGTYPE);
	}

	/**
	 * Tag write for SLA; the matching property read, getSLA, is not affected by this call.
	 */
	public void setTogafService_SLA(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", TOGAFSERVICE_SLA_TAGTYPE, value);
	}

	/**
	 * Tag read for troughput, spelled as in the tag type constant; renaming the constant would
	 * stop it from matching the tag type the module defines.
	 */
	public String getTogafService_troughput() {
		return elt.getTagValue("MAFCore", TOGAFSERVICE_TROUGHPUT_TAGTYPE);
	}

	/**
	 * Tag write for troughput under the MAFCore module.
	 */
	public void setTogafService_troughput(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", TOGAFSERVICE_TROUGHPUT_TAGTYPE, value);
	}

	/**
	 * Tag read for the troughput period, kept as a separate tag from troughput itself.
	 */
	public String getTogafService_troughputPeriod() {
		return elt.getTagValue("MAFCore", TOGAFSERVICE_TROUGHPUTPERIOD_TAGTYPE);
	}

	/**
	 * Tag write for the troughput period.
	 */
	public void setTogafService_troughputPeriod(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", TOGAFSERVICE_TROUGHPUTPERIOD_TAGTYPE, value);
	}

	/**
	 * Tag read for growth; returns the stored string with no conversion.
	 */
	public String getTogafService_growth() {
		return elt.getTagValue("MAFCore", TOGAFSERVICE_GROWTH_TAGTYPE);
	}

	/**
	 * Tag write for growth.
	 */
	public void setTogafService_growth(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", TOGAFSERVICE_GROWTH_TAGTYPE, value);
	}

	/**
	 * Tag read for the growth period.
	 */
	public String getTogafService_growthPeriod() {
		return elt.getTagValue("MAFCore", TOGAFSERVICE_GROWTHPERIOD_TAGTYPE);
	}

	/**
	 * Tag write for the growth period.
	 */
	public void setTogafService_growthPeriod(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", TOGAFSERVICE_GROWTHPERIOD_TAGTYPE, value);
	}

	/**
	 * Tag read for service times.
	 */
	public String getTogafService_serviceTimes() {
		return elt.getTagValue("MAFCore", TOGAFSERVICE_SERVICETIMES_TAGTYPE);
	}

	/**
	 * Tag write for service times.
	 */
	public void setTogafService_serviceTimes(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", TOGAFSERVICE_SERVICETIMES_TAGTYPE, value);
	}

	/**
	 * Tag read for the short-term peak profile.
	 */
	public String getTogafService_peakProfileShortTerm() {
		return elt.getTagValue("MAFCore", TOGAFSERVICE_PEAKPROFILESHORTTERM_TAGTYPE);
	}

	/**
	 * Tag write for the short-term peak profile.
	 */
	public void setTogafService_peakProfileShortTerm(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", TOGAFSERVICE_PEAKPROFILESHORTTERM_TAGTYPE, value);
	}

	/**
	 * Tag read for the long-term peak profile.
	 */
	public String getTogafService_peakProfileLongTerm() {
		return elt.getTagValue("MAFCore", TOGAFSERVICE_PEAKPROFILELONGTERM_TAGTYPE);
	}

	/**
	 * Tag write for the long-term peak profile.
	 */
	public void setTogafService_peakProfileLongTerm(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", TOGAFSERVICE_PEAKPROFILELONGTERM_TAGTYPE, value);
	}

	/**
	 * Tag read for RACI, the last of the twelve tag getters; each one follows the same single
	 * getTagValue call.
	 */
	public String getTogafService_RACI() {
		return elt.getTagValue("MAFCore", TOGAFSERVICE_RACI_TAGTYPE);
	}

	/**
	 * Tag write for RACI, the last of the twelve tag setters.
	 */
	public void setTogafService_RACI(String value) throws ExtensionNotFoundException {
		elt.putTagValue("MAFCore", TOGAFSERVICE_RACI_TAGTYPE, value);
	}

	/**
	 * Resolves QOS through the stereotype's property table in four steps: get the table defined on
	 * the TogafService stereotype, find the QOS definition in it, read the stored string, and
	 * convert it. A missing table or definition raises ExtensionNotFoundException before anything
	 * is read from the element.
	 */
	public String getQOS() throws ExtensionNotFoundException {
		// The stereotype and its table are looked up on every call rather than cached, so each
		// read sees the definitions as they are at that moment.
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		// Two distinct failure messages separate a stereotype with no table from a table that
		// lacks this one property.
		PropertyDefinition pDef = table.getOwned(QOS_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// Example: if no QOS string has been stored, getProperty yields null, the definition's
		// default string replaces it on the next line, and that default is what gets converted and
		// returned.
		String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, QOS_PROPERTY);
		if (value == null)
			value = pDef.getDefaultValue();
			
		// The converter interprets the text according to the definition; the cast requires the
		// result to be a String, so any definition whose type converts to something else throws
		// ClassCastException here.
		return (String)PropertyConverter.convertToObject(pDef,value,elt);
	}

	/**
	 * Runs the same two lookups as getQOS before writing, so nothing is stored when the table or
	 * the QOS definition is absent.
	 */
	public void setQOS(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(QOS_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// convertToString turns the value into its stored text using the definition, and the
		// result is written under module MAFCore, stereotype TogafService, property QOS, where
		// getQOS reads it back.
		elt.setProperty("MAFCore", STEREOTYPE_NAME, QOS_PROPERTY, PropertyConverter.convertToString(pDef,value));
	}

	/**
	 * Same table, definition, default, and convert sequence as getQOS, applied to the RACI
	 * property.
	 */
	public String getRACI() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(RACI_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// A null here means no RACI value is stored on the element, so the definition's default
		// takes its place.
		String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, RACI_PROPERTY);
		if (value == null)
			value = pDef.getDefaultValue();
			
		return (String)PropertyConverter.convertToObject(pDef,value,elt);
	}

	/**
	 * Checks the RACI definition exists, then writes the converted text; the TogafService_RACI tag
	 * is left as it was.
	 */
	public void setRACI(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(RACI_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		elt.setProperty("MAFCore", STEREOTYPE_NAME, RACI_PROPERTY, PropertyConverter.convertToString(pDef,value));
	}

	/**
	 * Property-table read of SLA; throws ExtensionNotFoundException if the stereotype has no table
	 * or the table has no SLA definition.
	 */
	public String getSLA() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(SLA_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// Falls back to the definition's default when no SLA value has been stored.
		String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, SLA_PROPERTY);
		if (value == null)
			value = pDef.getDefaultValue();
			
		return (String)PropertyConverter.convertToObject(pDef,value,elt);
	}

	/**
	 * Property-table write of SLA; both lookups must succeed before setProperty runs.
	 */
	public void setSLA(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(SLA_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		elt.setProperty("MAFCore", STEREOTYPE_NAME, SLA_PROPERTY, PropertyConverter.convertToString(pDef,value));
	}

	/**
	 * Property-table read of businessImportance, following the same lookup, default, and convert
	 * path as getQOS.
	 */
	public String getBusinessImportance() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(BUSINESSIMPORTANCE_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// An unset businessImportance yields null here, and the default replaces it before
		// conversion.
		String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, BUSINESSIMPORTANCE_PROPERTY);
		if (value == null)
			value = pDef.getDefaultValue();
			
		return (String)PropertyConverter.convertToObject(pDef,value,elt);
	}

	/**
	 * Writes businessImportance through the definition's converter; a missing definition aborts
	 * the call before any change is made.
	 */
	public void setBusinessImportance(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(BUSINESSIMPORTANCE_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		elt.setProperty("MAFCore", STEREOTYPE_NAME, BUSINESSIMPORTANCE_PROPERTY, PropertyConverter.convertToString(pDef,value));
	}

	/**
	 * Property-table read of growth; the result comes from PropertyConverter, not from the raw
	 * stored text.
	 */
	public String getGrowth() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(GROWTH_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// Null, meaning nothing stored, is replaced by the growth definition's default.
		String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, GROWTH_PROPERTY);
		if (value == null)
			value = pDef.getDefaultValue();
			
		return (String)PropertyConverter.convertToObject(pDef,value,elt);
	}

	/**
	 * Property-table write of growth, converted to text with the growth definition.
	 */
	public void setGrowth(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(GROWTH_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		elt.setProperty("MAFCore", STEREOTYPE_NAME, GROWTH_PROPERTY, PropertyConverter.convertToString(pDef,value));
	}

	/**
	 * Property-table read of growthPeriod, independent of the growth property itself.
	 */
	public String getGrowthPeriod() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(GROWTHPERIOD_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// Default substitution applies only when getProperty returns null, not when it returns an
		// empty string.
		String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, GROWTHPERIOD_PROPERTY);
		if (value == null)
			value = pDef.getDefaultValue();
			
		return (String)PropertyConverter.convertToObject(pDef,value,elt);
	}

	/**
	 * Property-table write of growthPeriod after both lookups succeed.
	 */
	public void setGrowthPeriod(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(GROWTHPERIOD_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		elt.setProperty("MAFCore", STEREOTYPE_NAME, GROWTHPERIOD_PROPERTY, PropertyConverter.convertToString(pDef,value));
	}

	/**
	 * Property-table read of peakProfileLongTerm, using the same four-step path as getQOS.
	 */
	public String getPeakProfileLongTerm() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(PEAKPROFILELONGTERM_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// Falls back to the long-term definition's default when nothing is stored.
		String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, PEAKPROFILELONGTERM_PROPERTY);
		if (value == null)
			value = pDef.getDefaultValue();
			
		return (String)PropertyConverter.convertToObject(pDef,value,elt);
	}

	/**
	 * Property-table write of peakProfileLongTerm.
	 */
	public void setPeakProfileLongTerm(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(PEAKPROFILELONGTERM_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		elt.setProperty("MAFCore", STEREOTYPE_NAME, PEAKPROFILELONGTERM_PROPERTY, PropertyConverter.convertToString(pDef,value));
	}

	/**
	 * Property-table read of peakProfileShortTerm, a separate property from the long-term one.
	 */
	public String getPeakProfileShortTerm() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(PEAKPROFILESHORTTERM_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// Falls back to the short-term definition's default when nothing is stored.
		String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, PEAKPROFILESHORTTERM_PROPERTY);
		if (value == null)
			value = pDef.getDefaultValue();
			
		return (String)PropertyConverter.convertToObject(pDef,value,elt);
	}

	/**
	 * Property-table write of peakProfileShortTerm.
	 */
	public void setPeakProfileShortTerm(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(PEAKPROFILESHORTTERM_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		elt.setProperty("MAFCore", STEREOTYPE_NAME, PEAKPROFILESHORTTERM_PROPERTY, PropertyConverter.convertToString(pDef,value));
	}

	/**
	 * Property-table read of serviceTimes; the ClassCastException rule at the getQOS cast applies
	 * here as well.
	 */
	public String getServiceTimes() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(SERVICETIMES_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// Unset serviceTimes resolves to the definition's default.
		String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, SERVICETIMES_PROPERTY);
		if (value == null)
			value = pDef.getDefaultValue();
			
		return (String)PropertyConverter.convertToObject(pDef,value,elt);
	}

	/**
	 * Property-table write of serviceTimes, stored as the converter's text form.
	 */
	public void setServiceTimes(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(SERVICETIMES_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		elt.setProperty("MAFCore", STEREOTYPE_NAME, SERVICETIMES_PROPERTY, PropertyConverter.convertToString(pDef,value));
	}

	/**
	 * Property-table read of troughput, keyed by TROUGHPUT_PROPERTY, whose spelling has to match
	 * the property defined in the table.
	 */
	public String getTroughput() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(TROUGHPUT_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// Unset troughput resolves to the definition's default.
		String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, TROUGHPUT_PROPERTY);
		if (value == null)
			value = pDef.getDefaultValue();
			
		return (String)PropertyConverter.convertToObject(pDef,value,elt);
	}

	/**
	 * Property-table write of troughput.
	 */
	public void setTroughput(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(TROUGHPUT_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		elt.setProperty("MAFCore", STEREOTYPE_NAME, TROUGHPUT_PROPERTY, PropertyConverter.convertToString(pDef,value));
	}

	/**
	 * Property-table read of troughputPeriod.
	 */
	public String getTroughputPeriod() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(TROUGHPUTPERIOD_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// Unset troughputPeriod resolves to the definition's default.
		String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, TROUGHPUTPERIOD_PROPERTY);
		if (value == null)
			value = pDef.getDefaultValue();
			
		return (String)PropertyConverter.convertToObject(pDef,value,elt);
	}

	/**
	 * Property-table write of troughputPeriod.
	 */
	public void setTroughputPeriod(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(TROUGHPUTPERIOD_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		elt.setProperty("MAFCore", STEREOTYPE_NAME, TROUGHPUTPERIOD_PROPERTY, PropertyConverter.convertToString(pDef,value));
	}

	/**
	 * Property-table read of the "type" property, not the element's metaclass; the separately
	 * stored TogafService_type tag is read by getTogafService_type instead.
	 */
	public String getType() throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(TYPE_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// Unset type resolves to the definition's default before conversion.
		String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, TYPE_PROPERTY);
		if (value == null)
			value = pDef.getDefaultValue();
			
		return (String)PropertyConverter.convertToObject(pDef,value,elt);
	}

	/**
	 * Property-table write of the "type" property, the last of the twelve property setters, all of
	 * which follow the same lookup, convert, and write path as setQOS.
	 */
	public void setType(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null)
			throw new ExtensionNotFoundException("Property table type does not exist.");
		
		PropertyDefinition pDef = table.getOwned(TYPE_PROPERTY);
		if (pDef == null)
			throw new ExtensionNotFoundException("Property does not exist.");
			
		// Only this property in the stereotype table changes; the element's tags and every other
		// property are left as they were.
		elt.setProperty("MAFCore", STEREOTYPE_NAME, TYPE_PROPERTY, PropertyConverter.convertToString(pDef,value));
	}

}
