package com.ralvodex.module.bpmcore.api.bpm.standard.actor;

import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Proxy class for an Actor stereotyped "BpmRole".
 */
public class BpmRole extends BpmOrganizationParticipant {

    /**
     * Stereotype's name.
     * <p>
     * 
     */
    public static final String STEREOTYPE_NAME = "BpmRole";

    /**
     * BpmRole property "Cardinality"
     */
    public static final String CARDINALITY_PROPERTY = "Cardinality";

    /**
     * BpmRole property "SkillsRequirements"
     */
    public static final String SKILLSREQUIREMENTS_PROPERTY = "SkillsRequirements";

    /**
     * Indicates if the element can be instantiate as a BpmRole.
     * 
     * @param elt the element to check.
     * @return true if the element can be instantiated as a BpmRole.
     */
    public static boolean canInstantiate(MObject elt) {
        // Hides the parent's static method. Callers that name BpmOrganizationParticipant still get
        // the parent's stereotype check, not this one.
        return (elt instanceof Actor) && ((Actor) elt).isStereotyped("BPMCore", STEREOTYPE_NAME);
    }

    /**
     * Create a BpmRole as a stereotyped "Actor" in the model.
     * <p>
     * 
     * @return an instance of the newly created BpmRole, null in case of creation problem
     */
    public static BpmRole create() {
        ModelElement e = (ModelElement) BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Actor");
        e.addStereotype("BPMCore", STEREOTYPE_NAME);
        // Resolves to BpmRole.instantiate, so the result is null unless the BpmRole stereotype was
        // applied just above.
        return instantiate((Actor) e);
    }

    /**
     * Instantiate an element into this class, if matching.
     * 
     * @param object the element to instantiate.
     * @return an instance of element as an BpmRole, null if the element could not be instantiated.
     */
    public static BpmRole instantiate(Actor object) {
        // Null input yields null, since canInstantiate rejects it.
        return canInstantiate(object) ? new BpmRole(object) : null;
    }

    /**
     * Safely instantiate an element into this class.
     * 
     * @param object the element to instantiate.
     * @return an instance of element as an BpmRole.
     * @throws IllegalArgumentException if object does not match this class.
     */
    public static BpmRole safeInstantiate(Actor object) throws IllegalArgumentException {
        if (canInstantiate(object)) {
            return new BpmRole(object);
        } else {
            throw new IllegalArgumentException("BpmRole: Cannot instantiate " + object + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // A BpmOrganizationParticipant proxy over the same Actor is never equal to a BpmRole.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final BpmRole other = (BpmRole) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    /**
     * Get "Cardinality" property value.
     * 
     * @return the "Cardinality" property value.
     */
    public String getCardinality() {
        // MdaTypes here is BpmRole's own nested class, which hides the parent's, so this property
        // is read under the BpmRole stereotype. A null value means unset and falls back to the
        // definition's default.
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CARDINALITY_PROPERTY_ELT.getName());

        if (value == null) {
            value = MdaTypes.CARDINALITY_PROPERTY_ELT.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(MdaTypes.CARDINALITY_PROPERTY_ELT, value, this.elt);
    }

    @Override
    public Actor getElement() {
        // The parent stores an Actor, so this cast cannot fail.
        return super.getElement();
    }

    /**
     * Get "SkillsRequirements" property value.
     * 
     * @return the "SkillsRequirements" property value.
     */
    public String getSkillsRequirements() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT.getName());

        if (value == null) {
            value = MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT.getDefaultValue();
        }

        return (String) PropertyConverter.convertToObject(MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT, value, this.elt);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 23;
        // Uses the same formula as the parent, alongside the equals override. An Actor hash of 7
        // gives 30.
        return (prime + ((this.elt == null) ? 0 : this.elt.hashCode()));
    }

    /**
     * Set "Cardinality" property value.
     * 
     * @param value the "Cardinality" property value.
     */
    public void setCardinality(String value) {
        // Stored under the BpmRole stereotype after conversion, matching what getCardinality
        // reads.
        this.elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CARDINALITY_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.CARDINALITY_PROPERTY_ELT, value));
    }

    /**
     * Set "SkillsRequirements" property value.
     * 
     * @param value the "SkillsRequirements" property value.
     */
    public void setSkillsRequirements(String value) {
        this.elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.SKILLSREQUIREMENTS_PROPERTY_ELT, value));
    }

    /**
     * Protected constructor.
     * <p>
     * 
     * @param element the element to instantiate.
     */
    protected BpmRole(Actor element) {
        // The parent keeps the Actor in its protected field, which the accessors here read
        // directly.
        super(element);
    }

    /**
     * To hold metamodel elements.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        public static PropertyDefinition SKILLSREQUIREMENTS_PROPERTY_ELT;

        public static PropertyDefinition CARDINALITY_PROPERTY_ELT;

        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // First access to this nested class runs its lookups. The parent's MdaTypes is
            // initialized separately.
            init(BPMCoreModule.getInstance().getModuleContext());
        }

        public static void init(IModuleContext ctx) {
            // The id is fixed and must match the element defined for the BPMCore module.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "71075a12-ab76-11df-9861-0014224f9977");

            SKILLSREQUIREMENTS_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class,
                    "786932f7-bf3d-4565-a762-badab1e6b2e3");

            CARDINALITY_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "bf86a624-0ee4-49ad-a8ca-c7fe89f86953");

            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
