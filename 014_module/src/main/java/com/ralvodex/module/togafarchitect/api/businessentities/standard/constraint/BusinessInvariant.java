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
 * Represents the <em>BusinessInvariant</em> stereotype.
 * <p>
 * This stereotype has the following profile<ul>
 * <li>Profile name: "TogafArchitect"</li>
 * </ul>
 * This stereotype has the following characteristics <ul>
 * <li>Base Metaclass: Constraint</li>
 * <li>Stereotype id: 8dddb752-ab73-11df-9861-0014224f9977</li>
 * </ul><p>
 * <b>Note for users:</b><br>
 * This class matches an existing stereotype.
 * <p>
 * This is an adapter (consider this as an immutable facade) of the model element
 * stored in the element member field of the BusinessInvariant instance.
 * This adapter is used to simplify access to the element and its properties. <br>
 * <p>
 * <b>Modeling module usage:</b><br>
 * BusinessInvariant objects can be instantiated using the following static methods :
 * <ul>
 * <li><code>BusinessInvariant BusinessInvariant.instantiate(Constraint someElement)</code></li>
 * <li><code>BusinessInvariant BusinessInvariant.safeInstantiate(Constraint someElement)</code></li>
 * <li><code>create</code> a new BusinessInvariant instance allocating a new model element:
 * <ul><li><code>BusinessInvariant BusinessInvariant.create()</code></li></ul>
 * </li>
 * </ul>
 */
public class BusinessInvariant extends BpmElement {

	/**
	 * The name of the represented stereotype.
	 */
	public static final String STEREOTYPE_NAME = "BusinessInvariant";

	/**
	 * Test whether the given element can be used as the base element for building an instance of BusinessInvariant.
	 * <p>
	 * Note that the argument must have the stereotype "BusinessInvariant", be a valid element in the current model, 
	 * and ultimately is an instance of Constraint.
	 * <p>
	 * Returns true if the given element is an instance of Constraint and matches the stereotype "TogafArchitect.BusinessInvariant".
	 * @param elt the tested element
	 * @return true if the given element can be instantiated as a BusinessInvariant.
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null argument fails the instanceof test, so null yields false rather than an
		// exception. The match is by profile and stereotype name, not by the stereotype id listed
		// above.
		return (elt instanceof Constraint) && ((Constraint) elt).isStereotyped("TogafArchitect", "BusinessInvariant");
	}

	/**
	 * create a new BusinessInvariant instance.
	 * <p>
	 * A new Constraint element is created and the "TogafArchitect.BusinessInvariant" stereotype is added to it.
	 * <p>
	 * to instantiate an existing Constraint element with the stereotype "TogafArchitect.BusinessInvariant", please prefer the safer method {@link #safeInstantiate(Constraint)} 
	 */
	public static BusinessInvariant create() {
		// The metaclass is named by a string. The later cast to Constraint relies on the session
		// creating an element of exactly that metaclass.
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Constraint");
		// The stereotype must be added before instantiate is called, because instantiate returns
		// null for a Constraint that lacks it.
		e.addStereotype("TogafArchitect", "BusinessInvariant");
		return instantiate((Constraint) e);
	}

	/**
	 * Instantiates a new BusinessInvariant from the argument.
	 * <p>
	 * Test whether the given element can be used as the base element for building an instance of BusinessInvariant.
	 * <p>
	 * Note that the argument must have the stereotype "TogafArchitect.BusinessInvariant", be a valid element in the current model, 
	 * and ultimately is an instance of Constraint.
	 * <p>
	 * @return the instantiated BusinessInvariant if obj is not null and canInstantiate(obj) is true, else null.
	 * @param obj the element owning the BusinessInvariant stereotype (may be null).
	 */
	public static BusinessInvariant instantiate(Constraint obj) {
		// Returns null, not an exception, for a null argument or a Constraint without the
		// stereotype, so callers must check the result.
		return canInstantiate(obj) ? new BusinessInvariant(obj) : null;
	}

	/**
	 * Safely Instantiates a new BusinessInvariant from the argument.
	 * <p>
	 * Note that the argument must have the stereotype "BusinessInvariant", be a valid element in the current model, 
	 * and ultimately is an instance of Constraint.
	 * <p>
	 * Returns an instantiated element if {@link #canInstantiate(MObject)} is true, else throws an IllegalArgumentException exception.
	 * @param obj the element owning the BusinessInvariant stereotype (may be null).
	 * @throws IllegalArgumentException if argument cannot be instantiated
	 */
	public static BusinessInvariant safeInstantiate(Constraint obj) throws IllegalArgumentException {
		// Same test as instantiate, but a mismatch throws instead of returning null.
		if (canInstantiate(obj))
			return new BusinessInvariant(obj);
		// String concatenation renders a null argument as "null", so building this message cannot
		// itself throw.
		throw new IllegalArgumentException("BusinessInvariant: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	/**
	 * Checks whether the given object matches this proxy.
	 * <p> 
	 * To match
	 * <ul>
	 * <li>obj must not be null.</li>
	 * <li>obj must be a BusinessInvariant.</li>
	 * <li>Both proxies must match the same element.</li>
	 * </ul>
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison: a subclass proxy is never equal to a BusinessInvariant proxy,
		// even when both wrap the same element.
		if (this.getClass() != obj.getClass())
			return false;
		BusinessInvariant other = (BusinessInvariant) obj;
		// Two distinct proxies over the same Constraint are equal, because equality follows the
		// wrapped element rather than the proxy.
		return Objects.equals(this.getElement(), other.getElement());
	}

	/**
	 * Gets the proxied element.
	 * @return the proxied element.
	 */
	@Override
	public Constraint getElement() {
		// The constructor only accepts a Constraint, so this cast holds for proxies built through
		// it.
		return (Constraint) super.getElement();
	}

	/**
	 * Depends only on the wrapped element, which keeps it consistent with equals. An element
	 * hashing to 100 gives 123, and a null element gives 23.
	 */
	@Override
	public int hashCode() {
		return 23 + (elt == null ? 0 : elt.hashCode());
	}

	/**
	 * Build a BusinessInvariant proxy from an existing model element.
	 * <p>
	 * Note that the argument must have the stereotype "BusinessInvariant", be a valid element in the current model, 
	 * and ultimately is an instance of Constraint.
	 * <p> 
	 * @see #instantiate(Constraint)
	 * @param elt the element to adapt.
	 */
	protected BusinessInvariant(Constraint elt) {
		// No stereotype check here, so the public factories run canInstantiate first.
		super(elt);
	}


    /**
     * Constant values for this metamodel elements
     *
     */
    public static final class MdaTypes {

    	/**
    	 * Stereotype representing BusinessInvariant
    	 */
    	public static Stereotype STEREOTYPE_ELT;
		
		static {
			// Runs once, on first use of MdaTypes, so the module instance and its context must
			// already exist at that point.
			init( TogafArchitectModule.getInstance().getModuleContext());
		}
		
		/**
		 * Call this method to initialize all the class
         * @param ctx Module context
		 */
		public static void init(IModuleContext ctx) {
			
    		// Lookups are by id, so renaming the stereotype does not affect them. init may be
    		// called again to reload these fields from another context.
    		STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "8dddb752-ab73-11df-9861-0014224f9977");
    		// The same id is looked up by PostCondition, PreCondition and BusinessDataType.
    		MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
    		
    		MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
		
    }
}
