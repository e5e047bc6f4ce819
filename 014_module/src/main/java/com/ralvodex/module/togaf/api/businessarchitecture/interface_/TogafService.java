/*
 * Wraps a UML Interface that carries the TogafArchitect TogafService stereotype and exposes its
 * extra data through two separate stores. Instances come from create, which makes a new Interface
 * in the current modeling session and stereotypes it, or from instantiate, which wraps an existing
 * Interface after checking the stereotype. The getTogafService_ and setTogafService_ accessors
 * read and write raw tagged values directly. The shorter-named accessors go through the
 * stereotype's property table, check that the definition exists, fall back to its default and
 * convert values. A tag and a property with similar names are stored apart, so writing one does
 * not change the other.
 */
package com.ralvodex.module.togaf.api.businessarchitecture.interface_;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.statik.Interface;

/**
 * The class declares no instance fields of its own; every accessor works on the inherited elt
 * element, so two wrappers around the same Interface read and write the same values.
 */
public class TogafService extends BpmElement
{
    /**
     * The same stereotype name is spelled as a literal, together with the module name
     * TogafArchitect, in create, instantiate and each property accessor, so a rename has to change
     * those literals as well.
     */
    public static final String STEREOTYPE_NAME = "TogafService";

    // Tag types definitions
    public static final String TOGAFSERVICE_QOS_TAGTYPE = "TogafService_QOS";
    /**
     * Tag type names carry the stereotype name as a prefix, and the tag accessors below pass these
     * exact strings as literals; stored tag values are found only under the same exact spelling.
     */
    public static final String TOGAFSERVICE_RACI_TAGTYPE = "TogafService_RACI";
    public static final String TOGAFSERVICE_SLA_TAGTYPE = "TogafService_SLA";
    public static final String TOGAFSERVICE_BUSINESSIMPORTANCE_TAGTYPE = "TogafService_businessImportance";
    public static final String TOGAFSERVICE_GROWTH_TAGTYPE = "TogafService_growth";
    public static final String TOGAFSERVICE_GROWTHPERIOD_TAGTYPE = "TogafService_growthPeriod";
    public static final String TOGAFSERVICE_PEAKPROFILELONGTERM_TAGTYPE = "TogafService_peakProfileLongTerm";
    public static final String TOGAFSERVICE_PEAKPROFILESHORTTERM_TAGTYPE = "TogafService_peakProfileShortTerm";
    public static final String TOGAFSERVICE_SERVICETIMES_TAGTYPE = "TogafService_serviceTimes";
    /**
     * The tag name is spelled troughput, and the accessors use that same spelling; stored values
     * are keyed by this exact string, so changing the spelling in one place would leave existing
     * values under the old key.
     */
    public static final String TOGAFSERVICE_TROUGHPUT_TAGTYPE = "TogafService_troughput";
    public static final String TOGAFSERVICE_TROUGHPUTPERIOD_TAGTYPE = "TogafService_troughputPeriod";
    public static final String TOGAFSERVICE_TYPE_TAGTYPE = "TogafService_type";

    // Property definitions
    public static final String QOS_PROPERTY = "QOS";
    /**
     * Property names are bare names inside the stereotype's property table, without the
     * TogafService_ prefix; the property accessors find them with table.getOwned.
     */
    public static final String RACI_PROPERTY = "RACI";
    public static final String SLA_PROPERTY = "SLA";
    public static final String BUSINESSIMPORTANCE_PROPERTY = "businessImportance";
    public static final String GROWTH_PROPERTY = "growth";
    public static final String GROWTHPERIOD_PROPERTY = "growthPeriod";
    public static final String PEAKPROFILELONGTERM_PROPERTY = "peakProfileLongTerm";
    public static final String PEAKPROFILESHORTTERM_PROPERTY = "peakProfileShortTerm";
    public static final String SERVICETIMES_PROPERTY = "serviceTimes";
    public static final String TROUGHPUT_PROPERTY = "troughput";
    public static final String TROUGHPUTPERIOD_PROPERTY = "troughputPeriod";
    public static final String TYPE_PROPERTY = "type";

    // Notes definitions
    public static final String TOGAFSERVICE_CONTRACT_NOTETYPE = "TogafService_contract";

    /**
     * Narrows the inherited element to Interface; the only constructor takes an Interface, and
     * both create and instantiate pass one.
     */
    @Override
    public Interface getElement() {
        return (Interface) super.getElement();
    }

    /**
     * Creation method
     */
    public static TogafService create() throws Exception {
        // Reaches the model through the module singleton, so create depends on
        // TogafArchitectModule.getInstance() returning the running module; the element is made
        // from its metaclass name and comes back untyped, hence the cast.
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
                .getModuleContext()
                .getModelingSession().getModel().createElement("Interface");
        // The stereotype is added before instantiate runs because instantiate rejects any
        // Interface lacking it; swapping these two steps would make every create call throw.
        e.addStereotype("TogafArchitect", "TogafService");
        // The cast to Interface holds because the element was created from the Interface metaclass
        // just above.
        return instantiate((Interface) e);
    }

    /**
     * Protected constructor, use instantiate method instead.<br>
     */
    protected TogafService(Interface elt) {
        // Performs no stereotype check itself; the check happens in instantiate, which is why
        // other code is steered to that method instead of the constructor.
        super(elt);
    }

    /**
     * Instantiates a {@link TogafService} from a {@link Interface}.<br>
     * The instantiated element must be stereotyped with TogafService
     */
    public static TogafService instantiate(Interface elt) throws Exception {
        // The check takes both the module name and the stereotype name, and a failure raises a
        // plain Exception, so callers of instantiate and create have to catch Exception.
        if (!elt.isStereotyped("TogafArchitect", "TogafService"))
            throw new Exception("Missing 'TogafService' stereotype");

        return new TogafService(elt);
    }

    /*
     * stereotype attributes
     */

    public String getTogafService_type() {

        // Returns the text stored under the TogafService_type tag with no default and no
        // conversion, unlike getType, which reads the separate type entry of the property table.
        return elt.getTagValue("TogafArchitect", "TogafService_type");
    }

    /**
     * @throws ExtensionNotFoundException Tagged value definition not found.
     */
    public void setTogafService_type(String value) throws ExtensionNotFoundException {
        // Stores the string exactly as given; nothing is validated or converted here, and the type
        // property written by setType is not touched.
        elt.putTagValue("TogafArchitect", "TogafService_type", (value));

    }

    public String getTogafService_businessImportance() {

        // Reads the raw businessImportance tag; unlike getBusinessImportance, no table default
        // fills in when the tag holds nothing.
        return elt.getTagValue("TogafArchitect", "TogafService_businessImportance");
    }

    /**
     * @throws ExtensionNotFoundException Tagged value definition not found.
     */
    public void setTogafService_businessImportance(String value) throws ExtensionNotFoundException {
        // Overwrites the tag with the string unchanged; getBusinessImportance does not see this
        // value because it reads the property table.
        elt.putTagValue("TogafArchitect", "TogafService_businessImportance", (value));

    }

    public String getTogafService_QOS() {

        // Reads the QOS tag, which is kept apart from the QOS property returned by getQOS.
        return elt.getTagValue("TogafArchitect", "TogafService_QOS");
    }

    /**
     * @throws ExtensionNotFoundException Tagged value definition not found.
     */
    public void setTogafService_QOS(String value) throws ExtensionNotFoundException {
        // Writes only the tag; a caller that wants getQOS to reflect the value must call setQOS
        // instead.
        elt.putTagValue("TogafArchitect", "TogafService_QOS", (value));

    }

    public String getTogafService_SLA() {

        // Raw SLA tag text, with no default applied, as opposed to getSLA.
        return elt.getTagValue("TogafArchitect", "TogafService_SLA");
    }

    /**
     * @throws ExtensionNotFoundException Tagged value definition not found.
     */
    public void setTogafService_SLA(String value) throws ExtensionNotFoundException {
        // Stores the SLA tag as given, without the property definition's conversion.
        elt.putTagValue("TogafArchitect", "TogafService_SLA", (value));

    }

    public String getTogafService_troughput() {

        // Reads the tag under the troughput spelling used throughout this class.
        return elt.getTagValue("TogafArchitect", "TogafService_troughput");
    }

    /**
     * @throws ExtensionNotFoundException Tagged value definition not found.
     */
    public void setTogafService_troughput(String value) throws ExtensionNotFoundException {
        // The literal must keep the troughput spelling to reach values written by
        // getTogafService_troughput's counterpart in the model.
        elt.putTagValue("TogafArchitect", "TogafService_troughput", (value));

    }

    public String getTogafService_troughputPeriod() {

        // Raw troughputPeriod tag, independent of the troughputPeriod property.
        return elt.getTagValue("TogafArchitect", "TogafService_troughputPeriod");
    }

    /**
     * @throws ExtensionNotFoundException Tagged value definition not found.
     */
    public void setTogafService_troughputPeriod(String value) throws ExtensionNotFoundException {
        // Writes the troughputPeriod tag unchanged.
        elt.putTagValue("TogafArchitect", "TogafService_troughputPeriod", (value));

    }

    public String getTogafService_growth() {

        // Raw growth tag; the growth property is read by getGrowth.
        return elt.getTagValue("TogafArchitect", "TogafService_growth");
    }

    /**
     * @throws ExtensionNotFoundException Tagged value definition not found.
     */
    public void setTogafService_growth(String value) throws ExtensionNotFoundException {
        // Writes the growth tag unchanged; the property table entry of the same concept is left as
        // it was.
        elt.putTagValue("TogafArchitect", "TogafService_growth", (value));

    }

    public String getTogafService_growthPeriod() {

        // Raw growthPeriod tag text.
        return elt.getTagValue("TogafArchitect", "TogafService_growthPeriod");
    }

    /**
     * @throws ExtensionNotFoundException Tagged value definition not found.
     */
    public void setTogafService_growthPeriod(String value) throws ExtensionNotFoundException {
        // Stores the growthPeriod tag without conversion.
        elt.putTagValue("TogafArchitect", "TogafService_growthPeriod", (value));

    }

    public String getTogafService_serviceTimes() {

        // Raw serviceTimes tag; compare getServiceTimes, which supplies the definition's default
        // when nothing is stored.
        return elt.getTagValue("TogafArchitect", "TogafService_serviceTimes");
    }

    /**
     * @throws ExtensionNotFoundException Tagged value definition not found.
     */
    public void setTogafService_serviceTimes(String value) throws ExtensionNotFoundException {
        // Writes the serviceTimes tag as given.
        elt.putTagValue("TogafArchitect", "TogafService_serviceTimes", (value));

    }

    public String getTogafService_peakProfileShortTerm() {

        // Raw peakProfileShortTerm tag text.
        return elt.getTagValue("TogafArchitect", "TogafService_peakProfileShortTerm");
    }

    /**
     * @throws ExtensionNotFoundException Tagged value definition not found.
     */
    public void setTogafService_peakProfileShortTerm(String value) throws ExtensionNotFoundException {
        // Stores the peakProfileShortTerm tag unchanged.
        elt.putTagValue("TogafArchitect", "TogafService_peakProfileShortTerm", (value));

    }

    public String getTogafService_peakProfileLongTerm() {

        // Raw peakProfileLongTerm tag text.
        return elt.getTagValue("TogafArchitect", "TogafService_peakProfileLongTerm");
    }

    /**
     * @throws ExtensionNotFoundException Tagged value definition not found.
     */
    public void setTogafService_peakProfileLongTerm(String value) throws ExtensionNotFoundException {
        // Stores the peakProfileLongTerm tag unchanged.
        elt.putTagValue("TogafArchitect", "TogafService_peakProfileLongTerm", (value));

    }

    public String getTogafService_RACI() {

        // Raw RACI tag, last of the tag accessors; the property accessors start after it.
        return elt.getTagValue("TogafArchitect", "TogafService_RACI");
    }

    /**
     * @throws ExtensionNotFoundException Tagged value definition not found.
     */
    public void setTogafService_RACI(String value) throws ExtensionNotFoundException {
        // Writes the RACI tag only; getRACI keeps returning the table value or its default.
        elt.putTagValue("TogafArchitect", "TogafService_RACI", (value));

    }

    /*
     * Property attributes
     */

    public String getQOS()
            throws ExtensionNotFoundException {
        // Resolution takes four steps: find the table defined by the TogafService stereotype, find
        // the QOS definition in it, read the stored string, and convert it. The lookups come first
        // so that a missing table or definition is reported as ExtensionNotFoundException before
        // any value is read.
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        // A stereotype without a defined property table gives nothing to look up, so every
        // property accessor in this class throws here in that case.
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        // getOwned looks the definition up by name inside the table; the cast narrows the returned
        // element to a property definition.
        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("QOS");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        // A null result means no value has been stored on this element for QOS.
        String value = elt.getProperty("TogafArchitect", "TogafService", "QOS");
        // Falls back to the definition's default: if nothing was ever set and the default is Gold,
        // Gold is what gets converted and returned; a stored value is used whenever one exists.
        if (value == null) {
            value = pDef.getDefaultValue();
        }

        // Converts the text according to the definition's type, passing the wrapped element as
        // context; the cast to String holds only when the converter yields a String for that type.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * @throws ExtensionNotFoundException Property definition not found.
     */
    public void setQOS(String value)
            throws ExtensionNotFoundException {
        // Runs the same two lookups as getQOS before writing, so when the table or the definition
        // is absent the element is left untouched and the exception reaches the caller.
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("QOS");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        // The value is turned into its stored text form through the definition before saving, and
        // getQOS reads it back through convertToObject.
        elt.setProperty("TogafArchitect", "TogafService", "QOS",
                PropertyConverter.convertToString(pDef, (value)));

    }

    /**
     * Same lookup, default and conversion path as getQOS, applied to the RACI entry of the
     * property table; the TogafService_RACI tag is not consulted.
     */
    public String getRACI()
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("RACI");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        // Null here means no RACI value is stored yet, which selects the definition's default
        // below.
        String value = elt.getProperty("TogafArchitect", "TogafService", "RACI");
        if (value == null) {
            value = pDef.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * @throws ExtensionNotFoundException Property definition not found.
     */
    public void setRACI(String value)
            throws ExtensionNotFoundException {
        // Checks the table and the RACI definition before writing anything, as every property
        // setter here does.
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("RACI");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        // Only the property is written; getTogafService_RACI still returns whatever tag text was
        // there.
        elt.setProperty("TogafArchitect", "TogafService", "RACI",
                PropertyConverter.convertToString(pDef, (value)));

    }

    /**
     * Reads the SLA property through the table definition, so an unset SLA yields the definition's
     * default rather than null.
     */
    public String getSLA()
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("SLA");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        String value = elt.getProperty("TogafArchitect", "TogafService", "SLA");
        // An explicitly stored SLA value, even one set through setSLA, takes precedence over this
        // default.
        if (value == null) {
            value = pDef.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * @throws ExtensionNotFoundException Property definition not found.
     */
    public void setSLA(String value)
            throws ExtensionNotFoundException {
        // Fails with ExtensionNotFoundException before writing if the stereotype has no table or
        // no SLA definition.
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("SLA");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        elt.setProperty("TogafArchitect", "TogafService", "SLA",
                PropertyConverter.convertToString(pDef, (value)));

    }

    /**
     * Reads businessImportance from the property table; the earlier lookups make a missing
     * definition an error rather than a null result.
     */
    public String getBusinessImportance()
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("businessImportance");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        String value = elt.getProperty("TogafArchitect", "TogafService", "businessImportance");
        if (value == null) {
            // Only reached when nothing is stored, so the default of the businessImportance
            // definition is returned in converted form.
            value = pDef.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * @throws ExtensionNotFoundException Property definition not found.
     */
    public void setBusinessImportance(String value)
            throws ExtensionNotFoundException {
        // Both lookups must succeed before the businessImportance value is converted and stored.
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("businessImportance");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        elt.setProperty("TogafArchitect", "TogafService", "businessImportance",
                PropertyConverter.convertToString(pDef, (value)));

    }

    /**
     * Reads the growth property with the same default fallback as the other property getters.
     */
    public String getGrowth()
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("growth");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        String value = elt.getProperty("TogafArchitect", "TogafService", "growth");
        if (value == null) {
            value = pDef.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * @throws ExtensionNotFoundException Property definition not found.
     */
    public void setGrowth(String value)
            throws ExtensionNotFoundException {
        // The growth value is written only after the table and definition lookups succeed.
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("growth");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        elt.setProperty("TogafArchitect", "TogafService", "growth",
                PropertyConverter.convertToString(pDef, (value)));

    }

    /**
     * Reads growthPeriod from the property table, not from the TogafService_growthPeriod tag.
     */
    public String getGrowthPeriod()
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("growthPeriod");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        String value = elt.getProperty("TogafArchitect", "TogafService", "growthPeriod");
        if (value == null) {
            value = pDef.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * @throws ExtensionNotFoundException Property definition not found.
     */
    public void setGrowthPeriod(String value)
            throws ExtensionNotFoundException {
        // Writes growthPeriod through the definition's conversion; the growthPeriod tag stays as
        // it was.
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("growthPeriod");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        elt.setProperty("TogafArchitect", "TogafService", "growthPeriod",
                PropertyConverter.convertToString(pDef, (value)));

    }

    /**
     * Reads peakProfileLongTerm from the property table, with default fallback and conversion.
     */
    public String getPeakProfileLongTerm()
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("peakProfileLongTerm");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        String value = elt.getProperty("TogafArchitect", "TogafService", "peakProfileLongTerm");
        if (value == null) {
            value = pDef.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Has no doc comment, yet throws ExtensionNotFoundException in the same two cases as the other
     * setters: no property table, or no peakProfileLongTerm definition in it.
     */
    public void setPeakProfileLongTerm(String value)
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("peakProfileLongTerm");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        elt.setProperty("TogafArchitect", "TogafService", "peakProfileLongTerm",
                PropertyConverter.convertToString(pDef, (value)));

    }

    /**
     * Reads peakProfileShortTerm from the property table, with default fallback and conversion.
     */
    public String getPeakProfileShortTerm()
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("peakProfileShortTerm");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        String value = elt.getProperty("TogafArchitect", "TogafService", "peakProfileShortTerm");
        if (value == null) {
            value = pDef.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Also undocumented, and it throws in the same cases as setPeakProfileLongTerm, for the
     * peakProfileShortTerm definition.
     */
    public void setPeakProfileShortTerm(String value)
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("peakProfileShortTerm");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        elt.setProperty("TogafArchitect", "TogafService", "peakProfileShortTerm",
                PropertyConverter.convertToString(pDef, (value)));

    }

    /**
     * Reads serviceTimes from the property table; the lookups run on every call, as nothing is
     * cached between calls.
     */
    public String getServiceTimes()
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("serviceTimes");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        // Null means serviceTimes was never stored on this element.
        String value = elt.getProperty("TogafArchitect", "TogafService", "serviceTimes");
        if (value == null) {
            value = pDef.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * @throws ExtensionNotFoundException Property definition not found.
     */
    public void setServiceTimes(String value)
            throws ExtensionNotFoundException {
        // Converts and stores serviceTimes only after both lookups succeed.
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("serviceTimes");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        elt.setProperty("TogafArchitect", "TogafService", "serviceTimes",
                PropertyConverter.convertToString(pDef, (value)));

    }

    /**
     * Property lookup under the troughput spelling, which must match the definition's name in the
     * table for getOwned to find it.
     */
    public String getTroughput()
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("troughput");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        String value = elt.getProperty("TogafArchitect", "TogafService", "troughput");
        if (value == null) {
            value = pDef.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * @throws ExtensionNotFoundException Property definition not found.
     */
    public void setTroughput(String value)
            throws ExtensionNotFoundException {
        // With a different spelling, getOwned would return null and this setter would throw
        // instead of writing.
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("troughput");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        elt.setProperty("TogafArchitect", "TogafService", "troughput",
                PropertyConverter.convertToString(pDef, (value)));

    }

    /**
     * Reads troughputPeriod from the property table, with the definition's default when unset.
     */
    public String getTroughputPeriod()
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("troughputPeriod");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        String value = elt.getProperty("TogafArchitect", "TogafService", "troughputPeriod");
        if (value == null) {
            value = pDef.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * @throws ExtensionNotFoundException Property definition not found.
     */
    public void setTroughputPeriod(String value)
            throws ExtensionNotFoundException {
        // Writes troughputPeriod only when its definition exists in the stereotype's table.
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("troughputPeriod");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        elt.setProperty("TogafArchitect", "TogafService", "troughputPeriod",
                PropertyConverter.convertToString(pDef, (value)));

    }

    /**
     * Reads the type entry of this stereotype's property table; the tag with a similar name is
     * read by getTogafService_type instead.
     */
    public String getType()
            throws ExtensionNotFoundException {
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("type");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        String value = elt.getProperty("TogafArchitect", "TogafService", "type");
        if (value == null) {
            // When no type value is stored, the definition's default is converted and returned.
            value = pDef.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * @throws ExtensionNotFoundException Property definition not found.
     */
    public void setType(String value)
            throws ExtensionNotFoundException {
        // Checks the table and the type definition, then stores the converted value; an exception
        // from either check leaves the element unchanged.
        PropertyTableDefinition table = (PropertyTableDefinition) elt.getStereotype("TogafArchitect", "TogafService")
                .getDefinedTable();

        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        PropertyDefinition pDef = (PropertyDefinition) table.getOwned("type");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }

        // Last write path of the class: the type property is set, and the TogafService_type tag is
        // not affected.
        elt.setProperty("TogafArchitect", "TogafService", "type",
                PropertyConverter.convertToString(pDef, (value)));

    }
}
