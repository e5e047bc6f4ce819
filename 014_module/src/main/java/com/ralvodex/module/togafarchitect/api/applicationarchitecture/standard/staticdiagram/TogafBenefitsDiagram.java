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
 * Wraps a modelio {@link StaticDiagram} stereotyped by <b>TogafBenefitsDiagram</b>.
 */
public class TogafBenefitsDiagram extends TogafApplicationCommunicationDiagram {
    
    /**
     * Hides the parent's field of the same name. Each class checks only its own stereotype name.
     */
    public static final String STEREOTYPE_NAME = "TogafBenefitsDiagram";

    /**
     * Check if a modelio object can be instantiated by the TogafBenefitsDiagram java class.
     * <p>
     * Verify that:
     * <ul>
     * <li>obj is not <i>null</i>,</li>
     * <li>its metaclass is StaticDiagram,</li>
     * <li>it is stereotyped by TogafBenefitsDiagram (TogafArchitect module)</li>
     * </ul>
     * @param obj the Modelio object to test.
     * @return <i>true</i> when <i>obj</i> can be instantiated by TogafBenefitsDiagram.
     */
    public static boolean canInstantiate(MObject obj) {
        // A null obj or a non-StaticDiagram gives false. The parent class's check is not
        // consulted.
        return (obj instanceof StaticDiagram) && ((StaticDiagram)obj).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a new StaticDiagram stereotyped by <i>TogafBenefitsDiagram</i>.
     * @return an instance of <i>TogafBenefitsDiagram</i>
     */
    public static TogafBenefitsDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        // Adding the stereotype first is required because instantiate checks for it and returns
        // null otherwise.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return TogafBenefitsDiagram.instantiate((StaticDiagram) e);
    }

    /**
     * Instantiate modelio element as a TogafBenefitsDiagram.
     * @param obj the modelio model element, never null.
     * @return <i>obj</i> as a TogafBenefitsDiagram or <i>null</i> when <i>obj</i> cannot be instantiated by TogafBenefitsDiagram java class.
     * @see TogafBenefitsDiagram#canInstantiate(MObject)
     */
    public static TogafBenefitsDiagram instantiate(StaticDiagram obj) {
        // Callers receive null on mismatch. safeInstantiate throws instead.
        return TogafBenefitsDiagram.canInstantiate(obj) ? new TogafBenefitsDiagram(obj) : null;
    }

    /**
     * {@link TogafBenefitsDiagram#instantiate(StaticDiagram) instantiate} a Modelio element as a TogafBenefitsDiagram.
     * @param obj the modelio model element, never null.
     * @return <i>obj</i> as a TogafBenefitsDiagram.
     * @throws IllegalArgumentException when <i>obj</i> cannot be instantiated by TogafBenefitsDiagram java class.
     * @see #canInstantiate(MObject)
     */
    public static TogafBenefitsDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if(TogafBenefitsDiagram.canInstantiate(obj)) {
            return new TogafBenefitsDiagram(obj);
        }
        else {
            throw new IllegalArgumentException("TogafBenefitsDiagram: Cannot instantiate "+obj+": wrong element type or stereotype");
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
        // Wrappers of different classes around one diagram are unequal because of this exact class
        // test.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TogafBenefitsDiagram other = (TogafBenefitsDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        // The parent already returns StaticDiagram, so no cast is needed here.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Based solely on the wrapped element, consistent with equals.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Construct a StaticDiagram from the given modelio element.
     * @param obj a modelio StaticDiagram stereotyped with TogafBenefitsDiagram
     */
    protected TogafBenefitsDiagram(StaticDiagram obj) {
        // Does no stereotype check. Only the factory methods guarantee that the diagram carries
        // this stereotype.
        super(obj);
        
    }

    /**
     * MDA metaclasses and metadata defined by the metamodel module for stereotype TogafBenefitsDiagram.
     */
    public static final class MdaTypes {
        /**
         * Metaclass <i>ModelElement</i> stereotyped by TogafBenefitsDiagram.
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
            // Needs the module instance to be available when MdaTypes is first touched.
            MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Initialize metaclasses and metadata for this module.
         * @param ctx the module context.
         */
        public static void init(IModuleContext ctx) {
            // Resolved by fixed identifier. The other two lookups share identifiers with the other
            // diagram classes.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "ed98aa5e-ab92-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
