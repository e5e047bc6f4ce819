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
 * Proxy for an Association stereotyped as RiskLink.
 */
public class RiskLink implements IMdaProxy {

    /**
     * Indicate if an element can be instantiate as a RiskLink.
     * @param elt The element to check.
     * @return true if the element can be instantiate, else false.
     */
    public static boolean canInstantiate(final MObject elt) {
    	// False for null and for any element while MdaTypes.init has not yet found the RiskLink
    	// stereotype. Until then instantiate returns null and safeInstantiate throws.
    	return (elt instanceof Association) && ((MdaTypes.STEREOTYPE_ELT != null))
    			&& ((Association) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new RiskLink.
     * @param session A modeling session linked to a modifiable model.
     * @return The created proxy.
     */
    public static RiskLink create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Association");

        // Must precede instantiate, which rejects elements not carrying the stereotype. A null
        // stereotype before init leads to a null result.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Association) e);
    }

    /**
     * Instantiate a RiskLink proxy from a RiskLink element.<br>
     * It is your responsibility to ensure the passed model element is a RiskLink.
     * @param obj the model element
     * @return the proxy or <em>null</em> if elt is <em>null</em> or is not a RiskLink.
     */
    public static RiskLink instantiate(final Association obj) {
        // Never throws: wrong type, missing stereotype or null all map to null.
        return canInstantiate(obj) ? new RiskLink(obj) : null;
    }


    /**
     * Instantiate a RiskLink proxy from a RiskLink element.
     * @param obj the model element
     * @return The proxy
     * @throws IllegalArgumentException if the element is not a RiskLink.
     */
    public static RiskLink safeInstantiate(final Association obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new RiskLink(obj);
        }
        throw new IllegalArgumentException("RiskLink: Cannot instantiate " + obj + ": wrong element type or stereotype");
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
        // getClass rather than instanceof, so subclass proxies are never equal to RiskLink
        // proxies.
        if (getClass() != obj.getClass())
            return false;
        RiskLink other = (RiskLink) obj;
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
        // Uses only the wrapped element, consistent with equals; 23 when the element is null.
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
            // Lookups continue past a miss so the exception carries every missing reference at
            // once.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "86dfc7ba-4059-49e5-9ab8-58cbacc88636", "RiskLink");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
 
            // Checked like the stereotype above, so its absence alone fails init.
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
 

            // Fields resolved before the failure keep their values; STEREOTYPE_ELT may be usable
            // even though init threw.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * The Stereotype name.
     */
    public static final String STEREOTYPE_NAME = "RiskLink";

    
    /**
     * Performs no check; the factory methods validate the element first.
     */
    protected RiskLink(final Association elt) {
        this.elt = elt;
    }

}
