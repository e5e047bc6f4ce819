package com.ralvodex.module.privacizmodel.api.participants.archimate.association;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.relationships.other.Association;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/** Wrapps a Association stereotyped <<StructuralLink>> */
public class StructuralLink implements IMdaProxy {

	/**
	 * Decide if a element can be instantiated by this metaclass.
	 * 
	 * @param element the element to test.
	 * @return true if the element can be instantiated by this metaclass, false otherwise.
	 */
	public static boolean canInstantiate(MObject element) {
		// False for all elements, null included, until MdaTypes.init has found the stereotype.
		return (element instanceof Association) && MdaTypes.STEREOTYPE_ELT != null && ((Association) element).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}


	/**
	 * Creates an instance of <<StructuralLink>> Association.
	 * 
	 * @param session the modeling session to create the Association in.
	 * @return the created Association.
	 * */
	public static StructuralLink create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Association");
		// Added before wrapping because instantiate tests for it and would return null otherwise;
		// MdaTypes.init must have run.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return StructuralLink.instantiate((Association) e);
	}

	/**
	 * Instantiate a StructuralLink from a Association.
	 * 
	 * @param element the element to wrap.
	 * @return the wrapping object or null if the element could not be wrapped.
	 */
	public static StructuralLink instantiate(Association element) {
		// Gives null on failure, where safeInstantiate throws.
		if (canInstantiate(element))
			return new StructuralLink(element);
		return null;
	}

	/**
	 * safe instantiate a StructuralLink from a Association.
	 * 
	 * @param element the element to wrap.
	 * @return the wrapping object
	 * @throws IllegalArgumentException if the element could not be wrapped.
	 */
	public static StructuralLink safeInstantiate(Association element) throws IllegalArgumentException {
		if (canInstantiate(element))
			return new StructuralLink(element);
		throw new IllegalArgumentException("StructuralLink: Cannot instantiate " + element + ": wrong element type or stereotype");
	}

	public static final String STEREOTYPE_NAME = "StructuralLink";

	/**
	 * Equal when both wrap the same Association; getClass keeps subclass wrappers apart over one
	 * element.
	 */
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
		StructuralLink other = (StructuralLink) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public Association getElement() {
		return this.elt;
	}

	public static final String TYPE_PROPERTY = "type";

	public String getType() {
		// An unset tagged value reads as null and falls back to the property definition's default
		// before conversion.
		String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.TYPE_PROPERTY_ELT.getName());
		if (value == null)
			value = MdaTypes.TYPE_PROPERTY_ELT.getDefaultValue();
		return (String) PropertyConverter.convertToObject(MdaTypes.TYPE_PROPERTY_ELT, value, this.elt);
	}

	@Override
	public int hashCode() {
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	public void setType(String value) {
		// Stored under this stereotype and the definition's name, the same key getType reads back.
		this.elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.TYPE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.TYPE_PROPERTY_ELT, value));
	}

	protected final Association elt;

	/**
	 * The factories call this only after canInstantiate has passed.
	 */
	protected StructuralLink(Association elt) {
		this.elt = elt;
	}

	public static final class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;

		public static PropertyDefinition TYPE_PROPERTY_ELT;

		/**
		 * Every reference is looked up before failing, so one exception lists all missing ones;
		 * found references stay assigned.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef = new MRef("Infrastructure.Stereotype", "e502801a-7826-4491-9896-0136f031afc7", "StructuralLink");
			MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (MdaTypes.STEREOTYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.PropertyDefinition", "229033ed-ffed-45f7-9788-1a204d890c1f", "type");
			// getType and setType dereference this definition, so they need this lookup to have
			// succeeded.
			MdaTypes.TYPE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
			if (MdaTypes.TYPE_PROPERTY_ELT == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MdaTypes.MDAASSOCDEP == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MdaTypes.MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mRef);
			}

			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs); 
			}
		}
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
	}

}
