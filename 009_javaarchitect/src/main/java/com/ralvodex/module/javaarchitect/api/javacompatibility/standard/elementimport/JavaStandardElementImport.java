package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.elementimport;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Java-like proxy for metamodel element: ElementImport
*/
public class JavaStandardElementImport extends JavaInfrastructureModelElement implements IMdaProxy {
	/**
	 *  The Note type for property 'Javadoc'
	 */
	public static final String JAVADOC_NOTETYPE = "Javadoc";
	/**
	 * Checks whether the given element can be wrapped by this proxy.
	 * @param elt the model element to check
	 * @return true if elt is an ElementImport
	 */
	public static boolean canInstantiate (MObject elt) {
		// instanceof is false for null, so instantiate returns null for a null element.
		return (elt instanceof ElementImport);
	}
	
	/**
	 * Static checking and creator for Java-like proxy 
	 * @param obj The real model element which can be missing in the current Modelio model
	 * @return null if obj is null or not of metamodel type ElementImport, a proxy otherwise
	 */
	public static JavaStandardElementImport instantiate (ElementImport obj) {
		return canInstantiate(obj) ? new JavaStandardElementImport(obj) : null;
	}
	
	/**
	 * 
	 * @param obj metamodel element
	 */
	protected JavaStandardElementImport(ElementImport obj) {
		super(obj);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison keeps equality symmetric between this proxy and any subclass
		// proxy over the same element.
		if (getClass() != obj.getClass())
			return false;
		JavaStandardElementImport other = (JavaStandardElementImport) obj;
		return Objects.equals(getElement(), other.getElement());
	}
	// Properties
	@Override
	public ElementImport getElement() {
		// The cast relies on the constructor, which only accepts an ElementImport.
		return (ElementImport) super.getElement();
	}

	/**
 * Getter for note type 'Javadoc' defined in Java profile
	 * @return Note content
	 */
	public String getJavadocNote () {
		// Uses the note type set by MdaTypes.init; before init it is still null.
		return elt.getNoteContent(JavaStandardElementImport.MdaTypes.JAVADOC_NOTETYPE_ELT);
	}
	@Override
	public int hashCode() {
		final int prime = 23;
		int result = 1;
		// Keyed on the wrapped element alone, like equals: a null elt hashes to 23, an element
		// hash of 5 to 28.
		result = prime * result + ((elt == null) ? 0 : elt.hashCode());
		return result;
	}

	/**
 * Setter for note type 'Javadoc' defined in Java profile
	 * @param value Note content
	 */
	public void setJavadocNote (String value) {
		elt.putNoteContent(JavaStandardElementImport.MdaTypes.JAVADOC_NOTETYPE_ELT, value);
	}

	/**
	 * Wrapped MDA types 
	 */
	public final static class MdaTypes {

		/**
		 *  The Note type for property 'Javadoc'
		 */
		public static NoteType JAVADOC_NOTETYPE_ELT;

		/**
		 *  The stereotype for abstract association dependencies
		 */
		private static Stereotype MDAASSOCDEP;

		/**
		 *  The property to identify the role in the dependency corresponding to the association
		 */
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Initialize and check meta-model elements
		 */
		public static void init(IModelingSession session) throws MdaProxyException {
			List<MRef> missingRefs = new ArrayList<>();
			MRef mRef;

			// This Javadoc note type has its own identifier, distinct from the ones used for
			// DataType and Enumeration, so each proxy resolves its own.
			mRef = new MRef("Infrastructure.NoteType","01240268-0000-004f-0000-000000000000","Javadoc");
			JAVADOC_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
			if (JAVADOC_NOTETYPE_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.Stereotype","94b7efa5-f94c-4d1d-896f-f103e56a8e2e","MDAAdssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.TagType","7637f2fd-b750-43c1-a15c-5d0b084ca1cd","MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
			

			// Every lookup runs before this check, so the exception lists all missing references
			// at once; fields already found remain assigned.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException (MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}
}
