package com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over a Dependency carrying the JpmsExportTo stereotype. Two proxies are equal exactly when
 * they are of the same class and wrap the same dependency.
 */
public class JpmsExportTo implements IMdaProxy {
	public static final String STEREOTYPE_NAME = "JpmsExportTo";
	
	/**
	 * Indicates if it is possible to instantiate a "JpmsExportTo" from the element given in parameter.
	 * @param elt A model element
	 * @return true if it is possible to instantiate a "JpmsExportTo" from "elt", else false.
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null elt fails the instanceof test. While the stereotype is unresolved (init not run,
		// or its lookup failed), every dependency is rejected.
		return elt instanceof Dependency
			&& MdaTypes.STEREOTYPE_ELT != null
			&& ((Dependency) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
	}
	
	/**
	 * Create a new "JpmsExportTo" model element.
	 * @return The created proxy instance
	 */
	public static JpmsExportTo create(IModelingSession session) {
		// The dependency already exists in the model before instantiate checks it. If that check
		// fails, null is returned and the new dependency remains.
		ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.Dependency");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((Dependency) e);
	}
	
	/**
	 * Instantiates a "JpmsExportTo" from a UML element.
	 * Returns null if it is no instantiable.
	 * @param obj the UML element
	 * @return the created proxy instance
	 */
	public static JpmsExportTo instantiate(Dependency obj) {
		// Returns null on mismatch; safeInstantiate throws instead.
		return canInstantiate(obj) ? new JpmsExportTo(obj) : null;
	}
	
	/**
	 * Instantiates a "JpmsExportTo" from a UML element.
	 * Fails if it is no instantiable.
	 * @param obj the UML element
	 * @return the built "JpmsExportTo"
	 */
	public static JpmsExportTo safeInstantiate(Dependency obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new JpmsExportTo(obj);
		throw new IllegalArgumentException("JpmsExportTo: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}
	
	public static final class MdaTypes {
		/**
		 * Stereotype "JpmsExportTo".
		 */
		public static Stereotype STEREOTYPE_ELT;
		
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Retrieves all the UML elements of the MDA file. An exception is thrown for any missing element.
		 * @param session The current session
		 * @throws MdaProxyException A mandatory model element is missing from the MDA file
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			// Every lookup runs even after a miss, so the exception lists all missing references
			// together.
			final List<MRef> missingRefs = new ArrayList<>();

			{
				MRef mRef = new MRef("Infrastructure.Stereotype", "30f9159a-7f18-4450-af22-b2dfbd5a08a5", "JpmsExportTo");
				// Stored even when null, so a failed init leaves canInstantiate returning false
				// for everything.
				MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
				if (MdaTypes.STEREOTYPE_ELT == null)
					missingRefs.add(mRef);
			}

			{
				MRef mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
				MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
				if (MdaTypes.MDAASSOCDEP == null)
					missingRefs.add(mRef);
			}

			{
				MRef mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
				MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
				if (MdaTypes.MDAASSOCDEP_ROLE == null)
					missingRefs.add(mRef);
			}

			if (!missingRefs.isEmpty())
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
		}
		
	}
	
	protected final Dependency elt; 
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class comparison keeps subclass proxies unequal to base proxies on the same
		// dependency.
		if (getClass() != obj.getClass())
			return false;
		JpmsExportTo other = (JpmsExportTo) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}
	
	@Override
	public Dependency getElement() {
		return this.elt;
	}
	
	@Override
	public int hashCode() {
		// Uses only elt, matching equals; a null elt gives 23.
		return 23  + ((this.elt == null) ? 0 : this.elt.hashCode());
	}
	
	/**
	 * Bypasses the stereotype check, so code outside subclasses goes through instantiate or
	 * safeInstantiate.
	 */
	protected JpmsExportTo(Dependency elt) {
		this.elt = elt;
	}
	
}
