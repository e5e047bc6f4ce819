/*
 * Provides the base proxy for ArchiMate ApplicationComponent elements that carry the
 * ApplicationComponent stereotype, layered on DataCarrier. The static check, the factories and
 * equality follow the same pattern as its subclasses. MdaTypes.init must resolve the stereotype
 * from the session before any of them can succeed.
 */
package com.ralvodex.module.privacizmodel.api.implementations.archimate.applicationcomponent;

import com.ralvodex.module.privacizmodel.api.implementations.archimate.structureelement.DataCarrier;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class _ApplicationComponent extends DataCarrier implements IMdaProxy {
	public static final String STEREOTYPE_NAME = "ApplicationComponent";
	
	public static boolean canInstantiate(MObject elt) {
		// The null test on STEREOTYPE_ELT guards against calls made before init has resolved the
		// stereotype. In that case the method returns false instead of asking the element about an
		// unresolved stereotype.
		return (elt instanceof ApplicationComponent) && (MdaTypes.STEREOTYPE_ELT != null)
				&& ((ApplicationComponent) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}
	
	public static _ApplicationComponent create(IModelingSession session) {
		final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.ApplicationComponent");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		// Re-checks the new element rather than assuming it is valid. If the stereotype has not
		// been resolved, the result is null rather than a proxy.
		return _ApplicationComponent.instantiate((ApplicationComponent) e);
	}

	public static _ApplicationComponent instantiate(ApplicationComponent obj) {
		return canInstantiate(obj) ? new _ApplicationComponent(obj) : null;
	}

	public static _ApplicationComponent safeInstantiate(ApplicationComponent obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new _ApplicationComponent(obj);
		} else {
			throw new IllegalArgumentException(
					"_ApplicationComponent" + ": Cannot instantiate " + obj + ": wrong element type or stereotype"); //$NON-NLS-1$//$NON-NLS-2$
		}
	}

	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Because the class must match exactly, proxies of subclasses never equal a proxy of this
		// class, even when they wrap the same element.
		if (getClass() != obj.getClass()) {
			return false;
		}
		_ApplicationComponent other = (_ApplicationComponent) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public ApplicationComponent getElement() {
		// Narrows the inherited element to ApplicationComponent, so subclasses can return it
		// without a cast of their own.
		return (ApplicationComponent) super.getElement();
	}

	@Override
	public int hashCode() {
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	protected _ApplicationComponent(ApplicationComponent elt) {
		super(elt);
	}

	/**
	 * Stereotypes and tag types used by this proxy.
	 */
	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;

		// Tagtypes
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Resolves the MDA elements; throws if any of them is missing.
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();

			MRef mRef = new MRef("Infrastructure.Stereotype", "c2a86493-fd21-48a6-83b6-29620f438acd",
					"ApplicationComponent");
			// The field is overwritten with whatever the lookup returns, including null, so the
			// most recent init call determines whether instances can be created.
			STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
			if (STEREOTYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mRef);
			}

			if (!missingRefs.isEmpty()) {
				// One exception reports every missing reference. Zero, one, two or three MRefs can
				// be collected before this point.
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}

		}
	}
}
