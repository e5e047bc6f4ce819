/*
 * Wraps a Modelio Component that carries the MAFCore 'TogafApplication' stereotype and exposes
 * that stereotype's tagged properties as typed getters and setters. Instances come from create,
 * which makes a new Component in the module's modeling session and stereotypes it, or from
 * instantiate, which wraps an existing Component after checking the stereotype. Each accessor
 * first resolves the stereotype's property table and then the named property definition, and
 * throws ExtensionNotFoundException if either is absent, before it reads or writes the element.
 * Getters read the stored string, fall back to the definition's default when nothing is stored,
 * and convert the text to String, Date or Integer; setters convert the typed value back to text
 * and store it on the element.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import java.util.Date;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.statik.Component;

/**
 * Holds no state of its own: every accessor reads and writes through the inherited elt field, so
 * two wrappers built around the same Component see and change the same property values.
 */
public class TogafApplication extends SystemApplicationComponent {

    /**
     * Checked by instantiate and applied by create, always together with the module name
     * "MAFCore"; the accessors below spell "TogafApplication" as a literal, so renaming the
     * stereotype means changing each of those literals too.
     */
    public static final String STEREOTYPE_NAME = "TogafApplication";
    /**
     * Keys into the stereotype's property table, one per get/set pair; the accessors pass the same
     * names as literal strings to getOwned, getProperty and setProperty, so each constant and its
     * literal must be kept equal.
     */
    public static final String APPLICATIONRISKSCORE_PROPERTY = "applicationRiskScore";
    public static final String APPLICATIONSTATUS_PROPERTY = "applicationStatus";
    public static final String APPLICATIONTYPE_PROPERTY = "applicationType";
    public static final String ARCHITECTUREFITSCORE_PROPERTY = "architectureFitScore";
    public static final String BUSINESSVALUE_PROPERTY = "businessValue";
    public static final String DECISIONSHISTORY_PROPERTY = "decisionsHistory";
    public static final String DEPLOYMENTMODE_PROPERTY = "deploymentMode";
    public static final String EMAIL_PROPERTY = "email";
    /**
     * Its accessors handle this key as a java.util.Date, not as a number or a String.
     */
    public static final String ESTIMATEDLIFESPAN_PROPERTY = "estimatedLifespan";
    public static final String ID_PROPERTY = "id";
    public static final String LASTARCHIVEUPGRADE_PROPERTY = "lastArchiveUpgrade";
    /**
     * Handled as an Integer by its accessors; the key spells "licences" while the license-type key
     * spells "license", and lookups match the exact string.
     */
    public static final String LICENCESCOUNT_PROPERTY = "licencesCount";
    public static final String LICENSETYPE_PROPERTY = "licenseType";
    public static final String PERFORMANCESCORE_PROPERTY = "performanceScore";
    public static final String PHONE_PROPERTY = "phone";
    public static final String PURPOSE_PROPERTY = "purpose";
    /**
     * The key is spelled "reponsible" and so are getReponsible and setReponsible; a lookup with
     * any other spelling finds no definition and throws ExtensionNotFoundException.
     */
    public static final String REPONSIBLE_PROPERTY = "reponsible";
    public static final String RETIREMENTDATE_PROPERTY = "retirementDate";
    public static final String SUPPORTLEVEL_PROPERTY = "supportLevel";
    public static final String TRANSACTIONMODE_PROPERTY = "transactionMode";
    /**
     * Handled as an Integer, like licencesCount; estimatedLifespan, lastArchiveUpgrade and
     * retirementDate are the Date keys, and the remaining seventeen keys are Strings.
     */
    public static final String USERSCOUNT_PROPERTY = "usersCount";
    public static final String VENDOR_PROPERTY = "vendor";

    @Override
    public Component getElement() {
        // Covariant override: returns the same object the superclass call returns, typed as
        // Component so callers need no cast.
        return super.getElement();
    }

    /**
     * Create a new Component element stereotyped by 'TogafApplication'.
     * @return the created element.
     * @throws Exception
     */
    public static TogafApplication create() throws Exception {
        // Creates a bare Component through the modeling session of the running module instance; it
        // is cast to ModelElement so the stereotype can be added in the next step.
        final ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("Component");
        // The stereotype must be added before instantiate runs, because instantiate rejects any
        // Component lacking MAFCore/TogafApplication; swapping these two steps would make create
        // throw every time.
        e.addStereotype("MAFCore", TogafApplication.STEREOTYPE_NAME);
        // Re-checks the stereotype just added and wraps the element, so create returns only
        // through the same validation path as any other wrapper.
        return TogafApplication.instantiate((Component) e);
    }

    /**
     * Create a TogafApplication element from a Component element.
     */
    protected TogafApplication(final Component elt) {
        // Does no stereotype check itself; instantiate and create both verify the stereotype
        // before reaching this constructor.
        super(elt);
    }

    /**
     * Creates a TogafApplication element from a Component element.
     * @param elt
     * @return a TogafApplication element.
     * @throws Exception if the element is not stereotyped 'TogafApplication'.
     */
    public static TogafApplication instantiate(final Component elt) throws Exception {
        // Checks module name and stereotype name together, so a stereotype of the same name from
        // another module fails. Example: a plain Component with no stereotypes throws Exception
        // with message "Missing 'TogafApplication' stereotype".
        if (!elt.isStereotyped("MAFCore", TogafApplication.STEREOTYPE_NAME)) {
            throw new Exception("Missing '"+TogafApplication.STEREOTYPE_NAME+"' stereotype");
        }
        // Each call builds a new wrapper; nothing here caches or reuses one wrapper per element.
        return new TogafApplication(elt);
    }

    /**
     *
     * @return the ApplicationRiskScore property value in String
     * @throws ExtensionNotFoundException
     */
    public String getApplicationRiskScore() throws ExtensionNotFoundException {
        // Every getter runs the same four steps: resolve the stereotype's property table, resolve
        // the property definition, read the stored text with the definition's default as fallback,
        // then convert that text with PropertyConverter; failures in the first two steps throw
        // before the element is read.
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        // The key is matched exactly against the table; if it isn't declared there the call
        // throws, even when the element carries a stored value under that name.
        final PropertyDefinition pDef = table.getOwned("applicationRiskScore");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // A null result means no value is stored for this key on the element.
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "applicationRiskScore");
        if (value == null) {
            // Falls back to the default declared on the definition, so an unset property reads as
            // that default and the stored value, once present, always wins over it.
            value = pDef.getDefaultValue();
        }
        // Conversion is driven by the definition's type and gets the element as context; the cast
        // to String assumes a String-typed definition and throws ClassCastException if the
        // definition converts to another type.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the ApplicationRiskScore property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setApplicationRiskScore(final String value) throws ExtensionNotFoundException {
        // Setters repeat the getter's table and definition checks, so a missing table or
        // definition throws ExtensionNotFoundException and leaves the element unchanged.
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("applicationRiskScore");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Converts the value to the definition's text form before storing, so
        // getApplicationRiskScore parses the same text back; once non-null text is stored here,
        // the getter stops using the definition default.
        this.elt.setProperty("MAFCore", "TogafApplication", "applicationRiskScore", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the ApplicationStatus property value in String
     * @throws ExtensionNotFoundException
     */
    public String getApplicationStatus() throws ExtensionNotFoundException {
        // Same lookup chain as getApplicationRiskScore, keyed on "applicationStatus"; table and
        // definition are fetched again on each call, so nothing is cached between accessors.
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("applicationStatus");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "applicationStatus");
        // Example: an element with nothing stored under applicationStatus returns the definition's
        // default converted to String; with a stored value, the default is never consulted.
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the ApplicationStatus property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setApplicationStatus(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("applicationStatus");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Writes under the same module, stereotype and key strings that getApplicationStatus
        // reads, which is what lets a set followed by a get return the value just set.
        this.elt.setProperty("MAFCore", "TogafApplication", "applicationStatus", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the ApplicationType property value in String
     * @throws ExtensionNotFoundException
     */
    public String getApplicationType() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        // Both failure cases raise the same exception type and differ only in message, "Property
        // table type does not exist." versus "Property does not exist.", so callers can't tell
        // them apart by catch clause.
        final PropertyDefinition pDef = table.getOwned("applicationType");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "applicationType");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Result is a String, cast directly from the converter's output.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the ApplicationType property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setApplicationType(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("applicationType");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Stores whatever text PropertyConverter produces from value for this definition; nothing
        // in this method restricts the value to a list of allowed entries.
        this.elt.setProperty("MAFCore", "TogafApplication", "applicationType", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the ArchitectureFitScore property value in String
     * @throws ExtensionNotFoundException
     */
    public String getArchitectureFitScore() throws ExtensionNotFoundException {
        // Although the key names a score, this getter returns text; any numeric comparison is up
        // to the caller.
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("architectureFitScore");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "architectureFitScore");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // The result comes back as a String, never an Integer, because it is cast to String; a
        // caller ranking applications by this score must parse it first.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the ArchitectureFitScore property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setArchitectureFitScore(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("architectureFitScore");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Replaces any stored text under "architectureFitScore"; the previous value is not kept
        // anywhere.
        this.elt.setProperty("MAFCore", "TogafApplication", "architectureFitScore", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the BusinessValue property value in String
     * @throws ExtensionNotFoundException
     */
    public String getBusinessValue() throws ExtensionNotFoundException {
        // Lookup order matters: the table check comes first because getOwned is called on the
        // table, and a null table would otherwise raise NullPointerException on that call.
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("businessValue");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "businessValue");
        if (value == null) {
            // Example: with no stored businessValue, the definition default is converted and
            // returned; an element that never had a value set and a definition with a default of
            // its own both read the same way.
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the BusinessValue property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setBusinessValue(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("businessValue");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // The stored value is the converter's text; reading it through getBusinessValue is the
        // only path shown here that applies the definition default.
        this.elt.setProperty("MAFCore", "TogafApplication", "businessValue", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the DecisionsHistory property value in String
     * @throws ExtensionNotFoundException
     */
    public String getDecisionsHistory() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("decisionsHistory");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // The whole history is one string under a single key: getDecisionsHistory returns it whole
        // and setDecisionsHistory replaces it whole, so adding an entry means read, combine, then
        // write.
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "decisionsHistory");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the DecisionsHistory property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setDecisionsHistory(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("decisionsHistory");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Overwrites the previous history text in one step; no earlier entries are preserved by
        // this method.
        this.elt.setProperty("MAFCore", "TogafApplication", "decisionsHistory", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the DeploymentMode property value in String
     * @throws ExtensionNotFoundException
     */
    public String getDeploymentMode() throws ExtensionNotFoundException {
        // Same table-then-definition lookup as the other getters, keyed on "deploymentMode".
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("deploymentMode");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "deploymentMode");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Cast to String, so the definition behind "deploymentMode" must be String-typed for this
        // getter to succeed.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the DeploymentMode property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setDeploymentMode(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("deploymentMode");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // The key, module and stereotype strings must match those in getDeploymentMode, or the
        // value written here would never be read back.
        this.elt.setProperty("MAFCore", "TogafApplication", "deploymentMode", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the Email property value in String
     * @throws ExtensionNotFoundException
     */
    public String getEmail() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("email");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Reads the stored text for "email" with no format check on read; the value is returned as
        // converted by PropertyConverter.
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "email");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the Email property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setEmail(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("email");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // No validation of the address format happens on write either; any text the converter
        // produces is stored.
        this.elt.setProperty("MAFCore", "TogafApplication", "email", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the EstimatedLifespan property value in Date
     * @throws ExtensionNotFoundException
     */
    public Date getEstimatedLifespan() throws ExtensionNotFoundException {
        // First of the three Date-typed getters; the lookup steps match the String getters, only
        // the final cast differs.
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("estimatedLifespan");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "estimatedLifespan");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Here the converter must produce a java.util.Date from the stored text or default; the
        // cast throws ClassCastException if the definition converts to any other type.
        return (Date) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the EstimatedLifespan property value.
     * @param value : the property value in Date
     * @throws ExtensionNotFoundException
     */
    public void setEstimatedLifespan(final Date value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("estimatedLifespan");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Takes a Date and lets PropertyConverter turn it into the text the definition expects;
        // the text format comes from the converter, so writing date text to this key by other
        // means may not parse back.
        this.elt.setProperty("MAFCore", "TogafApplication", "estimatedLifespan", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the Id property value in String
     * @throws ExtensionNotFoundException
     */
    public String getId() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("id");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // The id is just a stored property of the stereotype: nothing here checks that it is
        // unique across elements, so two applications can hold the same value.
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "id");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the Id property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setId(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("id");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Overwrites the id in place; no other element is consulted or updated when it changes.
        this.elt.setProperty("MAFCore", "TogafApplication", "id", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the LastArchiveUpgrade property value in Date
     * @throws ExtensionNotFoundException
     */
    public Date getLastArchiveUpgrade() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("lastArchiveUpgrade");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "lastArchiveUpgrade");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Same Date conversion as getEstimatedLifespan; a stored value the converter can't turn
        // into a Date surfaces from PropertyConverter, not from this method.
        return (Date) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the LastArchiveUpgrade property value.
     * @param value : the property value in Date
     * @throws ExtensionNotFoundException
     */
    public void setLastArchiveUpgrade(final Date value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("lastArchiveUpgrade");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Stores the Date in the converter's text form under "lastArchiveUpgrade", the same form
        // getLastArchiveUpgrade reads back.
        this.elt.setProperty("MAFCore", "TogafApplication", "lastArchiveUpgrade", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the LicencesCount property value in Integer
     * @throws ExtensionNotFoundException
     */
    public Integer getLicencesCount() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("licencesCount");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "licencesCount");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Example: stored text "25" on an integer-typed definition comes back as Integer 25; the
        // return type is boxed, so check for null before unboxing it into an int.
        return (Integer) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the LicencesCount property value.
     * @param value : the property value in Integer
     * @throws ExtensionNotFoundException
     */
    public void setLicencesCount(final Integer value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("licencesCount");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Accepts a boxed Integer and stores its text form; getLicencesCount parses that text back
        // through the same definition.
        this.elt.setProperty("MAFCore", "TogafApplication", "licencesCount", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the LicenseType property value in String
     * @throws ExtensionNotFoundException
     */
    public String getLicenseType() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("licenseType");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Reads "licenseType" with an s, unlike the "licencesCount" key; the two spellings must
        // stay as they are for lookups to match.
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "licenseType");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the LicenseType property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setLicenseType(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("licenseType");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Stores the converted text under "licenseType"; the setter's key is the same literal the
        // getter uses.
        this.elt.setProperty("MAFCore", "TogafApplication", "licenseType", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the PerformanceScore property value in String
     * @throws ExtensionNotFoundException
     */
    public String getPerformanceScore() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("performanceScore");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "performanceScore");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // A String result, like architectureFitScore; numeric use needs the caller to parse it.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the PerformanceScore property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setPerformanceScore(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("performanceScore");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Replaces the stored performance score text; the getter then returns it instead of the
        // definition default.
        this.elt.setProperty("MAFCore", "TogafApplication", "performanceScore", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the Phone property value in String
     * @throws ExtensionNotFoundException
     */
    public String getPhone() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("phone");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "phone");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Returns the stored phone text after conversion; no normalisation of digits or separators
        // happens here.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the Phone property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setPhone(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("phone");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Stores the phone value as the converter renders it, with no format check.
        this.elt.setProperty("MAFCore", "TogafApplication", "phone", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the Purpose property value in String
     * @throws ExtensionNotFoundException
     */
    public String getPurpose() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("purpose");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "purpose");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Same fallback rule applies: when no purpose is stored, the definition default is what
        // callers see.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the Purpose property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setPurpose(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("purpose");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Writes the purpose text under the "purpose" key of MAFCore/TogafApplication on the
        // wrapped element.
        this.elt.setProperty("MAFCore", "TogafApplication", "purpose", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the Reponsible property value in String
     * @throws ExtensionNotFoundException
     */
    public String getReponsible() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        // The key is "reponsible", matching the constant; spelling it "responsible" would find no
        // definition and throw ExtensionNotFoundException.
        final PropertyDefinition pDef = table.getOwned("reponsible");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "reponsible");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the Reponsible property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setReponsible(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("reponsible");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Uses the same "reponsible" spelling as the getter, so set and get meet on one stored
        // value.
        this.elt.setProperty("MAFCore", "TogafApplication", "reponsible", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the RetirementDate property value in Date
     * @throws ExtensionNotFoundException
     */
    public Date getRetirementDate() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("retirementDate");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "retirementDate");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Third Date getter; like the other two, it depends on the definition converting its text
        // to a java.util.Date, or the cast throws.
        return (Date) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the RetirementDate property value.
     * @param value : the property value in Date
     * @throws ExtensionNotFoundException
     */
    public void setRetirementDate(final Date value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("retirementDate");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Stores the retirement Date as converter text; nothing compares it with estimatedLifespan
        // or lastArchiveUpgrade.
        this.elt.setProperty("MAFCore", "TogafApplication", "retirementDate", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the SupportLevel property value in String
     * @throws ExtensionNotFoundException
     */
    public String getSupportLevel() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("supportLevel");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "supportLevel");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Returns the support level as text; any fixed set of levels would live in the property
        // definition, not in this method.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the SupportLevel property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setSupportLevel(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("supportLevel");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Stores the converted text under "supportLevel" without checking it against other values.
        this.elt.setProperty("MAFCore", "TogafApplication", "supportLevel", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the TransactionMode property value in String
     * @throws ExtensionNotFoundException
     */
    public String getTransactionMode() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("transactionMode");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "transactionMode");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Same String cast as the other text getters, applied to the "transactionMode" value or
        // its default.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the TransactionMode property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setTransactionMode(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("transactionMode");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Writes "transactionMode" under MAFCore/TogafApplication; the checks above ensure the
        // definition exists before anything is stored.
        this.elt.setProperty("MAFCore", "TogafApplication", "transactionMode", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the UsersCount property value in Integer
     * @throws ExtensionNotFoundException
     */
    public Integer getUsersCount() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("usersCount");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "usersCount");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Second Integer getter; example: stored text "120" yields Integer 120, and as with
        // licencesCount the boxed result should be null-checked before unboxing.
        return (Integer) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the UsersCount property value.
     * @param value : the property value in Integer
     * @throws ExtensionNotFoundException
     */
    public void setUsersCount(final Integer value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("usersCount");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Takes a boxed Integer and stores the converter's text form, which getUsersCount parses
        // back.
        this.elt.setProperty("MAFCore", "TogafApplication", "usersCount", PropertyConverter.convertToString(pDef, value));
    }

    /**
     *
     * @return the Vendor property value in String
     * @throws ExtensionNotFoundException
     */
    public String getVendor() throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("vendor");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("MAFCore", "TogafApplication", "vendor");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Returns the vendor text, or the definition default when nothing is stored.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Sets the Vendor property value.
     * @param value : the property value in String
     * @throws ExtensionNotFoundException
     */
    public void setVendor(final String value) throws ExtensionNotFoundException {
        final PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafApplication").getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final PropertyDefinition pDef = table.getOwned("vendor");
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Last of the 22 get/set pairs; adding a property means a new key constant, a getter and a
        // setter using the same literal key, and a matching definition in the stereotype's table,
        // or both accessors throw.
        this.elt.setProperty("MAFCore", "TogafApplication", "vendor", PropertyConverter.convertToString(pDef, value));
    }

}
