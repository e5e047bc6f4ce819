package com.ralvodex.module.archimatearchitect.api.properties.archimate.technologyservice;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.technology.behavior.TechnologyService;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * TechnologyService Element.
 */
public class ArchimateTechnologyService implements IMdaProxy {

	/**
	 * QOS_PROPERTY_ID
	 */
	public static final String QOS_PROPERTY = "QOS";

	/**
	 * RACI_PROPERTY_ID
	 */
	public static final String RACI_PROPERTY = "RACI";

	/**
	 * SLA_PROPERTY_ID
	 */
	public static final String SLA_PROPERTY = "SLA";

	/**
	 * BUSINESSIMPORTANCE_PROPERTY_ID
	 */
	public static final String BUSINESSIMPORTANCE_PROPERTY = "businessImportance";

	/**
	 * GROWTH_PROPERTY_ID
	 */
	public static final String GROWTH_PROPERTY = "growth";

	/**
	 * GROWTHPERIOD_PROPERTY_ID
	 */
	public static final String GROWTHPERIOD_PROPERTY = "growthPeriod";

	/**
	 * PEAKPROFILELONGTERM_PROPERTY_ID
	 */
	public static final String PEAKPROFILELONGTERM_PROPERTY = "peakProfileLongTerm";

	/**
	 * PEAKPROFILESHORTTERM_PROPERTY_ID
	 */
	public static final String PEAKPROFILESHORTTERM_PROPERTY = "peakProfileShortTerm";

	/**
	 * SERVICETIMES_PROPERTY_ID
	 */
	public static final String SERVICETIMES_PROPERTY = "serviceTimes";

	/**
	 * TROUGHPUT_PROPERTY_ID
	 */
	public static final String TROUGHPUT_PROPERTY = "troughput";

	/**
	 * TROUGHPUTPERIOD_PROPERTY_ID
	 */
	public static final String TROUGHPUTPERIOD_PROPERTY = "troughputPeriod";

	/**
	 * TYPE_PROPERTY_ID
	 */
	public static final String TYPE_PROPERTY = "type";

	/**
	 * The wrapped element.
	 */
	protected final TechnologyService elt;

	/**
	 * Check if the proxy can be instantiated on the provided element
	 *
	 * @param elt the element to test
	 * @return true if the provided element can be wrapped into this proxy
	 */
	public static boolean canInstantiate(MObject elt) {
		// instanceof is false for null, so a null element cannot be wrapped.
		return elt instanceof TechnologyService;
	}

	public static ArchimateTechnologyService instantiate(TechnologyService obj) {
		// The parameter is already a TechnologyService, so this check is false only for null. A
		// null argument returns null instead of a proxy.
		return canInstantiate(obj) ? new ArchimateTechnologyService(obj) : null;
	}

	@SuppressWarnings("nls")
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses exact class instead of instanceof, so a subclass proxy is never equal to a plain
		// ArchimateTechnologyService, even over the same element.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ArchimateTechnologyService other = (ArchimateTechnologyService) obj;
		// Two proxies are equal when they wrap equal elements, so separate proxies built over one
		// TechnologyService compare equal.
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * `businessImportance` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @return the current value of the `businessImportance` property.
	 */
	public String getBusinessImportance() {
		// Reads the raw string stored under this fixed key and the definition's name. Every getter
		// and setter uses the same key, so a value written by a setter is what the matching getter
		// reads back.
		String value = this.elt.getProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT.getName());
		// A null read means the property is undefined on the element. The getter then returns the
		// definition's default instead of null, so callers cannot tell an unset property from one
		// explicitly set to the default.
		if (value == null)
			value = MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT.getDefaultValue();
	    // The converted object is cast to String, so this getter relies on the definition
	    // converting to a String. Any other type throws ClassCastException here.
	    return (String) PropertyConverter.convertToObject (MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT, value, this.elt);
	}

	@Override
	public TechnologyService getElement() {
		return this.elt;
	}

	/**
	 * `growth` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @return the current value of the `growth` property.
	 */
	public String getGrowth() {
		// Same key, default fallback and String cast as getBusinessImportance.
		String value = this.elt.getProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.GROWTH_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.GROWTH_PROPERTY_ELT.getDefaultValue();
	    return (String) PropertyConverter.convertToObject (MdaTypes.GROWTH_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * `growthPeriod` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @return the current value of the `growthPeriod` property.
	 */
	public String getGrowthPeriod() {
		// Same key, default fallback and String cast as getBusinessImportance.
		String value = this.elt.getProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.GROWTHPERIOD_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.GROWTHPERIOD_PROPERTY_ELT.getDefaultValue();
	    return (String) PropertyConverter.convertToObject (MdaTypes.GROWTHPERIOD_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * `peakProfileLongTerm` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @return the current value of the `peakProfileLongTerm` property.
	 */
	public String getPeakProfileLongTerm() {
		// Same key, default fallback and String cast as getBusinessImportance.
		String value = this.elt.getProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT.getDefaultValue();
	    return (String) PropertyConverter.convertToObject (MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * `peakProfileShortTerm` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @return the current value of the `peakProfileShortTerm` property.
	 */
	public String getPeakProfileShortTerm() {
		// Same key, default fallback and String cast as getBusinessImportance.
		String value = this.elt.getProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT.getDefaultValue();
	    return (String) PropertyConverter.convertToObject (MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * `QOS` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @return the current value of the `QOS` property.
	 */
	public String getQOS() {
		// Same key, default fallback and String cast as getBusinessImportance.
		String value = this.elt.getProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.QOS_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.QOS_PROPERTY_ELT.getDefaultValue();
	    return (String) PropertyConverter.convertToObject (MdaTypes.QOS_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * `RACI` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @return the current value of the `RACI` property.
	 */
	public String getRACI() {
		// Same key, default fallback and String cast as getBusinessImportance.
		String value = this.elt.getProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.RACI_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.RACI_PROPERTY_ELT.getDefaultValue();
	    return (String) PropertyConverter.convertToObject (MdaTypes.RACI_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * `SLA` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @return the current value of the `SLA` property.
	 */
	public String getSLA() {
		// Same key, default fallback and String cast as getBusinessImportance.
		String value = this.elt.getProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.SLA_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.SLA_PROPERTY_ELT.getDefaultValue();
	    return (String) PropertyConverter.convertToObject (MdaTypes.SLA_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * `serviceTimes` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @return the current value of the `serviceTimes` property.
	 */
	public String getServiceTimes() {
		// Same key, default fallback and String cast as getBusinessImportance.
		String value = this.elt.getProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.SERVICETIMES_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.SERVICETIMES_PROPERTY_ELT.getDefaultValue();
	    return (String) PropertyConverter.convertToObject (MdaTypes.SERVICETIMES_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * `troughput` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @return the current value of the `troughput` property.
	 */
	public String getTroughput() {
		// Same key, default fallback and String cast as getBusinessImportance.
		String value = this.elt.getProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.TROUGHPUT_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.TROUGHPUT_PROPERTY_ELT.getDefaultValue();
	    return (String) PropertyConverter.convertToObject (MdaTypes.TROUGHPUT_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * `troughputPeriod` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @return the current value of the `troughputPeriod` property.
	 */
	public String getTroughputPeriod() {
		// Same key, default fallback and String cast as getBusinessImportance.
		String value = this.elt.getProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT.getDefaultValue();
	    return (String) PropertyConverter.convertToObject (MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * `type` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @return the current value of the `type` property.
	 */
	public String getType() {
		// Same key, default fallback and String cast as getBusinessImportance.
		String value = this.elt.getProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.TYPE_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.TYPE_PROPERTY_ELT.getDefaultValue();
	    return (String) PropertyConverter.convertToObject (MdaTypes.TYPE_PROPERTY_ELT, value, this.elt);
	}

	@Override
	public int hashCode() {
		// Consistent with equals, because both depend only on the wrapped element. A null element
		// gives 23, and an element with hash 100 gives 123.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	/**
	 * `businessImportance` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @param value the new value of the `businessImportance` property to set (if null, the property is undefined).
	 */
	public void setBusinessImportance(String value) {
	    // The setter converts through the same definition the getter uses, so a value read back
	    // goes through the reverse conversion of the string written here.
	    this.elt.setProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT.getName(), PropertyConverter.convertToString (MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT, value));
	}

	/**
	 * `growth` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @param value the new value of the `growth` property to set (if null, the property is undefined).
	 */
	public void setGrowth(String value) {
	    // Must keep the key used by getGrowth, or the getter will not see this value.
	    this.elt.setProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.GROWTH_PROPERTY_ELT.getName(), PropertyConverter.convertToString (MdaTypes.GROWTH_PROPERTY_ELT, value));
	}

	/**
	 * `growthPeriod` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @param value the new value of the `growthPeriod` property to set (if null, the property is undefined).
	 */
	public void setGrowthPeriod(String value) {
	    // Must keep the key used by getGrowthPeriod, or the getter will not see this value.
	    this.elt.setProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.GROWTHPERIOD_PROPERTY_ELT.getName(), PropertyConverter.convertToString (MdaTypes.GROWTHPERIOD_PROPERTY_ELT, value));
	}

	/**
	 * `peakProfileLongTerm` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @param value the new value of the `peakProfileLongTerm` property to set (if null, the property is undefined).
	 */
	public void setPeakProfileLongTerm(String value) {
	    // Must keep the key used by getPeakProfileLongTerm, or the getter will not see this value.
	    this.elt.setProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT.getName(), PropertyConverter.convertToString (MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT, value));
	}

	/**
	 * `peakProfileShortTerm` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @param value the new value of the `peakProfileShortTerm` property to set (if null, the property is undefined).
	 */
	public void setPeakProfileShortTerm(String value) {
	    // Must keep the key used by getPeakProfileShortTerm, or the getter will not see this
	    // value.
	    this.elt.setProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT.getName(), PropertyConverter.convertToString (MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT, value));
	}

	/**
	 * `QOS` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @param value the new value of the `QOS` property to set (if null, the property is undefined).
	 */
	public void setQOS(String value) {
	    // Must keep the key used by getQOS, or the getter will not see this value.
	    this.elt.setProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.QOS_PROPERTY_ELT.getName(), PropertyConverter.convertToString (MdaTypes.QOS_PROPERTY_ELT, value));
	}

	/**
	 * `RACI` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @param value the new value of the `RACI` property to set (if null, the property is undefined).
	 */
	public void setRACI(String value) {
	    // Must keep the key used by getRACI, or the getter will not see this value.
	    this.elt.setProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.RACI_PROPERTY_ELT.getName(), PropertyConverter.convertToString (MdaTypes.RACI_PROPERTY_ELT, value));
	}

	/**
	 * `SLA` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @param value the new value of the `SLA` property to set (if null, the property is undefined).
	 */
	public void setSLA(String value) {
	    // Must keep the key used by getSLA, or the getter will not see this value.
	    this.elt.setProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.SLA_PROPERTY_ELT.getName(), PropertyConverter.convertToString (MdaTypes.SLA_PROPERTY_ELT, value));
	}

	/**
	 * `serviceTimes` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @param value the new value of the `serviceTimes` property to set (if null, the property is undefined).
	 */
	public void setServiceTimes(String value) {
	    // Must keep the key used by getServiceTimes, or the getter will not see this value.
	    this.elt.setProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.SERVICETIMES_PROPERTY_ELT.getName(), PropertyConverter.convertToString (MdaTypes.SERVICETIMES_PROPERTY_ELT, value));
	}

	/**
	 * `troughput` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @param value the new value of the `troughput` property to set (if null, the property is undefined).
	 */
	public void setTroughput(String value) {
	    // Must keep the key used by getTroughput, or the getter will not see this value.
	    this.elt.setProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.TROUGHPUT_PROPERTY_ELT.getName(), PropertyConverter.convertToString (MdaTypes.TROUGHPUT_PROPERTY_ELT, value));
	}

	/**
	 * `troughputPeriod` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @param value the new value of the `troughputPeriod` property to set (if null, the property is undefined).
	 */
	public void setTroughputPeriod(String value) {
	    // Must keep the key used by getTroughputPeriod, or the getter will not see this value.
	    this.elt.setProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT.getName(), PropertyConverter.convertToString (MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT, value));
	}

	/**
	 * `type` property.<br>
	 * Leave the property undefined if it is not used.
	 *
	 * @param value the new value of the `type` property to set (if null, the property is undefined).
	 */
	public void setType(String value) {
	    // Must keep the key used by getType, or the getter will not see this value.
	    this.elt.setProperty("023ec5f6-0c84-4248-a7d3-496aaf70be65", MdaTypes.TYPE_PROPERTY_ELT.getName(), PropertyConverter.convertToString (MdaTypes.TYPE_PROPERTY_ELT, value));
	}

	/**
	 * Constructor with mandatory parameters.
	*  
	 * @param elt the MDA element this proxy wraps.
	 */
	protected ArchimateTechnologyService(TechnologyService elt) {
		// The element is stored without a null check. A proxy over null is only caught when a
		// getter or setter dereferences it.
		this.elt = elt;
	}

	/**
	 * The properties Ids for the given MDA types.
	 */
	public static final class MdaTypes {
		/**
		 * the `type` property definition.
		 */
		public static PropertyDefinition TYPE_PROPERTY_ELT;

		/**
		 * the `businessImportance` property definition.
		 */
		public static PropertyDefinition BUSINESSIMPORTANCE_PROPERTY_ELT;

		/**
		 * the `QOS` property definition.
		 */
		public static PropertyDefinition QOS_PROPERTY_ELT;

		/**
		 * the `SLA` property definition.
		 */
		public static PropertyDefinition SLA_PROPERTY_ELT;

		/**
		 * the `troughput` property definition.
		 */
		public static PropertyDefinition TROUGHPUT_PROPERTY_ELT;

		/**
		 * the `troughputPeriod` property definition.
		 */
		public static PropertyDefinition TROUGHPUTPERIOD_PROPERTY_ELT;

		/**
		 * the `growth` property definition.
		 */
		public static PropertyDefinition GROWTH_PROPERTY_ELT;

		/**
		 * the `growthPeriod` property definition.
		 */
		public static PropertyDefinition GROWTHPERIOD_PROPERTY_ELT;

		/**
		 * the `serviceTimes` property definition.
		 */
		public static PropertyDefinition SERVICETIMES_PROPERTY_ELT;

		/**
		 * the `peakProfileShortTerm` property definition.
		 */
		public static PropertyDefinition PEAKPROFILESHORTTERM_PROPERTY_ELT;

		/**
		 * the `peakProfileLongTerm` property definition.
		 */
		public static PropertyDefinition PEAKPROFILELONGTERM_PROPERTY_ELT;

		/**
		 * the `RACI` property definition.
		 */
		public static PropertyDefinition RACI_PROPERTY_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Resolves every property definition, plus one stereotype and one tag type, from the
		 * session by reference. This must run before any getter or setter, because those call
		 * getName() on these static fields and a field still null throws a NullPointerException.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;
			// The third MRef argument is the public *_PROPERTY constant, so editing a constant's
			// text also changes the name in the reference used for this lookup.
			mRef = new MRef("Infrastructure.PropertyDefinition", "a4547718-9f39-49c0-8560-e16eb1d0f676", TYPE_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
			TYPE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (TYPE_PROPERTY_ELT == null) {
			     missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "94e061bb-2353-4e57-810a-7c352b808c3b", BUSINESSIMPORTANCE_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
			BUSINESSIMPORTANCE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (BUSINESSIMPORTANCE_PROPERTY_ELT == null) {
			     missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "9173aeb0-5b77-4f57-ba54-ede1aa8c2189", QOS_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
			QOS_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (QOS_PROPERTY_ELT == null) {
			     missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "e129d520-c084-4abe-ae63-8f9f3d7d5589", SLA_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
			SLA_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (SLA_PROPERTY_ELT == null) {
			     missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "f6afaac5-444e-438a-91dd-a3a3a927e2cb", TROUGHPUT_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
			TROUGHPUT_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (TROUGHPUT_PROPERTY_ELT == null) {
			     missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "81bc9569-f211-4109-864e-05bbf7e27f08", TROUGHPUTPERIOD_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
			TROUGHPUTPERIOD_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (TROUGHPUTPERIOD_PROPERTY_ELT == null) {
			     missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "656e8fdb-f6f7-4cef-acc9-d01d18793e2e", GROWTH_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
			GROWTH_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (GROWTH_PROPERTY_ELT == null) {
			     missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "e5aa0658-9d5a-4688-adc8-aa945560ae39", GROWTHPERIOD_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
			GROWTHPERIOD_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (GROWTHPERIOD_PROPERTY_ELT == null) {
			     missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "073c08c5-2673-4750-8fdd-8c2b73ae2fad", SERVICETIMES_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
			SERVICETIMES_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (SERVICETIMES_PROPERTY_ELT == null) {
			     missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "36a0aa9b-652d-4515-9979-7706faaf2fe3", PEAKPROFILESHORTTERM_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
			PEAKPROFILESHORTTERM_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (PEAKPROFILESHORTTERM_PROPERTY_ELT == null) {
			     missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "a5af9ef3-c10a-462d-8c10-ab1a899082a3", PEAKPROFILELONGTERM_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
			PEAKPROFILELONGTERM_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (PEAKPROFILELONGTERM_PROPERTY_ELT == null) {
			     missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "47d01d86-2cef-4804-bb4b-0833b518c3ff", RACI_PROPERTY); //$NON-NLS-1$ //$NON-NLS-2$
			RACI_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (RACI_PROPERTY_ELT == null) {
			     missingRefs.add(mRef);
			}
			// The stereotype and tag type are required like the property definitions. If either is
			// missing, init fails even when all twelve property definitions resolved.
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) {
			     missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) {
			     missingRefs.add(mRef);
			}
			// All references are looked up before this check, so one exception lists every missing
			// element at once. Fields that were found keep their values even when the method
			// throws.
			if (! missingRefs.isEmpty()) {
			     throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}

	}

}
