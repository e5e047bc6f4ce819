package com.ralvodex.module.mafcore.api.applicationarchitecture.dependency;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Wraps a Dependency carrying the MAFCore ComponentRealization stereotype; obtain one through
 * create or instantiate, which check that stereotype.
 */
public class ComponentRealization extends TogafElement {

	// Stereotype name
	public static final String STEREOTYPE_NAME = "ComponentRealization";

	@Override
	public Dependency getElement() {
		// The cast relies on the wrapped element being the Dependency given to the constructor.
		return (Dependency) super.getElement();
	}

	/**
	 * ComponentRealization MDA stereotype creator.
	 *
	 * @return an instance of ComponentRealization.
	 * @throws Exception if the creation failed.
	 */
	public static ComponentRealization create() throws Exception {
		// The metaclass name must match the Dependency cast, or the cast throws
		// ClassCastException.
		Dependency e = (Dependency) ((ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency"));
		// Added before instantiate, which throws when the stereotype is absent.
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		return ComponentRealization.instantiate(e);
	}

	/**
	 * ComponentRealization MDA stereotype constructor.
	 *
	 * @param dependency the dependency.
	 */
	protected ComponentRealization(Dependency dependency) {
		super(dependency);
	}

	/**
	 * Static instantiator that checks UML stereotype is present.
	 *
	 * @param dependency the dependency.
	 * @return an instance of ComponentRealization.
	 * @throws Exception if no ComponentRealization stereotype is present.
	 */
	public static ComponentRealization instantiate(Dependency dependency) throws Exception {
		 if ( Boolean.valueOf(dependency.isStereotyped("MAFCore", STEREOTYPE_NAME)).booleanValue()) {
			return new ComponentRealization(dependency);
		}
		  
		throw new Exception("Missing '" + STEREOTYPE_NAME +"' stereotype");
	}
	

}
