package com.ralvodex.module.privacizmodel.api.personaldata.archimate.businessobject;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.business.structure.passive.BusinessObject;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * This class is the generated facade to represent an Archimate BusinessObject
 * having '<<OtherPersonalData>>' stereotype.
 * It manages following tagged values:
 * - type
 * It manages following stereotype:
 * - '<<OtherPersonalData>>'
 */
public class OtherPersonalData extends PersonalData implements IMdaProxy {

    public static final String STEREOTYPE_NAME = "OtherPersonalData";
    public static final String TYPE_PROPERTY = "type";

    /**
     * The MdaTypes named here is this class's own, which hides the one inherited from
     * PersonalData, so only the OtherPersonalData stereotype is checked. The type test comes first
     * and also rejects null. The null check returns false when init has not run or did not find
     * the stereotype.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof BusinessObject) &&
        		(MdaTypes.STEREOTYPE_ELT != null) &&
        		((BusinessObject) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a new element instance from a newly created model element.
     * Warning, the element type must match.
     * @param session
     * 
     * @return the result of its creation
     */
    public static OtherPersonalData create(IModelingSession session) {
        // The element is created and stereotyped before it is wrapped. If the stereotype check
        // then fails, instantiate returns null.
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.BusinessObject");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((BusinessObject) e);
    }
    
    /**
     * Safely instantiate a new element instance from an existing model element.
     * @param obj
     * @return The new element or null in case of bad type or missing stereotype
     */
    public static OtherPersonalData instantiate(BusinessObject obj) {
        // Returns null where safeInstantiate throws; both apply the same check.
        return canInstantiate(obj) ? new OtherPersonalData(obj) : null;
    }
    
    /**
     * Safely instantiate a new element instance from an existing model element.
     * @param obj
     * @return The new element
     * @throws IllegalArgumentException In case of bad type or missing stereotype
     */
    public static OtherPersonalData safeInstantiate(BusinessObject obj) throws IllegalArgumentException {
    	if (canInstantiate(obj)) {
    		return new OtherPersonalData(obj);
    	} else {
    		throw new IllegalArgumentException("OtherPersonalData: Cannot instantiate " + obj + ": wrong element type or stereotype");
    	}
    }
    
    /**
     * Protected so that outside callers go through the factory methods, which check the type and
     * stereotype first.
     */
    protected OtherPersonalData(BusinessObject elt) {
        super(elt);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Classes must match exactly, so a PersonalDataGroup and an OtherPersonalData wrapping the
        // same element are not equal.
        if (getClass() != obj.getClass())
            return false;
        OtherPersonalData other = (OtherPersonalData) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }
    
    /**
     * @return the element.
     */
    @Override
    public BusinessObject getElement() {
        return super.getElement();
    }
    
    /**
     * Gets the value of the tagged value '<<type>> type'.
     * @returns the tagged value
     */
    public String getType() {
        // This is read under this class's own stereotype, whereas the inherited getters use the
        // PersonalData stereotype. When the tag is absent, the definition's default is used before
        // PropertyConverter turns the string into a value.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.TYPE_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.TYPE_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.TYPE_PROPERTY_ELT, value, elt);
    }
    
    @Override
    public int hashCode() {
        // The hash depends only on the wrapped element, as equals does; a null element hashes to
        // 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }
    
    /**
     * Sets the value of the tagged value '<<type>> type'.
     * @param the value to set
     */
    public void setType(String value) {
        // The value is stored in the string form that PropertyConverter produces for the type
        // definition; getType converts it back.
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.TYPE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.TYPE_PROPERTY_ELT, value));
    }
    
    /**
     * Embeds class for MDA types.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        public static org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition TYPE_PROPERTY_ELT;
        
        private static Stereotype MDAASSOCDEP;
        private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE; // For ASSOC_DEP details
        
        /**
         * This must run before getType or setType, which dereference these fields without a null
         * check.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<MRef>();
            MRef mRef;
            
            // The ref is assigned inside the call, so the check below records exactly the lookup
            // that failed.
            MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef = new MRef("Infrastructure.Stereotype", "574fa5cc-2e5f-443e-9a89-f9b98ef4b982", "OtherPersonalData"));
            if (null == STEREOTYPE_ELT) {
                missingRefs.add(mRef);
            }
            MdaTypes.TYPE_PROPERTY_ELT = (org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition) session.findByRef(mRef = new MRef("Infrastructure.PropertyDefinition", "d580af18-16d6-4afb-9b81-f62067d1c9c8", "type"));
            if (null == TYPE_PROPERTY_ELT) {
                missingRefs.add(mRef);
            }
            
            // MDAAssocDep and its role tag are required too; missing either makes init throw.
            MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep"));
            if (null == MDAASSOCDEP) {
                missingRefs.add(mRef);
            }
            MdaTypes.MDAASSOCDEP_ROLE = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole"));
            if (null == MDAASSOCDEP_ROLE) {
                missingRefs.add(mRef); 
            }
            
            
            // Every lookup has run by now, so one exception lists all missing elements. Fields
            // that were found stay set even when it throws.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }
}
