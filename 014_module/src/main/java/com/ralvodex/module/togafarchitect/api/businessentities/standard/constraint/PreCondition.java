package com.ralvodex.module.togafarchitect.api.businessentities.standard.constraint;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Represents the <em>PreCondition</em> stereotype.
 * <p>
 * This stereotype has the following profile<ul>
 * <li>Profile name: "TogafArchitect"</li>
 * </ul>
 * This stereotype has the following characteristics <ul>
 * <li>Base Metaclass: Constraint</li>
 * <li>Stereotype id: 6b76a582-ab73-11df-9861-0014224f9977</li>
 * </ul><p>
 * <b>Note for users:</b><br>
 * This class matches an existing stereotype.
 * <p>
 * This is an adapter (consider this as an immutable facade) of the model element
 * stored in the element member field of the PreCondition instance.
 * This adapter is used to simplify access to the element and its properties. <br>
 * <p>
 * <b>Modeling module usage:</b><br>
 * PreCondition objects can be instantiated using the following static methods :
 * <ul>
 * <li><code>PreCondition PreCondition.instantiate(Constraint someElement)</code></li>
 * <li><code>PreCondition PreCondition.safeInstantiate(Constraint someElement)</code></li>
 * <li><code>create</code> a new PreCondition instance allocating a new model element:
 * <ul><li><code>PreCondition PreCondition.create()</code></li></ul>
 * </li>
 * </ul>
 */
public class PreCondition extends BpmElement {

	/**
	 * The name of the represented stereotype.
	 */
	public static final String STEREOTYPE_NAME = "PreCondition";

	/**
	 * Test whether the given element can be used as the base element for building an instance of PreCondition.
	 * <p>
	 * Note that the argument must have the stereotype "PreCondition", be a valid element in the current model, 
	 * and ultimately is an instance of Constraint.
	 * <p>
	 * Returns true if the given element is an instance of Constraint and matches the stereotype "TogafArchitect.PreCondition".
	 * @param elt the tested element
	 * @return true if the given element can be instantiated as a PreCondition.
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null argument fails the instanceof test, so null yields false instead of an exception.
		// The check uses profile and stereotype names, not the id listed above.
		return (elt instanceof Constraint) && ((Constraint) elt).isStereotyped("TogafArchitect", "PreCondition");
	}

	/**
	 * create a new PreCondition instance.
	 * <p>
	 * A new Constraint element is created and the "TogafArchitect.PreCondition" stereotype is added to it.
	 * <p>
	 * to instantiate an existing Constraint element with the stereotype "TogafArchitect.PreCondition", please prefer the safer method {@link #safeInstantiate(Constraint)} 
	 */
	public static PreCondition create() {
		// The metaclass is given by a string. The cast to Constraint below relies on the session
		// creating an element of that metaclass.
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Constraint");
		// This must precede instantiate, which returns null for a Constraint lacking the
		// stereotype.
		e.addStereotype("TogafArchitect", "PreCondition");
		return instantiate((Constraint) e);
	}

	/**
	 * Instantiates a new PreCondition from the argument.
	 * <p>
	 * Test whether the given element can be used as the base element for building an instance of PreCondition.
	 * <p>
	 * Note that the argument must have the stereotype "TogafArchitect.PreCondition", be a valid element in the current model, 
	 * and ultimately is an instance of Constraint.
	 * <p>
	 * @return the instantiated PreCondition if obj is not null and canInstantiate(obj) is true, else null.
	 * @param obj the element owning the PreCondition stereotype (may be null).
	 */
	public static PreCondition instantiate(Constraint obj) {
		// Yields null, not an exception, for a null argument or a Constraint without the
		// stereotype, so callers must check the result.
		return canInstantiate(obj) ? new PreCondition(obj) : null;
	}

	/**
	 * Safely Instantiates a new PreCondition from the argument.
	 * <p>
	 * Note that the argument must have the stereotype "PreCondition", be a valid element in the current model, 
	 * and ultimately is an instance of Constraint.
	 * <p>
	 * Returns an instantiated element if {@link #canInstantiate(MObject)} is true, else throws an IllegalArgumentException exception.
	 * @param obj the element owning the PreCondition stereotype (may be null).
	 * @throws IllegalArgumentException if argument cannot be instantiated
	 */
	public static PreCondition safeInstantiate(Constraint obj) throws IllegalArgumentException {
		// Same test as instantiate, but a mismatch throws instead of returning null.
		if (canInstantiate(obj))
			return new PreCondition(obj);
		// Concatenation renders a null argument as "null", so the message is built without
		// throwing.
		throw new IllegalArgumentException("PreCondition: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	/**
	 * Checks whether the given object matches this proxy.
	 * <p> 
	 * To match
	 * <ul>
	 * <li>obj must not be null.</li>
	 * <li>obj must be a PreCondition.</li>
	 * <li>Both proxies must match the same element.</li>
	 * </ul>
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison: a subclass proxy is never equal to a PreCondition proxy, even
		// when both wrap one element.
		if (this.getClass() != obj.getClass())
			return false;
		PreCondition other = (PreCondition) obj;
		// Two separate proxies over the same Constraint compare equal, because equality follows
		// the wrapped element.
		return Objects.equals(this.getElement(), other.getElement());
	}

	/**
	 * Gets the proxied element.
	 * @return the proxied element.
	 */
	@Override
	public Constraint getElement() {
		// The constructor accepts only a Constraint, so this cast holds for proxies built through
		// it.
		return (Constraint) super.getElement();
	}

	/**
	 * Based only on the wrapped element, consistent with equals. An element hashing to 100 gives
	 * 123, and a null element gives 23.
	 */
	@Override
	public int hashCode() {
		return 23 + (elt == null ? 0 : elt.hashCode());
	}

	/**
	 * Build a PreCondition proxy from an existing model element.
	 * <p>
	 * Note that the argument must have the stereotype "PreCondition", be a valid element in the current model, 
	 * and ultimately is an instance of Constraint.
	 * <p> 
	 * @see #instantiate(Constraint)
	 * @param elt the element to adapt.
	 */
	protected PreCondition(Constraint elt) {
		// The stereotype is not checked here, so the public factories run canInstantiate first.
		super(elt);
	}


    /**
     * Constant values for this metamodel elements
     *
     */
    public static final class MdaTypes {

    	/**
    	 * Stereotype representing PreCondition
    	 */
    	public static Stereotype STEREOTYPE_ELT;
		
		static {
			// Runs on first use of MdaTypes, so the module instance and its context must exist by
			// then.
			init( TogafArchitectModule.getInstance().getModuleContext());
		}
		
		/**
		 * Call this method to initialize all the class
         * @param ctx Module context
		 */
		public static void init(IModuleContext ctx) {
			
    		// Lookups are by id, so renaming the stereotype does not affect them. init may be
    		// called again to reload these fields from another context.
    		STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "6b76a582-ab73-11df-9861-0014224f9977");
    		// The same id is looked up by BusinessInvariant, PostCondition and BusinessDataType.
    		MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
    		
    		MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
		
    }
}
