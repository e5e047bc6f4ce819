/*
 * Wraps an ArchiMate Assessment stereotyped Risk in a typed proxy whose four string properties,
 * impact, kind, source and threat, are stored as tagged values on the element under that
 * stereotype. MdaTypes.init must be called with the modeling session first, since the factory
 * check and all eight accessors read the static stereotype and property-definition fields it
 * fills. The factories pass through canInstantiate before reaching the protected constructor. Each
 * getter reads the stored string, falls back to its definition's default and converts the result,
 * while each setter converts and writes back.
 */
package com.ralvodex.module.privacizmodel.api.risks.archimate.assessment;

import com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.archimate.metamodel.layers.motivation.Assessment;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class Risk extends GDPRElement implements IMdaProxy {

    // Global
    public static final String STEREOTYPE_NAME = "Risk";

    public static boolean canInstantiate(MObject elt) {
        // Needs both an Assessment and the resolved Risk stereotype; a null STEREOTYPE_ELT makes
        // the answer false for every element, including ones that carry the stereotype in the
        // model.
        return elt instanceof Assessment && MdaTypes.STEREOTYPE_ELT != null
                && ((Assessment) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    public static Risk create(IModelingSession session) {
        // The cast to Assessment further down depends on this metaclass name; the stereotype is
        // then attached so the instantiate check can accept the element, though a null result is
        // still possible if that check fails.
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Assessment");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((Assessment) e);
    }

    public static Risk instantiate(Assessment obj) {
        // Signals a wrong element with null rather than an exception; callers must test the result
        // before use.
        return canInstantiate(obj) ? new Risk(obj) : null;
    }

    public static Risk safeInstantiate(Assessment obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new Risk(obj);
        }
        // Reached for null input too, because instanceof rejects null in canInstantiate.
        throw new IllegalArgumentException(STEREOTYPE_NAME + ": Cannot instantiate " + obj
                + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so proxies of different classes around one Assessment stay
        // unequal; otherwise only the wrapped elements decide equality.
        if (getClass() != obj.getClass())
            return false;
        Risk other = (Risk) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Return the element typed by this proxy.
     * 
     * @return an Assessment
     */
    @Override
    public Assessment getElement() {
        return (Assessment) super.getElement();
    }

    @Override
    public int hashCode() {
        // Yields 23 when no element is wrapped.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
     * impact Accessor
     */
    public static final String IMPACT_PROPERTY = "impact";

    public String getImpact() {
        // The tag is read by the impact definition's name; a missing value falls back to that
        // definition's default before conversion. If init has not set IMPACT_PROPERTY_ELT, a
        // NullPointerException is thrown.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.IMPACT_PROPERTY_ELT.getName());
        if (value == null)
            value = MdaTypes.IMPACT_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.IMPACT_PROPERTY_ELT, value, elt);
    }

    public void setImpact(String value) {
        // Converts through the impact definition, so getImpact reads back the same stored form.
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.IMPACT_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.IMPACT_PROPERTY_ELT, value));
    }

    /**
     * kind Accessor
     */
    public static final String KIND_PROPERTY = "kind";

    public String getKind() {
        // A Risk whose kind was never set has no tagged value, so it yields the kind definition's
        // default, converted.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.KIND_PROPERTY_ELT.getName());
        if (value == null)
            value = MdaTypes.KIND_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.KIND_PROPERTY_ELT, value, elt);
    }

    public void setKind(String value) {
        // The stored string is replaced under the stereotype.
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.KIND_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.KIND_PROPERTY_ELT, value));
    }

    /**
     * source Accessor
     */
    public static final String SOURCE_PROPERTY = "source";

    public String getSource() {
        // Uses the same read, default and convert sequence, keyed by the source definition.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.SOURCE_PROPERTY_ELT.getName());
        if (value == null)
            value = MdaTypes.SOURCE_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.SOURCE_PROPERTY_ELT, value, elt);
    }

    public void setSource(String value) {
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.SOURCE_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.SOURCE_PROPERTY_ELT, value));
    }

    /**
     * threat Accessor
     */
    public static final String THREAT_PROPERTY = "threat";

    public String getThreat() {
        // Uses the same read, default and convert sequence, keyed by the threat definition.
        String value = elt.getProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.THREAT_PROPERTY_ELT.getName());
        if (value == null)
            value = MdaTypes.THREAT_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.THREAT_PROPERTY_ELT, value, elt);
    }

    public void setThreat(String value) {
        elt.setProperty(MdaTypes.STEREOTYPE_ELT, MdaTypes.THREAT_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.THREAT_PROPERTY_ELT, value));
    }

    /**
     * No validation happens here; the factories above are what guarantee the element is a
     * stereotyped Assessment.
     */
    protected Risk(Assessment elt) {
        super(elt);

    }

    /**
     * All stereotype related bindings: metaclasses, tagtypes, stereotype, tags.
     */
    public static final class MdaTypes {
        // Global
        public static Stereotype STEREOTYPE_ELT;
        public static PropertyDefinition KIND_PROPERTY_ELT;
        public static PropertyDefinition SOURCE_PROPERTY_ELT;
        public static PropertyDefinition IMPACT_PROPERTY_ELT;
        public static PropertyDefinition THREAT_PROPERTY_ELT;

        // ExtensionRelationships

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        public static void init(IModelingSession session) throws MdaProxyException {
            // Misses are collected rather than thrown at once, so all seven lookups run and a
            // single exception lists every unresolved reference.
            List<MRef> missingRefs = new ArrayList<MRef>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "63149973-8c8d-40be-b9b9-2ffa5d6b4b37", STEREOTYPE_NAME);
            // The field is set even to null, which leaves canInstantiate false for every element
            // after a failed lookup.
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.PropertyDefinition", "324eee45-6306-409c-8281-6b1c645b4920", KIND_PROPERTY);
            KIND_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (KIND_PROPERTY_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.PropertyDefinition", "37ed0839-695d-4342-9040-2951199affe5",
                    SOURCE_PROPERTY);
            SOURCE_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (SOURCE_PROPERTY_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.PropertyDefinition", "08893502-3748-459e-b45c-26d537f23c2c",
                    IMPACT_PROPERTY);
            IMPACT_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (IMPACT_PROPERTY_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.PropertyDefinition", "cd2a683d-c887-40dd-b5c0-8260d118bbc7", THREAT_PROPERTY);
            THREAT_PROPERTY_ELT = (PropertyDefinition) session.findByRef(mRef);
            if (THREAT_PROPERTY_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            // Thrown only after all lookups; fields that were found stay assigned, so a failed
            // init leaves partial state behind, for example STEREOTYPE_ELT set while one property
            // definition is still null.
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
    }
}
