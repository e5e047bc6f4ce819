package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wraps a modelio {@link StaticDiagram} stereotyped by <b>TogafEnterpriseManageabilityDiagram</b>.
 */
public class TogafEnterpriseManageabilityDiagram extends TogafApplicationCommunicationDiagram {
    
    /**
     * Hides the parent's STEREOTYPE_NAME. Static methods here use this value only.
     */
    public static final String STEREOTYPE_NAME = "TogafEnterpriseManageabilityDiagram";

    /**
     * Check if a modelio object can be instantiated by the TogafEnterpriseManageabilityDiagram java class.
     * <p>
     * Verify that:
     * <ul>
     * <li>obj is not <i>null</i>,</li>
     * <li>its metaclass is StaticDiagram,</li>
     * <li>it is stereotyped by TogafEnterpriseManageabilityDiagram (TogafArchitect module)</li>
     * </ul>
     * @param obj the Modelio object to test.
     * @return <i>true</i> when <i>obj</i> can be instantiated by TogafEnterpriseManageabilityDiagram.
     */
    public static boolean canInstantiate(MObject obj) {
        // Static methods are hidden, not overridden, so this check applies only when called
        // through this class. It checks only this stereotype.
        return (obj instanceof StaticDiagram) && ((StaticDiagram)obj).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a new StaticDiagram stereotyped by <i>TogafEnterpriseManageabilityDiagram</i>.
     * @return an instance of <i>TogafEnterpriseManageabilityDiagram</i>
     */
    public static TogafEnterpriseManageabilityDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        // The stereotype has to be present before instantiate runs, or the result would be null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return TogafEnterpriseManageabilityDiagram.instantiate((StaticDiagram) e);
    }

    /**
     * Instantiate modelio element as a TogafEnterpriseManageabilityDiagram.
     * @param obj the modelio model element, never null.
     * @return <i>obj</i> as a TogafEnterpriseManageabilityDiagram or <i>null</i> when <i>obj</i> cannot be instantiated by TogafEnterpriseManageabilityDiagram java class.
     * @see TogafEnterpriseManageabilityDiagram#canInstantiate(MObject)
     */
    public static TogafEnterpriseManageabilityDiagram instantiate(StaticDiagram obj) {
        // Yields null for a mismatch or a null obj.
        return TogafEnterpriseManageabilityDiagram.canInstantiate(obj) ? new TogafEnterpriseManageabilityDiagram(obj) : null;
    }

    /**
     * {@link TogafEnterpriseManageabilityDiagram#instantiate(StaticDiagram) instantiate} a Modelio element as a TogafEnterpriseManageabilityDiagram.
     * @param obj the modelio model element, never null.
     * @return <i>obj</i> as a TogafEnterpriseManageabilityDiagram.
     * @throws IllegalArgumentException when <i>obj</i> cannot be instantiated by TogafEnterpriseManageabilityDiagram java class.
     * @see #canInstantiate(MObject)
     */
    public static TogafEnterpriseManageabilityDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if(TogafEnterpriseManageabilityDiagram.canInstantiate(obj)) {
            return new TogafEnterpriseManageabilityDiagram(obj);
        }
        else {
            throw new IllegalArgumentException("TogafEnterpriseManageabilityDiagram: Cannot instantiate "+obj+": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison: this wrapper and a TogafApplicationCommunicationDiagram over the
        // same diagram are unequal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TogafEnterpriseManageabilityDiagram other = (TogafEnterpriseManageabilityDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        // The parent already narrows the type to StaticDiagram, so no cast is required.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the element. Unequal wrappers of different classes may
        // still collide.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Construct a StaticDiagram from the given modelio element.
     * @param obj a modelio StaticDiagram stereotyped with TogafEnterpriseManageabilityDiagram
     */
    protected TogafEnterpriseManageabilityDiagram(StaticDiagram obj) {
        // Does not check the stereotype. Callers rely on instantiate or safeInstantiate for that.
        super(obj);
        
    }

    /**
     * MDA metaclasses and metadata defined by the metamodel module for stereotype TogafEnterpriseManageabilityDiagram.
     */
    public static final class MdaTypes {
        /**
         * Metaclass <i>ModelElement</i> stereotyped by TogafEnterpriseManageabilityDiagram.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Metaclass <i>Dependency</i> stereotyped by <i>MDAAssocDep</i>
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * Metadata <i>Role (String)</i> of metaclass <i>Dependency</i> stereotyped by <i>MDAAssocDep</i>
         */
        private static TagType MDAASSOCDEP_ROLE;

        static {
            // Triggered when MdaTypes is first used. The module's context must exist at that
            // point.
            MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Initialize metaclasses and metadata for this module.
         * @param ctx the module context.
         */
        public static void init(IModuleContext ctx) {
            // Fixed identifier of this stereotype in the module. Changing it breaks the lookup.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "2bdb8130-ab93-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
