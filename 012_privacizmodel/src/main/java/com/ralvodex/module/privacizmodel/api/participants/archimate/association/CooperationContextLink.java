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
 * MDA custom Java class for Archimate element Association with stereotype CooperationContextLink.
 */
public class CooperationContextLink implements IMdaProxy {

    /**
     * Stereotype name for type Association.
     */
    public static final String STEREOTYPE_NAME = "CooperationContextLink";

    /**
     * MDA types definitions. You must call {@link CooperationContextLink.MdaTypes#init(IModelingSession)} before using
     * the main class.
     */
    public static final class MdaTypes {
        /**
         * Null before init and after a failed lookup. Until it resolves, canInstantiate rejects
         * every Association.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Resolved so that init fails when these shared types are absent, even though this class
         * never reads them again.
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
            // Lookups do not stop at a miss. All unresolved references are collected so the
            // exception reports every one together.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // Assigned even when the lookup returns null. After a failed init, the types that were
            // found remain set.
            mRef = new MRef("Infrastructure.Stereotype", "e51ea426-7b6f-462f-b107-86c680df8e14", "CooperationContextLink");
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

            // Raised only after all three lookups. For example, one miss gives an exception with
            // just that reference.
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
        // A null element fails instanceof, and an unresolved stereotype also gives false.
        return elt instanceof Association && CooperationContextLink.MdaTypes.STEREOTYPE_ELT != null
                && ((Association) elt).isStereotyped(CooperationContextLink.MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a new element.
     * @param session active modeling session to create the element into.
     * @return a Proxy on the created element.
     */
    public static CooperationContextLink create(IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Association");
        // Applied before instantiate, which would otherwise reject the new Association and make
        // create return null.
        e.getExtension().add(CooperationContextLink.MdaTypes.STEREOTYPE_ELT);
        return instantiate((Association) e);
    }

    /**
     * Returns a new proxy for given element.
     * @param elt element to instantiate.
     * @return datatype proxy, or null if elt is not a Proxy of proper type.
     */
    public static CooperationContextLink instantiate(Association elt) {
        // Gives null for a wrong element or stereotype. safeInstantiate throws in that case
        // instead.
        return CooperationContextLink.canInstantiate(elt) ? new CooperationContextLink(elt) : null;
    }

    /**
     * Returns a new proxy for given element.
     * @param elt element to instantiate.
     * @return datatype proxy
     * @throws IllegalArgumentException if elt is not a proper proxy instance
     */
    public static CooperationContextLink safeInstantiate(Association elt) throws IllegalArgumentException {
        if (CooperationContextLink.canInstantiate(elt)) {
            return new CooperationContextLink(elt);
        }
        throw new IllegalArgumentException(
                "CooperationContextLink: Cannot instantiate " + elt +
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
        // Classes must match exactly, so a subclass proxy on the same element is never equal to
        // this one.
        if ((this.getClass() != obj.getClass())) {
            return false;
        }
        CooperationContextLink other = (CooperationContextLink) obj;
        // Compares the wrapped Associations, so two proxies over one element are equal.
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
        // 23 plus the element's hash, or 23 if elt is null. Equal proxies share elt and therefore
        // the same hash.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Creates an instance of this proxy using an api element.
     *
     * @param element Element to represent.
     */
    protected CooperationContextLink(Association element) {
        // No stereotype check is made here. canInstantiate is applied only by the static
        // factories.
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
