/*
 * Wraps an ArchiMate ApplicationService model element and exposes twelve of its text properties as
 * String getters and setters. Each getter reads the raw stored string from the element, using one
 * fixed first key plus the property definition's name. If nothing is stored it uses the
 * definition's default, then converts the result through PropertyConverter; each setter converts
 * the other way and writes the text back. The definitions live in static fields of the nested
 * MdaTypes class, which MdaTypes.init fills from a modeling session. init must therefore succeed
 * before any getter or setter runs, or getName() on a null definition throws NullPointerException.
 */
package com.ralvodex.module.archimatearchitect.api.properties.archimate.applicationservice;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.application.behavior.ApplicationService;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Class which is a proxy of the MDA class {@link ArchimateApplicationService}.
 */
public class ArchimateApplicationService implements IMdaProxy {


	/**
	 * Plain property names, each matching the name given to the corresponding PropertyDefinition
	 * reference in MdaTypes.init (here "QOS"); the accessors themselves take names from the
	 * resolved definitions' getName() rather than from these constants.
	 */
	public static final String QOS_PROPERTY = "QOS";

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


	/** Element used in the proxy <i>business operations</i>. */
	protected final ApplicationService elt;


	/**
	 * Check if an element can be instantiated as an ArchimateApplicationService.
	 * @param elt : the element to evaluate for instanciation.
	 * @return true if elt can be instantiated as an ArchimateApplicationService.
	 */
	public static boolean canInstantiate(final MObject elt) {
		// instanceof yields false for null, so a null element is never accepted.
		return elt instanceof org.modelio.archimate.metamodel.layers.application.behavior.ApplicationService;
	}

	/**
	 * Get an ArchimateApplicationService proxy instance that describes a given MDA element.
	 * <p>
	 * This function returns <b>null</b> when {@link #canInstantiate(MObject)} refuses <i>obj</i>.
	 * @param obj : the MDA element to describe.
	 * @return an ArchimateApplicationService proxy instance.
	 */
	public static ArchimateApplicationService instantiate(final org.modelio.archimate.metamodel.layers.application.behavior.ApplicationService obj) {
		// Because the parameter is already typed as ApplicationService, canInstantiate can only
		// reject null here: a null argument returns null and any other element gets a new proxy.
		// Each call builds a fresh proxy, so two proxies of one element are distinct objects that
		// still compare equal.
		return canInstantiate(obj) ? new ArchimateApplicationService(obj) : null;
	}

	/**
	 * Two proxies are equal when they have exactly the same runtime class and wrap equal elements;
	 * hashCode also looks only at the element, so the two stay consistent.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
		    return true;
		}
		if (obj == null) {
		    return false;
		}
		// Comparing getClass instead of using instanceof means a subclass proxy never equals a
		// plain ArchimateApplicationService proxy, even around the same element, which keeps
		// equals symmetric.
		if (this.getClass() != obj.getClass()) {
		    return false;
		}
		final ArchimateApplicationService other = (ArchimateApplicationService) obj;
		// Objects.equals treats two null elements as equal and otherwise defers to the element's
		// own equals.
		return Objects.equals(this.getElement(), other.getElement());
	}
	
	/**
	 * Every accessor in this class passes the same fixed first argument to getProperty or
	 * setProperty; changing it in one accessor alone would make that accessor read or write under
	 * a different key from its partner.
	 */
	public String getBusinessImportance() {
		String value = this.elt.getProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT.getName());
		// When nothing is stored, the definition's default is converted instead, so the caller
		// gets the default rather than null for a property that was never set.
		if (value == null)
			value = MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT.getDefaultValue();
		// The converter's result is cast to String, so each definition used here must convert to a
		// String; any other type fails the cast with ClassCastException.
		return (String) PropertyConverter.convertToObject(MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public org.modelio.archimate.metamodel.layers.application.behavior.ApplicationService getElement() {
		// Returns the element given to the constructor; equals and hashCode are built on this
		// value alone.
		return this.elt;
	}

	/**
	 * Same read, default and convert sequence as getBusinessImportance, applied to the growth
	 * definition.
	 */
	public String getGrowth() {
		String value = this.elt.getProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.GROWTH_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.GROWTH_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.GROWTH_PROPERTY_ELT, value, this.elt);
	}

	public String getGrowthPeriod() {
		String value = this.elt.getProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.GROWTHPERIOD_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.GROWTHPERIOD_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.GROWTHPERIOD_PROPERTY_ELT, value, this.elt);
	}

	public String getPeakProfileLongTerm() {
		String value = this.elt.getProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT, value, this.elt);
	}

	public String getPeakProfileShortTerm() {
		String value = this.elt.getProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Reads through the definition that init resolves from the reference named "QOS".
	 */
	public String getQOS() {
		String value = this.elt.getProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.QOS_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.QOS_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.QOS_PROPERTY_ELT, value, this.elt);
	}

	public String getRACI() {
		String value = this.elt.getProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.RACI_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.RACI_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.RACI_PROPERTY_ELT, value, this.elt);
	}

	public String getSLA() {
		String value = this.elt.getProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.SLA_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.SLA_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.SLA_PROPERTY_ELT, value, this.elt);
	}

	public String getServiceTimes() {
		String value = this.elt.getProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.SERVICETIMES_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.SERVICETIMES_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.SERVICETIMES_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * The method name keeps the spelling of the definition name "troughput" that init looks up.
	 */
	public String getTroughput() {
		String value = this.elt.getProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.TROUGHPUT_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.TROUGHPUT_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.TROUGHPUT_PROPERTY_ELT, value, this.elt);
	}

	public String getTroughputPeriod() {
		String value = this.elt.getProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Reads through the definition that init resolves first, under the name "type".
	 */
	public String getType() {
		String value = this.elt.getProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.TYPE_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.TYPE_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.TYPE_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * The hash is 23 * 1 plus the element's hash, or just 23 when the element is null; for an
	 * element hashing to 5 the result is 28.
	 */
	@Override
	public int hashCode() {
		final int prime = 23;
		int result = 1;
		result = prime * result + ((this.getElement() == null) ? 0 : this.getElement().hashCode());
		return result;
	}
	
	/**
	 * Converts the value to its stored text with the same definition the getter uses and writes it
	 * under the same key, so getBusinessImportance reads back what this stores. No default is
	 * substituted on write; defaults apply only when reading.
	 */
	public void setBusinessImportance(final String value) {
		this.elt.setProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.BUSINESSIMPORTANCE_PROPERTY_ELT, value));
	}

	public void setGrowth(final String value) {
		this.elt.setProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.GROWTH_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.GROWTH_PROPERTY_ELT, value));
	}

	public void setGrowthPeriod(final String value) {
		this.elt.setProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.GROWTHPERIOD_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.GROWTHPERIOD_PROPERTY_ELT, value));
	}

	public void setPeakProfileLongTerm(final String value) {
		this.elt.setProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.PEAKPROFILELONGTERM_PROPERTY_ELT, value));
	}

	public void setPeakProfileShortTerm(final String value) {
		this.elt.setProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.PEAKPROFILESHORTTERM_PROPERTY_ELT, value));
	}

	/**
	 * Like each setter, this writes immediately to the wrapped element; the proxy keeps no cached
	 * copy, so the next getQOS call sees the new text.
	 */
	public void setQOS(final String value) {
		this.elt.setProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.QOS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.QOS_PROPERTY_ELT, value));
	}

	public void setRACI(final String value) {
		this.elt.setProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.RACI_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.RACI_PROPERTY_ELT, value));
	}

	public void setSLA(final String value) {
		this.elt.setProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.SLA_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.SLA_PROPERTY_ELT, value));
	}

	public void setServiceTimes(final String value) {
		this.elt.setProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.SERVICETIMES_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.SERVICETIMES_PROPERTY_ELT, value));
	}

	public void setTroughput(final String value) {
		this.elt.setProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.TROUGHPUT_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.TROUGHPUT_PROPERTY_ELT, value));
	}

	public void setTroughputPeriod(final String value) {
		this.elt.setProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.TROUGHPUTPERIOD_PROPERTY_ELT, value));
	}

	/**
	 * Like every setter, this needs MdaTypes.init to have set TYPE_PROPERTY_ELT first, because
	 * getName() on a null definition throws NullPointerException.
	 */
	public void setType(final String value) {
		this.elt.setProperty("427e533c-e918-4fcf-9d51-3fd825f4ae57", MdaTypes.TYPE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.TYPE_PROPERTY_ELT, value));
	}




	/**
	 * Constructor.
	 * @param elt element used in the proxy business operations.
	 */
	protected ArchimateApplicationService(final ApplicationService elt) {
		// Stores the element without any check. Code outside this package and its subclasses must
		// go through instantiate, which refuses null.
		this.elt = elt;
	}




	/**
	 * {@link ArchimateApplicationService} metamodel types.
	 */
	public static final class MdaTypes {
		/** PropertyDefinition TYPE_PROPERTY. */
		public static PropertyDefinition TYPE_PROPERTY_ELT;

		/** PropertyDefinition BUSINESSIMPORTANCE_PROPERTY. */
		public static PropertyDefinition BUSINESSIMPORTANCE_PROPERTY_ELT;

		/** PropertyDefinition QOS_PROPERTY. */
		public static PropertyDefinition QOS_PROPERTY_ELT;

		/** PropertyDefinition SLA_PROPERTY. */
		public static PropertyDefinition SLA_PROPERTY_ELT;

		/** PropertyDefinition TROUGHPUT_PROPERTY. */
		public static PropertyDefinition TROUGHPUT_PROPERTY_ELT;

		/** PropertyDefinition TROUGHPUTPERIOD_PROPERTY. */
		public static PropertyDefinition TROUGHPUTPERIOD_PROPERTY_ELT;

		/** PropertyDefinition GROWTH_PROPERTY. */
		public static PropertyDefinition GROWTH_PROPERTY_ELT;

		/** PropertyDefinition GROWTHPERIOD_PROPERTY. */
		public static PropertyDefinition GROWTHPERIOD_PROPERTY_ELT;

		/** PropertyDefinition SERVICETIMES_PROPERTY. */
		public static PropertyDefinition SERVICETIMES_PROPERTY_ELT;

		/** PropertyDefinition PEAKPROFILESHORTTERM_PROPERTY. */
		public static PropertyDefinition PEAKPROFILESHORTTERM_PROPERTY_ELT;

		/** PropertyDefinition PEAKPROFILELONGTERM_PROPERTY. */
		public static PropertyDefinition PEAKPROFILELONGTERM_PROPERTY_ELT;

		/** PropertyDefinition RACI_PROPERTY. */
		public static PropertyDefinition RACI_PROPERTY_ELT;



		/** Stereotype MDAAdssocDep. */
		private static Stereotype MDAASSOCDEP;

		/** TagType MDAAssocDepRole. */
		private static TagType MDAASSOCDEP_ROLE;


		/**
		 * Resolves the twelve property definitions plus one stereotype and one tag type from the
		 * session, storing each in its static field. Every lookup is attempted even after one
		 * fails, so the exception reports all unresolved references together rather than only the
		 * first. Fields found before the throw keep their values, and a later call reassigns all
		 * of them. Must complete before any getter or setter of the outer class is used.
		 */
		public static void init(final IModelingSession session) throws MdaProxyException {
			// Collects each reference whose lookup returned null.
			final List<MRef> missingRefs = new ArrayList<>();
			// Each MRef carries the metaclass name, an identifier and the element name. The
			// variable is reused, so the reference added after a failed lookup is always the one
			// just tried.
			MRef mRef = new MRef("Infrastructure.PropertyDefinition", "94778554-66f6-408d-8206-9bfa174b1518", "type");
			// The cast expects the session to return a PropertyDefinition for this reference; a
			// null result only means not found and is recorded on the next line.
			TYPE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (TYPE_PROPERTY_ELT == null)
			    missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.PropertyDefinition", "cf66993a-0679-4630-8c6c-e8184e034432", "businessImportance");
			BUSINESSIMPORTANCE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (BUSINESSIMPORTANCE_PROPERTY_ELT == null)
			    missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.PropertyDefinition", "12a38beb-737d-4ab0-9930-d860843dced6", "QOS");
			QOS_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (QOS_PROPERTY_ELT == null)
			    missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.PropertyDefinition", "33143988-dc12-4821-8a46-b951ff2b0e63", "SLA");
			SLA_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (SLA_PROPERTY_ELT == null)
			    missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.PropertyDefinition", "bcab7c8a-1c45-4cb0-bbb5-77e0196ee1a6", "troughput");
			TROUGHPUT_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (TROUGHPUT_PROPERTY_ELT == null)
			    missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.PropertyDefinition", "cd67da70-d9ca-4edf-bd77-c541d4112ecf", "troughputPeriod");
			TROUGHPUTPERIOD_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (TROUGHPUTPERIOD_PROPERTY_ELT == null)
			    missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.PropertyDefinition", "3c8a49d1-8336-489b-a7a0-00f03db388d1", "growth");
			GROWTH_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (GROWTH_PROPERTY_ELT == null)
			    missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.PropertyDefinition", "37c9d02e-2f08-4182-ab40-37012730feee", "growthPeriod");
			GROWTHPERIOD_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (GROWTHPERIOD_PROPERTY_ELT == null)
			    missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.PropertyDefinition", "73790b5c-04d8-44b9-a028-dcb076496fcb", "serviceTimes");
			SERVICETIMES_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (SERVICETIMES_PROPERTY_ELT == null)
			    missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.PropertyDefinition", "dfbc5ade-aee2-4d07-a853-5d383771cbf7", "peakProfileShortTerm");
			PEAKPROFILESHORTTERM_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (PEAKPROFILESHORTTERM_PROPERTY_ELT == null)
			    missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.PropertyDefinition", "80d3eca8-4b2d-46a8-98b9-4cae28dc064e", "peakProfileLongTerm");
			PEAKPROFILELONGTERM_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (PEAKPROFILELONGTERM_PROPERTY_ELT == null)
			    missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.PropertyDefinition", "2faf4abd-7a55-4213-b9d4-463a7ec9c757", "RACI");
			RACI_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (RACI_PROPERTY_ELT == null)
			    missingRefs.add(mRef);
			// The stereotype and the tag type use different metaclass names from the property
			// definitions. Their fields are private, but they are required like the others, and a
			// missing one also makes init throw.
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null)
			    missingRefs.add(mRef);
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null)
			    missingRefs.add(mRef);
			// Runs only after all fourteen lookups and carries MISSING_MDA_ELEMENT with the full
			// list; when every reference resolves, init returns normally.
			if (!missingRefs.isEmpty())
			    throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}

	}

}
