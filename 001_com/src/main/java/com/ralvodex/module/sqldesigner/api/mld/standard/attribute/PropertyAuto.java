package com.ralvodex.module.sqldesigner.api.mld.standard.attribute;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * The wrapped attribute field elt comes from PropertyDefault.
 */
public class PropertyAuto extends PropertyDefault implements IMdaProxy {
    /**
    * Stereotype for 'PropertyAuto'
    */
    public static final String STEREOTYPE_NAME = "PropertyAuto";

    /**
    * Tag for 'sql.mld.propertyauto.type'
    */
    public static final String SQL_MLD_PROPERTYAUTO_TYPE_TAGTYPE = "sql.mld.propertyauto.type";


    /**
    * Check if element can be instantiated as PropertyAuto
    * @param elt - element to instantiate
    * @return true if elt can be instantiated
    */
    public static boolean canInstantiate(MObject elt) {
        // Qualifying with PropertyAuto uses this class's own nested MdaTypes. A static method of
        // the same name in a superclass is hidden, not overridden, so callers get the check of the
        // class they name. Null elt fails the instanceof test.
        return (elt instanceof Attribute) && (PropertyAuto.MdaTypes.STEREOTYPE_ELT != null) && ((Attribute) elt).isStereotyped(PropertyAuto.MdaTypes.STEREOTYPE_ELT);
    }

    /**
    * Create and instantiate ModelElement as a PropertyAuto
    * @return a new PropertyAuto proxy or null on error or if 'PropertyAuto' stereotype is not available
    */
    public static PropertyAuto create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Attribute");
        // Added before instantiate, since canInstantiate requires this stereotype. Nothing here
        // removes the created element when instantiate returns null.
        e.getExtension().add(PropertyAuto.MdaTypes.STEREOTYPE_ELT);
        return instantiate((Attribute) e);
    }

    /**
    * Instantiate element as a PropertyAuto
    * @param obj : element to instantiate
    * @return a new PropertyAuto instance proxy for obj, or null if obj cannot be altered by PropertyAuto
    */
    public static PropertyAuto instantiate(Attribute obj) {
        // Returns null on a wrong element, whereas safeInstantiate throws.
        return PropertyAuto.canInstantiate(obj) ? new PropertyAuto(obj) : null;
    }

    /**
    * Instantiate element as a PropertyAuto
    * @param obj - element to instantiate
    * @return a new PropertyAuto instance proxy for obj
    * @throws IllegalArgumentException if obj cannot be altered by PropertyAuto
    */
    public static PropertyAuto safeInstantiate(Attribute obj) throws IllegalArgumentException {
        if (PropertyAuto.canInstantiate(obj)) {
            return new PropertyAuto(obj);
        }
        throw new IllegalArgumentException("PropertyAuto: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison means a PropertyAuto never equals a proxy of another class, even
        // one wrapping the same attribute.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PropertyAuto other = (PropertyAuto) obj;
        // Equality follows the wrapped model element, not proxy identity.
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public Attribute getElement() {
        return super.getElement();
    }

    public String getSqlMldPropertyautoType() {
        // Requires init to have set this tag type first.
        return elt.getTagValue(PropertyAuto.MdaTypes.SQL_MLD_PROPERTYAUTO_TYPE_TAGTYPE_ELT);
    }

    @Override
    public int hashCode() {
        int hash = 23;
        // Uses only elt, as equals does. Example: an element hash of 100 gives 123.
        hash = hash + (null == elt ? 0 : elt.hashCode());
        return hash;
    }

    public void setSqlMldPropertyautoType(String value) {
        elt.putTagValue(PropertyAuto.MdaTypes.SQL_MLD_PROPERTYAUTO_TYPE_TAGTYPE_ELT, value);
    }


    /// INTERNALS

    /**
    * Proxy constructor
    * @param elt - proxy attribute
    */
    protected PropertyAuto(Attribute elt) {
        // The constructor does no check; the factories pass only attributes that passed
        // canInstantiate.
        super(elt);
    }


    public static final class MdaTypes {
        /**
        * Stereotype for 'PropertyAuto'
        */
        public static Stereotype STEREOTYPE_ELT;

        /**
        * Tag for 'sql.mld.propertyauto.type'
        */
        public static TagType SQL_MLD_PROPERTYAUTO_TYPE_TAGTYPE_ELT;

        /**
        * Stereotype for 'MDAAssocDep'
        */
        private static Stereotype MDAASSOCDEP;

        /**
        * Tag for 'MDAAssocDepRole'
        */
        private static TagType MDAASSOCDEP_ROLE;


        /**
        * Retrieve MDA types values defined by model
        * @param session : current model session
        * @throw MdaProxyException if some elements are missing
        */
        public static void init(IModelingSession session) throws MdaProxyException {
                // Gathers all absent references so the exception reports every one of them.
                List<MRef> missingRefs = new ArrayList<>();

                MRef mRef = new MRef("Infrastructure.Stereotype", "80c403cc-5689-11de-b1d0-001111ead0dd", "PropertyAuto");
                // Assigned even when null, so after a failed init canInstantiate rejects every
                // element.
                PropertyAuto.MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
                if (PropertyAuto.MdaTypes.STEREOTYPE_ELT == null) {
                    missingRefs.add(mRef);
                }

                mRef = new MRef("Infrastructure.TagType", "6dcbf903-0940-11e1-9d9d-bc305ba4815c", "sql.mld.propertyauto.type");
                PropertyAuto.MdaTypes.SQL_MLD_PROPERTYAUTO_TYPE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
                if (PropertyAuto.MdaTypes.SQL_MLD_PROPERTYAUTO_TYPE_TAGTYPE_ELT == null) {
                    missingRefs.add(mRef);
                }

                // Not read elsewhere here, yet a missing one still fails init.
                mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
                PropertyAuto.MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
                if (PropertyAuto.MdaTypes.MDAASSOCDEP == null) {
                    missingRefs.add(mRef);
                }

                mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
                PropertyAuto.MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
                if (PropertyAuto.MdaTypes.MDAASSOCDEP_ROLE == null) {
                    missingRefs.add(mRef);
                }

                // Thrown after all lookups; the types that were found remain assigned.
                if (!missingRefs.isEmpty()) {
                    throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
                }
        }
    }

}
