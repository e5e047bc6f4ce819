/*
 * Wraps an ArchiMate Flow relationship so callers can read and write four string properties on it.
 * Each getter and setter uses the same fixed first argument on the element, with a property name
 * taken from a PropertyDefinition, and converts values through PropertyConverter. Those
 * definitions are static fields of MdaTypes, shared by every proxy and null until MdaTypes.init
 * has run with a session. Any getter or setter called before init dereferences a null definition
 * and throws NullPointerException. Two proxies are equal when they wrap an equal element.
 */
package com.ralvodex.module.archimatearchitect.api.properties.archimate.flow;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.relationships.dynamic.Flow;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy on an ArchiMate {@link Flow} relationship, giving access to its
 * properties.
 */

public class ArchimateFlow implements IMdaProxy {

	/**
	 * Instantiates the ArchimateFlow proxy from a Flow.
	 * 
	 * @param obj
	 *            the element to wrap
	 * @return the instantiated proxy or <code>null</code> if the source element is not
	 *         an instance of Flow.
	 */
	public static ArchimateFlow instantiate(Flow obj) {
		// canInstantiate is false for a null argument because instanceof rejects null, so
		// instantiate(null) returns null rather than a proxy.
		return canInstantiate(obj) ? new ArchimateFlow(obj) : null;
	}
	/**
	 * Checks if the element can be instantiated by the proxy.
	 * 
	 * @param elt
	 *            the element to check
	 * @return true if the source element is an instance of Flow,
	 *         false if not.
	 */
	public static boolean canInstantiate(MObject elt) {
		// Accepts any MObject, so callers can test an element of unknown type before casting it to
		// Flow for instantiate.
		return (elt instanceof Flow);
	}

	/**
	 * The proxy managed element.
	 */
	protected final Flow elt;

	/**
	 * Quantity/Size
	 * 
	 */
	public static final String QUANTITY_SIZE_PROPERTY = "Quantity/Size";

	/**
	 * These name constants are not used by the getters or setters, which take the name from the
	 * matching PropertyDefinition in MdaTypes instead.
	 */
	public static final String SECURITY_OR_CLASSIFICATION_LEVEL_PROPERTY = "Security_or_classification_level";

	public static final String TECHNICAL_MEDIUM_PROPERTY = "Technical_medium";

	public static final String TIMELINESS_PROPERTY = "Timeliness";

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ArchimateFlow other = (ArchimateFlow)obj;
		// Compares the wrapped elements, not the proxies, so two separate proxies built around the
		// same Flow are equal.
		return Objects.equals(this.getElement(), other.getElement());
	}
	@Override
	public Flow getElement() {
		return this.elt;

	}

	/**
	 * Gets quantitySize
	 * 
	 */
	public String getQuantitySize() {
		String value;

		// Reads the stored string for this property; the same first argument is used by every
		// accessor in this class, so getters and setters address one shared set of values.
		value = this.elt.getProperty("9523ed37-15ba-432d-8188-d6c3bd497425",  ArchimateFlow.MdaTypes.QUANTITY_SIZE_PROPERTY_ELT.getName());

		// An unset property yields null here, and the definition's default takes its place before
		// conversion.
		if (value == null) 
			value = ArchimateFlow.MdaTypes.QUANTITY_SIZE_PROPERTY_ELT.getDefaultValue();

		// The converter builds a typed value from the stored string; the cast assumes this
		// definition converts to a String.
		return (String) PropertyConverter.convertToObject(ArchimateFlow.MdaTypes.QUANTITY_SIZE_PROPERTY_ELT, value, this.elt);

	}
	/**
	 * Gets security_or_classification_level
	 * 
	 */
	public String getSecurity_or_classification_level() {
		String value;

		value = this.elt.getProperty("9523ed37-15ba-432d-8188-d6c3bd497425",  ArchimateFlow.MdaTypes.SECURITY_OR_CLASSIFICATION_LEVEL_PROPERTY_ELT.getName());

		if (value == null) 
			value = ArchimateFlow.MdaTypes.SECURITY_OR_CLASSIFICATION_LEVEL_PROPERTY_ELT.getDefaultValue();

		return (String) PropertyConverter.convertToObject(ArchimateFlow.MdaTypes.SECURITY_OR_CLASSIFICATION_LEVEL_PROPERTY_ELT, value, this.elt);

	}
	/**
	 * Gets technical_medium
	 * 
	 */
	public String getTechnical_medium() {
		String value;

		value = this.elt.getProperty("9523ed37-15ba-432d-8188-d6c3bd497425",  ArchimateFlow.MdaTypes.TECHNICAL_MEDIUM_PROPERTY_ELT.getName());

		if (value == null) 
			value = ArchimateFlow.MdaTypes.TECHNICAL_MEDIUM_PROPERTY_ELT.getDefaultValue();

		return (String) PropertyConverter.convertToObject(ArchimateFlow.MdaTypes.TECHNICAL_MEDIUM_PROPERTY_ELT, value, this.elt);

	}
	/**
	 * Gets timeliness
	 * 
	 */
	public String getTimeliness() {
		String value;

		value = this.elt.getProperty("9523ed37-15ba-432d-8188-d6c3bd497425",  ArchimateFlow.MdaTypes.TIMELINESS_PROPERTY_ELT.getName());

		if (value == null) 
			value = ArchimateFlow.MdaTypes.TIMELINESS_PROPERTY_ELT.getDefaultValue();

		return (String) PropertyConverter.convertToObject(ArchimateFlow.MdaTypes.TIMELINESS_PROPERTY_ELT, value, this.elt);

	}
	@Override
	public int hashCode() {
		// Matches equals by hashing only the wrapped element: equal proxies wrap equal elements
		// and so get equal hashes. An element hashing to 100 gives 123, and a null element gives
		// 23.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}
	/**
	 * Sets quantitySize
	 * 
	 */
	public void setQuantitySize(String value) {
		// The value is turned into its stored string form by the same definition the getter uses,
		// and is written under the same first argument and name, so getQuantitySize reads what
		// this writes.
		this.elt.setProperty("9523ed37-15ba-432d-8188-d6c3bd497425", ArchimateFlow.MdaTypes.QUANTITY_SIZE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(ArchimateFlow.MdaTypes.QUANTITY_SIZE_PROPERTY_ELT, value));
	}
	/**
	 * Sets security_or_classification_level
	 * 
	 */
	public void setSecurity_or_classification_level(String value) {
		this.elt.setProperty("9523ed37-15ba-432d-8188-d6c3bd497425", ArchimateFlow.MdaTypes.SECURITY_OR_CLASSIFICATION_LEVEL_PROPERTY_ELT.getName(), PropertyConverter.convertToString(ArchimateFlow.MdaTypes.SECURITY_OR_CLASSIFICATION_LEVEL_PROPERTY_ELT, value));
	}
	/**
	 * Sets technical_medium
	 * 
	 */
	public void setTechnical_medium(String value) {
		this.elt.setProperty("9523ed37-15ba-432d-8188-d6c3bd497425", ArchimateFlow.MdaTypes.TECHNICAL_MEDIUM_PROPERTY_ELT.getName(), PropertyConverter.convertToString(ArchimateFlow.MdaTypes.TECHNICAL_MEDIUM_PROPERTY_ELT, value));
	}
	/**
	 * Sets timeliness
	 * 
	 */
	public void setTimeliness(String value) {
		this.elt.setProperty("9523ed37-15ba-432d-8188-d6c3bd497425", ArchimateFlow.MdaTypes.TIMELINESS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(ArchimateFlow.MdaTypes.TIMELINESS_PROPERTY_ELT, value));
	}

	/**
	 * Constructs a ArchimateFlow proxy around a Flow.
	 */
	protected ArchimateFlow(Flow elt) {
		// Protected, so outside the class hierarchy instances come from instantiate, which checks
		// the element's type first.
		this.elt = elt;
	}


	/**
	 * Metamodel types accessed by the model class Flow 
	 * 
	 */
	public static final class MdaTypes {
		/**
		 * Set by init from the session's model; holds null until then and stays null if the lookup
		 * fails.
		 */
		public static PropertyDefinition SECURITY_OR_CLASSIFICATION_LEVEL_PROPERTY_ELT;

		public static PropertyDefinition TIMELINESS_PROPERTY_ELT;

		/**
		 * Quantity/Size
		 * 
		 */
		public static PropertyDefinition QUANTITY_SIZE_PROPERTY_ELT;

		public static PropertyDefinition TECHNICAL_MEDIUM_PROPERTY_ELT;

		/**
		 * Resolved and checked in init so that a session lacking this stereotype makes init fail,
		 * although no accessor in this class reads it.
		 */
		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Initializes all static metamodel types required by the model class Flow
		 *
		 * @param session The session being initialized.
		 * @throws MdaProxyException if any metamodel type cannot be found.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// Gathers every reference that fails to resolve, so one exception lists all missing
			// elements instead of stopping at the first.
			List<MRef> missingRefs = new ArrayList<MRef>();

			MRef securityOrClassificationLevelPropertyEltRef;
			securityOrClassificationLevelPropertyEltRef = new MRef("Infrastructure.PropertyDefinition", "d6f7a261-f215-4c37-b2f5-860047ffc27d", "Security_or_classification_level");
			// findByRef returns null when the session has no element matching the reference; the
			// cast then leaves the field null and the reference is recorded.
			SECURITY_OR_CLASSIFICATION_LEVEL_PROPERTY_ELT = (PropertyDefinition) session.findByRef(securityOrClassificationLevelPropertyEltRef);
			if (SECURITY_OR_CLASSIFICATION_LEVEL_PROPERTY_ELT == null) {
				missingRefs.add(securityOrClassificationLevelPropertyEltRef);
			}

			MRef timelinessPropertyEltRef;
			timelinessPropertyEltRef = new MRef("Infrastructure.PropertyDefinition", "49001eb2-d4f6-404d-a057-aa98c58586f9", "Timeliness");
			TIMELINESS_PROPERTY_ELT = (PropertyDefinition) session.findByRef(timelinessPropertyEltRef);
			if (TIMELINESS_PROPERTY_ELT == null) {
				missingRefs.add(timelinessPropertyEltRef);
			}

			MRef quantitySizePropertyEltRef;
			quantitySizePropertyEltRef = new MRef("Infrastructure.PropertyDefinition", "006dcd68-ea99-4e7a-87bb-ccfeaddc90ed", "Quantity/Size");
			QUANTITY_SIZE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(quantitySizePropertyEltRef);
			if (QUANTITY_SIZE_PROPERTY_ELT == null) {
				missingRefs.add(quantitySizePropertyEltRef);
			}

			MRef technicalMediumPropertyEltRef;
			technicalMediumPropertyEltRef = new MRef("Infrastructure.PropertyDefinition", "449c4e3c-18f5-4171-a9e3-1ce48b15b6ac", "Technical_medium");
			TECHNICAL_MEDIUM_PROPERTY_ELT = (PropertyDefinition) session.findByRef(technicalMediumPropertyEltRef);
			if (TECHNICAL_MEDIUM_PROPERTY_ELT == null) {
				missingRefs.add(technicalMediumPropertyEltRef);
			}

			MRef mdaassocdepRef;
			// The name passed here is used as it stands; the lookup is matched against the
			// session's model.
			mdaassocdepRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mdaassocdepRef);
			if (MDAASSOCDEP == null) {
				missingRefs.add(mdaassocdepRef);
			}

			MRef mdaassocdepRoleRef;
			mdaassocdepRoleRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mdaassocdepRoleRef);
			if (MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mdaassocdepRoleRef);
			}
			if (!missingRefs.isEmpty()) {
				// Thrown only after all six lookups have run, so fields that did resolve keep
				// their values even when init fails.
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}

		}
	}

}
