package com.ralvodex.module.togafarchitect.api.businessentities.standard.datatype;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Represents the <em>BusinessDataType</em> stereotype.
 * <p>
 * This stereotype has the following profile<ul>
 * <li>Profile name: "TogafArchitect"</li>
 * </ul>
 * This stereotype has the following characteristics <ul>
 * <li>Base Metaclass: DataType</li>
 * <li>Stereotype id: 5f1fa40a-ab73-11df-9861-0014224f9977</li>
 * </ul><p>
 * <b>Note for users:</b><br>
 * This class matches an existing stereotype.
 * <p>
 * This is an adapter (consider this as an immutable facade) of the model element
 * stored in the element member field of the BusinessDataType instance.
 * This adapter is used to simplify access to the element and its properties. <br>
 * <p>
 * <b>Modeling module usage:</b><br>
 * BusinessDataType objects can be instantiated using the following static methods :
 * <ul>
 * <li><code>BusinessDataType BusinessDataType.instantiate(DataType someElement)</code></li>
 * <li><code>BusinessDataType BusinessDataType.safeInstantiate(DataType someElement)</code></li>
 * <li><code>create</code> a new BusinessDataType instance allocating a new model element:
 * <ul><li><code>BusinessDataType BusinessDataType.create()</code></li></ul>
 * </li>
 * </ul>
 */
public class BusinessDataType extends BpmElement {

	/**
	 * The name of the represented stereotype.
	 */
	public static final String STEREOTYPE_NAME = "BusinessDataType";

	/**
	 * Test whether the given element can be used as the base element for building an instance of BusinessDataType.
	 * <p>
	 * Note that the argument must have the stereotype "BusinessDataType", be a valid element in the current model, 
	 * and ultimately is an instance of DataType.
	 * <p>
	 * Returns true if the given element is an instance of DataType and matches the stereotype "TogafArchitect.BusinessDataType".
	 * @param elt the tested element
	 * @return true if the given element can be instantiated as a BusinessDataType.
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null argument fails the instanceof test, so null yields false rather than an
		// exception. Matching uses profile and stereotype names, not the id listed above.
		return (elt instanceof DataType) && ((DataType) elt).isStereotyped("TogafArchitect", "BusinessDataType");
	}

	/**
	 * create a new BusinessDataType instance.
	 * <p>
	 * A new DataType element is created and the "TogafArchitect.BusinessDataType" stereotype is added to it.
	 * <p>
	 * to instantiate an existing DataType element with the stereotype "TogafArchitect.BusinessDataType", please prefer the safer method {@link #safeInstantiate(DataType)} 
	 */
	public static BusinessDataType create() {
		// The metaclass is named by a string. The cast to DataType below relies on the session
		// creating an element of that metaclass.
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("DataType");
		// The stereotype must be added before instantiate, which returns null for a DataType
		// without it.
		e.addStereotype("TogafArchitect", "BusinessDataType");
		return instantiate((DataType) e);
	}

	/**
	 * Instantiates a new BusinessDataType from the argument.
	 * <p>
	 * Test whether the given element can be used as the base element for building an instance of BusinessDataType.
	 * <p>
	 * Note that the argument must have the stereotype "TogafArchitect.BusinessDataType", be a valid element in the current model, 
	 * and ultimately is an instance of DataType.
	 * <p>
	 * @return the instantiated BusinessDataType if obj is not null and canInstantiate(obj) is true, else null.
	 * @param obj the element owning the BusinessDataType stereotype (may be null).
	 */
	public static BusinessDataType instantiate(DataType obj) {
		// Returns null, not an exception, for a null argument or a DataType lacking the
		// stereotype, so callers must check the result.
		return canInstantiate(obj) ? new BusinessDataType(obj) : null;
	}

	/**
	 * Safely Instantiates a new BusinessDataType from the argument.
	 * <p>
	 * Note that the argument must have the stereotype "BusinessDataType", be a valid element in the current model, 
	 * and ultimately is an instance of DataType.
	 * <p>
	 * Returns an instantiated element if {@link #canInstantiate(MObject)} is true, else throws an IllegalArgumentException exception.
	 * @param obj the element owning the BusinessDataType stereotype (may be null).
	 * @throws IllegalArgumentException if argument cannot be instantiated
	 */
	public static BusinessDataType safeInstantiate(DataType obj) throws IllegalArgumentException {
		// Same test as instantiate, but a mismatch throws instead of returning null.
		if (canInstantiate(obj))
			return new BusinessDataType(obj);
		// String concatenation prints a null argument as "null", so building the message cannot
		// itself throw.
		throw new IllegalArgumentException("BusinessDataType: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	/**
	 * Checks whether the given object matches this proxy.
	 * <p> 
	 * To match
	 * <ul>
	 * <li>obj must not be null.</li>
	 * <li>obj must be a BusinessDataType.</li>
	 * <li>Both proxies must match the same element.</li>
	 * </ul>
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison: a subclass proxy never equals a BusinessDataType proxy, even
		// when both wrap the same element.
		if (this.getClass() != obj.getClass())
			return false;
		BusinessDataType other = (BusinessDataType) obj;
		// Equality follows the wrapped DataType, so distinct proxies over one element are equal.
		return Objects.equals(this.getElement(), other.getElement());
	}

	/**
	 * Gets the proxied element.
	 * @return the proxied element.
	 */
	@Override
	public DataType getElement() {
		// The constructor only accepts a DataType, so this cast holds for proxies built through
		// it.
		return (DataType) super.getElement();
	}

	/**
	 * Depends only on the wrapped element, matching equals. An element hashing to 100 gives 123,
	 * and a null element gives 23.
	 */
	@Override
	public int hashCode() {
		return 23 + (elt == null ? 0 : elt.hashCode());
	}

	/**
	 * Build a BusinessDataType proxy from an existing model element.
	 * <p>
	 * Note that the argument must have the stereotype "BusinessDataType", be a valid element in the current model, 
	 * and ultimately is an instance of DataType.
	 * <p> 
	 * @see #instantiate(DataType)
	 * @param elt the element to adapt.
	 */
	protected BusinessDataType(DataType elt) {
		// No stereotype check is made here, so the public factories call canInstantiate first.
		super(elt);
	}


    /**
     * Constant values for this metamodel elements
     *
     */
    public static final class MdaTypes {

    	/**
    	 * Stereotype representing BusinessDataType
    	 */
    	public static Stereotype STEREOTYPE_ELT;
		
		static {
			// Runs once, on first use of MdaTypes, so the module instance and its context must
			// already be available.
			init( TogafArchitectModule.getInstance().getModuleContext());
		}
		
		/**
		 * Call this method to initialize all the class
         * @param ctx Module context
		 */
		public static void init(IModuleContext ctx) {
			
    		// Lookups are by id, so renaming the stereotype does not affect them. init may be
    		// called again to reload these fields from another context.
    		STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "5f1fa40a-ab73-11df-9861-0014224f9977");
    		// The same id is looked up by BusinessInvariant, PostCondition and PreCondition.
    		MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
    		
    		MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
		
    }
}
