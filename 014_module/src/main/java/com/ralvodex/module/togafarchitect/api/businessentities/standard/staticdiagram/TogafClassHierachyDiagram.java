package com.ralvodex.module.togafarchitect.api.businessentities.standard.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The TogafArchitect data-model for element TogafClassHierachyDiagram
 */
public class TogafClassHierachyDiagram extends TogafClassDiagram {

	/**
	 * The stereotype name of the data-model element
	 */
	public static final String STEREOTYPE_NAME = "TogafClassHierachyDiagram";




    /**
     * Tests if elt obj is instantiable by TogafClassHierachyDiagram.
     * @param obj the object to test.
     * @return true if obj is stereotyped TogafArchitect TogafClassHierachyDiagram.
     */
    public static boolean canInstantiate(MObject obj) {
        return (obj instanceof StaticDiagram) && ((StaticDiagram) obj).isStereotyped("TogafArchitect", "TogafClassHierachyDiagram");
    }

    /**
     * Creates a new element instantiating TogafClassHierachyDiagram.
     */
    public static TogafClassHierachyDiagram create() {
        ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
        e.addStereotype("TogafArchitect", "TogafClassHierachyDiagram");
		return instantiate((StaticDiagram) e);
    }

	/**
	 * Safely instantiates a Modelio (meta) element as a TogafClassHierachyDiagram.
	 * 
	 * @param obj the element to instantiate
	 * @return the obj element instantiated as a TogafClassHierachyDiagram, or null if obj is not instantiable as a TogafClassHierachyDiagram.
	 * @see #canInstantiate(MObject) 
	 */
	public static TogafClassHierachyDiagram instantiate(StaticDiagram obj) {
        return canInstantiate(obj) ? new TogafClassHierachyDiagram(obj) : null;
    }

	/**
	 * Safely instantiates a Modelio (meta) element as a TogafClassHierachyDiagram.
	 * <p>
	 * The call always succeeds if the element is instantiable
	 * 
	 * @param obj the element to instantiate
	 * @return the obj element instantiated as a TogafClassHierachyDiagram.
	 * @throws IllegalArgumentException if the element is not instantiable.
	 * @see #canInstantiate(MObject) 
	 */
	public static TogafClassHierachyDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new TogafClassHierachyDiagram(obj);
        } else { 
            throw new IllegalArgumentException("TogafClassHierachyDiagram: Cannot instantiate "+obj+": wrong element type or stereotype");
        }
    }




	
    /**
     * Hidden constructor.
     * @param elt the StaticDiagram instance to reflect.
     */
    protected TogafClassHierachyDiagram(StaticDiagram elt) {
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
        TogafClassHierachyDiagram other = (TogafClassHierachyDiagram) obj;
        return (Objects.equals(this.getElement(), other.getElement()));
    }

    @Override
    public StaticDiagram getElement() {
        return super.getElement();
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
         * The stereotype TogafClassHierachyDiagram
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
            MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "08eb384a-ab75-11df-9861-0014224f9977");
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
