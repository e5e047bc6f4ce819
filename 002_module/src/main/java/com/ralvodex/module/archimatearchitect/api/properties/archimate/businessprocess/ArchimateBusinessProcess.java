package com.ralvodex.module.archimatearchitect.api.properties.archimate.businessprocess;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy for the Archimate BusinessProcess business class.
 */
public class ArchimateBusinessProcess implements IMdaProxy {

	/**
	 * These public names are not read by the accessors, which take the name from each MdaTypes
	 * definition instead.
	 */
	public static final String KPI_PROPERTY = "KPI";

	public static final String CRITICALITY_PROPERTY = "criticality";

	public static final String DURATION_PROPERTY = "duration";

	public static final String EXPECTED_RESULTS_PROPERTY = "expected_results";

	public static final String FREQUENCY_PROPERTY = "frequency";

	public static final String ISAUTOMATED_PROPERTY = "isAutomated";

	public static final String KIND_PROPERTY = "kind";

	public static final String PERIOD_PROPERTY = "period";

	public static final String USED_RESOURCES_PROPERTY = "used_resources";

	public static final String VOLUMETRICS_PROPERTY = "volumetrics";

	/**
	 * The entered modeling element.
	 */
	protected final BusinessProcess elt;

	/**
	 * Tells if the given modeling element can be instantiated by this MDA bean.
	 * 
	 * @param elt
	 *            The modeling element
	 * @return true if the given modeling element can be instantiated by this MDA
	 *         bean false otherwise.
	 */
	public static boolean canInstantiate(final MObject elt) {
		// instanceof is false for null, so null is never accepted.
		return elt instanceof BusinessProcess;
	}

	/**
	 * Instantiates if possible a proxy for the modeling element.
	 * 
	 * @param elt
	 *            the modeling element that could be instantiated.
	 * @return a proxy on the given element if possible, null otherwise.
	 */
	public static ArchimateBusinessProcess instantiate(final BusinessProcess elt) {
		// canInstantiate also returns false for null, so a null element yields null instead of a
		// proxy.
		return canInstantiate(elt) ? new ArchimateBusinessProcess(elt) : null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison keeps equals symmetric: a subclass proxy never equals a proxy of
		// this class, even on the same element.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ArchimateBusinessProcess other = (ArchimateBusinessProcess) obj;
		// Proxies are equal when they wrap the same element, so separate proxies created for one
		// element compare equal.
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Get the value of "criticality" property (of type STRING).
	 * 
	 * @return the value of the property as a String.
	 */
	public String getCriticality() {
		// Every accessor reads and writes under this same identifier, so a value written by a
		// setter is the one the matching getter reads back. MdaTypes.init must have run first:
		// until then the definition fields are null and getName() throws NullPointerException.
		String value = elt.getProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.CRITICALITY_PROPERTY_ELT.getName());
		// Only an absent property (null) falls back to the definition's default. A stored empty
		// string is kept and converted as is.
		if (value == null) {
			value = MdaTypes.CRITICALITY_PROPERTY_ELT.getDefaultValue();
		}
		// The cast matches the STRING type of this definition. A definition of another type would
		// make this throw ClassCastException.
		return (String) PropertyConverter.convertToObject(MdaTypes.CRITICALITY_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Get the value of "duration" property (of type STRING).
	 * 
	 * @return the value of the property as a String.
	 */
	public String getDuration() {
		// Same pattern as getCriticality: absent value falls back to the definition default, then
		// is converted to String.
		String value = elt.getProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.DURATION_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.DURATION_PROPERTY_ELT.getDefaultValue();
		}
		return (String) PropertyConverter.convertToObject(MdaTypes.DURATION_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Get the entered modeling element.
	 * 
	 * @return the modeling element used to instantiate the proxy.
	 */
	@Override
	public BusinessProcess getElement() {
		return this.elt;
	}

	/**
	 * Get the value of "expected_results" property (of type STRING).
	 * 
	 * @return the value of the property as a String.
	 */
	public String getExpected_results() {
		// Same pattern as getCriticality, for the expected_results definition.
		String value =
				elt.getProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getDefaultValue();
		}
		return (String) PropertyConverter.convertToObject(MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Get the value of "frequency" property (of type STRING).
	 * 
	 * @return the value of the property as a String.
	 */
	public String getFrequency() {
		String value = elt.getProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.FREQUENCY_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.FREQUENCY_PROPERTY_ELT.getDefaultValue();
		}
		return (String) PropertyConverter.convertToObject(MdaTypes.FREQUENCY_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Get the value of "isAutomated" property (of type BOOLEAN).
	 * 
	 * @return the value of the property as a Boolean.
	 */
	public Boolean getIsAutomated() {
		String value =
				elt.getProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.ISAUTOMATED_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.ISAUTOMATED_PROPERTY_ELT.getDefaultValue();
		}
		// Same lookup as the STRING getters, but the converted value is cast to Boolean, so this
		// definition must be of the BOOLEAN type.
		return (Boolean) PropertyConverter.convertToObject(MdaTypes.ISAUTOMATED_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Get the value of "KPI" property (of type STRING).
	 * 
	 * @return the value of the property as a String.
	 */
	public String getKPI() {
		String value = elt.getProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.KPI_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.KPI_PROPERTY_ELT.getDefaultValue();
		}
		return (String) PropertyConverter.convertToObject(MdaTypes.KPI_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Get the value of "kind" property (of type STRING).
	 * 
	 * @return the value of the property as a String.
	 */
	public String getKind() {
		String value = elt.getProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.KIND_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.KIND_PROPERTY_ELT.getDefaultValue();
		}
		return (String) PropertyConverter.convertToObject(MdaTypes.KIND_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Get the value of "period" property (of type STRING).
	 * 
	 * @return the value of the property as a String.
	 */
	public String getPeriod() {
		String value = elt.getProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.PERIOD_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.PERIOD_PROPERTY_ELT.getDefaultValue();
		}
		return (String) PropertyConverter.convertToObject(MdaTypes.PERIOD_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Get the value of "used_resources" property (of type STRING).
	 * 
	 * @return the value of the property as a String.
	 */
	public String getUsed_resources() {
		String value =
				elt.getProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.USED_RESOURCES_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.USED_RESOURCES_PROPERTY_ELT.getDefaultValue();
		}
		return (String) PropertyConverter.convertToObject(MdaTypes.USED_RESOURCES_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Get the value of "volumetrics" property (of type STRING).
	 * 
	 * @return the value of the property as a String.
	 */
	public String getVolumetrics() {
		String value = elt.getProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.VOLUMETRICS_PROPERTY_ELT.getName());
		if (value == null) {
			value = MdaTypes.VOLUMETRICS_PROPERTY_ELT.getDefaultValue();
		}
		return (String) PropertyConverter.convertToObject(MdaTypes.VOLUMETRICS_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Hashes only the wrapped element, matching equals. A null element gives 23.
		return 23 + (this.elt == null ? 0 : this.elt.hashCode());
	}

	/**
	 * Set the value of "criticality" property (of type STRING).
	 * 
	 * @param value
	 *            The value of the property as a String.
	 */
	public void setCriticality(final String value) {
		// The value is converted through the definition before storing, so the stored text follows
		// the same format that getCriticality parses back.
		this.elt.setProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.CRITICALITY_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.CRITICALITY_PROPERTY_ELT, value));
	}

	/**
	 * Set the value of "duration" property (of type STRING).
	 * 
	 * @param value
	 *            The value of the property as a String.
	 */
	public void setDuration(final String value) {
		this.elt.setProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.DURATION_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.DURATION_PROPERTY_ELT, value));
	}

	/**
	 * Set the value of "expected_results" property (of type STRING).
	 * 
	 * @param value
	 *            The value of the property as a String.
	 */
	public void setExpected_results(final String value) {
		this.elt.setProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT, value));
	}

	/**
	 * Set the value of "frequency" property (of type STRING).
	 * 
	 * @param value
	 *            The value of the property as a String.
	 */
	public void setFrequency(final String value) {
		this.elt.setProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.FREQUENCY_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.FREQUENCY_PROPERTY_ELT, value));
	}

	/**
	 * Set the value of "isAutomated" property (of type BOOLEAN).
	 * 
	 * @param value
	 *            The value of the property as a Boolean.
	 */
	public void setIsAutomated(final Boolean value) {
		// The Boolean is turned into its stored string form through the definition, the reverse of
		// getIsAutomated.
		this.elt.setProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.ISAUTOMATED_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.ISAUTOMATED_PROPERTY_ELT, value));
	}

	/**
	 * Set the value of "KPI" property (of type STRING).
	 * 
	 * @param value
	 *            The value of the property as a String.
	 */
	public void setKPI(final String value) {
		this.elt.setProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.KPI_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.KPI_PROPERTY_ELT, value));
	}

	/**
	 * Set the value of "kind" property (of type STRING).
	 * 
	 * @param value
	 *            The value of the property as a String.
	 */
	public void setKind(final String value) {
		this.elt.setProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.KIND_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.KIND_PROPERTY_ELT, value));
	}

	/**
	 * Set the value of "period" property (of type STRING).
	 * 
	 * @param value
	 *            The value of the property as a String.
	 */
	public void setPeriod(final String value) {
		this.elt.setProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.PERIOD_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.PERIOD_PROPERTY_ELT, value));
	}

	/**
	 * Set the value of "used_resources" property (of type STRING).
	 * 
	 * @param value
	 *            The value of the property as a String.
	 */
	public void setUsed_resources(final String value) {
		this.elt.setProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.USED_RESOURCES_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.USED_RESOURCES_PROPERTY_ELT, value));
	}

	/**
	 * Set the value of "volumetrics" property (of type STRING).
	 * 
	 * @param value
	 *            The value of the property as a String.
	 */
	public void setVolumetrics(final String value) {
		this.elt.setProperty("8e52ce50-ec3e-46bc-af94-3405bc919a15", MdaTypes.VOLUMETRICS_PROPERTY_ELT.getName(),
				PropertyConverter.convertToString(MdaTypes.VOLUMETRICS_PROPERTY_ELT, value));
	}

	/**
	 * Constructor.
	 * <p>
	 * The visibility is protected to force to use the
	 * {@link #instantiate(BusinessProcess)} method.
	 * 
	 * @param elt
	 *            The entered model element.
	 */
	protected ArchimateBusinessProcess(final BusinessProcess elt) {
		// No null check here. Through instantiate the element is never null, but a subclass
		// calling this constructor directly could pass null.
		this.elt = elt;
	}

	/**
	 * Embedded class to store types of the ArchimateBusinessProcess.
	 */
	public static final class MdaTypes {
		/**
		 * Null until init succeeds. Each call to init overwrites these shared static fields for
		 * every proxy instance.
		 */
		public static PropertyDefinition KIND_PROPERTY_ELT;

		public static PropertyDefinition FREQUENCY_PROPERTY_ELT;

		public static PropertyDefinition DURATION_PROPERTY_ELT;

		public static PropertyDefinition PERIOD_PROPERTY_ELT;

		public static PropertyDefinition VOLUMETRICS_PROPERTY_ELT;

		public static PropertyDefinition USED_RESOURCES_PROPERTY_ELT;

		public static PropertyDefinition KPI_PROPERTY_ELT;

		public static PropertyDefinition CRITICALITY_PROPERTY_ELT;

		public static PropertyDefinition EXPECTED_RESULTS_PROPERTY_ELT;

		public static PropertyDefinition ISAUTOMATED_PROPERTY_ELT;

		/**
		 * Resolved and checked by init only, and not read by any accessor of this proxy.
		 */
		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		/** 
		 * initialization method.
		 * 
		 * @param session the modeling session
		 * @throws MdaProxyException if a referenced MDA element is missing
		 */
		public static void init(final IModelingSession session) throws MdaProxyException {
			// Lookups do not stop at the first failure. Every missing reference is collected so a
			// single exception reports them all.
			List<MRef> missingRefs = new ArrayList<>();
			// Each reference pairs a metaclass name, an identifier and a name. findByRef returns
			// null when the session holds no matching element.
			MRef mRef = new MRef("Infrastructure.PropertyDefinition", "2af3017c-ca51-4477-b52d-7eabdc71137b", "kind");
			// Fields are assigned before the null check, so after a failed init the missing ones
			// are left null and the found ones stay set.
			MdaTypes.KIND_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (KIND_PROPERTY_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef =
					new MRef("Infrastructure.PropertyDefinition", "3061e8ab-ee43-4e32-a1a3-1f6c95f120e4", "frequency");
			MdaTypes.FREQUENCY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (FREQUENCY_PROPERTY_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef =
					new MRef("Infrastructure.PropertyDefinition", "5b94cc5b-b47c-409c-9d44-913624960059", "duration");
			MdaTypes.DURATION_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (DURATION_PROPERTY_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "35094d90-bb67-4cf8-9f77-f670c1b7f89c", "period");
			MdaTypes.PERIOD_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (PERIOD_PROPERTY_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "e08a5a09-2d45-4528-8aae-fb688cdadad9", "volumetrics");
			MdaTypes.VOLUMETRICS_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (VOLUMETRICS_PROPERTY_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef =
					new MRef("Infrastructure.PropertyDefinition", "e7241877-df25-4882-8d64-d1862fe48f2e", "used_resources");
			MdaTypes.USED_RESOURCES_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (USED_RESOURCES_PROPERTY_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.PropertyDefinition", "31b38968-1b53-4ad6-908f-1c3c3a29717e", "KPI");
			MdaTypes.KPI_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (KPI_PROPERTY_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef =
					new MRef("Infrastructure.PropertyDefinition", "8607511f-0e64-4446-9ef5-0f8815c47e2f", "criticality");
			MdaTypes.CRITICALITY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (CRITICALITY_PROPERTY_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef =
					new MRef("Infrastructure.PropertyDefinition", "f3b4d93f-5ca2-4163-9414-fa6c8add6b45", "expected_results");
			MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (EXPECTED_RESULTS_PROPERTY_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef =
					new MRef("Infrastructure.PropertyDefinition", "9dd1a07f-db9e-41f4-82d8-699fea1cd4a7", "isAutomated");
			MdaTypes.ISAUTOMATED_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (ISAUTOMATED_PROPERTY_ELT == null) {
				missingRefs.add(mRef);
			}
			// The stereotype and tag type are kept private, but a missing one still makes init
			// fail like a missing property definition.
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) {
				missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mRef);
			}
			// The throw comes only after all twelve lookups, so a session missing several elements
			// gets one exception listing each of them.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}

}
