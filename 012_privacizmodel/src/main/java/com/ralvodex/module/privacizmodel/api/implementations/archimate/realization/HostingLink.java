/*
 * Wraps an ArchiMate Realization element that bears the HostingLink stereotype, keeping the
 * element in its own final field. ApplicationLink uses the same Realization type, so only the
 * stereotype decides which proxy an element yields. MdaTypes.init looks the stereotype up in the
 * session, and until then the factories return null. create builds and stereotypes a Realization,
 * then passes it through instantiate. Equality and hashing use the wrapped element.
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

public class HostingLink implements IMdaProxy{
	public static final String STEREOTYPE_NAME = "HostingLink";
	/**
	 * @navassoc - - - Realization
	 * @stereotype element
	 */
	protected final Realization elt;
	
	/**
	 * Requires a Realization, a resolved STEREOTYPE_ELT and that stereotype on the element; a
	 * Realization stereotyped only as ApplicationLink fails here.
	 */
	public static boolean canInstantiate(MObject elt) {
		return elt instanceof Realization && MdaTypes.STEREOTYPE_ELT != null && ((Realization) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}

	public static HostingLink create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Realization");
        // The stereotype must be added first, or instantiate would return null for the new
        // element.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Realization) e);
	}

	public static HostingLink instantiate(Realization obj) {
		return canInstantiate(obj) ? new HostingLink(obj) : null;
	}

	/**
	 * Throws IllegalArgumentException where instantiate would return null, so a wrong element
	 * fails loudly.
	 */
	public static HostingLink safeInstantiate(Realization obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
            return new HostingLink(obj);
        else
            throw new IllegalArgumentException("HostingLink: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}
	
	public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            // Requires the same class, so subclass proxies are never equal to a HostingLink.
            return false;
        } else {
        	HostingLink other = (HostingLink) obj;
            return Objects.equals(this.getElement(), other.getElement());
        }
    }
	
	public Realization getElement() {
        return this.elt;
    }

	public int hashCode() {
        // Based on the elt field that getElement returns, so equal proxies hash alike; null gives
        // 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected HostingLink(Realization elt) {
        this.elt = elt;
    }
    
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        public static void init(IModelingSession session) throws MdaProxyException {
            // Collects every missing reference before throwing, so one MdaProxyException names
            // them all; references already resolved stay set.
            List<MRef> missingRefs = new ArrayList();
            MRef mRef = new MRef("Infrastructure.Stereotype", "656ba2c9-2f90-451f-84c4-940572fe0137", "HostingLink");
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
