package com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.association;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * This class represents a ModelElement being an Association instance and being stereotyped by ConveyedLink.
 */
public class ConveyedLink implements IMdaProxy {
    /**
     * Stereotype name.
     */
    public static final String STEREOTYPE_NAME = "ConveyedLink";

    /**
     * Encapsulated instance.
     */
    protected final org.modelio.archimate.metamodel.relationships.other.Association elt;

    /**
     * Indicates if the passed instance can be instantiated as a ConveyedLink.
     *
     * @param elt model element to test.
     * @return true if this utility class handles elements being an instance of the passed instance and having the ConveyedLink stereotype, false otherwise.
     */
    public static boolean canInstantiate(final MObject elt) {
        // False for null, since instanceof fails, and false until init has resolved
        // STEREOTYPE_ELT. The null check keeps a null stereotype from reaching isStereotyped.
        return ((elt instanceof org.modelio.archimate.metamodel.relationships.other.Association) && ((MdaTypes.STEREOTYPE_ELT != null) && ((org.modelio.archimate.metamodel.relationships.other.Association)elt).isStereotyped(MdaTypes.STEREOTYPE_ELT)));
    }

    /**
     * Instantiates a new ConveyedLink by creating and stereotyping a new Association element.
     *
     * @param session the current modeling session.
     * @return the new ConveyedLink proxy instance, or null if element cannot be instantiated.
     */
    public static ConveyedLink create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Association");
        // The new element is added to the model before the stereotype check. If init has not
        // resolved STEREOTYPE_ELT, instantiate returns null, but the unstereotyped Association
        // stays in the model.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.archimate.metamodel.relationships.other.Association)e);
    }

    /**
     * Instantiates a new ConveyedLink proxy handler from the passed element, if possible.
     *
     * @param elt the element to instantiate.
     * @return the new ConveyedLink proxy instance, or null if instantiation is not valid.
     */
    public static ConveyedLink instantiate(final org.modelio.archimate.metamodel.relationships.other.Association elt) {
        return (canInstantiate(elt)) ? new ConveyedLink(elt) : null;
    }

    /**
     * Instantiates a new ConveyedLink proxy handler from the passed element.
     *
     * @param elt the element to instantiate.
     * @return the new ConveyedLink proxy instance.
     * @throws IllegalArgumentException if the element cannot be instantiated.
     */
    public static ConveyedLink safeInstantiate(final org.modelio.archimate.metamodel.relationships.other.Association elt) throws IllegalArgumentException {
        if (canInstantiate(elt)) {
            return new ConveyedLink(elt);
        }
        // The message cannot say which condition failed: wrong type, missing stereotype, or init
        // not yet run.
        throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + elt + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final ConveyedLink other = (ConveyedLink)obj;
        // Equality depends only on the wrapped Association, so two proxies over the same element
        // are equal.
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public org.modelio.archimate.metamodel.relationships.other.Association getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        final int prime = 23;
        int hash = prime;
        // Like equals, this uses only the wrapped element, which keeps equal proxies at equal
        // hashes. A null element gives 23.
        hash += (this.elt == null) ? 0 : this.elt.hashCode();
        return hash;
    }

    /**
     * Internal constructor.
     */
    protected ConveyedLink(final org.modelio.archimate.metamodel.relationships.other.Association elt) {
        this.elt = elt;
    }

    /**
     * Static accessor to elements defined in the module descriptor.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        /**
         * This is resolved and checked in init like the others, so a missing one makes init throw
         * even when STEREOTYPE_ELT was found.
         */
        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize all cached references to the elements declared in the module.mda file.
         *
         * @param session current session
         * @throws MdaProxyException if any element cannot be retrieved from the module.mda file (e.g. when elements are missing or if MDA descriptor is missing).
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            final List<MRef> missingRefs = new ArrayList<>();

            // Each lookup runs even after an earlier miss, so the exception lists every missing
            // reference together.
            MRef mRef = new MRef("Infrastructure.Stereotype", "74034603-9514-447d-931c-010782e75b01", "ConveyedLink");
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

            // Fields that were found stay assigned even when this throws.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }

    }

}
