package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.enumeration;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Java-like proxy for metamodel element: Enumeration
*/
public class JavaStandardEnumeration implements IMdaProxy {
	/**
	 *  The Tagged Value type for property 'JavaNoImport'
	 */
	public static final String JAVANOIMPORT_TAGTYPE = "JavaNoImport";
	/**
	 *  The Note type for property 'JavaImport'
	 */
	public static final String JAVAIMPORT_NOTETYPE = "JavaImport";
	/**
	 *  The Note type for property 'Javadoc'
	 */
	public static final String JAVADOC_NOTETYPE = "Javadoc";
	/**
	 * Checks whether the given element can be wrapped by this proxy.
	 * @param elt the model element to check
	 * @return true if elt is an Enumeration
	 */
	public static boolean canInstantiate (MObject elt) {
		// Null is not an Enumeration, so a null element is rejected here.
		return (elt instanceof Enumeration);
	}
	
	/**
	 * Static checking and creator for Java-like proxy 
	 * @param obj The real model element which can be missing in the current Modelio model
	 * @return null if obj is null or not of metamodel type Enumeration, a proxy otherwise
	 */
	public static JavaStandardEnumeration instantiate (Enumeration obj) {
		// Returns null instead of throwing; callers must check the result before use.
		return canInstantiate(obj) ? new JavaStandardEnumeration(obj) : null;
	}
	
	/**
	 * 
	 * @param obj metamodel element
	 */
	protected JavaStandardEnumeration(Enumeration obj) {
		this.elt = obj;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match keeps a subclass proxy from equalling this one over the same element,
		// so equality stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		JavaStandardEnumeration other = (JavaStandardEnumeration) obj;
		// Equality is by wrapped element only; hashCode follows the same rule.
		return Objects.equals(getElement(), other.getElement());
	}
// Attributes
	/**
	 * Wrapped ModelElement
	 */
	protected final Enumeration elt;

	// Properties
	@Override
	public Enumeration getElement() {
		return elt;
	}

	/**
 * Getter for note type 'JavaImport' defined in Java profile
	 * @return Note content
	 */
	public String getJavaImportNote () {
		// Reads through the note type from MdaTypes.init; calling this before init passes a null
		// type.
		return elt.getNoteContent(JavaStandardEnumeration.MdaTypes.JAVAIMPORT_NOTETYPE_ELT);
	}

	/**
 * Getter for note type 'Javadoc' defined in Java profile
	 * @return Note content
	 */
	public String getJavadocNote () {
		return elt.getNoteContent(JavaStandardEnumeration.MdaTypes.JAVADOC_NOTETYPE_ELT);
	}

	/**
	 * Get 'JavaNoImport' value defined in Java profile
	 * @return true if value is set in model
	 */
	public boolean isJavaNoImport () {
		// Only presence matters here; no tag value is read.
		return elt.isTagged(MdaTypes.JAVANOIMPORT_TAGTYPE_ELT);
	}
	@Override
	public int hashCode() {
		final int prime = 23;
		int result = 1;
		// A null elt gives 23; an element hash of 5 gives 23 * 1 + 5 = 28.
		result = prime * result + ((elt == null) ? 0 : elt.hashCode());
		return result;
	}

	/**
 * Setter for note type 'JavaImport' defined in Java profile
	 * @param value Note content
	 */
	public void setJavaImportNote (String value) {
		elt.putNoteContent(JavaStandardEnumeration.MdaTypes.JAVAIMPORT_NOTETYPE_ELT, value);
	}

	/**
	 * Set 'JavaNoImport' value defined in Java profile
	 * @param value (flag: presence or absence)
	 */
	public void setJavaNoImport (boolean value) {
		if (value) {
			// The session is looked up from the element because the proxy keeps none.
			IModelingSession session = ModelingSessionRegistry.getSession(getElement());
			// Not guarded by isJavaNoImport, so repeated true calls can add several tagged values;
			// false removes every occurrence.
			session.getModel().createTaggedValue(MdaTypes.JAVANOIMPORT_TAGTYPE_ELT, elt);
		} else {
			// remove all occurrences of the TaggedValue
			elt.removeTags(MdaTypes.JAVANOIMPORT_TAGTYPE_ELT);
		}
	}

	/**
 * Setter for note type 'Javadoc' defined in Java profile
	 * @param value Note content
	 */
	public void setJavadocNote (String value) {
		elt.putNoteContent(JavaStandardEnumeration.MdaTypes.JAVADOC_NOTETYPE_ELT, value);
	}

	/**
	 * Wrapped MDA types 
	 */
	public final static class MdaTypes {

		/**
		 *  The Tagged Value type for property 'JavaNoImport'
		 */
		public static TagType JAVANOIMPORT_TAGTYPE_ELT;

		/**
		 *  The Note type for property 'JavaImport'
		 */
		public static NoteType JAVAIMPORT_NOTETYPE_ELT;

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

			// Lookups go by metaclass, identifier and name. A miss is recorded rather than
			// stopping init, so one exception reports every missing element.
			mRef = new MRef("Infrastructure.TagType","0124035c-0000-0166-0000-000000000000","JavaNoImport");
			JAVANOIMPORT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (JAVANOIMPORT_TAGTYPE_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.NoteType","0124035c-0000-0183-0000-000000000000","JavaImport");
			JAVAIMPORT_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
			if (JAVAIMPORT_NOTETYPE_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.NoteType","000c11e0-0000-5bb9-0000-000000000000","Javadoc");
			JAVADOC_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
			if (JAVADOC_NOTETYPE_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.Stereotype","94b7efa5-f94c-4d1d-896f-f103e56a8e2e","MDAAdssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.TagType","7637f2fd-b750-43c1-a15c-5d0b084ca1cd","MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
			

			// Fields found before this throw keep their values; missing ones stay null.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException (MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}
}
