/*
 * Wraps an ArchiMate TechnologyProcess element so ten properties can be read and written as typed
 * values: kind, frequency, duration, period, volumetrics, used resources, KPI, criticality,
 * expected results and an automated flag. The nested MdaTypes holder must first resolve the
 * property definitions from the modeling session through init. Each getter then reads the stored
 * string, substitutes the definition's default when nothing is stored and converts it, while each
 * setter converts back to a string before storing. Every accessor passes the same identifier
 * string as the first argument to the element's property calls. Proxies come from instantiate and
 * compare equal when they wrap the same element.
 */
package com.ralvodex.module.archimatearchitect.api.properties.archimate.technologyprocess;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.technology.behavior.TechnologyProcess;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class ArchimateTechnologyProcess implements IMdaProxy {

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
	 * A null argument returns false, since instanceof is false on null. Any TechnologyProcess,
	 * including subtypes, returns true.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof TechnologyProcess);
	}

	/**
	 * The parameter is already a TechnologyProcess, so the check fails only for null, and callers
	 * get null back only when they pass null.
	 */
	public static ArchimateTechnologyProcess instantiate(TechnologyProcess obj) {
		return canInstantiate(obj) ? new ArchimateTechnologyProcess(obj) : null;
	}

	/**
	 * Two proxies are equal when their classes match exactly and they wrap equal elements.
	 * Wrapping one element twice therefore gives two distinct but equal proxies, and a subclass
	 * proxy never equals a base one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ArchimateTechnologyProcess other =(ArchimateTechnologyProcess) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Every String getter follows the same three steps: read the raw string stored under the
	 * definition's name, replace a null result with the definition's default value, then let the
	 * converter build the object that is cast to String. If MdaTypes.init has not succeeded, the
	 * definition field is null and getName throws NullPointerException.
	 */
	public String getCriticality() {
		String value = elt.getProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.CRITICALITY_PROPERTY_ELT.getName());
		if (value==null) value = MdaTypes.CRITICALITY_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.CRITICALITY_PROPERTY_ELT, value, elt);
	}

	/**
	 * Same read path as getCriticality, keyed by the duration definition.
	 */
	public String getDuration() {
		String value = elt.getProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.DURATION_PROPERTY_ELT.getName());
		if (value==null) value = MdaTypes.DURATION_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.DURATION_PROPERTY_ELT, value, elt);
	}

	/**
	 * Returns the wrapped element itself, which is also what equals and hashCode compare.
	 */
	@Override
	public TechnologyProcess getElement() {
		return elt;
	}

	/**
	 * Same read path, keyed by the expected results definition.
	 */
	public String getExpected_results() {
		String value = elt.getProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getName());
		if (value==null) value = MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT, value, elt);
	}

	/**
	 * Same read path, keyed by the frequency definition.
	 */
	public String getFrequency() {
		String value = elt.getProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.FREQUENCY_PROPERTY_ELT.getName());
		if (value==null) value = MdaTypes.FREQUENCY_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.FREQUENCY_PROPERTY_ELT, value, elt);
	}

	/**
	 * Unlike the other getters, this one casts the converted result to Boolean, so a
	 * ClassCastException follows if the converter returns any other type for this definition.
	 */
	public Boolean getIsAutomated() {
		String value = elt.getProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.ISAUTOMATED_PROPERTY_ELT.getName());
		if (value==null) value = MdaTypes.ISAUTOMATED_PROPERTY_ELT.getDefaultValue();
		return (Boolean) PropertyConverter.convertToObject(MdaTypes.ISAUTOMATED_PROPERTY_ELT, value, elt);
	}

	/**
	 * Same read path, keyed by the KPI definition, whose name is the upper-case string KPI.
	 */
	public String getKPI() {
		String value = elt.getProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.KPI_PROPERTY_ELT.getName());
		if (value==null) value = MdaTypes.KPI_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.KPI_PROPERTY_ELT, value, elt);
	}

	/**
	 * Same read path, keyed by the kind definition.
	 */
	public String getKind() {
		String value = elt.getProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.KIND_PROPERTY_ELT.getName());
		if (value==null) value = MdaTypes.KIND_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.KIND_PROPERTY_ELT, value, elt);
	}

	/**
	 * Same read path, keyed by the period definition.
	 */
	public String getPeriod() {
		String value = elt.getProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.PERIOD_PROPERTY_ELT.getName());
		if (value==null) value = MdaTypes.PERIOD_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.PERIOD_PROPERTY_ELT, value, elt);
	}

	/**
	 * Same read path, keyed by the used resources definition.
	 */
	public String getUsed_resources() {
		String value = elt.getProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.USED_RESOURCES_PROPERTY_ELT.getName());
		if (value==null) value = MdaTypes.USED_RESOURCES_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.USED_RESOURCES_PROPERTY_ELT, value, elt);
	}

	/**
	 * Same read path, keyed by the volumetrics definition.
	 */
	public String getVolumetrics() {
		String value = elt.getProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.VOLUMETRICS_PROPERTY_ELT.getName());
		if (value==null) value = MdaTypes.VOLUMETRICS_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.VOLUMETRICS_PROPERTY_ELT, value, elt);
	}

	/**
	 * Matches equals by hashing only the element: an element hash of 7 gives 30, and a null
	 * element gives 23.
	 */
	@Override
	public int hashCode() {
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Every setter converts the value to its stored string form with the matching definition. It
	 * then writes that string under the same name the matching getter reads.
	 */
	public void setCriticality(String value) {
		elt.setProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.CRITICALITY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.CRITICALITY_PROPERTY_ELT, value));
	}

	public void setDuration(String value) {
		elt.setProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.DURATION_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.DURATION_PROPERTY_ELT, value));
	}

	public void setExpected_results(String value) {
		elt.setProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT, value));
	}

	public void setFrequency(String value) {
		elt.setProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.FREQUENCY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.FREQUENCY_PROPERTY_ELT, value));
	}

	/**
	 * The only setter taking a Boolean; it converts the value with the automated definition before
	 * storing it.
	 */
	public void setIsAutomated(Boolean value) {
		elt.setProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.ISAUTOMATED_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.ISAUTOMATED_PROPERTY_ELT, value));
	}

	public void setKPI(String value) {
		elt.setProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.KPI_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.KPI_PROPERTY_ELT, value));
	}

	public void setKind(String value) {
		elt.setProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.KIND_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.KIND_PROPERTY_ELT, value));
	}

	public void setPeriod(String value) {
		elt.setProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.PERIOD_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.PERIOD_PROPERTY_ELT, value));
	}

	public void setUsed_resources(String value) {
		elt.setProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.USED_RESOURCES_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.USED_RESOURCES_PROPERTY_ELT, value));
	}

	public void setVolumetrics(String value) {
		elt.setProperty("f94262b1-6434-4ac4-a4cb-f7f588f26b5e", MdaTypes.VOLUMETRICS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.VOLUMETRICS_PROPERTY_ELT, value));
	}

	/**
	 * The wrapped element, fixed at construction. It can be null only if the protected constructor
	 * is called directly with null, since instantiate never passes null.
	 */
	protected final TechnologyProcess elt;

	protected ArchimateTechnologyProcess(TechnologyProcess elt) {
		this.elt = elt;
	}

	/**
	 * A static holder of resolved definitions shared by every proxy instance. The public fields
	 * stay null until init resolves them, and a later init call replaces them.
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
		 * Each reference pairs a metaclass name, an identifier and a name. The lookup result is
		 * assigned even when it is null, and the reference is recorded, so the single exception at
		 * the end lists every missing element rather than just the first.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();;

			MRef mRef = new MRef("Infrastructure.PropertyDefinition", "9661870f-4fe9-4d6d-9105-5951c9a615ef", KIND_PROPERTY);
			KIND_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (KIND_PROPERTY_ELT == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.PropertyDefinition", "9fd6381b-cfdf-4c33-99b8-189a21f2d9a4", FREQUENCY_PROPERTY);
			FREQUENCY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (FREQUENCY_PROPERTY_ELT == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.PropertyDefinition", "64eeb6e5-326b-4458-90eb-f5531643774e", DURATION_PROPERTY);
			DURATION_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (DURATION_PROPERTY_ELT == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.PropertyDefinition", "4e2646a4-561d-4271-85cb-20871c7806e8", PERIOD_PROPERTY);
			PERIOD_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (PERIOD_PROPERTY_ELT == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.PropertyDefinition", "9e227f2c-6152-4d3e-ab11-6dde4299d54c", VOLUMETRICS_PROPERTY);
			VOLUMETRICS_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (VOLUMETRICS_PROPERTY_ELT == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.PropertyDefinition", "1b15c1d9-8377-4c9f-92c5-c5068104e521", USED_RESOURCES_PROPERTY);
			USED_RESOURCES_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (USED_RESOURCES_PROPERTY_ELT == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.PropertyDefinition", "1d39c20e-fe94-46ce-b5a4-3505893827c2", KPI_PROPERTY);
			KPI_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (KPI_PROPERTY_ELT == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.PropertyDefinition", "2761552f-0a79-4bac-ac13-122dd329cfb7", CRITICALITY_PROPERTY);
			CRITICALITY_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (CRITICALITY_PROPERTY_ELT == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.PropertyDefinition", "4ce9cb31-79d8-4f56-a56b-d8c4e988a3dc", EXPECTED_RESULTS_PROPERTY);
			EXPECTED_RESULTS_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (EXPECTED_RESULTS_PROPERTY_ELT == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.PropertyDefinition", "3c016601-97bc-43ee-b741-3b9eae6a012f", ISAUTOMATED_PROPERTY);
			ISAUTOMATED_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (ISAUTOMATED_PROPERTY_ELT == null) missingRefs.add(mRef);

			// These last two references are resolved and checked like the property definitions, so
			// init also fails if either is absent from the session.
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);

			// Throws only after all twelve lookups have run. Definitions found before the throw
			// remain assigned, so accessors that depend on them still work while the others fail.
			if (! missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}
	}

}
