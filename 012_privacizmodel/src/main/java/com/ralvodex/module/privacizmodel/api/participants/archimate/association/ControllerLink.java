package com.ralvodex.module.privacizmodel.api.participants.archimate.association;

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
 * MDA custom Java class for Archimate element Association with stereotype ControllerLink.
 */
public class ControllerLink implements IMdaProxy {

    /**
     * Stereotype name for type Association.
     */
    public static final String STEREOTYPE_NAME = "ControllerLink";

    /**
     * MDA types definitions. You must call {@link ControllerLink.MdaTypes#init(IModelingSession)} before using the
     * main class.
     */
    public static final class MdaTypes {
        /**
         * Null until init runs, and stays null if the lookup fails. canInstantiate returns false
         * for every element until it is set.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Looked up only so that init fails when these types are missing from the session. This
         * class never reads them afterwards.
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
            // Every failed lookup is collected instead of stopping at the first, so one exception
            // names them all.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // Assigned even when the lookup returns null. A failed init keeps whichever types were
            // found.
            mRef = new MRef("Infrastructure.Stereotype", "ccc1bc75-b29d-4710-a122-12c2733f5ccb", "ControllerLink");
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

            // Thrown once, after all three lookups. For example, three misses give one exception
            // listing three references.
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
        // Returns false for null, which fails instanceof, and whenever init has not set the
        // stereotype.
        return elt instanceof Association && ControllerLink.MdaTypes.STEREOTYPE_ELT != null
                && ((Association) elt).isStereotyped(ControllerLink.MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a new element.
     * @param session active modeling session to create the element into.
     * @return a Proxy on the created element.
     */
    public static ControllerLink create(IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Association");
        // Must come before instantiate. An Association without this stereotype is rejected, and
        // create would return null.
        e.getExtension().add(ControllerLink.MdaTypes.STEREOTYPE_ELT);
        return instantiate((Association) e);
    }

    /**
     * Returns a new proxy for given element.
     * @param elt element to instantiate.
     * @return datatype proxy, or null if elt is not a Proxy of proper type.
     */
    public static ControllerLink instantiate(Association elt) {
        // Returns null rather than throwing. Use safeInstantiate to get an exception instead.
        return ControllerLink.canInstantiate(elt) ? new ControllerLink(elt) : null;
    }

    /**
     * Returns a new proxy for given element.
     * @param elt element to instantiate.
     * @return datatype proxy
     * @throws IllegalArgumentException if elt is not a proper proxy instance
     */
    public static ControllerLink safeInstantiate(Association elt) throws IllegalArgumentException {
        if (ControllerLink.canInstantiate(elt)) {
            return new ControllerLink(elt);
        }
        throw new IllegalArgumentException(
                "ControllerLink: Cannot instantiate " + elt +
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
        // An exact class match is required, so a subclass proxy over the same Association is not
        // equal.
        if ((this.getClass() != obj.getClass())) {
            return false;
        }
        ControllerLink other = (ControllerLink) obj;
        // Equality follows the wrapped element. Separate proxies for one Association compare
        // equal.
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * The underlying element.
     */
    @Override
    public Association getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // 23 plus the element's hash, or 23 when elt is null. Built from the same element as
        // equals, so equal proxies hash alike.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Creates an instance of this proxy using an api element.
     *
     * @param element Element to represent.
     */
    protected ControllerLink(Association element) {
        // Performs no stereotype check. Callers outside the factory methods must ensure the
        // element carries ControllerLink.
        this.elt = element;
    }

    // ******************************************************************************************************
    // * Fields
    // ******************************************************************************************************

    /**
     * Underlying element.
     */
    protected final Association elt;

}
