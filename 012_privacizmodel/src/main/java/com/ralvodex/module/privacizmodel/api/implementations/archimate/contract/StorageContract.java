package com.ralvodex.module.privacizmodel.api.implementations.archimate.contract;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.layers.business.structure.passive.Contract;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Facade over an ArchiMate Contract that carries the "StorageContract" stereotype. The static
 * factories check the element; the constructor does not.
 */
public class StorageContract extends _Contract implements IMdaProxy {

	public static final String STEREOTYPE_NAME = "StorageContract";

	

	/**
	 * Tells whether a StorageContract can be instantiated from a model object.
	 * <p>
	 * This will fail if elt does not have the proper MClass or does not have the proper stereotype.
	 *
	 * @param elt The instantiation candidate.
	 * @return true if the given object is instantiatable as a StorageContract.
	 */
	public static boolean canInstantiate(MObject elt) {
		// Until MdaTypes.init has found the stereotype, every candidate is rejected, so
		// instantiate returns null and safeInstantiate throws. A null elt fails the instanceof
		// test.
		return elt instanceof Contract && StorageContract.MdaTypes.STEREOTYPE_ELT != null
				&& ((Contract) elt).isStereotyped(StorageContract.MdaTypes.STEREOTYPE_ELT);
	}

	/**
	 * Instantiate a new Modelio Contract and return it as a StorageContract.
	 *
	 * @param session Current session
	 * @return a new shiny StorageContract
	 */
	public static StorageContract create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel()
											   .createElement("Archimate.Contract");
		// The stereotype has to be attached before instantiate, which checks for it. Without it
		// this returns null, and nothing here removes the element just created.
		e.getExtension().add(StorageContract.MdaTypes.STEREOTYPE_ELT);
		return StorageContract.instantiate((Contract) e);
	}

	/**
	 * Try to instantiate a StorageContract from a ModelElement.
	 * <p>
	 * This will fail if obj does not have the proper MClass or does not have the proper stereotype.
	 *
	 * @param obj The instantiation candidate.
	 * @return the StorageContract or null if the given ModelElement is not instantiatable as a StorageContract.
	 */
	public static StorageContract instantiate(Contract obj) {
		return canInstantiate(obj) ? new StorageContract(obj) : null;
	}

	/**
	 * Instantiate obj to a StorageContract facade.
	 *
	 * @param obj The element
	 * @return the StorageContract or throws IllegalArgumentException if the given ModelElement is not instantiatable as a StorageContract.
	 * @throws IllegalArgumentException
	 */
	public static StorageContract safeInstantiate(Contract obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new StorageContract(obj);
		}

		throw new IllegalArgumentException("StorageContract: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}



	/**
	 * Returns {@code true} if this object is the same as the obj argument; {@code false} otherwise.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The class must match exactly, so a StorageContract is never equal to another _Contract
		// subclass wrapping the same contract.
		if (getClass() != obj.getClass()) {
			return false;
		}
		StorageContract other = (StorageContract) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Returns the Modelio Contract represented by this StorageContract.
	 */
	@Override
	public Contract getElement() {
		return super.getElement();
	}

	/**
	 * Returns a hash code value for this object.
	 */
	@Override
	public int hashCode() {
		// A null element hashes to 23; otherwise the value follows the element's own hash.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	
	/**
	 * Nothing here checks type or stereotype, so subclasses calling it directly bypass the
	 * factories' checks.
	 */
	protected StorageContract(Contract elt) {
		super(elt);
	}

	

	/**
	 * Shared by every StorageContract and separate from the other contract facades' MdaTypes. init
	 * must succeed before canInstantiate or create can return a facade.
	 */
	public static final class MdaTypes {

		// Stereotypes
		/**
		 * stereotype "StorageContract" on "Contract".
		 */
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;

		// TagTypes
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Initialization of this MdaTypes
		 *
		 * @param session Current session
		 * @throws MdaProxyException If some elements do not exist anymore in the Model.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// Missing references are gathered instead of thrown one by one, so a single exception
			// names all of them.
			List<MRef> missingRefs = new ArrayList<>();

			// init MRefs
			MRef mRef = new MRef("Infrastructure.Stereotype", "50a86b0f-fa9c-443c-b9bb-9301f4613f88", "StorageContract");
			// Fields are assigned even when a lookup fails. After a throw, the ones that were
			// found stay set and the missing ones are null.
			StorageContract.MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (StorageContract.MdaTypes.STEREOTYPE_ELT == null) {
				missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			StorageContract.MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (StorageContract.MdaTypes.MDAASSOCDEP == null) {
				missingRefs.add(mRef);
			}
			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			StorageContract.MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (StorageContract.MdaTypes.MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mRef);
			}

			// found missing elements?
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}

	

}
