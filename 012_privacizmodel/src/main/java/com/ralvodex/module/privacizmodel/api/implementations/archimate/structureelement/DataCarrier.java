package com.ralvodex.module.privacizmodel.api.implementations.archimate.structureelement;

import com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.core.generic.StructureElement;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * MDA custom Java class for Archimate element StructureElement with stereotype DataCarrier.
 */
public class DataCarrier extends GDPRElement implements IMdaProxy {

    /**
     * Stereotype name for type StructureElement.
     */
    public static final String STEREOTYPE_NAME = "DataCarrier";

    /**
     * Meta reference for property details.
     */
    public static final String DETAILS_PROPERTY = "details";

    /**
     * Meta reference for property type.
     */
    public static final String TYPE_PROPERTY = "type";

    /**
     * MDA types definitions. You must call {@link DataCarrier.MdaTypes#init(IModelingSession)} before using the main
     * class.
     */
    public static final class MdaTypes {
        /**
         * Null until init has run, and left null if its lookup fails. The property getters and
         * setters below call methods on these fields, so init must succeed first.
         */
        public static Stereotype STEREOTYPE_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition TYPE_PROPERTY_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition DETAILS_PROPERTY_ELT;

        /**
         * Resolving these makes init fail when they are absent from the session, even though
         * nothing in this class reads them later.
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
            // A missing type does not stop the lookups. Every unresolved reference is gathered so
            // that one exception reports them all.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // The field is assigned even when the lookup returns null. After a failed init, the
            // types that were found stay set and the missing ones stay null.
            mRef = new MRef("Infrastructure.Stereotype", "e4545260-326b-41b5-b5af-63f7157c7d60", "DataCarrier");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.PropertyDefinition", "b86246e5-831b-432b-a1f8-c7ad78e21173", "type");
            TYPE_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef);
            if (TYPE_PROPERTY_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.PropertyDefinition", "e31b0f76-395d-4420-92af-898441e0606a", "details");
            DETAILS_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef);
            if (DETAILS_PROPERTY_ELT == null) {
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

            // This is thrown only after all five lookups have run. For example, two misses give
            // one exception carrying both references.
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
        // Returns false before init has set the stereotype, and for a null element, because
        // instanceof rejects null.
        return elt instanceof StructureElement && DataCarrier.MdaTypes.STEREOTYPE_ELT != null
                && ((StructureElement) elt).isStereotyped(DataCarrier.MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a new element.
     * @param session active modeling session to create the element into.
     * @return a Proxy on the created element.
     */
    public static DataCarrier create(IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.StructureElement");
        // The stereotype must be applied before instantiate. Otherwise canInstantiate rejects the
        // new element and create returns null.
        e.getExtension().add(DataCarrier.MdaTypes.STEREOTYPE_ELT);
        return instantiate((StructureElement) e);
    }

    /**
     * Returns a new proxy for given element.
     * @param elt element to instantiate.
     * @return datatype proxy, or null if elt is not a Proxy of proper type.
     */
    public static DataCarrier instantiate(StructureElement elt) {
        // Returns null rather than throwing. safeInstantiate is the throwing variant.
        return DataCarrier.canInstantiate(elt) ? new DataCarrier(elt) : null;
    }

    /**
     * Returns a new proxy for given element.
     * @param elt element to instantiate.
     * @return datatype proxy
     * @throws IllegalArgumentException if elt is not a proper proxy instance
     */
    public static DataCarrier safeInstantiate(StructureElement elt) throws IllegalArgumentException {
        if (DataCarrier.canInstantiate(elt)) {
            return new DataCarrier(elt);
        }
        throw new IllegalArgumentException(
                "DataCarrier: Cannot instantiate " + elt +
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
        // The classes must match exactly, so a subclass proxy over the same element is not equal
        // to this one.
        if ((this.getClass() != obj.getClass())) {
            return false;
        }
        DataCarrier other = (DataCarrier) obj;
        // Equality follows the wrapped model element, not the proxy object. Two proxies made for
        // one element are equal.
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * Get details property value.
     * @return java.lang.String
     */
    public String getDetails() {
        // The value is read under this stereotype. Null means the property was never set on the
        // element.
        String value = this.elt.getProperty(DataCarrier.MdaTypes.STEREOTYPE_ELT, DataCarrier.MdaTypes.DETAILS_PROPERTY_ELT.getName());
        if (value == null) {
            // An unset property reads as the definition's default, so the getter cannot tell unset
            // from explicitly default.
            value = DataCarrier.MdaTypes.DETAILS_PROPERTY_ELT.getDefaultValue();
        }
        // The stored string is converted through the property definition. setDetails converts back
        // through the same definition.
        return (java.lang.String) PropertyConverter.convertToObject(DataCarrier.MdaTypes.DETAILS_PROPERTY_ELT, value, this.elt);
    }

    /**
     * The underlying element.
     */
    @Override
    public StructureElement getElement() {
        // Narrowed to StructureElement, the only type the constructor accepts.
        return (StructureElement) super.getElement();
    }

    /**
     * Get type property value.
     * @return java.lang.String
     */
    public String getType() {
        String value = this.elt.getProperty(DataCarrier.MdaTypes.STEREOTYPE_ELT, DataCarrier.MdaTypes.TYPE_PROPERTY_ELT.getName());
        if (value == null) {
            value = DataCarrier.MdaTypes.TYPE_PROPERTY_ELT.getDefaultValue();
        }
        return (java.lang.String) PropertyConverter.convertToObject(DataCarrier.MdaTypes.TYPE_PROPERTY_ELT, value, this.elt);
    }

    @Override
    public int hashCode() {
        // 23 plus the element's hash, or just 23 when there is no element. Proxies on the same
        // element hash alike, in line with equals.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Changes the value of property details.
     * @param value the new value
     */
    public void setDetails(String value) {
        // Stored under this stereotype in the string form given by the property definition.
        this.elt.setProperty(DataCarrier.MdaTypes.STEREOTYPE_ELT, DataCarrier.MdaTypes.DETAILS_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(DataCarrier.MdaTypes.DETAILS_PROPERTY_ELT, value));
    }

    /**
     * Changes the value of property type.
     * @param value the new value
     */
    public void setType(String value) {
        // Same rule as setDetails, using the type definition. getType reads the value back through
        // the same definition.
        this.elt.setProperty(DataCarrier.MdaTypes.STEREOTYPE_ELT, DataCarrier.MdaTypes.TYPE_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(DataCarrier.MdaTypes.TYPE_PROPERTY_ELT, value));
    }

    /**
     * Creates an instance of this proxy using an api element.
     *
     * @param element Element to represent.
     */
    protected DataCarrier(StructureElement element) {
        // There is no stereotype check here. canInstantiate is applied only in the static factory
        // methods.
        super(element);
    }

}
