package com.ralvodex.module.archimatearchitect.api.properties.archimate.applicationprocess;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.application.behavior.ApplicationProcess;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Typed proxy over an ApplicationProcess that reads and writes its module properties.
 * MdaTypes.init must have run before any getter or setter is called, because every accessor
 * dereferences a MdaTypes field that stays null until then.
 */
public class ArchimateApplicationProcess implements IMdaProxy {

	/**
	 * These names match the names passed to the property definition references in MdaTypes.init.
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
	 * The constructor does not check this for null. The public path through instantiate only ever
	 * wraps a non-null element.
	 */
	protected final ApplicationProcess elt;

	/**
	 * Check if element can be instantiated as ArchimateApplicationProcess
	 * @param elt source ModelElement
	 * @return true if elt can be instantiated as ArchimateApplicationProcess otherwise false.
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null argument fails the instanceof test, so this returns false for null.
		return elt instanceof ApplicationProcess;
	}

	/**
	 * Instantiate an ArchimateApplicationProcess from an elt.
	 * @param obj source ModelElement.
	 * @return a new ArchimateApplicationProcess proxy or null if elt cant be instantiated as ArchimateApplicationProcess.
	 */
	public static ArchimateApplicationProcess instantiate(ApplicationProcess obj) {
		// The parameter is already typed, so this check only rejects null. Callers must handle the
		// null return.
		return canInstantiate(obj) ? new ArchimateApplicationProcess(obj) : null;
	}

	/**
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Uses an exact class match, so a subclass proxy is never equal to this class even when
		// both wrap the same element.
		if (getClass() != obj.getClass()) return false;
		ArchimateApplicationProcess other = (ArchimateApplicationProcess) obj;
		// Two proxies are equal when they wrap equal elements, so separate proxy instances over
		// one element compare equal.
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Get 'criticality' property value
	 * @return value of the property.
	 */
	public String getCriticality() {
		// Every accessor uses this same identifier string as the first argument. A setter and
		// getter for one property must share it, or the getter will not read back what the setter
		// wrote.
		String value = this.elt.getProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.CRITICALITY_PROPERTY_ELT.getName());
		// An unset property comes back as null. The definition's default value is then used, so
		// the caller never sees the raw null from the element.
		if (value== null)value = MdaTypes.CRITICALITY_PROPERTY_ELT.getDefaultValue();
		// The cast assumes the definition converts to a String. If the definition's type changes,
		// this line throws ClassCastException.
		return (String) PropertyConverter.convertToObject(MdaTypes.CRITICALITY_PROPERTY_ELT, value, elt);
	}

	/**
	 * Get 'duration' property value
	 * @return value of the property.
	 */
	public String getDuration() {
		String value = this.elt.getProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.DURATION_PROPERTY_ELT.getName());
		if (value== null)value = MdaTypes.DURATION_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.DURATION_PROPERTY_ELT, value, elt);
	}

	/** Get ApplicationProcess.
	 * @return the wrapped element.
	 */
	@Override
	public ApplicationProcess getElement() {
		return this.elt;
	}

	/**
	 * Get 'expected_results' property value
	 * @return value of the property.
	 */
	public String getExpected_results() {
		String value = this.elt.getProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getName());
		if (value== null)value = MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT, value, elt);
	}

	/**
	 * Get 'frequency' property value
	 * @return value of the property.
	 */
	public String getFrequency() {
		String value = this.elt.getProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.FREQUENCY_PROPERTY_ELT.getName());
		if (value== null)value = MdaTypes.FREQUENCY_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.FREQUENCY_PROPERTY_ELT, value, elt);
	}

	/**
	 * Get 'isAutomated' property value
	 * @return value of the property.
	 */
	public Boolean getIsAutomated() {
		String value = this.elt.getProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.ISAUTOMATED_PROPERTY_ELT.getName());
		if (value== null)value = MdaTypes.ISAUTOMATED_PROPERTY_ELT.getDefaultValue();
		// Unlike the other getters, this one casts to Boolean, so the definition must convert to a
		// Boolean.
		return (Boolean) PropertyConverter.convertToObject(MdaTypes.ISAUTOMATED_PROPERTY_ELT, value, elt);
	}

	/**
	 * Get 'KPI' property value
	 * @return value of the property.
	 */
	public String getKPI() {
		String value = this.elt.getProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.KPI_PROPERTY_ELT.getName());
		if (value== null)value = MdaTypes.KPI_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.KPI_PROPERTY_ELT, value, elt);
	}

	/**
	 * Get 'kind' property value
	 * @return value of the property.
	 */
	public String getKind() {
		String value = this.elt.getProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.KIND_PROPERTY_ELT.getName());
		if (value== null)value = MdaTypes.KIND_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.KIND_PROPERTY_ELT, value, elt);
	}

	/**
	 * Get 'period' property value
	 * @return value of the property.
	 */
	public String getPeriod() {
		String value = this.elt.getProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.PERIOD_PROPERTY_ELT.getName());
		if (value== null)value = MdaTypes.PERIOD_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.PERIOD_PROPERTY_ELT, value, elt);
	}

	/**
	 * Get 'used_resources' property value
	 * @return value of the property.
	 */
	public String getUsed_resources() {
		String value = this.elt.getProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.USED_RESOURCES_PROPERTY_ELT.getName());
		if (value== null)value = MdaTypes.USED_RESOURCES_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.USED_RESOURCES_PROPERTY_ELT, value, elt);
	}

	/**
	 * Get 'volumetrics' property value
	 * @return value of the property.
	 */
	public String getVolumetrics() {
		String value = this.elt.getProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.VOLUMETRICS_PROPERTY_ELT.getName());
		if (value== null)value = MdaTypes.VOLUMETRICS_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.VOLUMETRICS_PROPERTY_ELT, value, elt);
	}

	/**
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes only the wrapped element, which keeps it consistent with equals. A null element
		// hashes to 23.
		return 23 + (elt == null ? 0 : elt.hashCode());
	}

	/**
	 * Set 'criticality' property value
	 * @param value value of the property.
	 */
	public void setCriticality(String value) {
		// The value is converted with the same definition used by the getter, so reading back
		// returns the value that was stored.
		this.elt.setProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.CRITICALITY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.CRITICALITY_PROPERTY_ELT, value));
	}

	/**
	 * Set 'duration' property value
	 * @param value value of the property.
	 */
	public void setDuration(String value) {
		this.elt.setProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.DURATION_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.DURATION_PROPERTY_ELT, value));
	}

	/**
	 * Set 'expected_results' property value
	 * @param value value of the property.
	 */
	public void setExpected_results(String value) {
		this.elt.setProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT, value));
	}

	/**
	 * Set 'frequency' property value
	 * @param value value of the property.
	 */
	public void setFrequency(String value) {
		this.elt.setProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.FREQUENCY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.FREQUENCY_PROPERTY_ELT, value));
	}

	/**
	 * Set 'isAutomated' property value
	 * @param value value of the property.
	 */
	public void setIsAutomated(Boolean value) {
		// The Boolean is turned into its stored string form by the same definition the getter uses
		// to parse it back.
		this.elt.setProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.ISAUTOMATED_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.ISAUTOMATED_PROPERTY_ELT, value));
	}

	/**
	 * Set 'KPI' property value
	 * @param value value of the property.
	 */
	public void setKPI(String value) {
		this.elt.setProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.KPI_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.KPI_PROPERTY_ELT, value));
	}

	/**
	 * Set 'kind' property value
	 * @param value value of the property.
	 */
	public void setKind(String value) {
		this.elt.setProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.KIND_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.KIND_PROPERTY_ELT, value));
	}

	/**
	 * Set 'period' property value
	 * @param value value of the property.
	 */
	public void setPeriod(String value) {
		this.elt.setProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.PERIOD_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.PERIOD_PROPERTY_ELT, value));
	}

	/**
	 * Set 'used_resources' property value
	 * @param value value of the property.
	 */
	public void setUsed_resources(String value) {
		this.elt.setProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.USED_RESOURCES_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.USED_RESOURCES_PROPERTY_ELT, value));
	}

	/**
	 * Set 'volumetrics' property value
	 * @param value value of the property.
	 */
	public void setVolumetrics(String value) {
		this.elt.setProperty("d5edb0a7-9ced-4ff0-9f31-26795092909b", MdaTypes.VOLUMETRICS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.VOLUMETRICS_PROPERTY_ELT, value));
	}

	/**
	 * Constructor
	 * @param elt wrapped element.
	 */
	protected ArchimateApplicationProcess(ApplicationProcess elt) {
		// Protected, so outside code gets instances through instantiate, and subclasses can still
		// extend the proxy.
		this.elt = elt;
	}

	/**
	 * Holds the module's property definitions as mutable statics, shared by every proxy instance.
	 * Each call to init reassigns all of them from the given session.
	 */
	public static final class MdaTypes { 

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
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Get model elements used by this proxy and check that they exist.
		 *
		 * This functions should be called by the module component initialization.
		 * Every MDA element needed by the proxy is retrieved from the session; if any of them
		 * is missing, an exception listing all missing references is thrown.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// Every lookup is tried before anything is thrown, so a single exception reports all
			// missing references rather than only the first.
			List<MRef> missingRefs = new ArrayList<>();
			
			// metamodel elements
			MRef mRef = new MRef("Infrastructure.PropertyDefinition","7bc0253b-2a74-4446-9f33-31536c55aabd","kind");
			// The field is assigned even when the lookup returns null. After a failed init, the
			// fields that were found stay usable and the missing ones stay null.
			KIND_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if(KIND_PROPERTY_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.PropertyDefinition","41467fff-5fa0-4c29-9f67-6b11f4eb29c1","frequency");
			FREQUENCY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if(FREQUENCY_PROPERTY_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.PropertyDefinition","64e50098-c1e0-455b-ba09-8ad3d46ccb38","duration");
			DURATION_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if(DURATION_PROPERTY_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.PropertyDefinition","7091e9fc-2f64-4451-be0b-955f3bb75ac9","period");
			PERIOD_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if(PERIOD_PROPERTY_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.PropertyDefinition","d4b72caf-a097-455e-ae29-d9446ea19528","volumetrics");
			VOLUMETRICS_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if(VOLUMETRICS_PROPERTY_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.PropertyDefinition","1d4ba033-7d30-441a-bcec-cda9058b6a65","used_resources");
			USED_RESOURCES_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if(USED_RESOURCES_PROPERTY_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.PropertyDefinition","ce5d21ec-8b37-4b7c-ac36-a900c649dad3","KPI");
			KPI_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if(KPI_PROPERTY_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.PropertyDefinition","e99c3bf9-f4ee-4f21-91a3-b39d4b8ff851","criticality");
			CRITICALITY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if(CRITICALITY_PROPERTY_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.PropertyDefinition","41c0cc82-3d74-44a3-afc3-be75278ec919","expected_results");
			EXPECTED_RESULTS_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if(EXPECTED_RESULTS_PROPERTY_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.PropertyDefinition","24ee3582-f7e8-4827-b623-c31f67860adb","isAutomated");
			ISAUTOMATED_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if(ISAUTOMATED_PROPERTY_ELT == null) missingRefs.add(mRef);
			
			//Stereotype
			mRef = new MRef("Infrastructure.Stereotype","94b7efa5-f94c-4d1d-896f-f103e56a8e2e","MDAAdssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if(MDAASSOCDEP == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.TagType","7637f2fd-b750-43c1-a15c-5d0b084ca1cd","MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if(MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
		
			// Throws only after all fields are assigned. A caller that catches this exception is
			// left with a partly initialized MdaTypes.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT,missingRefs);
			}
		}


	} 

	
}
