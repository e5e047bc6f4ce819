package com.ralvodex.module.sqldesigner.api.mld.infrastructure.dependency;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over any Dependency, with no stereotype requirement. Its tag accessors use the TagType
 * handles held in MdaTypes, so MdaTypes.init must have run against the current session before any
 * getter or setter is called.
 */
public class InfrastructureDependency implements IMdaProxy {

	/**
	 * This tagged value is used to qualify a foreign key element. It contains the identity constraint on the specified foreign key.
	 */
	public final static String SQL92_MLD_MATCHCLAUSE_TAGTYPE = "sql92.mld.matchclause";

	/**
	 * This tagged value is used to qualify a foreign key element. It contains the delete operation action.
	 */
	public final static String SQL92_MLD_ONDELETECLAUSE_TAGTYPE = "sql92.mld.ondeleteclause";

	/**
	 * This tagged value is used to qualify a foreign key element. It contains the update operation action.
	 */
	public final static String SQL92_MLD_ONUPDATECLAUSE_TAGTYPE = "sql92.mld.onupdateclause";

	/**
	 * This tagged value qualifies a type trace. It allows saving a parameters (length, precision ...) on a column.
	 */
	public final static String SQL92_MLD_TRACE_TYPE_TAGTYPE = "sql92.mld.trace_type";

	/**
	 * MDA Types Proxy. Manage all MDA elements including this MDAProxy.
	 */
	public final static class MdaTypes {

		public static TagType SQL92_MLD_MATCHCLAUSE_TAGTYPE_ELT;
		public static TagType SQL92_MLD_ONDELETECLAUSE_TAGTYPE_ELT;
		public static TagType SQL92_MLD_ONUPDATECLAUSE_TAGTYPE_ELT;
		public static TagType SQL92_MLD_TRACE_TYPE_TAGTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Initialize all MDA Types.
		 * 
		 * @param session
		 *            a modeling session
		 * @throws MdaProxyException
		 *             if some element cannot be found
		 */
		public static void init(final IModelingSession session) throws MdaProxyException {
			// Every lookup runs even after an earlier one fails, so a single exception lists all
			// missing elements rather than only the first.
			List<MRef> missingRefs = new ArrayList<>();

			MRef mRef = new MRef("Infrastructure.TagType", "6358437d-9304-11de-9a61-001111ead0dd", "sql92.mld.matchclause");
			SQL92_MLD_MATCHCLAUSE_TAGTYPE_ELT = session.findByRef(mRef);
			if (SQL92_MLD_MATCHCLAUSE_TAGTYPE_ELT == null)
				missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.TagType", "635d082b-9304-11de-9a61-001111ead0dd", "sql92.mld.ondeleteclause");
			SQL92_MLD_ONDELETECLAUSE_TAGTYPE_ELT = session.findByRef(mRef);
			if (SQL92_MLD_ONDELETECLAUSE_TAGTYPE_ELT == null)
				missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.TagType", "635f6a87-9304-11de-9a61-001111ead0dd", "sql92.mld.onupdateclause");
			SQL92_MLD_ONUPDATECLAUSE_TAGTYPE_ELT = session.findByRef(mRef);
			if (SQL92_MLD_ONUPDATECLAUSE_TAGTYPE_ELT == null)
				missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.TagType", "a02ed8cc-9d1d-11de-9f85-0014224f9977", "sql92.mld.trace_type");
			SQL92_MLD_TRACE_TYPE_TAGTYPE_ELT = session.findByRef(mRef);
			if (SQL92_MLD_TRACE_TYPE_TAGTYPE_ELT == null)
				missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
			MDAASSOCDEP = session.findByRef(mRef);
			if (MDAASSOCDEP == null)
				missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null)
				missingRefs.add(mRef);

			// Handles that were found stay assigned even when this throws; each missing one has
			// been set to null, replacing any earlier value.
			if (! missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}
	}

	/**
	 * the mda ModelElement partner.
	 */
	protected final Dependency elt;

	/**
	 * Check that the element is instantiable as an InfrastructureDependency.
	 * 
	 * @param elt an Element
	 * @return true if it can be instantiated
	 */
	public static boolean canInstantiate(MObject elt) {
		// Any Dependency qualifies, stereotyped or not; a null argument yields false through
		// instanceof.
		return (elt instanceof Dependency);
	}

	/**
	 * Instantiate an InfrastructureDependency wrapping the given element.
	 * 
	 * @param obj an obj of type InfrastructureDependency
	 * @return the wrapping, or null if it cannot be instantiated
	 */
	public static InfrastructureDependency instantiate(Dependency obj) {
		// Since the parameter is already typed Dependency, only a null argument can produce a null
		// result here.
		return (canInstantiate(obj)) ? new InfrastructureDependency(obj) : null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requiring the exact same class means a subclass proxy never equals this one, even over
		// the same Dependency, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		InfrastructureDependency other = (InfrastructureDependency) obj;
		// A proxy's identity is its wrapped element, so two proxies built over the same Dependency
		// are equal.
		return Objects.equals(getElement(), other.getElement());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvato.modelio.api.module.mda.IMdaProxy#getElement()
	 */
	@Override
	public Dependency getElement() {
		return elt;
	}

	/**
	 * Get sql92.mld.matchclause value of tagType 6358437d-9304-11de-9a61-001111ead0dd. This tagged value is used to qualify a foreign key element. It contains the identity constraint on that specified
	 * foreign key.
	 * 
	 * @return the String value.
	 */
	public String getSql92MldMatchclause() {
		// The cast assumes the stored value is a String. The tag type handle stays null until init
		// has resolved it.
		return elt.getTagValue(MdaTypes.SQL92_MLD_MATCHCLAUSE_TAGTYPE_ELT);
	}

	/**
	 * Get sql92.mld.ondeleteclause value of tagType 635d082b-9304-11de-9a61-001111ead0dd. This tagged value is used to qualify a foreign key element. It contains the delete operation action.
	 * 
	 * @return the String value.
	 */
	public String getSql92MldOndeleteclause() {
		return elt.getTagValue(MdaTypes.SQL92_MLD_ONDELETECLAUSE_TAGTYPE_ELT);
	}

	/**
	 * Get sql92.mld.onupdateclause value of tagType 635f6a87-9304-11de-9a61-001111ead0dd. This tagged value is used to qualify a foreign key element. It contains the update operation action.
	 * 
	 * @return the String value.
	 */
	public String getSql92MldOnupdateclause() {
		return elt.getTagValue(MdaTypes.SQL92_MLD_ONUPDATECLAUSE_TAGTYPE_ELT);
	}

	/**
	 * Get sql92.mld.trace_type value of tagType a02ed8cc-9d1d-11de-9f85-0014224f9977. This tagged value qualifies a type trace. It allows saving a parameters (length, precision ...) on a column.
	 * 
	 * @return the String value.
	 */
	public String getSql92MldTrace_type() {
		return elt.getTagValue(MdaTypes.SQL92_MLD_TRACE_TYPE_TAGTYPE_ELT);
	}

	@Override
	public int hashCode() {
		// Hashing only elt keeps this consistent with equals; a null elt hashes to 23.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Set sql92.mld.matchclause value of tagType 6358437d-9304-11de-9a61-001111ead0dd. This tagged value is used to qualify a foreign key element. It contains the identity constraint on that specified
	 * foreign key.
	 * 
	 * @param value the String value.
	 */
	public void setSql92MldMatchclause(String value) {
		// Writes straight through to the wrapped element. The proxy keeps no copy, so the getters
		// see the new value at once.
		elt.putTagValue(MdaTypes.SQL92_MLD_MATCHCLAUSE_TAGTYPE_ELT, value);
	}

	/**
	 * Set sql92.mld.ondeleteclause value of tagType 635d082b-9304-11de-9a61-001111ead0dd. This tagged value is used to qualify a foreign key element. It contains the delete operation action.
	 * 
	 * @param value the String value.
	 */
	public void setSql92MldOndeleteclause(String value) {
		elt.putTagValue(MdaTypes.SQL92_MLD_ONDELETECLAUSE_TAGTYPE_ELT, value);
	}

	/**
	 * Set sql92.mld.onupdateclause value of tagType 635f6a87-9304-11de-9a61-001111ead0dd. This tagged value is used to qualify a foreign key element. It contains the update operation action.
	 * 
	 * @param value the String value.
	 */
	public void setSql92MldOnupdateclause(String value) {
		elt.putTagValue(MdaTypes.SQL92_MLD_ONUPDATECLAUSE_TAGTYPE_ELT, value);
	}

	/**
	 * Set sql92.mld.trace_type value of tagType a02ed8cc-9d1d-11de-9f85-0014224f9977. This tagged value qualifies a type trace. It allows saving a parameters (length, precision ...) on a column.
	 * 
	 * @param value the String value.
	 */
	public void setSql92MldTrace_type(String value) {
		elt.putTagValue(MdaTypes.SQL92_MLD_TRACE_TYPE_TAGTYPE_ELT, value);
	}

	/**
	 * Constructor.
	 * 
	 * @param elt the element to wrap attach to this proxy
	 */
	protected InfrastructureDependency(Dependency elt) {
		// No check is made here; public creation goes through instantiate, which validates the
		// element first.
		this.elt = elt;
	}	
}
