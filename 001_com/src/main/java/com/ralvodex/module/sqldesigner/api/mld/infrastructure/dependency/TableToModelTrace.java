package com.ralvodex.module.sqldesigner.api.mld.infrastructure.dependency;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy for a Dependency that carries the TableToModelTrace stereotype. The stereotype handle and
 * both tag type handles come from MdaTypes.init and are null until it has run.
 */
public class TableToModelTrace implements IMdaProxy {

	/**
	 * Stereotype Name.
	 */
	public final static String STEREOTYPE_NAME = "TableToModelTrace";

	/**
	 * If type trace (stereotype TypeTrace) happens to have a trace link between a DbmsDataType element and SQL92 stdDataType, it means the type trace was created from a type (field, variable) traversal. The
	 * value of this tag is the type name.
	 */
	public final static String SQL92_MLD_TYPE_TOMODEL_TAGTYPE = "sql92.mld.type.toModel";

	/**
	 * If type trace (stereotype TypeTrace) happens to have a trace link between a DbmsDataType element and SQL92 stdDataType, it means the type trace was created from a type (field, variable) traversal. The
	 * value of this tag is the type name.
	 */
	public final static String SQL92_MLD_TYPE_TOTABLE_TAGTYPE = "sql92.mld.type.toTable";

	/**
	 * MDA Types Proxy. Manage all MDA elements including this MDAProxy.
	 */
	public final static class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;
		public static TagType SQL92_MLD_TYPE_TOTABLE_TAGTYPE_ELT;
		public static TagType SQL92_MLD_TYPE_TOMODEL_TAGTYPE_ELT;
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
			// All five lookups run before failing, so the exception lists every missing element at
			// once rather than stopping at the first.
			List<MRef> missingRefs = new ArrayList<>();

			MRef mRef = new MRef("Infrastructure.Stereotype", "39d22877-c3c6-11de-a31c-0014224f9977", "TableToModelTrace");
			STEREOTYPE_ELT = session.findByRef(mRef);
			if (STEREOTYPE_ELT == null)
				missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.TagType", "3c83c324-4ee2-11df-929d-0014224f9977", "sql92.mld.type.toTable");
			SQL92_MLD_TYPE_TOTABLE_TAGTYPE_ELT = session.findByRef(mRef);
			if (SQL92_MLD_TYPE_TOTABLE_TAGTYPE_ELT == null)
				missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.TagType", "3f7c4b0f-4ee2-11df-929d-0014224f9977", "sql92.mld.type.toModel");
			SQL92_MLD_TYPE_TOMODEL_TAGTYPE_ELT = session.findByRef(mRef);
			if (SQL92_MLD_TYPE_TOMODEL_TAGTYPE_ELT == null)
				missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP = session.findByRef(mRef);
			if (MDAASSOCDEP == null)
				missingRefs.add(mRef);

			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null)
				missingRefs.add(mRef);

			// Handles that were found stay assigned when this throws; each missing one is left
			// null.
			if (! missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}
	}

	/**
	 * the mda ModelElement partner.
	 */
	protected final Dependency elt;

	/**
	 * Creates a new TableToModelTrace.
	 * 
	 * @param session
	 *            the IModelingSession to use
	 * @return the new TableToModelTrace
	 */
	public static TableToModelTrace create(IModelingSession session) {
		// The new Dependency is already in the model when instantiate checks it. If init has not
		// resolved STEREOTYPE_ELT, no proxy comes back, but the element stays in the model.
		ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.Dependency");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((Dependency) e);
	}

	/**
	 * Check that the element is instantiable as a TableToModelTrace.
	 * 
	 * @param elt an Element
	 * @return true if it can be instantiated
	 */
	public static boolean canInstantiate(MObject elt) {
		// The null guard rejects every element until the stereotype has been resolved, so
		// isStereotyped is never passed null.
		return (elt instanceof Dependency) && MdaTypes.STEREOTYPE_ELT != null &&  ((Dependency) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Instantiate a TableToModelTrace wrapping the given element.
	 * 
	 * @param obj an obj of type TableToModelTrace
	 * @return the wrapping, or null if it cannot be instantiated
	 */
	public static TableToModelTrace instantiate(Dependency obj) {
		return (canInstantiate(obj)) ? new TableToModelTrace(obj) : null;
	}

	/**
	 * Safely instantiate a TableToModelTrace or throw an IllegalArgumentException.
	 * 
	 * @param obj an obj of type TableToModelTrace
	 * @return the wrapping
	 * @throws IllegalArgumentException if the element cannot be instantiated
	 */
	public static TableToModelTrace safeInstantiate(Dependency obj) throws IllegalArgumentException {
		// Same test as instantiate; a rejection raises IllegalArgumentException instead of
		// returning null.
		if (canInstantiate(obj))
			return new TableToModelTrace(obj);
		else
			throw new IllegalArgumentException("TableToModelTrace: Cannot instantiate " + obj +": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requiring the exact same class means a subclass proxy never equals this one over the
		// same Dependency.
		if (getClass() != obj.getClass())
			return false;
		TableToModelTrace other = (TableToModelTrace) obj;
		// Equality rests on the wrapped element alone.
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
	 * Get sql92.mld.type.toModel value of tagType 3f7c4b0f-4ee2-11df-929d-0014224f9977. If type trace (stereotype TypeTrace) happens to have a trace link between a DbmsDataType element and SQL92 stdDataType,
	 * it means the type trace was created from a type (field, variable) traversal. The value of this tag is the type name.
	 * 
	 * @return the String value.
	 */
	public String getSql92MldTypeToModel() {
		// toModel and toTable are distinct tag types. Swapping the handles between these accessors
		// would silently exchange the two values; the cast assumes a String is stored.
		return elt.getTagValue(MdaTypes.SQL92_MLD_TYPE_TOMODEL_TAGTYPE_ELT);
	}

	/**
	 * Get sql92.mld.type.toTable value of tagType 3c83c324-4ee2-11df-929d-0014224f9977. If type trace (stereotype TypeTrace) happens to have a trace link between a DbmsDataType element and SQL92 stdDataType,
	 * it means the type trace was created from a type (field, variable) traversal. The value of this tag is the type name.
	 * 
	 * @return the String value.
	 */
	public String getSql92MldTypeToTable() {
		// Reads the toTable tag, whose handle is set by init; before that the handle is null.
		return elt.getTagValue(MdaTypes.SQL92_MLD_TYPE_TOTABLE_TAGTYPE_ELT);
	}

	@Override
	public int hashCode() {
		// Hashes only elt, consistent with equals; a null elt hashes to 23.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Set sql92.mld.type.toModel value of tagType 3f7c4b0f-4ee2-11df-929d-0014224f9977. If type trace (stereotype TypeTrace) happens to have a trace link between a DbmsDataType element and SQL92 stdDataType,
	 * it means the type trace was created from a type (field, variable) traversal. The value of this tag is the type name.
	 * 
	 * @param value the String value.
	 */
	public void setSql92MldTypeToModel(String value) {
		// Writes directly to the wrapped element and leaves the toTable tag untouched.
		elt.putTagValue(MdaTypes.SQL92_MLD_TYPE_TOMODEL_TAGTYPE_ELT, value);
	}

	/**
	 * Set sql92.mld.type.toTable value of tagType 3c83c324-4ee2-11df-929d-0014224f9977. If type trace (stereotype TypeTrace) happens to have a trace link between a DbmsDataType element and SQL92 stdDataType,
	 * it means the type trace was created from a type (field, variable) traversal. The value of this tag is the type name.
	 * 
	 * @param value the String value.
	 */
	public void setSql92MldTypeToTable(String value) {
		elt.putTagValue(MdaTypes.SQL92_MLD_TYPE_TOTABLE_TAGTYPE_ELT, value);
	}

	/**
	 * Constructor.
	 * 
	 * @param elt the element to wrap attach to this proxy
	 */
	protected TableToModelTrace(Dependency elt) {
		// Performs no validation; the static factories check type and stereotype before calling
		// this.
		this.elt = elt;
	}	
}
