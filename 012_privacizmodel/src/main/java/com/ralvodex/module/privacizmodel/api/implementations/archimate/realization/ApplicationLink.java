/*
 * Wraps an ArchiMate Realization element that carries the ApplicationLink stereotype in a proxy
 * that holds the element itself. HostingLink wraps the same Realization type, so the stereotype
 * check is all that separates the two. MdaTypes.init resolves that stereotype from the session and
 * must succeed before create or instantiate can return a proxy. create makes a Realization and
 * stereotypes it, then wraps it through instantiate. safeInstantiate throws where instantiate
 * would return null.
 */
package com.ralvodex.module.privacizmodel.api.implementations.archimate.realization;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.relationships.structural.Realization;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class ApplicationLink implements IMdaProxy{
	public static final String STEREOTYPE_NAME = "ApplicationLink";
	/**
	 * @navassoc - - - Realization
	 * @stereotype element
	 */
	protected final Realization elt;
	
	/**
	 * False for anything that is not a Realization, or when init has not resolved the stereotype,
	 * or when the element lacks it.
	 */
	public static boolean canInstantiate(MObject elt) {
		return elt instanceof Realization && MdaTypes.STEREOTYPE_ELT != null && ((Realization) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	public static ApplicationLink create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Realization");
        // Without the stereotype, instantiate would reject the Realization just created and create
        // would return null.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Realization) e);
	}

	public static ApplicationLink instantiate(Realization obj) {
		return canInstantiate(obj) ? new ApplicationLink(obj) : null;
	}

	/**
	 * Same test as instantiate; on failure it throws IllegalArgumentException naming the element,
	 * instead of returning null.
	 */
	public static ApplicationLink safeInstantiate(Realization obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
            return new ApplicationLink(obj);
        else
            throw new IllegalArgumentException("ApplicationLink: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}
	
	public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
        	ApplicationLink other = (ApplicationLink) obj;
            return Objects.equals(this.getElement(), other.getElement());
        }
    }
	
	public Realization getElement() {
        return this.elt;
    }

	public int hashCode() {
        // Hashes the element held in elt, which getElement also returns, so equal proxies hash
        // alike; a null element gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Protected, so callers outside the package and its subclasses go through the static
     * factories, which check type and stereotype first.
     */
    protected ApplicationLink(Realization elt) {
        this.elt = elt;
    }
    
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        public static void init(IModelingSession session) throws MdaProxyException {
            // All three references are resolved before any throw, so the exception lists every
            // missing one; STEREOTYPE_ELT keeps whatever was found even if the method throws.
            List<MRef> missingRefs = new ArrayList();
            MRef mRef = new MRef("Infrastructure.Stereotype", "5d192460-1c66-43a5-bd1d-05b4bf5f7db1", "ApplicationLink");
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
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
        }
    }
}
