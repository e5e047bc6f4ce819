package com.ralvodex.module.privacizmodel.api.participants.archimate.assignment;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.relationships.structural.Assignment;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * MDA custom Java class for Archimate element Assignment with stereotype PerformLink.
 */
public class PerformLink implements IMdaProxy {

    /**
     * Stereotype name for type Assignment.
     */
    public static final String STEREOTYPE_NAME = "PerformLink";

    /**
     * MDA types definitions. You must call {@link PerformLink.MdaTypes#init(IModelingSession)} before using the main
     * class.
     */
    public static final class MdaTypes {
        /**
         * Null until init runs, and left null if the lookup finds nothing. canInstantiate then
         * rejects every element.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Resolved so that init fails when these types are missing, even though this class never
         * reads them afterwards.
         */
        private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP; // NOSONAR Not directly used
                                                                                        // but required
        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE; // NOSONAR Not directly used
                                                                                          // but required

        /**
         * Initialize MDA type objects.
         * @param session A modeling session.
         * @throws MdaProxyException When at least one MDA type cannot be found
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Lookups continue past a miss, so a single exception lists every unresolved
            // reference.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // The field is set even when the lookup returns null. After a failed init, each type
            // found stays assigned.
            mRef = new MRef("Infrastructure.Stereotype", "6735f36e-4f91-4aae-a4b3-482ab4d62c66", "PerformLink");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            // Used stereotypes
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

            // Thrown only after all three lookups have run. For example, two misses give one
            // exception with both references.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * Determines if a modelio proxy can derive from an element.
     * @param elt the underlying api element
     * @return true if the element can be instantiated with this proxy
     */
    public static boolean canInstantiate(MObject elt) {
        // False for a null element, since instanceof rejects null, and false before the stereotype
        // is resolved.
        return elt instanceof Assignment && PerformLink.MdaTypes.STEREOTYPE_ELT != null
                && ((Assignment) elt).isStereotyped(PerformLink.MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a new element.
     * @param session active modeling session to create the element into.
     * @return a Proxy on the created element.
     */
    public static PerformLink create(IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Assignment");
        // Applying the stereotype first is what lets instantiate accept the new element. Without
        // it, create returns null.
        e.getExtension().add(PerformLink.MdaTypes.STEREOTYPE_ELT);
        return instantiate((Assignment) e);
    }

    /**
     * Returns a new proxy for given element.
     * @param elt element to instantiate.
     * @return datatype proxy, or null if elt is not a Proxy of proper type.
     */
    public static PerformLink instantiate(Assignment elt) {
        // Yields null rather than throwing. safeInstantiate throws instead.
        return PerformLink.canInstantiate(elt) ? new PerformLink(elt) : null;
    }

    /**
     * Returns a new proxy for given element.
     * @param elt element to instantiate.
     * @return datatype proxy
     * @throws IllegalArgumentException if elt is not a proper proxy instance
     */
    public static PerformLink safeInstantiate(Assignment elt) throws IllegalArgumentException {
        if (PerformLink.canInstantiate(elt)) {
            return new PerformLink(elt);
        }
        throw new IllegalArgumentException(
                "PerformLink: Cannot instantiate " + elt +
                ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so a subclass proxy on the same link is not equal.
        if ((this.getClass() != obj.getClass())) {
            return false;
        }
        PerformLink other = (PerformLink) obj;
        // Two proxies wrapping the same Assignment are equal, whatever the proxy objects.
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * The underlying element.
     */
    @Override
    public Assignment getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // 23 plus the element's hash, or 23 for a null element. The hash depends only on elt,
        // consistent with equals.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Creates an instance of this proxy using an api element.
     *
     * @param element Element to represent.
     */
    protected PerformLink(Assignment element) {
        // Stores the element without checking its stereotype. Only the static factories apply
        // canInstantiate.
        this.elt = element;
    }

    // ******************************************************************************************************
    // * Fields
    // ******************************************************************************************************

    /**
     * Underlying element.
     */
    protected final Assignment elt;

}
