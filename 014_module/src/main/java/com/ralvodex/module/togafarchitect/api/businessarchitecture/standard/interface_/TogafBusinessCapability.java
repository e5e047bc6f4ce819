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
 * TogafBusinessCapability.java
 */
public  class  TogafBusinessCapability extends TogafService {

	/**
	 * stereotype name : TogafBusinessCapability
	 */
	public static final String STEREOTYPE_NAME = "TogafBusinessCapability";



	/**
	 * Test if the Interface interface elt can be localy instantiated as Interface stereotyped TogafBusinessCapability
	 *
	 * @param elt a Modelio element
	 * @return true if elt is instantiable
	 */
	public static boolean canInstantiate(final MObject elt) {
		// A null elt fails the instanceof test, so null yields false. The stereotype is matched by
		// module name and stereotype name together.
		return (elt instanceof Interface) && ((Interface)elt).isStereotyped("TogafArchitect", TogafBusinessCapability.STEREOTYPE_NAME);
	}

	/**
	 * Create a new TogafBusinessCapability
	 *
	 * @return the new object, stereotyped TogafBusinessCapability
	 */
	public static TogafBusinessCapability create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Interface");
		// The stereotype must be added before instantiate, which re-runs canInstantiate and
		// returns null for a bare Interface.
		e.addStereotype("TogafArchitect", TogafBusinessCapability.STEREOTYPE_NAME);
		return instantiate((Interface) e);
	}

	/**
	 * Instantiates a Interface as a TogafBusinessCapability
	 * <br>Useful to instantiate parameters or local Interface references.
	 *
	 * @param obj the Interface to be instantiated as
	 * @return the instantiated TogafBusinessCapability or null if obj cannot be instantiated
	 */
	static public TogafBusinessCapability instantiate(final Interface obj) {
		// Returns null rather than throwing. Use safeInstantiate when a wrong element should fail
		// loudly.
		return (canInstantiate(obj)) ? new TogafBusinessCapability(obj) : null;
	}

	/**
	 * Instantiates a Interface as a TogafBusinessCapability
	 * <br>Useful to instantiate parameters or local Interface references.
	 *
	 * @param obj the Interface to be instantiated as
	 * @return the instantiated TogafBusinessCapability
	 * @throws IllegalArgumentException if obj is not instantiable as TogafBusinessCapability. Use {@link #canInstantiate(MObject)} to test it before instantiate.
	 */
	static public TogafBusinessCapability safeInstantiate(final Interface obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new TogafBusinessCapability(obj);
		// A null obj also ends up here and shows as "null" in the message.
		throw new IllegalArgumentException("TogafBusinessCapability: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Only an exact class match counts, so a subclass wrapper around the same Interface is not
		// equal to this one. This keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		TogafBusinessCapability other = (TogafBusinessCapability) obj;
		// Equality follows the wrapped element, so two separately created wrappers for one
		// Interface are equal.
		return Objects.equals(getElement(), other.getElement());
	}

	/** 
	 * Get TogafBusinessCapability element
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
		// Kept in step with equals, which also depends only on the wrapped element. A null element
		// hashes to 23.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Protected so outside code goes through instantiate or safeInstantiate, which check the
	 * stereotype first.
	 */
	protected TogafBusinessCapability(final Interface elt) {
		super(elt);
	}

	/**
	 * List of stereotypes for TogafBusinessCapability elements.
	 */
    public static final class MdaTypes {

        /**
        * mda type : Interface stereotype TogafBusinessCapability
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
			// be available by then.
			init(TogafArchitectModule.getInstance().getModuleContext());
		}

        public static void init(IModuleContext ctx) {
        	// Each field is resolved from a fixed element identifier. The association dependency
        	// identifiers are the same in the sibling wrapper classes.
        	STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "6fc9ee0a-ab85-11df-9861-0014224f9977");        	MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");        	MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");        }
    }
}
