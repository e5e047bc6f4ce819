package com.ralvodex.module.archimatearchitect.api.properties.archimate.businessservice;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.business.behavior.BusinessService;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Archimate business service proxy class BE CAREFUL :GENERATED CODE - Edit JAVA
 * GENERATED only
 */
public class ArchimateBusinessService implements IMdaProxy {

	/**
	 * QOS property of business service.
	 */
	public static final String QOS_PROPERTY = "QOS";

	/**
	 * RACI property of business service.
	 */
	public static final String RACI_PROPERTY = "RACI";

	/**
	 * SLA property of business service.
	 */
	public static final String SLA_PROPERTY = "SLA";

	/**
	 * businessImportance property.
	 */
	public static final String BUSINESSIMPORTANCE_PROPERTY = "businessImportance";

	/**
	 * growth property.
	 */
	public static final String GROWTH_PROPERTY = "growth";

	/**
	 * growthPeriod property.
	 */
	public static final String GROWTHPERIOD_PROPERTY = "growthPeriod";

	/**
	 * peakProfileLongTerm property.
	 */
	public static final String PEAKPROFILELONGTERM_PROPERTY = "peakProfileLongTerm";

	/**
	 * peakProfileShortTerm property.
	 */
	public static final String PEAKPROFILESHORTTERM_PROPERTY = "peakProfileShortTerm";

	/**
	 * serviceTimes property.
	 */
	public static final String SERVICETIMES_PROPERTY = "serviceTimes";

	/**
	 * troughput property.
	 */
	public static final String TROUGHPUT_PROPERTY = "troughput";

	/**
	 * troughputPeriod property.
	 */
	public static final String TROUGHPUTPERIOD_PROPERTY = "troughputPeriod";

	/**
	 * type property.
	 */
	public static final String TYPE_PROPERTY = "type";

	/**
	 * Checks if the given MObject can be instantiated as Archimate business
	 * service proxy
	 * 
	 * @param elt MObjet to test instantiation
	 * 
	 * @return true if instantiable, false otherwise
	 */
	public static boolean canInstantiate(final MObject elt) {
		// A null argument fails the instanceof test, so null yields false.
		if (elt instanceof BusinessService) return true;

		return false;
	}

	/**
	 * Provides an Archimate business service proxy from a business service element.
	 * 
	 * @param obj business service element to give Archimate proxy
	 * 
	 * @return Archimate proxy, null if the object cannot be instantiated
	 */
	public static ArchimateBusinessService instantiate(final BusinessService obj) {
		// Because canInstantiate rejects null, instantiate(null) returns null instead of throwing.
		if (canInstantiate(obj))
			return new ArchimateBusinessService(obj);
		else
			return null;
	}

	/**
	 * Business Service mda element.
	 */
	protected final BusinessService elt;

	
	@Override
	public boolean equals(Object obj) {
		// Equality uses an exact getClass comparison rather than instanceof, so a subclass proxy
		// is never equal to an ArchimateBusinessService wrapping the same element, which keeps
		// equals symmetric.
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		}

		// The cast cannot fail because the classes were just shown to be identical.
		final ArchimateBusinessService other = (ArchimateBusinessService) obj;
		// Two proxies are equal exactly when they wrap equal elements, so separate instantiate
		// calls on one element give equal proxies.
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Return the BUSINESSIMPORTANCE_PROPERTY property value.
	 * 
	 * @return the BUSINESSIMPORTANCE_PROPERTY property value.
	 */
	public String getBusinessImportance() {
		// The same property-table key string appears in every getter and setter of this class, so
		// a change to it in one place alone would make that getter read a table its setter never
		// writes. MdaTypes.init must have run before this call, because until then every MdaTypes
		// field is null and the getName call throws NullPointerException.
		String value = this.elt.getProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT.getName());
		// A property that was never set comes back as null here and is replaced by the
		// definition's default value, so the converter always receives the definition's value
		// rather than an absent one.
		if (value == null) {
			value = MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT.getDefaultValue();
		}
		return (java.lang.String) PropertyConverter.convertToObject(MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT, value,
				this.elt);
	}

	/**
	 * Gets the mda element linked to this proxy.
	 * 
	 * @return Return the Item of the proxy
	 */
	@Override
	public BusinessService getElement() {
		// The element returned here is the one equals compares, so any override must keep
		// returning the wrapped element.
		return this.elt;
	}

	/**
	 * Return the GROWTH_PROPERTY property value.
	 * 
	 * @return the GROWTH_PROPERTY property value.
	 */
	public String getGrowth() {
		String value = this.elt.getProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.GROWTH_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.GROWTH_PROPERTY_ELT.getDefaultValue();
		}
		return (java.lang.String) PropertyConverter.convertToObject(MdaTypes.GROWTH_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Return the GROWTHPERIOD_PROPERTY property value.
	 * 
	 * @return the GROWTHPERIOD_PROPERTY property value.
	 */
	public String getGrowthPeriod() {
		String value = this.elt.getProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.GROWTHPERIOD_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.GROWTHPERIOD_PROPERTY_ELT.getDefaultValue();
		}
		return (java.lang.String) PropertyConverter.convertToObject(MdaTypes.GROWTHPERIOD_PROPERTY_ELT, value,
				this.elt);
	}

	/**
	 * Return the PEAKPROFILELONGTERM_PROPERTY property value.
	 * 
	 * @return the PEAKPROFILELONGTERM_PROPERTY property value.
	 */
	public String getPeakProfileLongTerm() {
		String value = this.elt.getProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT.getDefaultValue();
		}
		return (java.lang.String) PropertyConverter.convertToObject(MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT, value,
				this.elt);
	}

	/**
	 * Return the PEAKPROFILESHORTTERM_PROPERTY property value.
	 * 
	 * @return the PEAKPROFILESHORTTERM_PROPERTY property value.
	 */
	public String getPeakProfileShortTerm() {
		String value = this.elt.getProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT.getDefaultValue();
		}
		return (java.lang.String) PropertyConverter.convertToObject(MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT, value,
				this.elt);
	}

	/**
	 * Return the QOS property value.
	 * 
	 * @return the QOS property value.
	 */
	public String getQOS() {
		String value = this.elt.getProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.QOS_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.QOS_PROPERTY_ELT.getDefaultValue();
		}
		return (java.lang.String) PropertyConverter.convertToObject(MdaTypes.QOS_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Return the RACI property value.
	 * 
	 * @return the RACI property value.
	 */
	public String getRACI() {
		String value = this.elt.getProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.RACI_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.RACI_PROPERTY_ELT.getDefaultValue();
		}
		return (java.lang.String) PropertyConverter.convertToObject(MdaTypes.RACI_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Return the SLA property value.
	 * 
	 * @return the SLA property value.
	 */
	public String getSLA() {
		String value = this.elt.getProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.SLA_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.SLA_PROPERTY_ELT.getDefaultValue();
		}
		return (java.lang.String) PropertyConverter.convertToObject(MdaTypes.SLA_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Return the SERVICETIMES_PROPERTY property value.
	 * 
	 * @return the SERVICETIMES_PROPERTY property value.
	 */
	public String getServiceTimes() {
		String value = this.elt.getProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.SERVICETIMES_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.SERVICETIMES_PROPERTY_ELT.getDefaultValue();
		}
		return (java.lang.String) PropertyConverter.convertToObject(MdaTypes.SERVICETIMES_PROPERTY_ELT, value,
				this.elt);
	}

	/**
	 * Return the TROUGHPUT_PROPERTY property value.
	 * 
	 * @return the TROUGHPUT_PROPERTY property value.
	 */
	public String getTroughput() {
		String value = this.elt.getProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.TROUGHPUT_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.TROUGHPUT_PROPERTY_ELT.getDefaultValue();
		}
		return (java.lang.String) PropertyConverter.convertToObject(MdaTypes.TROUGHPUT_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Return the TROUGHPUTPERIOD_PROPERTY property value.
	 * 
	 * @return the TROUGHPUTPERIOD_PROPERTY property value.
	 */
	public String getTroughputPeriod() {
		String value = this.elt.getProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT.getDefaultValue();
		}
		return (java.lang.String) PropertyConverter.convertToObject(MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT, value,
				this.elt);
	}

	/**
	 * Return the TYPE_PROPERTY property value.
	 * 
	 * @return the TYPE_PROPERTY property value.
	 */
	public String getType() {
		String value = this.elt.getProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.TYPE_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.TYPE_PROPERTY_ELT.getDefaultValue();
		}
		return (java.lang.String) PropertyConverter.convertToObject(MdaTypes.TYPE_PROPERTY_ELT, value, this.elt);
	}

	@Override
	public int hashCode() {
		// The hash depends only on elt, matching equals. For example, an element hash of 100 gives
		// 23 * 1 + 100 = 123, and a null element gives 23.
		final int prime = 23;
		int result = 1;
		result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
		return result;
	}

	/**
	 * Set the BUSINESSIMPORTANCE_PROPERTY property value.
	 * 
	 * @param value Value to be set on BUSINESSIMPORTANCE_PROPERTY
	 */
	public void setBusinessImportance(String value) {
		// MdaTypes.init must have run first. The value is written under the same key and property
		// name that getBusinessImportance reads, using the same property definition for
		// conversion.
		this.elt.setProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT, value));
	}

	/**
	 * Set the GROWTH_PROPERTY property value.
	 * 
	 * @param value Value to be set on GROWTH_PROPERTY
	 */
	public void setGrowth(String value) {
		// MdaTypes.init must have run first. The key and property name match those read by
		// getGrowth.
		this.elt.setProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4", MdaTypes.GROWTH_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.GROWTH_PROPERTY_ELT, value));
	}

	/**
	 * Set the GROWTHPERIOD_PROPERTY property value.
	 * 
	 * @param value Value to be set on GROWTHPERIOD_PROPERTY
	 */
	public void setGrowthPeriod(String value) {
		// MdaTypes.init must have run first. The key and property name match those read by
		// getGrowthPeriod.
		this.elt.setProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4", MdaTypes.GROWTHPERIOD_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.GROWTHPERIOD_PROPERTY_ELT, value));
	}

	/**
	 * Set the PEAKPROFILELONGTERM_PROPERTY property value.
	 * 
	 * @param value Value to be set on PEAKPROFILELONGTERM_PROPERTY
	 */
	public void setPeakProfileLongTerm(String value) {
		// MdaTypes.init must have run first. The key and property name match those read by
		// getPeakProfileLongTerm.
		this.elt.setProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT, value));
	}

	/**
	 * Set the PEAKPROFILESHORTTERM_PROPERTY property value.
	 * 
	 * @param value Value to be set on PEAKPROFILESHORTTERM_PROPERTY
	 */
	public void setPeakProfileShortTerm(String value) {
		// MdaTypes.init must have run first. The key and property name match those read by
		// getPeakProfileShortTerm.
		this.elt.setProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4",
				MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT, value));
	}

	/**
	 * Set the QOS property value.
	 * 
	 * @param value Value to be set on QOS
	 */
	public void setQOS(String value) {
		// MdaTypes.init must have run first. The key and property name match those read by getQOS.
		this.elt.setProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4", MdaTypes.QOS_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.QOS_PROPERTY_ELT, value));
	}

	/**
	 * Set the RACI property value.
	 * 
	 * @param value Value to be set on RACI
	 */
	public void setRACI(String value) {
		// MdaTypes.init must have run first. The key and property name match those read by
		// getRACI.
		this.elt.setProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4", MdaTypes.RACI_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.RACI_PROPERTY_ELT, value));
	}

	/**
	 * Set the SLA property value.
	 * 
	 * @param value Value to be set on SLA
	 */
	public void setSLA(String value) {
		// MdaTypes.init must have run first. The key and property name match those read by getSLA.
		this.elt.setProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4", MdaTypes.SLA_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.SLA_PROPERTY_ELT, value));
	}

	/**
	 * Set the SERVICETIMES_PROPERTY property value.
	 * 
	 * @param value Value to be set on SERVICETIMES_PROPERTY
	 */
	public void setServiceTimes(String value) {
		// MdaTypes.init must have run first. The key and property name match those read by
		// getServiceTimes.
		this.elt.setProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4", MdaTypes.SERVICETIMES_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.SERVICETIMES_PROPERTY_ELT, value));
	}

	/**
	 * Set the TROUGHPUT_PROPERTY property value.
	 * 
	 * @param value Value to be set on TROUGHPUT_PROPERTY
	 */
	public void setTroughput(String value) {
		// MdaTypes.init must have run first. The key and property name match those read by
		// getTroughput.
		this.elt.setProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4", MdaTypes.TROUGHPUT_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.TROUGHPUT_PROPERTY_ELT, value));
	}

	/**
	 * Set the TROUGHPUTPERIOD_PROPERTY property value.
	 * 
	 * @param value Value to be set on TROUGHPUTPERIOD_PROPERTY
	 */
	public void setTroughputPeriod(String value) {
		// MdaTypes.init must have run first. The key and property name match those read by
		// getTroughputPeriod.
		this.elt.setProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4", MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT, value));
	}

	/**
	 * Set the TYPE_PROPERTY property value.
	 * 
	 * @param value Value to be set on TYPE_PROPERTY
	 */
	public void setType(String value) {
		// MdaTypes.init must have run first. The key and property name match those read by
		// getType.
		this.elt.setProperty("8c9cf887-ab04-4ccf-b509-528bd84240d4", MdaTypes.TYPE_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.TYPE_PROPERTY_ELT, value));
	}

	/**
	 * Constructor.
	 * 
	 * @param elt Archimate business service to proxy
	 */
	protected ArchimateBusinessService(final BusinessService elt) {
		// No check is made here, so subclasses that call this constructor directly can wrap null;
		// a null element then makes every getter and setter throw NullPointerException, while
		// equals and hashCode still work.
		this.elt = elt;
	}

	/**
	 * Types of this module.
	 */
	public static final class MdaTypes {

		/**
		 * type property.
		 */
		public static PropertyDefinition TYPE_PROPERTY_ELT;

		/**
		 * businessImportance Property.
		 */
		public static PropertyDefinition BUSINESSIMPORTANCE_PROPERTY_ELT;

		/**
		 * Business Service QOS Proxy property.
		 */
		public static PropertyDefinition QOS_PROPERTY_ELT;

		/**
		 * Business Service SLA Proxy property.
		 */
		public static PropertyDefinition SLA_PROPERTY_ELT;

		/**
		 * troughput property.
		 */
		public static PropertyDefinition TROUGHPUT_PROPERTY_ELT;

		/**
		 * troughputPeriod property.
		 */
		public static PropertyDefinition TROUGHPUTPERIOD_PROPERTY_ELT;

		/**
		 * growth property.
		 */
		public static PropertyDefinition GROWTH_PROPERTY_ELT;

		/**
		 * growthPeriod property.
		 */
		public static PropertyDefinition GROWTHPERIOD_PROPERTY_ELT;

		/**
		 * serviceTimes property.
		 */
		public static PropertyDefinition SERVICETIMES_PROPERTY_ELT;

		/**
		 * peakProfileShortTerm property.
		 */
		public static PropertyDefinition PEAKPROFILESHORTTERM_PROPERTY_ELT;

		/**
		 * peakProfileLongTerm property.
		 */
		public static PropertyDefinition PEAKPROFILELONGTERM_PROPERTY_ELT;

		/**
		 * Business Service RACI Proxy property.
		 */
		public static PropertyDefinition RACI_PROPERTY_ELT;

		/**
		 * Business Service Mda Adssoc Dep Dependency Stereotype.
		 */
		private static Stereotype MDAASSOCDEP;

		/**
		 * Business Service Mda Adssoc Dep Dependency Stereotype Attribute
		 * role.
		 */
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Init method for this module.
		 * 
		 * @param modelingSession Modelling session where types are.
		 * @throws MdaProxyException Thrown when missing module element
		 */
		public static void init(IModelingSession modelingSession) throws MdaProxyException {

			// Every reference is looked up before anything is thrown, so a single
			// MdaProxyException lists all missing elements instead of only the first. Fields found
			// before the failure keep their values even when init throws, so callers must not
			// treat a partly set MdaTypes as usable after an exception.
			final List<MRef> missingRefs = new ArrayList<>();
			// Each reference is built from the metaclass name, a fixed identifier and the element
			// name, and a null lookup result is recorded rather than thrown so the collection
			// above can complete.
			MRef ref = new MRef("Infrastructure." + "PropertyDefinition", "53e82df8-48bf-484d-80e3-49cf6a877786", "type");
			TYPE_PROPERTY_ELT = (PropertyDefinition) modelingSession.findByRef(ref);
			if (TYPE_PROPERTY_ELT == null) {
				missingRefs.add(ref);
			}
			
			ref = new MRef("Infrastructure." + "PropertyDefinition", "72b2365e-9488-4868-a184-8e7bfe6b66e6",
					"businessImportance");
			BUSINESSIMPORTANCE_PROPERTY_ELT = (PropertyDefinition) modelingSession.findByRef(ref);
			if (BUSINESSIMPORTANCE_PROPERTY_ELT == null) {
				missingRefs.add(ref);
			}

			ref = new MRef("Infrastructure." + "PropertyDefinition", "da9b6d11-3428-4258-9f45-9596b1aac7ea", "QOS");
			QOS_PROPERTY_ELT = (PropertyDefinition) modelingSession.findByRef(ref);
			if (QOS_PROPERTY_ELT == null) {
				missingRefs.add(ref);
			}

			ref = new MRef("Infrastructure." + "PropertyDefinition", "389461de-4bad-4854-8833-a2659e537c09", "SLA");
			SLA_PROPERTY_ELT = (PropertyDefinition) modelingSession.findByRef(ref);
			if (SLA_PROPERTY_ELT == null) {
				missingRefs.add(ref);
			}

			ref = new MRef("Infrastructure." + "PropertyDefinition", "4cf57dab-0d68-4ab5-91f4-16f7b48a2548",
					"troughput");
			TROUGHPUT_PROPERTY_ELT = (PropertyDefinition) modelingSession.findByRef(ref);
			if (TROUGHPUT_PROPERTY_ELT == null) {
				missingRefs.add(ref);
			}

			ref = new MRef("Infrastructure." + "PropertyDefinition", "0ca1e8d0-7f93-4078-b026-26a945a0f4c5",
					"troughputPeriod");
			TROUGHPUTPERIOD_PROPERTY_ELT = (PropertyDefinition) modelingSession.findByRef(ref);
			if (TROUGHPUTPERIOD_PROPERTY_ELT == null) {
				missingRefs.add(ref);
			}

			ref = new MRef("Infrastructure." + "PropertyDefinition", "db62d1f6-2a38-4ea7-815a-b1aa9934c584", "growth");
			GROWTH_PROPERTY_ELT = (PropertyDefinition) modelingSession.findByRef(ref);
			if (GROWTH_PROPERTY_ELT == null) {
				missingRefs.add(ref);
			}

			ref = new MRef("Infrastructure." + "PropertyDefinition", "24f5516c-7be7-4811-8d7c-c7c88a55acd0",
					"growthPeriod");
			GROWTHPERIOD_PROPERTY_ELT = (PropertyDefinition) modelingSession.findByRef(ref);
			if (GROWTHPERIOD_PROPERTY_ELT == null) {
				missingRefs.add(ref);
			}

			ref = new MRef("Infrastructure." + "PropertyDefinition", "ec0e9c0c-677c-472e-90e7-78716e04b5a8",
					"serviceTimes");
			SERVICETIMES_PROPERTY_ELT = (PropertyDefinition) modelingSession.findByRef(ref);
			if (SERVICETIMES_PROPERTY_ELT == null) {
				missingRefs.add(ref);
			}

			ref = new MRef("Infrastructure." + "PropertyDefinition", "8b3dc1cd-7b2e-4ed0-8ca5-203f71bc801c",
					"peakProfileShortTerm");
			PEAKPROFILESHORTTERM_PROPERTY_ELT = (PropertyDefinition) modelingSession.findByRef(ref);
			if (PEAKPROFILESHORTTERM_PROPERTY_ELT == null) {
				missingRefs.add(ref);
			}

			ref = new MRef("Infrastructure." + "PropertyDefinition", "be8de310-af7d-42d3-bd54-de1db31775b4",
					"peakProfileLongTerm");
			PEAKPROFILELONGTERM_PROPERTY_ELT = (PropertyDefinition) modelingSession.findByRef(ref);
			if (PEAKPROFILELONGTERM_PROPERTY_ELT == null) {
				missingRefs.add(ref);
			}

			ref = new MRef("Infrastructure." + "PropertyDefinition", "2cd2f520-eee8-432c-8978-f895581816b3", "RACI");
			RACI_PROPERTY_ELT = (PropertyDefinition) modelingSession.findByRef(ref);
			if (RACI_PROPERTY_ELT == null) {
				missingRefs.add(ref);
			}

			// The stereotype and its tag type are checked like the property definitions, so init
			// fails if either is absent even when all twelve property definitions were found.
			ref = new MRef("Infrastructure." + "Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
			MDAASSOCDEP = (Stereotype) modelingSession.findByRef(ref);
			if (MDAASSOCDEP == null) {
				missingRefs.add(ref);
			}

			ref = new MRef("Infrastructure." + "TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) modelingSession.findByRef(ref);
			if (MDAASSOCDEP_ROLE == null) {
				missingRefs.add(ref);
			}

			// Failure is decided only here, after all fourteen lookups; an empty list means every
			// property definition, the stereotype and the tag type were found.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}
}
