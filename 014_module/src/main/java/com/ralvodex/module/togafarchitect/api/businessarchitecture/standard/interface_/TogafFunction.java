package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * TogafFunction.java
 */
public  class  TogafFunction extends TogafService {

	/**
	 * stereotype name : TogafFunction
	 */
	public static final String STEREOTYPE_NAME = "TogafFunction";


	/**
	 * NoteType name : TogafFunction_valueFactor
	 */
	public static final String TOGAFFUNCTION_VALUEFACTOR_NOTETYPE = "TogafFunction_valueFactor";

	/**
	 * NoteType name : TogafFunction_changesNeeded
	 */
	public static final String TOGAFFUNCTION_CHANGESNEEDED_NOTETYPE = "TogafFunction_changesNeeded";

	/**
	 * NoteType name : TogafFunction_increments
	 */
	public static final String TOGAFFUNCTION_INCREMENTS_NOTETYPE = "TogafFunction_increments";



	/**
	 * Test if the Interface interface elt can be localy instantiated as Interface stereotyped TogafFunction
	 *
	 * @param elt a Modelio element
	 * @return true if elt is instantiable
	 */
	public static boolean canInstantiate(final MObject elt) {
		// A null elt fails the instanceof test, so null yields false. The stereotype is matched by
		// module name and stereotype name together.
		return (elt instanceof Interface) && ((Interface)elt).isStereotyped("TogafArchitect", TogafFunction.STEREOTYPE_NAME);
	}

	/**
	 * Create a new TogafFunction
	 *
	 * @return the new object, stereotyped TogafFunction
	 */
	public static TogafFunction create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Interface");
		// The stereotype must be added before instantiate, which re-runs canInstantiate and
		// returns null for a bare Interface.
		e.addStereotype("TogafArchitect", TogafFunction.STEREOTYPE_NAME);
		return instantiate((Interface) e);
	}

	/**
	 * Instantiates a Interface as a TogafFunction
	 * <br>Useful to instantiate parameters or local Interface references.
	 *
	 * @param obj the Interface to be instantiated as
	 * @return the instantiated TogafFunction or null if obj cannot be instantiated
	 */
	static public TogafFunction instantiate(final Interface obj) {
		// Returns null rather than throwing. Use safeInstantiate when a wrong element should fail
		// loudly.
		return (canInstantiate(obj)) ? new TogafFunction(obj) : null;
	}

	/**
	 * Instantiates a Interface as a TogafFunction
	 * <br>Useful to instantiate parameters or local Interface references.
	 *
	 * @param obj the Interface to be instantiated as
	 * @return the instantiated TogafFunction
	 * @throws IllegalArgumentException if obj is not instantiable as TogafFunction. Use {@link #canInstantiate(MObject)} to test it before instantiate.
	 */
	static public TogafFunction safeInstantiate(final Interface obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new TogafFunction(obj);
		// A null obj also ends up here and shows as "null" in the message.
		throw new IllegalArgumentException("TogafFunction: Cannot instantiate "+obj+": wrong element type or stereotype");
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
		TogafFunction other = (TogafFunction) obj;
		// Equality follows the wrapped element, so two separately created wrappers for one
		// Interface are equal.
		return Objects.equals(getElement(), other.getElement());
	}

	/** 
	 * Get TogafFunction element
	 * 
	 * @return linked element
	 */
	@Override
	public Interface getElement() {
	  // Narrows the return type so callers receive an Interface without casting.
	  return super.getElement();
	}

	/**
	 * Get the TogafFunction Note of type TogafFunction_changesNeeded
	 * @return the note content
	 */
	public String getTogafFunction_changesNeededNote() {
		// Reading an MdaTypes field here triggers its static initialization on the first note
		// access, so the module context must be ready before any getter or setter runs.
		return elt.getNoteContent(MdaTypes.TOGAFFUNCTION_CHANGESNEEDED_NOTETYPE_ELT);
	}

	/**
	 * Get the TogafFunction Note of type TogafFunction_increments
	 * @return the note content
	 */
	public String getTogafFunction_incrementsNote() {
		// The note is addressed through the resolved NoteType element, not through the name
		// constant declared at the top of the class.
		return elt.getNoteContent(MdaTypes.TOGAFFUNCTION_INCREMENTS_NOTETYPE_ELT);
	}

	/**
	 * Get the TogafFunction Note of type TogafFunction_valueFactor
	 * @return the note content
	 */
	public String getTogafFunction_valueFactorNote() {
		return elt.getNoteContent(MdaTypes.TOGAFFUNCTION_VALUEFACTOR_NOTETYPE_ELT);
	}

	@Override
	public int hashCode() {
		// Must stay consistent with equals, which also depends only on the wrapped element. A null
		// element hashes to 23.
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Set the TogafFunction Note of type TogafFunction_changesNeeded
	 * @param value the note content
	 */
	public void setTogafFunction_changesNeededNote(final String value) { 
		// Writes through the resolved NoteType element for changesNeeded, paired with the matching
		// getter above.
		elt.putNoteContent(MdaTypes.TOGAFFUNCTION_CHANGESNEEDED_NOTETYPE_ELT, value);
	}

	/**
	 * Set the TogafFunction Note of type TogafFunction_increments
	 * @param value the note content
	 */
	public void setTogafFunction_incrementsNote(final String value) { 
		elt.putNoteContent(MdaTypes.TOGAFFUNCTION_INCREMENTS_NOTETYPE_ELT, value);
	}

	/**
	 * Set the TogafFunction Note of type TogafFunction_valueFactor
	 * @param value the note content
	 */
	public void setTogafFunction_valueFactorNote(final String value) { 
		elt.putNoteContent(MdaTypes.TOGAFFUNCTION_VALUEFACTOR_NOTETYPE_ELT, value);
	}

	/**
	 * Protected so outside code goes through instantiate or safeInstantiate, which check the
	 * stereotype first.
	 */
	protected TogafFunction(final Interface elt) {
		super(elt);
	}

	/**
	 * List of stereotypes for TogafFunction elements.
	 */
    public static final class MdaTypes {

        /**
        * mda type : Interface stereotype TogafFunction
        */
        public static Stereotype STEREOTYPE_ELT;

        /**
        * mda type : NoteType TogafFunction_valueFactor
        */
        public static NoteType TOGAFFUNCTION_VALUEFACTOR_NOTETYPE_ELT;

        /**
        * mda type : NoteType TogafFunction_changesNeeded
        */
        public static NoteType TOGAFFUNCTION_CHANGESNEEDED_NOTETYPE_ELT;

        /**
        * mda type : NoteType TogafFunction_increments
        */
        public static NoteType TOGAFFUNCTION_INCREMENTS_NOTETYPE_ELT;

        /**
        * mda type : association dependency stereotype
        */
        private static Stereotype MDAASSOCDEP;

        /**
        * mda type : role tag type of the association dependency
        */
        private static TagType MDAASSOCDEP_ROLE;

		static {
			// Runs on first use of MdaTypes, including the first note getter or setter call, so
			// the module instance and its context must already exist.
			init(TogafArchitectModule.getInstance().getModuleContext());
		}

        /**
         * Public so every field can be resolved again against a given context. The three NoteType
         * fields back the note accessors, and the association dependency identifiers match those
         * in the sibling wrapper classes.
         */
        public static void init(IModuleContext ctx) {
        	STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "fba7837a-ab84-11df-9861-0014224f9977");        	TOGAFFUNCTION_VALUEFACTOR_NOTETYPE_ELT = ctx.getModelingSession().findElementById(NoteType.class, "93623890-d2db-11df-ab0e-0014224f9977");        	TOGAFFUNCTION_CHANGESNEEDED_NOTETYPE_ELT = ctx.getModelingSession().findElementById(NoteType.class, "94720432-d2db-11df-ab0e-0014224f9977");        	TOGAFFUNCTION_INCREMENTS_NOTETYPE_ELT = ctx.getModelingSession().findElementById(NoteType.class, "957381be-d2db-11df-ab0e-0014224f9977");        	MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");        	MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");        }
    }
}
