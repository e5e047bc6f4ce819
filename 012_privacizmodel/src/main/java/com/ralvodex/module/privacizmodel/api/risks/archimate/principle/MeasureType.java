package com.ralvodex.module.privacizmodel.api.risks.archimate.principle;

import com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.motivation.Principle;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy for a Principle stereotyped as MeasureType.
 */
public class MeasureType extends GDPRElement implements IMdaProxy {

    /**
     * Indicate if an element can be instantiate as a MeasureType.
     * @param elt The element to check.
     * @return true if the element can be instantiate, else false.
     */
    public static boolean canInstantiate(final MObject elt) {
    	// Null fails the instanceof test. Before MdaTypes.init has resolved STEREOTYPE_ELT, every
    	// element is rejected, so instantiate returns null and safeInstantiate throws.
    	return (elt instanceof Principle) && ((MdaTypes.STEREOTYPE_ELT != null))
    			&& ((Principle) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new MeasureType.
     * @param session A modeling session linked to a modifiable model.
     * @return The created proxy.
     */
    public static MeasureType create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Principle");

        // instantiate rejects elements not carrying the stereotype, so it is added first; if init
        // has not succeeded the stereotype is null and the result is null.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Principle) e);
    }

    /**
     * Instantiate a MeasureType proxy from a MeasureType element.<br>
     * It is your responsibility to ensure the passed model element is a MeasureType.
     * @param obj the model element
     * @return the proxy or <em>null</em> if elt is <em>null</em> or is not a MeasureType.
     */
    public static MeasureType instantiate(final Principle obj) {
        // Returns null instead of throwing for null or non-MeasureType elements.
        return canInstantiate(obj) ? new MeasureType(obj) : null;
    }


    /**
     * Instantiate a MeasureType proxy from a MeasureType element.
     * @param obj the model element
     * @return The proxy
     * @throws IllegalArgumentException if the element is not a MeasureType.
     */
    public static MeasureType safeInstantiate(final Principle obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new MeasureType(obj);
        }
        throw new IllegalArgumentException("MeasureType: Cannot instantiate " + obj + ": wrong element type or stereotype");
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
        // Exact class match: a subclass proxy never equals a MeasureType proxy on the same
        // element.
        if (getClass() != obj.getClass())
            return false;
        MeasureType other = (MeasureType) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Get the model element wrapper by the proxy.
     * @return the wrapped model element
     */
    @Override
    public Principle getElement() {
        // The cast holds because the only constructor accepts a Principle and hands it to the
        // superclass.
        return (Principle) super.getElement();
    }
    
    /**
     * Get the MeasureType.kind property.
     * @return the property value.
     */
    public String getKind() {
        // Needs MdaTypes.init to have resolved KIND_PROPERTY_ELT; otherwise the getName call
        // throws NullPointerException. The value is looked up under this stereotype by property
        // name.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.KIND_PROPERTY_ELT.getName());

        // An unset property reads as null; the definition's default value is used in its place.
        if (value == null) {
            value = MdaTypes.KIND_PROPERTY_ELT.getDefaultValue();
        }
        // Converts the raw string according to the property definition; the String cast relies on
        // that conversion yielding a String for kind.
        return (String) PropertyConverter.convertToObject(MdaTypes.KIND_PROPERTY_ELT, value, elt);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return 23 + (elt == null ? 0 : elt.hashCode());
    }

    /**
     * Set the MeasureType.kind property.
     * @param value the property value.
     */
    public void setKind(final String value) {
        // The value is converted according to the definition before storage, the reverse of
        // getKind's conversion. Also requires init, for the same NullPointerException reason.
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.KIND_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.KIND_PROPERTY_ELT, value));
    }

    /**
     * All static types.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        public static PropertyDefinition KIND_PROPERTY_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;


        /**
         * Initialize the MdaProxy constants from a modeling session.
         * @param session A modeling session linked to a modifiable model
         * @throws MdaProxyException if some elements were not found.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            // All lookups run even after a miss so the thrown exception names every absent element
            // together.
            final List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "59ec4b6e-d9c7-46bd-8323-2cf39e4a1496", "MeasureType");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
 
            // getKind and setKind both dereference this definition, so its absence makes them
            // throw NullPointerException.
            mRef = new MRef("Infrastructure.PropertyDefinition", "f5f55e4f-aa53-4b9b-aeb3-02cbb98f133d", "kind");
            KIND_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (KIND_PROPERTY_ELT == null) {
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
 

            // Fields already resolved keep their values when this throws, so a partial init still
            // lets canInstantiate and the kind accessors work.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * The Stereotype name.
     */
    public static final String STEREOTYPE_NAME = "MeasureType";

    /**
     * The property name of Modelio stereotype attribute.
     */
    public static final String KIND_PROPERTY = "kind";
    
    /**
     * No stereotype check; the factory methods do that before calling it.
     */
    protected MeasureType(final Principle elt) {
        super(elt);
    }

}
