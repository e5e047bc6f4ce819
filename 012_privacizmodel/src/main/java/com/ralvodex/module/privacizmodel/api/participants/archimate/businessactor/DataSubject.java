package com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy on BusinessActor

 * Stereotype DataSubject
 */
public abstract class DataSubject extends Role implements IMdaProxy {
    /**
     * This constant stores the Stereotype name which can be put on the supported metaclass.
     */
    public static final String STEREOTYPE_NAME = "DataSubject";

    /**
     * This constant stores the name of property 'kind' on a stereotype: DataSubject.
     */
    public static final String KIND_PROPERTY = "kind";

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // This class is abstract, so getClass is always a concrete subclass. Proxies of different
        // subclasses on one element are unequal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DataSubject other = (DataSubject) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BusinessActor getElement() {
        return super.getElement();
    }

    /**
     * This method returns the value of the 'kind' property.

     * 
     * @return the kind property value (from the underlying element).
     */
    public String getKind() {
        // Requires DataSubject.MdaTypes.init to have run. If KIND_PROPERTY_ELT is null, this
        // throws NullPointerException.
        String value = this.elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.KIND_PROPERTY_ELT.getName());
        // An element with no stored value falls back to the property definition's default.
        if (value == null)
            value = MdaTypes.KIND_PROPERTY_ELT.getDefaultValue();
        
        // The stored string is converted according to the property definition before it is
        // returned as a String.
        return (String) PropertyConverter.convertToObject(MdaTypes.KIND_PROPERTY_ELT, value, this.elt);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return 23 + (elt==null ? 0 : elt.hashCode());
    }

    /**
     * This method sets the 'kind' property.
     * 
     * @param value The new value of this attribute (set on the underlying element).
     */
    public void setKind(String value) {
        // The property definition turns the value into its stored string form. The result is then
        // set on the element under the DataSubject stereotype.
        this.elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.KIND_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.KIND_PROPERTY_ELT, value));
    }

    /**
     * Creates a proxy for an existing element.
     * @param elt The element to be represented
     */
    protected DataSubject(BusinessActor elt) {
        // Only subclass constructors reach this, because the class is abstract.
        super(elt);
    }


    /**
     * This class stores meta references to the MDA elements that appear in the signature of this proxy.

     * This eases low-level manipulations in the model (search, create elements and links).
     * 
     * These static fields are filled by the init method.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Null until init finds the 'kind' definition. getKind and setKind both depend on it.
         */
        public static PropertyDefinition KIND_PROPERTY_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Looks up the MDA elements in the session and stores them in the static fields.
         */
        public static void init(final IModelingSession session) throws MdaProxyException {
            
            // Every lookup is tried so that a single exception reports all missing references.
            final List<MRef> missingRefs = new ArrayList<>();
            
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "542045e9-ea17-4700-b962-db054ec49051", "DataSubject");
            MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (MdaTypes.STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.PropertyDefinition", "016b3284-3c64-47f1-96fa-c6975171d5af", "kind");
            MdaTypes.KIND_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (MdaTypes.KIND_PROPERTY_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            
            // Thrown only after all lookups, so fields already found keep their values.
            if (! missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            
        }
    }

}
