package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * TogafBusinessService.java
 */
public  class  TogafBusinessService extends TogafService {

	/**
	 * stereotype name : TogafBusinessService
	 */
	public static final String STEREOTYPE_NAME = "TogafBusinessService";



	/**
	 * Test if the Interface interface elt can be localy instantiated as Interface stereotyped TogafBusinessService
	 *
	 * @param elt a Modelio element
	 * @return true if elt is instantiable
	 */
	public static boolean canInstantiate(final MObject elt) {
		// A null elt fails the instanceof test, so null yields false. The stereotype is matched by
		// module name and stereotype name together.
		return (elt instanceof Interface) && ((Interface)elt).isStereotyped("TogafArchitect", TogafBusinessService.STEREOTYPE_NAME);
	}

	/**
	 * Create a new TogafBusinessService
	 *
	 * @return the new object, stereotyped TogafBusinessService
	 */
	public static TogafBusinessService create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Interface");
		// The stereotype must be added before instantiate, which re-runs canInstantiate and
		// returns null for a bare Interface.
		e.addStereotype("TogafArchitect", TogafBusinessService.STEREOTYPE_NAME);
		return instantiate((Interface) e);
	}

	/**
	 * Instantiates a Interface as a TogafBusinessService
	 * <br>Useful to instantiate parameters or local Interface references.
	 *
	 * @param obj the Interface to be instantiated as
	 * @return the instantiated TogafBusinessService or null if obj cannot be instantiated
	 */
	static public TogafBusinessService instantiate(final Interface obj) {
		// Returns null rather than throwing. Use safeInstantiate when a wrong element should fail
		// loudly.
		return (canInstantiate(obj)) ? new TogafBusinessService(obj) : null;
	}

	/**
	 * Instantiates a Interface as a TogafBusinessService
	 * <br>Useful to instantiate parameters or local Interface references.
	 *
	 * @param obj the Interface to be instantiated as
	 * @return the instantiated TogafBusinessService
	 * @throws IllegalArgumentException if obj is not instantiable as TogafBusinessService. Use {@link #canInstantiate(MObject)} to test it before instantiate.
	 */
	static public TogafBusinessService safeInstantiate(final Interface obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new TogafBusinessService(obj);
		// A null obj also ends up here and shows as "null" in the message.
		throw new IllegalArgumentException("TogafBusinessService: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Only an exact class match counts, so a subclass wrapper around the same Interface is not
		// equal to this one.
		if (getClass() != obj.getClass())
			return false;
		TogafBusinessService other = (TogafBusinessService) obj;
		// Equality follows the wrapped element, so two separately created wrappers for one
		// Interface are equal.
		return Objects.equals(getElement(), other.getElement());
	}

	/** 
	 * Get TogafBusinessService element
	 * 
	 * @return linked element
	 */
	@Override
	public Interface getElement() {
	  // Narrows the return type so callers receive an Interface without casting.
	  return super.getElement();
	}

	@Override
	public int hashCode() {
		// Must stay consistent with equals, which also depends only on the wrapped element. A null
		// element hashes to 23.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Protected so outside code goes through instantiate or safeInstantiate, which check the
	 * stereotype first.
	 */
	protected TogafBusinessService(final Interface elt) {
		super(elt);
	}

	/**
	 * List of stereotypes for TogafBusinessService elements.
	 */
    public static final class MdaTypes {

        /**
        * mda type : Interface stereotype TogafBusinessService
        */
        public static Stereotype STEREOTYPE_ELT;

        /**
        * mda type : association dependency stereotype
        */
        private static Stereotype MDAASSOCDEP;

        /**
        * mda type : role tag type of the association dependency
        */
        private static TagType MDAASSOCDEP_ROLE;

		static {
			// Runs on first use of MdaTypes, so the module instance and its context must already
			// exist by then.
			init(TogafArchitectModule.getInstance().getModuleContext());
		}

        /**
         * Public so the fields can be resolved again against a given context. Each lookup uses a
         * fixed element identifier.
         */
        public static void init(IModuleContext ctx) {
        	STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "5e5b218a-ab84-11df-9861-0014224f9977");        	MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");        	MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");        }
    }
}
