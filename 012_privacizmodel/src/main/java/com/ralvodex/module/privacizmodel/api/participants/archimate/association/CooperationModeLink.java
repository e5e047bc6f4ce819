package com.ralvodex.module.privacizmodel.api.participants.archimate.association;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.relationships.other.Association;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * MDA custom Java class for Archimate element Association with stereotype CooperationModeLink.
 */
public class CooperationModeLink implements IMdaProxy {

    /**
     * Stereotype name for type Association.
     */
    public static final String STEREOTYPE_NAME = "CooperationModeLink";

    /**
     * Meta reference for property type.
     */
    public static final String TYPE_PROPERTY = "type";

    /**
     * MDA types definitions. You must call {@link CooperationModeLink.MdaTypes#init(IModelingSession)} before using the
     * main class.
     */
    public static final class MdaTypes {
        /**
         * Null until init runs, and left null if the lookup misses. getType and setType call
         * methods on TYPE_PROPERTY_ELT, so init must have succeeded first.
         */
        public static Stereotype STEREOTYPE_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition TYPE_PROPERTY_ELT;

        /**
         * Resolved only so that init fails when these types are missing. This class does not read
         * them afterwards.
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
            // Gathers every unresolved reference instead of failing on the first, so one exception
            // lists them all.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // Assigned even when the lookup returns null. After a failed init, each type that was
            // found remains set.
            mRef = new MRef("Infrastructure.Stereotype", "e48ed703-55fe-4c5d-83ed-0149d98afd1c", "CooperationModeLink");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.PropertyDefinition", "f260ca64-5c0f-48f9-b42a-f4926a4cbb7a", "type");
            TYPE_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef);
            if (TYPE_PROPERTY_ELT == null) {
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

            // Thrown only after all four lookups. For example, two misses give one exception
            // carrying both references.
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
        // False for a null element, because instanceof rejects null, and false while the
        // stereotype is unresolved.
        return elt instanceof Association && CooperationModeLink.MdaTypes.STEREOTYPE_ELT != null
                && ((Association) elt).isStereotyped(CooperationModeLink.MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a new element.
     * @param session active modeling session to create the element into.
     * @return a Proxy on the created element.
     */
    public static CooperationModeLink create(IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Association");
        // Must precede instantiate, which checks for this stereotype and would otherwise make
        // create return null.
        e.getExtension().add(CooperationModeLink.MdaTypes.STEREOTYPE_ELT);
        return instantiate((Association) e);
    }

    /**
     * Returns a new proxy for given element.
     * @param elt element to instantiate.
     * @return datatype proxy, or null if elt is not a Proxy of proper type.
     */
    public static CooperationModeLink instantiate(Association elt) {
        // Returns null instead of throwing. safeInstantiate is the variant that throws.
        return CooperationModeLink.canInstantiate(elt) ? new CooperationModeLink(elt) : null;
    }

    /**
     * Returns a new proxy for given element.
     * @param elt element to instantiate.
     * @return datatype proxy
     * @throws IllegalArgumentException if elt is not a proper proxy instance
     */
    public static CooperationModeLink safeInstantiate(Association elt) throws IllegalArgumentException {
        if (CooperationModeLink.canInstantiate(elt)) {
            return new CooperationModeLink(elt);
        }
        throw new IllegalArgumentException(
                "CooperationModeLink: Cannot instantiate " + elt +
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
        // Exact class comparison, so a subclass proxy over the same Association is not equal.
        if ((this.getClass() != obj.getClass())) {
            return false;
        }
        CooperationModeLink other = (CooperationModeLink) obj;
        // Equality depends on the wrapped element, so two proxies on one Association are equal.
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * The underlying element.
     */
    @Override
    public Association getElement() {
        return this.elt;
    }

    /**
     * Get type property value.
     * @return java.lang.String
     */
    public String getType() {
        // Read under this stereotype. Null means the type property was never set on the element.
        String value = this.elt.getProperty(CooperationModeLink.MdaTypes.STEREOTYPE_ELT, CooperationModeLink.MdaTypes.TYPE_PROPERTY_ELT.getName());
        if (value == null) {
            // An unset value reads as the definition's default, so callers cannot tell unset from
            // explicitly default.
            value = CooperationModeLink.MdaTypes.TYPE_PROPERTY_ELT.getDefaultValue();
        }
        // The stored string is converted through the property definition, matching the conversion
        // setType uses.
        return (java.lang.String) PropertyConverter.convertToObject(CooperationModeLink.MdaTypes.TYPE_PROPERTY_ELT, value, this.elt);
    }

    @Override
    public int hashCode() {
        // 23 plus the element's hash, or 23 for a null elt. Equal proxies wrap the same element
        // and hash alike.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Changes the value of property type.
     * @param value the new value
     */
    public void setType(String value) {
        // Stored under this stereotype as the string form produced by the type property
        // definition.
        this.elt.setProperty(CooperationModeLink.MdaTypes.STEREOTYPE_ELT, CooperationModeLink.MdaTypes.TYPE_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(CooperationModeLink.MdaTypes.TYPE_PROPERTY_ELT, value));
    }

    /**
     * Creates an instance of this proxy using an api element.
     *
     * @param element Element to represent.
     */
    protected CooperationModeLink(Association element) {
        // There is no stereotype check here. Only the static factory methods enforce
        // canInstantiate.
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
