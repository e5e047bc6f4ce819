/*
 * Wraps an ArchiMate Requirement stereotyped Measure in a typed proxy that reads and writes eight
 * stereotype properties. MdaTypes.init looks up the stereotype and the property definitions and
 * stores them in static fields shared by all instances. The factory methods check against that
 * stereotype, and every getter and setter uses those definitions, so init must succeed before any
 * of them is called. A getter reads the stored string, uses the definition's default when nothing
 * is stored, and converts it through PropertyConverter. A setter converts the typed value back to
 * a string and stores it. Equality and hashing depend only on the wrapped element.
 */
package com.ralvodex.module.privacizmodel.api.risks.archimate.requirement;

import com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.motivation.Requirement;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class Measure extends GDPRElement implements IMdaProxy {
  /**
   * Returns false for null or any non-Requirement, and also while the stereotype has not been
   * resolved by init.
   */
  public static boolean canInstantiate(final MObject elt) {
    return elt instanceof Requirement && MdaTypes.STEREOTYPE_ELT != null && ((Requirement) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
  }

  /**
   * Adds the stereotype before wrapping, because instantiate checks it again and would otherwise
   * return null.
   */
  public static Measure create(final IModelingSession session) {
    final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Requirement");
    e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
    return instantiate((Requirement) e);
  }

  /**
   * Returns null on a failed check; safeInstantiate throws IllegalArgumentException instead.
   */
  public static Measure instantiate(final Requirement obj) {
    return Measure.canInstantiate(obj) ? new Measure(obj) : null;
  }

  public static Measure safeInstantiate(final Requirement obj) throws IllegalArgumentException {
    if(Measure.canInstantiate(obj)) {
      return new Measure(obj);
    } else {
      throw new IllegalArgumentException("Measure: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }
  }

final public static class MdaTypes {
  /**
   * Static and shared by all Measure proxies; null until init resolves it.
   */
  public static Stereotype STEREOTYPE_ELT;
  
  // Looks up the MDA model elements used by this proxy; fails listing every missing one.
  public static void init(final IModelingSession session) throws MdaProxyException {
    // Collects every unresolved reference instead of stopping at the first one, so a single
    // exception reports all gaps. Fields resolved before a miss keep their values.
    List<MRef> missingRefs = new ArrayList<>();
    MRef mRef;
    mRef = new MRef("Infrastructure.Stereotype","768135fd-eaf5-41e5-93df-2a813602473d","Measure");
    STEREOTYPE_ELT = (Stereotype)session.findByRef(mRef);
    if(STEREOTYPE_ELT == null) {
      missingRefs.add(mRef);
    }
    // The name of each property definition found here is the key that the getters and setters read
    // and write under.
    mRef = new MRef("Infrastructure.PropertyDefinition","d2c4e01b-157e-4b32-a2d6-3d82ee2afd03","priority");
    PRIORITY_PROPERTY_ELT = (PropertyDefinition)session.findByRef(mRef);
    if(PRIORITY_PROPERTY_ELT == null) {
      missingRefs.add(mRef);
    }
    mRef = new MRef("Infrastructure.PropertyDefinition","6ac6bac5-239c-4f72-8cd7-77e27f6a1378","application");
    APPLICATION_PROPERTY_ELT = (PropertyDefinition)session.findByRef(mRef);
    if(APPLICATION_PROPERTY_ELT == null) {
      missingRefs.add(mRef);
    }
    mRef = new MRef("Infrastructure.PropertyDefinition","cff4102b-f3fd-4b92-aa3c-3deeff47619d","isMandatory");
    ISMANDATORY_PROPERTY_ELT = (PropertyDefinition)session.findByRef(mRef);
    if(ISMANDATORY_PROPERTY_ELT == null) {
      missingRefs.add(mRef);
    }
    mRef = new MRef("Infrastructure.PropertyDefinition","6a5abb2d-ef86-4906-9cd4-d053c7e3d5a8","executionDate");
    EXECUTIONDATE_PROPERTY_ELT = (PropertyDefinition)session.findByRef(mRef);
    if(EXECUTIONDATE_PROPERTY_ELT == null) {
      missingRefs.add(mRef);
    }
    mRef = new MRef("Infrastructure.PropertyDefinition","8287cbf2-a93c-477f-bcd4-541d89e72285","applicationDate");
    APPLICATIONDATE_PROPERTY_ELT = (PropertyDefinition)session.findByRef(mRef);
    if(APPLICATIONDATE_PROPERTY_ELT == null) {
      missingRefs.add(mRef);
    }
    mRef = new MRef("Infrastructure.PropertyDefinition","8d759539-813d-4041-a818-a21758cedc9d","effectType");
    EFFECTTYPE_PROPERTY_ELT = (PropertyDefinition)session.findByRef(mRef);
    if(EFFECTTYPE_PROPERTY_ELT == null) {
      missingRefs.add(mRef);
    }
    mRef = new MRef("Infrastructure.PropertyDefinition","54731a69-803f-429a-8753-4a31f55fea25","advice");
    ADVICE_PROPERTY_ELT = (PropertyDefinition)session.findByRef(mRef);
    if(ADVICE_PROPERTY_ELT == null) {
      missingRefs.add(mRef);
    }
    mRef = new MRef("Infrastructure.PropertyDefinition","1fb7c489-4e7e-4b65-a3c2-5dbb743e1969","legalNotice");
    LEGALNOTICE_PROPERTY_ELT = (PropertyDefinition)session.findByRef(mRef);
    if(LEGALNOTICE_PROPERTY_ELT == null) {
      missingRefs.add(mRef);
    }
    mRef = new MRef("Infrastructure.Stereotype","94b7efa5-f94c-4d1d-896f-f103e56a8e2e","MDAAssocDep");
    MDAASSOCDEP = (Stereotype)session.findByRef(mRef);
    if(MDAASSOCDEP == null) {
      missingRefs.add(mRef);
    }
    mRef = new MRef("Infrastructure.TagType","7637f2fd-b750-43c1-a15c-5d0b084ca1cd","MDAAssocDepRole");
    MDAASSOCDEP_ROLE = (TagType)session.findByRef(mRef);
    if(MDAASSOCDEP_ROLE == null) {
      missingRefs.add(mRef);
    }
    // Throws only after every lookup has been tried.
    if( ! missingRefs.isEmpty()) {
      throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
    }
  }
  /**
   * Public so callers can reach the definitions; each stays null if its lookup fails.
   */
  public static PropertyDefinition PRIORITY_PROPERTY_ELT;
  public static PropertyDefinition APPLICATION_PROPERTY_ELT;
  public static PropertyDefinition ISMANDATORY_PROPERTY_ELT;
  public static PropertyDefinition EXECUTIONDATE_PROPERTY_ELT;
  public static PropertyDefinition APPLICATIONDATE_PROPERTY_ELT;
  public static PropertyDefinition EFFECTTYPE_PROPERTY_ELT;
  public static PropertyDefinition ADVICE_PROPERTY_ELT;
  public static PropertyDefinition LEGALNOTICE_PROPERTY_ELT;
  private static Stereotype MDAASSOCDEP;
  private static TagType MDAASSOCDEP_ROLE;
}

  /**
   * Matches the name given in the stereotype reference inside init.
   */
  public static final String STEREOTYPE_NAME = "Measure";

  /**
   * These constants repeat the definition names used in init, but the accessors below get their
   * keys from the definitions instead.
   */
  public static final String ADVICE_PROPERTY = "advice";

  public static final String APPLICATION_PROPERTY = "application";

  public static final String APPLICATIONDATE_PROPERTY = "applicationDate";

  public static final String EFFECTTYPE_PROPERTY = "effectType";

  public static final String EXECUTIONDATE_PROPERTY = "executionDate";

  public static final String ISMANDATORY_PROPERTY = "isMandatory";

  public static final String LEGALNOTICE_PROPERTY = "legalNotice";

  public static final String PRIORITY_PROPERTY = "priority";

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
        return true;
    }
    if (obj == null) {
        return false;
    }
    // Uses exact class matching, so a subclass proxy wrapping the same element is not equal to
    // this one.
    if (getClass() != obj.getClass()) {
        return false;
    }
    final Measure other = (Measure) obj;
    return Objects.equals(this.getElement(), other.getElement());
  }

  /**
   * Reads the value stored under the Measure stereotype with the definition's name as key. A null
   * result means nothing is stored, so the definition's default string is used. The string is then
   * converted, with the definition and element as context, and cast to String.
   */
  public String getAdvice() {
    String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.ADVICE_PROPERTY_ELT.getName());
    if (value == null) {
        value = MdaTypes.ADVICE_PROPERTY_ELT.getDefaultValue();
    }
    return (String) PropertyConverter.convertToObject(MdaTypes.ADVICE_PROPERTY_ELT, value, this.elt);
  }

  /**
   * Uses the same read, default and convert steps as getAdvice, for the application property.
   */
  public String getApplication() {
    String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.APPLICATION_PROPERTY_ELT.getName());
    if (value == null) {
        value = MdaTypes.APPLICATION_PROPERTY_ELT.getDefaultValue();
    }
    return (String) PropertyConverter.convertToObject(MdaTypes.APPLICATION_PROPERTY_ELT, value, this.elt);
  }

  /**
   * Follows the same steps, but the converter's result is cast to Date, so the definition must
   * convert to a Date for the cast to hold.
   */
  public Date getApplicationDate() {
    String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.APPLICATIONDATE_PROPERTY_ELT.getName());
    if (value == null) {
        value = MdaTypes.APPLICATIONDATE_PROPERTY_ELT.getDefaultValue();
    }
    return (Date) PropertyConverter.convertToObject(MdaTypes.APPLICATIONDATE_PROPERTY_ELT, value, this.elt);
  }

  /**
   * Same steps as the other string getters, keyed by the effect type definition.
   */
  public String getEffectType() {
    String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.EFFECTTYPE_PROPERTY_ELT.getName());
    if (value == null) {
        value = MdaTypes.EFFECTTYPE_PROPERTY_ELT.getDefaultValue();
    }
    return (String) PropertyConverter.convertToObject(MdaTypes.EFFECTTYPE_PROPERTY_ELT, value, this.elt);
  }

  /**
   * Narrows the inherited element to Requirement; the constructor only accepts a Requirement.
   */
  @Override
  public Requirement getElement() {
    return (Requirement) super.getElement();
  }

  /**
   * Same steps as getApplicationDate, but reads the execution date definition and casts to Date.
   */
  public Date getExecutionDate() {
    String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.EXECUTIONDATE_PROPERTY_ELT.getName());
    if (value == null) {
        value = MdaTypes.EXECUTIONDATE_PROPERTY_ELT.getDefaultValue();
    }
    return (Date) PropertyConverter.convertToObject(MdaTypes.EXECUTIONDATE_PROPERTY_ELT, value, this.elt);
  }

  /**
   * For example, with no stored value the definition's default string goes through the converter
   * and comes back cast to a Boolean object rather than a primitive.
   */
  public Boolean getIsMandatory() {
    String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.ISMANDATORY_PROPERTY_ELT.getName());
    if (value == null) {
        value = MdaTypes.ISMANDATORY_PROPERTY_ELT.getDefaultValue();
    }
    return (Boolean) PropertyConverter.convertToObject(MdaTypes.ISMANDATORY_PROPERTY_ELT, value, this.elt);
  }

  /**
   * Same read, default and convert steps, keyed by the legal notice definition.
   */
  public String getLegalNotice() {
    String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.LEGALNOTICE_PROPERTY_ELT.getName());
    if (value == null) {
        value = MdaTypes.LEGALNOTICE_PROPERTY_ELT.getDefaultValue();
    }
    return (String) PropertyConverter.convertToObject(MdaTypes.LEGALNOTICE_PROPERTY_ELT, value, this.elt);
  }

  /**
   * Priority is read and returned as a String, not as a number or enum.
   */
  public String getPriority() {
    String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.PRIORITY_PROPERTY_ELT.getName());
    if (value == null) {
        value = MdaTypes.PRIORITY_PROPERTY_ELT.getDefaultValue();
    }
    return (String) PropertyConverter.convertToObject(MdaTypes.PRIORITY_PROPERTY_ELT, value, this.elt);
  }

  @Override
  public int hashCode() {
		// Adds 23 to the element's hash, and a null element hashes to 23, which stays consistent
		// with equals.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
  }

  /**
   * Converts through the same definition the getter uses and stores the result under the same
   * stereotype and key, so getAdvice reads this value back.
   */
  public void setAdvice(final String value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT,
                    MdaTypes.ADVICE_PROPERTY_ELT.getName(),
                    PropertyConverter.convertToString(MdaTypes.ADVICE_PROPERTY_ELT, value));
  }

  /**
   * Writes under the application definition's name, which is the key getApplication reads.
   */
  public void setApplication(final String value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT,
                    MdaTypes.APPLICATION_PROPERTY_ELT.getName(),
                    PropertyConverter.convertToString(MdaTypes.APPLICATION_PROPERTY_ELT, value));
  }

  /**
   * The Date is turned into a string by PropertyConverter with this definition, and
   * getApplicationDate converts it back the same way.
   */
  public void setApplicationDate(final Date value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT,
                    MdaTypes.APPLICATIONDATE_PROPERTY_ELT.getName(),
                    PropertyConverter.convertToString(MdaTypes.APPLICATIONDATE_PROPERTY_ELT, value));
  }

  /**
   * Stores the converted string under the effect type key used by getEffectType.
   */
  public void setEffectType(final String value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT,
                    MdaTypes.EFFECTTYPE_PROPERTY_ELT.getName(),
                    PropertyConverter.convertToString(MdaTypes.EFFECTTYPE_PROPERTY_ELT, value));
  }

  /**
   * Uses the same Date-to-string conversion as setApplicationDate, but keyed by the execution date
   * definition.
   */
  public void setExecutionDate(final Date value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT,
                    MdaTypes.EXECUTIONDATE_PROPERTY_ELT.getName(),
                    PropertyConverter.convertToString(MdaTypes.EXECUTIONDATE_PROPERTY_ELT, value));
  }

  /**
   * Converts the Boolean object through the definition before storing; getIsMandatory reverses the
   * conversion.
   */
  public void setIsMandatory(final Boolean value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT,
                    MdaTypes.ISMANDATORY_PROPERTY_ELT.getName(),
                    PropertyConverter.convertToString(MdaTypes.ISMANDATORY_PROPERTY_ELT, value));
  }

  /**
   * Stores under the legal notice key read by getLegalNotice.
   */
  public void setLegalNotice(final String value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT,
                    MdaTypes.LEGALNOTICE_PROPERTY_ELT.getName(),
                    PropertyConverter.convertToString(MdaTypes.LEGALNOTICE_PROPERTY_ELT, value));
  }

  /**
   * Writes the priority string after conversion through its definition.
   */
  public void setPriority(final String value) {
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT,
                    MdaTypes.PRIORITY_PROPERTY_ELT.getName(),
                    PropertyConverter.convertToString(MdaTypes.PRIORITY_PROPERTY_ELT, value));
  }

  /**
   * Does no stereotype check; the static factories do that before calling it.
   */
  protected Measure(final Requirement elt) {
    super(elt);
  }
}
