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
 * Represents the <em>PostCondition</em> stereotype.
 * <p>
 * This stereotype has the following profile<ul>
 * <li>Profile name: "TogafArchitect"</li>
 * </ul>
 * This stereotype has the following characteristics <ul>
 * <li>Base Metaclass: Constraint</li>
 * <li>Stereotype id: 79deef4a-ab73-11df-9861-0014224f9977</li>
 * </ul><p>
 * <b>Note for users:</b><br>
 * This class matches an existing stereotype.
 * <p>
 * This is an adapter (consider this as an immutable facade) of the model element
 * stored in the element member field of the PostCondition instance.
 * This adapter is used to simplify access to the element and its properties. <br>
 * <p>
 * <b>Modeling module usage:</b><br>
 * PostCondition objects can be instantiated using the following static methods :
 * <ul>
 * <li><code>PostCondition PostCondition.instantiate(Constraint someElement)</code></li>
 * <li><code>PostCondition PostCondition.safeInstantiate(Constraint someElement)</code></li>
 * <li><code>create</code> a new PostCondition instance allocating a new model element:
 * <ul><li><code>PostCondition PostCondition.create()</code></li></ul>
 * </li>
 * </ul>
 */
public class PostCondition extends BpmElement {

	/**
	 * The name of the represented stereotype.
	 */
	public static final String STEREOTYPE_NAME = "PostCondition";

	/**
	 * Test whether the given element can be used as the base element for building an instance of PostCondition.
	 * <p>
	 * Note that the argument must have the stereotype "PostCondition", be a valid element in the current model, 
	 * and ultimately is an instance of Constraint.
	 * <p>
	 * Returns true if the given element is an instance of Constraint and matches the stereotype "TogafArchitect.PostCondition".
	 * @param elt the tested element
	 * @return true if the given element can be instantiated as a PostCondition.
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null argument fails the instanceof test, so null yields false rather than an
		// exception. Matching is by profile and stereotype name, not by the id given above.
		return (elt instanceof Constraint) && ((Constraint) elt).isStereotyped("TogafArchitect", "PostCondition");
	}

	/**
	 * create a new PostCondition instance.
	 * <p>
	 * A new Constraint element is created and the "TogafArchitect.PostCondition" stereotype is added to it.
	 * <p>
	 * to instantiate an existing Constraint element with the stereotype "TogafArchitect.PostCondition", please prefer the safer method {@link #safeInstantiate(Constraint)} 
	 */
	public static PostCondition create() {
		// The metaclass is named by a string. The later cast to Constraint assumes the session
		// creates an element of that metaclass.
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Constraint");
		// This must happen before instantiate, which returns null for a Constraint without the
		// stereotype.
		e.addStereotype("TogafArchitect", "PostCondition");
		return instantiate((Constraint) e);
	}

	/**
	 * Instantiates a new PostCondition from the argument.
	 * <p>
	 * Test whether the given element can be used as the base element for building an instance of PostCondition.
	 * <p>
	 * Note that the argument must have the stereotype "TogafArchitect.PostCondition", be a valid element in the current model, 
	 * and ultimately is an instance of Constraint.
	 * <p>
	 * @return the instantiated PostCondition if obj is not null and canInstantiate(obj) is true, else null.
	 * @param obj the element owning the PostCondition stereotype (may be null).
	 */
	public static PostCondition instantiate(Constraint obj) {
		// A null argument or an unstereotyped Constraint gives null, not an exception, so callers
		// must check the result.
		return canInstantiate(obj) ? new PostCondition(obj) : null;
	}

	/**
	 * Safely Instantiates a new PostCondition from the argument.
	 * <p>
	 * Note that the argument must have the stereotype "PostCondition", be a valid element in the current model, 
	 * and ultimately is an instance of Constraint.
	 * <p>
	 * Returns an instantiated element if {@link #canInstantiate(MObject)} is true, else throws an IllegalArgumentException exception.
	 * @param obj the element owning the PostCondition stereotype (may be null).
	 * @throws IllegalArgumentException if argument cannot be instantiated
	 */
	public static PostCondition safeInstantiate(Constraint obj) throws IllegalArgumentException {
		// Same test as instantiate, but a mismatch throws instead of returning null.
		if (canInstantiate(obj))
			return new PostCondition(obj);
		// Concatenation prints a null argument as "null", so building this message cannot itself
		// throw.
		throw new IllegalArgumentException("PostCondition: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	/**
	 * Checks whether the given object matches this proxy.
	 * <p> 
	 * To match
	 * <ul>
	 * <li>obj must not be null.</li>
	 * <li>obj must be a PostCondition.</li>
	 * <li>Both proxies must match the same element.</li>
	 * </ul>
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison: a subclass proxy never equals a PostCondition proxy, even over
		// the same element.
		if (this.getClass() != obj.getClass())
			return false;
		PostCondition other = (PostCondition) obj;
		// Equality follows the wrapped Constraint, so two separate proxies over one element are
		// equal.
		return Objects.equals(this.getElement(), other.getElement());
	}

	/**
	 * Gets the proxied element.
	 * @return the proxied element.
	 */
	@Override
	public Constraint getElement() {
		// The constructor only takes a Constraint, so this cast holds for proxies built through
		// it.
		return (Constraint) super.getElement();
	}

	/**
	 * Uses only the wrapped element, in step with equals. An element hashing to 100 gives 123, and
	 * a null element gives 23.
	 */
	@Override
	public int hashCode() {
		return 23 + (elt == null ? 0 : elt.hashCode());
	}

	/**
	 * Build a PostCondition proxy from an existing model element.
	 * <p>
	 * Note that the argument must have the stereotype "PostCondition", be a valid element in the current model, 
	 * and ultimately is an instance of Constraint.
	 * <p> 
	 * @see #instantiate(Constraint)
	 * @param elt the element to adapt.
	 */
	protected PostCondition(Constraint elt) {
		// No stereotype check is done here, so the public factories call canInstantiate first.
		super(elt);
	}


    /**
     * Constant values for this metamodel elements
     *
     */
    public static final class MdaTypes {

    	/**
    	 * Stereotype representing PostCondition
    	 */
    	public static Stereotype STEREOTYPE_ELT;
		
		static {
			// Runs on first use of MdaTypes, so the module instance and its context must already
			// be available then.
			init( TogafArchitectModule.getInstance().getModuleContext());
		}
		
		/**
		 * Call this method to initialize all the class
         * @param ctx Module context
		 */
		public static void init(IModuleContext ctx) {
			
    		// Lookups are by id, so renaming the stereotype does not affect them. init can be
    		// called again to reload these fields from another context.
    		STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "79deef4a-ab73-11df-9861-0014224f9977");
    		// The same id is looked up by BusinessInvariant, PreCondition and BusinessDataType.
    		MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
    		
    		MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
		
    }
}
