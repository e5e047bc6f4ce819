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

public class DataBaseAttribute implements IMdaProxy {
    /**
    * Stereotype for 'DataBaseAttribute'
    */
    public static final String STEREOTYPE_NAME = "DataBaseAttribute";

    /**
    * Tag for 'postgres.mld.array'
    */
    public static final String POSTGRES_MLD_ARRAY_TAGTYPE = "postgres.mld.array";


    /**
    * Check if element can be instantiated as DataBaseAttribute
    * @param elt - element to instantiate
    * @return true if elt can be instantiated
    */
    public static boolean canInstantiate(MObject elt) {
        // Null elt fails the instanceof test. The stereotype stays null until init finds it, so
        // this returns false before then instead of asking isStereotyped about an unset
        // stereotype.
        return (elt instanceof Attribute) && (MdaTypes.STEREOTYPE_ELT != null) && ((Attribute) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
    * Create and instantiate ModelElement as a DataBaseAttribute
    * @return a new DataBaseAttribute proxy or null on error or if 'DataBaseAttribute' stereotype is not available
    */
    public static DataBaseAttribute create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Attribute");
        // The stereotype must be added before instantiate, because canInstantiate accepts only
        // attributes carrying it. Nothing here removes the created element when instantiate
        // returns null.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Attribute) e);
    }

    /**
    * Instantiate element as a DataBaseAttribute
    * @param obj : element to instantiate
    * @return a new DataBaseAttribute instance proxy for obj, or null if obj cannot be altered by DataBaseAttribute
    */
    public static DataBaseAttribute instantiate(Attribute obj) {
        // Gives null on a wrong element, while safeInstantiate throws; callers choose by how they
        // handle a mismatch.
        return DataBaseAttribute.canInstantiate(obj) ? new DataBaseAttribute(obj) : null;
    }

    /**
    * Instantiate element as a DataBaseAttribute
    * @param obj - element to instantiate
    * @return a new DataBaseAttribute instance proxy for obj
    * @throws IllegalArgumentException if obj cannot be altered by DataBaseAttribute
    */
    public static DataBaseAttribute safeInstantiate(Attribute obj) throws IllegalArgumentException {
        if (DataBaseAttribute.canInstantiate(obj)) {
            return new DataBaseAttribute(obj);
        }
        throw new IllegalArgumentException("DataBaseAttribute: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes rather than using instanceof keeps equals symmetric. A subclass
        // proxy on the same attribute is never equal to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DataBaseAttribute other = (DataBaseAttribute) obj;
        // Proxies are equal when they wrap the same model element, even if they are separate proxy
        // objects.
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
    * Get attribute for proxy, as an Attribute
    * @return proxy attribute ; never is null
    */
    @Override
    public Attribute getElement() {
        return elt;
    }

    public String getPostgresMldArray() {
        // Needs init to have set the tag type first.
        return elt.getTagValue(MdaTypes.POSTGRES_MLD_ARRAY_TAGTYPE_ELT);
    }

    @Override
    public int hashCode() {
        int hash = 23;
        // Depends only on elt, matching equals. Example: an element hash of 100 gives 123.
        hash = hash + (null == elt ? 0 : elt.hashCode());
        return hash;
    }

    public void setPostgresMldArray(String value) {
        elt.putTagValue(MdaTypes.POSTGRES_MLD_ARRAY_TAGTYPE_ELT, value);
    }


    /// INTERNALS

    /**
    * Proxy attribute
    */
    protected final Attribute elt;

    /**
    * Proxy constructor
    * @param elt - proxy attribute
    */
    protected DataBaseAttribute(Attribute elt) {
        // No null check here; the factories only pass elements that passed the instanceof test.
        this.elt = elt;
    }


    public static final class MdaTypes {
        /**
        * Stereotype for 'DataBaseAttribute'
        */
        public static Stereotype STEREOTYPE_ELT;

        /**
        * Tag for 'postgres.mld.array'
        */
        public static TagType POSTGRES_MLD_ARRAY_TAGTYPE_ELT;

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
                // Collects every absent reference so one exception lists them all, not just the
                // first.
                List<MRef> missingRefs = new ArrayList<>();

                MRef mRef = new MRef("Infrastructure.Stereotype", "80a04087-5689-11de-b1d0-001111ead0dd", "DataBaseAttribute");
                // Assigned even when the lookup fails, so a failed init leaves this null and
                // canInstantiate returns false.
                MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
                if (MdaTypes.STEREOTYPE_ELT == null) {
                    missingRefs.add(mRef);
                }

                mRef = new MRef("Infrastructure.TagType", "22e2f492-f6b9-4ea3-8a18-de578b31beb5", "postgres.mld.array");
                MdaTypes.POSTGRES_MLD_ARRAY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
                if (MdaTypes.POSTGRES_MLD_ARRAY_TAGTYPE_ELT == null) {
                    missingRefs.add(mRef);
                }

                // Not read elsewhere here, but its absence still makes init fail.
                mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
                MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
                if (MdaTypes.MDAASSOCDEP == null) {
                    missingRefs.add(mRef);
                }

                mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
                MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
                if (MdaTypes.MDAASSOCDEP_ROLE == null) {
                    missingRefs.add(mRef);
                }

                // Thrown only after every lookup, so the types that were found stay set even when
                // this fails.
                if (!missingRefs.isEmpty()) {
                    throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
                }
        }
    }

}
