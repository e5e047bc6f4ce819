package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.staticdiagram;

import com.ralvodex.module.togafarchitect.api.businessentities.standard.staticdiagram.TogafClassDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wraps a modelio {@link StaticDiagram} stereotyped by <b>TogafDataDisseminationDiagram</b>.
 */
public class TogafDataDisseminationDiagram extends TogafClassDiagram {
    
    /**
     * Hides TogafClassDiagram's field of the same name. Only this value is used by this class's
     * static methods.
     */
    public static final String STEREOTYPE_NAME = "TogafDataDisseminationDiagram";

    /**
     * Check if a modelio object can be instantiated by the TogafDataDisseminationDiagram java class.
     * <p>
     * Verify that:
     * <ul>
     * <li>obj is not <i>null</i>,</li>
     * <li>its metaclass is StaticDiagram,</li>
     * <li>it is stereotyped by TogafDataDisseminationDiagram (TogafArchitect module)</li>
     * </ul>
     * @param obj the Modelio object to test.
     * @return <i>true</i> when <i>obj</i> can be instantiated by TogafDataDisseminationDiagram.
     */
    public static boolean canInstantiate(MObject obj) {
        // Checks only this stereotype, regardless of the TogafClassDiagram parent. A null obj
        // gives false.
        return (obj instanceof StaticDiagram) && ((StaticDiagram)obj).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
    }

    /**
     * Create a new StaticDiagram stereotyped by <i>TogafDataDisseminationDiagram</i>.
     * @return an instance of <i>TogafDataDisseminationDiagram</i>
     */
    public static TogafDataDisseminationDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        // Must precede instantiate, whose stereotype check would otherwise reject the new diagram
        // and return null.
        e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
        return TogafDataDisseminationDiagram.instantiate((StaticDiagram) e);
    }

    /**
     * Instantiate modelio element as a TogafDataDisseminationDiagram.
     * @param obj the modelio model element, never null.
     * @return <i>obj</i> as a TogafDataDisseminationDiagram or <i>null</i> when <i>obj</i> cannot be instantiated by TogafDataDisseminationDiagram java class.
     * @see TogafDataDisseminationDiagram#canInstantiate(MObject)
     */
    public static TogafDataDisseminationDiagram instantiate(StaticDiagram obj) {
        // Returns null rather than throwing when the diagram lacks this stereotype.
        return TogafDataDisseminationDiagram.canInstantiate(obj) ? new TogafDataDisseminationDiagram(obj) : null;
    }

    /**
     * {@link TogafDataDisseminationDiagram#instantiate(StaticDiagram) instantiate} a Modelio element as a TogafDataDisseminationDiagram.
     * @param obj the modelio model element, never null.
     * @return <i>obj</i> as a TogafDataDisseminationDiagram.
     * @throws IllegalArgumentException when <i>obj</i> cannot be instantiated by TogafDataDisseminationDiagram java class.
     * @see #canInstantiate(MObject)
     */
    public static TogafDataDisseminationDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if(TogafDataDisseminationDiagram.canInstantiate(obj)) {
            return new TogafDataDisseminationDiagram(obj);
        }
        else {
            // The message includes obj's string form, which is "null" for a null argument.
            throw new IllegalArgumentException("TogafDataDisseminationDiagram: Cannot instantiate "+obj+": wrong element type or stereotype");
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
        // Because of this exact class test, a TogafClassDiagram wrapping the same diagram is not
        // equal to this wrapper.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TogafDataDisseminationDiagram other = (TogafDataDisseminationDiagram) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public StaticDiagram getElement() {
        // Compiles without a cast, so TogafClassDiagram's getElement already returns a
        // StaticDiagram.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Depends only on the wrapped element, as equals does. A null element gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Construct a StaticDiagram from the given modelio element.
     * @param obj a modelio StaticDiagram stereotyped with TogafDataDisseminationDiagram
     */
    protected TogafDataDisseminationDiagram(StaticDiagram obj) {
        // Passes the diagram to TogafClassDiagram unchecked. Use the factory methods to guarantee
        // the stereotype.
        super(obj);
        
    }

    /**
     * MDA metaclasses and metadata defined by the metamodel module for stereotype TogafDataDisseminationDiagram.
     */
    public static final class MdaTypes {
        /**
         * Metaclass <i>ModelElement</i> stereotyped by TogafDataDisseminationDiagram.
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
            // Runs on first access to this MdaTypes, separately from the parent's nested types.
            MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
        }

        /**
         * Initialize metaclasses and metadata for this module.
         * @param ctx the module context.
         */
        public static void init(IModuleContext ctx) {
            // Fixed identifier for this stereotype. The module must define an element with it.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "14d56e0c-ab93-11df-9861-0014224f9977");
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

    }

}
