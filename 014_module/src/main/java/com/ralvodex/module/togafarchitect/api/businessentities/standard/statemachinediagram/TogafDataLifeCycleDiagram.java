package com.ralvodex.module.togafarchitect.api.businessentities.standard.statemachinediagram;

import com.ralvodex.module.togafarchitect.api.structure.infrastructure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The TogafArchitect data-model for element TogafDataLifeCycleDiagram
 */
public class TogafDataLifeCycleDiagram extends TogafDiagram {

	/**
	 * The stereotype name of the data-model element
	 */
	public static final String STEREOTYPE_NAME = "TogafDataLifeCycleDiagram";




    /**
     * Tests if elt obj is instantiable by TogafDataLifeCycleDiagram.
     * @param obj the object to test.
     * @return true if obj is stereotyped TogafArchitect TogafDataLifeCycleDiagram.
     */
    public static boolean canInstantiate(MObject obj) {
        return (obj instanceof StateMachineDiagram) && ((StateMachineDiagram) obj).isStereotyped("TogafArchitect", "TogafDataLifeCycleDiagram");
    }

    /**
     * Creates a new element instantiating TogafDataLifeCycleDiagram.
     */
    public static TogafDataLifeCycleDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StateMachineDiagram");
        e.addStereotype("TogafArchitect", "TogafDataLifeCycleDiagram");
		return instantiate((StateMachineDiagram) e);
    }

	/**
	 * Safely instantiates a Modelio (meta) element as a TogafDataLifeCycleDiagram.
	 * 
	 * @param obj the element to instantiate
	 * @return the obj element instantiated as a TogafDataLifeCycleDiagram, or null if obj is not instantiable as a TogafDataLifeCycleDiagram.
	 * @see #canInstantiate(MObject) 
	 */
	public static TogafDataLifeCycleDiagram instantiate(StateMachineDiagram obj) {
        return canInstantiate(obj) ? new TogafDataLifeCycleDiagram(obj) : null;
    }

	/**
	 * Safely instantiates a Modelio (meta) element as a TogafDataLifeCycleDiagram.
	 * <p>
	 * The call always succeeds if the element is instantiable
	 * 
	 * @param obj the element to instantiate
	 * @return the obj element instantiated as a TogafDataLifeCycleDiagram.
	 * @throws IllegalArgumentException if the element is not instantiable.
	 * @see #canInstantiate(MObject) 
	 */
	public static TogafDataLifeCycleDiagram safeInstantiate(StateMachineDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new TogafDataLifeCycleDiagram(obj);
        } else { 
            throw new IllegalArgumentException("TogafDataLifeCycleDiagram: Cannot instantiate "+obj+": wrong element type or stereotype");
        }
    }




	
    /**
     * Hidden constructor.
     * @param elt the StateMachineDiagram instance to reflect.
     */
    protected TogafDataLifeCycleDiagram(StateMachineDiagram elt) {
        super(elt);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TogafDataLifeCycleDiagram other = (TogafDataLifeCycleDiagram) obj;
        return (Objects.equals(this.getElement(), other.getElement()));
    }

    @Override
    public StateMachineDiagram getElement() {
        return (StateMachineDiagram) super.getElement();
    }

    @Override
    public int hashCode() {
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }


	/**
	 * Internal metamodel types holder. 
	 */
	public static final class MdaTypes {

        /**
         * The stereotype TogafDataLifeCycleDiagram
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Metamodel element MDAAssocDep. 
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * Metamodel element MDAAssocDep_Role. 
         */
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initializes the internal metamodel types holder.
		 * @param ctx the moduleContext
         */
        public static void init(IModuleContext ctx) {
            MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "f4e0db8a-ab73-11df-9861-0014224f9977");
            MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
            MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

        /**
         * Initializes the internal metamodel types holder.
         */
        static {
            MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
        }

    }

}
