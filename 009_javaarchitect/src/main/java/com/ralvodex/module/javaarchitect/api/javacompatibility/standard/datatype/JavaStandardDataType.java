package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.datatype;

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
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Java-like proxy for metamodel element: DataType
*/
public class JavaStandardDataType implements IMdaProxy {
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
	 * @return true if elt is a DataType
	 */
	public static boolean canInstantiate (MObject elt) {
		// instanceof is false for null, so a null element is rejected here too.
		return (elt instanceof DataType);
	}
	
	/**
	 * Static checking and creator for Java-like proxy 
	 * @param obj The real model element which can be missing in the current Modelio model
	 * @return null if obj is null or not of metamodel type DataType, a proxy otherwise
	 */
	public static JavaStandardDataType instantiate (DataType obj) {
		// Returns null rather than throwing, so callers must check the result before use.
		return canInstantiate(obj) ? new JavaStandardDataType(obj) : null;
	}
	
	/**
	 * 
	 * @param obj metamodel element
	 */
	protected JavaStandardDataType(DataType obj) {
		this.elt = obj;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes keeps a subclass proxy from equalling a base proxy over the same
		// element, so equality stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		JavaStandardDataType other = (JavaStandardDataType) obj;
		// Two proxies are equal when they wrap the same element; hashCode must stay keyed on that
		// element alone.
		return Objects.equals(getElement(), other.getElement());
	}
// Attributes
	/**
	 * Wrapped ModelElement
	 */
	protected final DataType elt;

	// Properties
	@Override
	public DataType getElement() {
		return elt;
	}

	/**
 * Getter for note type 'JavaImport' defined in Java profile
	 * @return Note content
	 */
	public String getJavaImportNote () {
		// Reads through the note type set by MdaTypes.init; until init has run, that field is
		// still null.
		return elt.getNoteContent(JavaStandardDataType.MdaTypes.JAVAIMPORT_NOTETYPE_ELT);
	}

	/**
 * Getter for note type 'Javadoc' defined in Java profile
	 * @return Note content
	 */
	public String getJavadocNote () {
		return elt.getNoteContent(JavaStandardDataType.MdaTypes.JAVADOC_NOTETYPE_ELT);
	}

	/**
	 * Get 'JavaNoImport' value defined in Java profile
	 * @return true if value is set in model
	 */
	public boolean isJavaNoImport () {
		return elt.isTagged(MdaTypes.JAVANOIMPORT_TAGTYPE_ELT);
	}
	@Override
	public int hashCode() {
		final int prime = 23;
		int result = 1;
		// Depends only on elt, matching equals. A null elt gives 23; an element hash of 5 gives 23
		// * 1 + 5 = 28.
		result = prime * result + ((elt == null) ? 0 : elt.hashCode());
		return result;
	}

	/**
 * Setter for note type 'JavaImport' defined in Java profile
	 * @param value Note content
	 */
	public void setJavaImportNote (String value) {
		elt.putNoteContent(JavaStandardDataType.MdaTypes.JAVAIMPORT_NOTETYPE_ELT, value);
	}

	/**
	 * Set 'JavaNoImport' value defined in Java profile
	 * @param value (flag: presence or absence)
	 */
	public void setJavaNoImport (boolean value) {
		if (value) {
			// The proxy holds no session, so the one owning the element is looked up on each call.
			IModelingSession session = ModelingSessionRegistry.getSession(getElement());
			// Each true call adds a tagged value without checking isJavaNoImport first, so
			// repeated calls can leave several; the false branch removes them all.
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
		elt.putNoteContent(JavaStandardDataType.MdaTypes.JAVADOC_NOTETYPE_ELT, value);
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

			// Elements are found by metaclass, identifier and name. A failed lookup is recorded
			// and init carries on, so a single failure lists every missing reference.
			mRef = new MRef("Infrastructure.TagType","01240464-0000-0069-0000-000000000000","JavaNoImport");
			JAVANOIMPORT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (JAVANOIMPORT_TAGTYPE_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.NoteType","01240464-0000-0071-0000-000000000000","JavaImport");
			JAVAIMPORT_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
			if (JAVAIMPORT_NOTETYPE_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.NoteType","01240464-0000-0075-0000-000000000000","Javadoc");
			JAVADOC_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
			if (JAVADOC_NOTETYPE_ELT == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.Stereotype","94b7efa5-f94c-4d1d-896f-f103e56a8e2e","MDAAdssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) missingRefs.add(mRef);
			
			mRef = new MRef("Infrastructure.TagType","7637f2fd-b750-43c1-a15c-5d0b084ca1cd","MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);
			

			// Fields resolved before this throw keep their values; those not found stay null.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException (MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}
	}
}
