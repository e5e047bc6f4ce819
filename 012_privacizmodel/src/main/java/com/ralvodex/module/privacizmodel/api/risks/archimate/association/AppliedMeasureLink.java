package com.ralvodex.module.privacizmodel.api.risks.archimate.association;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.relationships.other.Association;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy for an Association stereotyped as AppliedMeasureLink.
 */
public class AppliedMeasureLink implements IMdaProxy {

    /**
     * Indicate if an element can be instantiate as a AppliedMeasureLink.
     * @param elt The element to check.
     * @return true if the element can be instantiate, else false.
     */
    public static boolean canInstantiate(final MObject elt) {
    	// Returns false for null (instanceof fails) and for every element until MdaTypes.init has
    	// found the stereotype, so instantiate gives null and safeInstantiate throws before init.
    	return (elt instanceof Association) && ((MdaTypes.STEREOTYPE_ELT != null))
    			&& ((Association) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new AppliedMeasureLink.
     * @param session A modeling session linked to a modifiable model.
     * @return The created proxy.
     */
    public static AppliedMeasureLink create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Association");

        // The stereotype must be attached before instantiate, which checks isStereotyped; without
        // it this method would return null. If init has not succeeded, the stereotype is null and
        // so is the result.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Association) e);
    }

    /**
     * Instantiate a AppliedMeasureLink proxy from a AppliedMeasureLink element.<br>
     * It is your responsibility to ensure the passed model element is a AppliedMeasureLink.
     * @param obj the model element
     * @return the proxy or <em>null</em> if elt is <em>null</em> or is not a AppliedMeasureLink.
     */
    public static AppliedMeasureLink instantiate(final Association obj) {
        // Null and elements without the stereotype give null, never an exception.
        return canInstantiate(obj) ? new AppliedMeasureLink(obj) : null;
    }


    /**
     * Instantiate a AppliedMeasureLink proxy from a AppliedMeasureLink element.
     * @param obj the model element
     * @return The proxy
     * @throws IllegalArgumentException if the element is not a AppliedMeasureLink.
     */
    public static AppliedMeasureLink safeInstantiate(final Association obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new AppliedMeasureLink(obj);
        }
        throw new IllegalArgumentException("AppliedMeasureLink: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so a subclass proxy over the same element is never equal to this
        // one.
        if (getClass() != obj.getClass())
            return false;
        AppliedMeasureLink other = (AppliedMeasureLink) obj;
        // Two proxies are equal when they wrap the same element, whichever way each was built.
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get the model element wrapper by the proxy.
     * @return the wrapped model element
     */
    @Override
    public Association getElement() {
        return elt;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hash depends only on the wrapped element, matching equals; a null element hashes to 23.
        return 23 + (elt == null ? 0 : elt.hashCode());
    }

    /**
     * The extended element.
     */
    protected final Association elt;

    /**
     * All static types.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;


        /**
         * Initialize the MdaProxy constants from a modeling session.
         * @param session A modeling session linked to a modifiable model
         * @throws MdaProxyException if some elements were not found.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // Every lookup is tried and all misses are collected, so one exception lists each
            // absent element, not just the first.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "8b1d8dc7-cd04-447e-a508-76ba2ad86ca6", "AppliedMeasureLink");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
 
            // A miss here also makes init throw, although canInstantiate needs only
            // STEREOTYPE_ELT.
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
 

            // Elements that were found stay assigned even when this throws, so canInstantiate can
            // already succeed after a failed init.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * The Stereotype name.
     */
    public static final String STEREOTYPE_NAME = "AppliedMeasureLink";

    
    /**
     * No stereotype check here; callers go through instantiate or safeInstantiate.
     */
    protected AppliedMeasureLink(final Association elt) {
        this.elt = elt;
    }

}
