/*
 * Wraps a UML enumeration literal in a proxy that reads and writes its Java annotation, code,
 * comment and init-value-comment notes and its list-valued arguments tag. The nested MdaTypes
 * holder resolves these types from a modeling session in init. Every accessor reads them from the
 * holder's static fields, so init must complete without throwing before any accessor is used.
 * Proxies come from instantiate, which checks canInstantiate first, and equality follows the
 * wrapped element.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumerationliteral;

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
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class JavaStandardEnumerationLiteral extends JavaInfrastructureModelElement implements IMdaProxy {

	/**
	* Tests if the element can be instantiated by this proxy.
	**/
	public static boolean canInstantiate(MObject elt) {
		// An instanceof test is false for null, so a null element is rejected here and in
		// instantiate.
		if (elt instanceof EnumerationLiteral) {
			return true;
		} else {
			return false;
		}
	}

	/**
	* Creates a proxy element to manipulate an UML model element.
	**/
	public static JavaStandardEnumerationLiteral instantiate(EnumerationLiteral obj) {
		// The parameter type already guarantees an EnumerationLiteral, so this check only fails
		// for null; in that case the caller gets null rather than a proxy.
		if (canInstantiate(obj)) {
			return new JavaStandardEnumerationLiteral(obj);
		} else {
			return null;
		}
	}

	public static final String JAVAARGUMENTS_TAGTYPE = "JavaArguments";

	public static final String JAVAANNOTATION_NOTETYPE = "JavaAnnotation";

	public static final String JAVACODE_NOTETYPE = "JavaCode";

	public static final String JAVACOMMENT_NOTETYPE = "JavaComment";

	public static final String JAVAINITVALUECOMMENT_NOTETYPE = "JavaInitValueComment";

	/**
	 * Holds the resolved tag, note and stereotype types as static state shared by every proxy of
	 * this class; they stay null until init finds them in a session.
	 */
	public static final class MdaTypes {

		public static TagType JAVAARGUMENTS_TAGTYPE_ELT;

		public static NoteType JAVAANNOTATION_NOTETYPE_ELT;

		public static NoteType JAVACODE_NOTETYPE_ELT;

		public static NoteType JAVACOMMENT_NOTETYPE_ELT;

		public static NoteType JAVAINITVALUECOMMENT_NOTETYPE_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		public static void init(IModelingSession session) throws MdaProxyException {
			// Failed lookups are collected rather than thrown one at a time, so a single exception
			// reports every reference the session lacks.
			List<MRef> missingRefs = new ArrayList<MRef>();
			MRef mRef;

			mRef = new MRef("Infrastructure.TagType", "010c4ccc-0001-9137-0000-000000000000", "JavaArguments");
			// Each field is assigned even when the lookup returns null, so a later init against a
			// session lacking the element overwrites an earlier good value with null.
			JAVAARGUMENTS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (JAVAARGUMENTS_TAGTYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.NoteType", "01ec24cc-0000-0159-0000-000000000000", "JavaAnnotation");
			JAVAANNOTATION_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
			if (JAVAANNOTATION_NOTETYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.NoteType", "00d00c6c-0000-bbb9-0000-000000000000", "JavaCode");
			JAVACODE_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
			if (JAVACODE_NOTETYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.NoteType", "69951a85-741c-11e1-89e3-002564c97630", "JavaComment");
			JAVACOMMENT_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
			if (JAVACOMMENT_NOTETYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.NoteType", "69ee7ff8-7402-11e1-9ca8-002564c97630", "JavaInitValueComment");
			JAVAINITVALUECOMMENT_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
			if (JAVAINITVALUECOMMENT_NOTETYPE_ELT == null) {
				missingRefs.add(mRef);
			}

			// These two are private to the holder, but a missing one still fails init just like
			// the public types.
			mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
			MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
			if (MDAASSOCDEP == null) {
				missingRefs.add(mRef);
			}

			mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
			MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
			if (MDAASSOCDEP_ROLE == null) {
				missingRefs.add(mRef);
			}

			// Types found before the failure stay assigned; for example, if only the JavaCode note
			// type is missing, the other six fields are set and the exception lists one MRef.
			if (!missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
			}
		}

	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means a subclass proxy never equals a proxy of this class, even
		// over the same literal, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		JavaStandardEnumerationLiteral other = (JavaStandardEnumerationLiteral) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public EnumerationLiteral getElement() {
		return (EnumerationLiteral) super.getElement();
	}

	public String getJavaAnnotationNote() {
		return this.elt.getNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT);
	}

	/**
	 * Read as a list of tag values, unlike the note accessors, which each return one string.
	 */
	public List<String> getJavaArguments() {
		return this.elt.getTagValues(MdaTypes.JAVAARGUMENTS_TAGTYPE_ELT);
	}

	public String getJavaCodeNote() {
		return this.elt.getNoteContent(MdaTypes.JAVACODE_NOTETYPE_ELT);
	}

	public String getJavaCommentNote() {
		return this.elt.getNoteContent(MdaTypes.JAVACOMMENT_NOTETYPE_ELT);
	}

	public String getJavaInitValueCommentNote() {
		return this.elt.getNoteContent(MdaTypes.JAVAINITVALUECOMMENT_NOTETYPE_ELT);
	}

	@Override
	public int hashCode() {
		// Adds the element's hash to a fixed 23; a proxy whose element is null hashes to 23.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	public void setJavaAnnotationNote(String value) {
		this.elt.putNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT, value);
	}

	public void setJavaArguments(List<String> values) {
		this.elt.putTagValues(MdaTypes.JAVAARGUMENTS_TAGTYPE_ELT, values);
	}

	public void setJavaCodeNote(String value) {
		this.elt.putNoteContent(MdaTypes.JAVACODE_NOTETYPE_ELT, value);
	}

	public void setJavaCommentNote(String value) {
		this.elt.putNoteContent(MdaTypes.JAVACOMMENT_NOTETYPE_ELT, value);
	}

	public void setJavaInitValueCommentNote(String value) {
		this.elt.putNoteContent(MdaTypes.JAVAINITVALUECOMMENT_NOTETYPE_ELT, value);
	}

	/*
	* protected constructor
	*/
	protected JavaStandardEnumerationLiteral(EnumerationLiteral elt) {
		super(elt);
	}

}
