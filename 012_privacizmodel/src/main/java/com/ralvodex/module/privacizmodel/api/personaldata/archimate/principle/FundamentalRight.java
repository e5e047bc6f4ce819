/*
 * Wraps an ArchiMate Principle that carries the FundamentalRight stereotype in a typed proxy
 * exposing two string properties, answer and referenceId, stored as tagged values on the element
 * under that stereotype. The nested MdaTypes.init must run first with the modeling session,
 * because it fills the static stereotype and property-definition fields that the factory check and
 * every accessor read. Proxies come from create, instantiate or safeInstantiate, and each of these
 * tests the element through canInstantiate before reaching the protected constructor.
 */
package com.ralvodex.module.privacizmodel.api.personaldata.archimate.principle;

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

public class FundamentalRight extends GDPRElement implements IMdaProxy {

    // Global
    public static final String STEREOTYPE_NAME = "FundamentalRight";

    /**
     * True only for a Principle carrying the resolved stereotype; while STEREOTYPE_ELT is still
     * null, whether before init or after init failed to find it, every element is refused.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof Principle && MdaTypes.STEREOTYPE_ELT != null
                && ((Principle) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    public static FundamentalRight create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Principle");
        // Attaching the stereotype is what lets the instantiate check below accept the new
        // element; the returned proxy is still null if canInstantiate rejects it.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Principle) e);
    }

    public static FundamentalRight instantiate(Principle obj) {
        // Returns null for a wrong element instead of throwing; safeInstantiate is the variant for
        // callers that must get a proxy.
        return canInstantiate(obj) ? new FundamentalRight(obj) : null;
    }

    public static FundamentalRight safeInstantiate(Principle obj) throws IllegalArgumentException {
        // A null argument also fails here, since instanceof rejects null, so it ends in the
        // IllegalArgumentException below.
        if (canInstantiate(obj)) {
            return new FundamentalRight(obj);
        }
        throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass proxy never equals a FundamentalRight
        // proxy, even around the same element; past this point only the wrapped elements are
        // compared.
        if (getClass() != obj.getClass())
            return false;
        FundamentalRight other = (FundamentalRight) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Return the element typed by this proxy.
     * 
     * @return an Principle
     */
    @Override
    public Principle getElement() {
        return (Principle) super.getElement();
    }

    @Override
    public int hashCode() {
        // A proxy whose element is null hashes to 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
     * answer Accessor
     */
    public static final String ANSWER_PROPERTY = "answer";

    public String getAnswer() {
        // The tagged value is looked up by the definition's name; when the element holds none, the
        // definition's default is used, and either string is then converted by PropertyConverter.
        // A NullPointerException results if init has not set ANSWER_PROPERTY_ELT.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.ANSWER_PROPERTY_ELT.getName());
        if (value == null)
            value = MdaTypes.ANSWER_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.ANSWER_PROPERTY_ELT, value, elt);
    }

    public void setAnswer(String value) {
        // The value is converted to its stored string form through the same definition that
        // getAnswer uses to convert it back.
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.ANSWER_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.ANSWER_PROPERTY_ELT, value));
    }

    /**
     * referenceId Accessor
     */
    public static final String REFERENCEID_PROPERTY = "referenceId";

    public String getReferenceId() {
        // Follows the same path as getAnswer: the stored value, else the referenceId definition's
        // default, then conversion.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.REFERENCEID_PROPERTY_ELT.getName());
        if (value == null)
            value = MdaTypes.REFERENCEID_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.REFERENCEID_PROPERTY_ELT, value, elt);
    }

    public void setReferenceId(String value) {
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.REFERENCEID_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.REFERENCEID_PROPERTY_ELT, value));
    }

    /**
     * No check is made here, so only the static factories enforce the metaclass and stereotype; a
     * subclass calling this directly skips them.
     */
    protected FundamentalRight(Principle elt) {
        super(elt);

    }

    /**
     * All stereotype related bindings: metaclasses, tagtypes, stereotype, tags.
     */
    public static final class MdaTypes {
        // Global
        public static Stereotype STEREOTYPE_ELT;
        public static PropertyDefinition REFERENCEID_PROPERTY_ELT;
        public static PropertyDefinition ANSWER_PROPERTY_ELT;
        // ExtensionRelationships

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        public static void init(IModelingSession session) throws MdaProxyException {
            // Every lookup runs even after an earlier one fails, so one exception reports all
            // misses; for example, if only the stereotype and the referenceId definition are
            // absent, the exception carries those 2 refs while the other three fields are set.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "13d31f24-7a11-461c-8a97-cfbd4aa7205b",
                    FundamentalRight.STEREOTYPE_NAME);
            // The field is assigned even when the lookup returns null, so after a failed init
            // canInstantiate refuses every element.
            FundamentalRight.MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (FundamentalRight.MdaTypes.STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.PropertyDefinition", "511854f2-6262-4128-95a7-e3af1e0b4ac2",
                    FundamentalRight.REFERENCEID_PROPERTY);
            FundamentalRight.MdaTypes.REFERENCEID_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (FundamentalRight.MdaTypes.REFERENCEID_PROPERTY_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.PropertyDefinition", "4e5867ef-51a6-4be4-bda0-1bbfdc76aed3",
                    FundamentalRight.ANSWER_PROPERTY);
            FundamentalRight.MdaTypes.ANSWER_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (FundamentalRight.MdaTypes.ANSWER_PROPERTY_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
    }
}
