/*
 * Wraps a UML feature in a proxy that reads and writes its Java annotation and comment notes and a
 * single-valued JavaName tag, and derives the name to use in Java from them. The nested MdaTypes
 * holder resolves these types from a modeling session in init. Every accessor reads them from its
 * static fields, so init must complete without throwing first. Its note types are looked up under
 * different identifiers from the enumeration-literal proxy's, so the two holders are resolved
 * separately.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.feature;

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
import org.modelio.metamodel.uml.statik.Feature;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class JavaStandardFeature extends JavaInfrastructureModelElement implements IMdaProxy {

	/**
	* Tests if the element can be instantiated by this proxy.
	**/
	public static boolean canInstantiate(MObject elt) {
		// A null element fails instanceof, so it is rejected here and in instantiate.
		if (elt instanceof Feature) {
			return true;
		} else {
			return false;
		}
	}

	/**
	* Creates a proxy element to manipulate an UML model element.
	**/
	public static JavaStandardFeature instantiate(Feature obj) {
		// With a Feature parameter this check only fails for null, and then null is returned
		// instead of a proxy.
		if (canInstantiate(obj)) {
			return new JavaStandardFeature(obj);
		} else {
			return null;
		}
	}

	public static final String JAVANAME_TAGTYPE = "JavaName";

	public static final String JAVAANNOTATION_NOTETYPE = "JavaAnnotation";

	public static final String JAVACOMMENT_NOTETYPE = "JavaComment";

	/**
	 * Static types shared by all proxies of this class; each stays null until init resolves it.
	 */
	public static final class MdaTypes {

		public static TagType JAVANAME_TAGTYPE_ELT;

		public static NoteType JAVAANNOTATION_NOTETYPE_ELT;

		public static NoteType JAVACOMMENT_NOTETYPE_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		public static void init(IModelingSession session) throws MdaProxyException {
			// Missing references accumulate so the thrown exception names all of them at once.
			List<MRef> missingRefs = new ArrayList<MRef>();
			MRef mRef;

			mRef = new MRef("Infrastructure.TagType", "003800a8-0000-019d-0000-000000000000", "JavaName");
			JAVANAME_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
			if (JAVANAME_TAGTYPE_ELT == null) {
				missingRefs.add(mRef);

			}

			mRef = new MRef("Infrastructure.NoteType", "000c0b48-0000-3aa1-0000-000000000000", "JavaAnnotation");
			JAVAANNOTATION_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
			if (JAVAANNOTATION_NOTETYPE_ELT == null) {
				missingRefs.add(mRef);

			}

			mRef = new MRef("Infrastructure.NoteType", "69ab88b5-741c-11e1-89e3-002564c97630", "JavaComment");
			JAVACOMMENT_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
			if (JAVACOMMENT_NOTETYPE_ELT == null) {
				missingRefs.add(mRef);

			}

			// The private stereotype and role tag are required too: if either is missing, init
			// throws even though the accessors only use the public types.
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

			// Fields already found keep their values; for example, with only JavaName missing, the
			// note and stereotype fields are set and the exception carries that one MRef.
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
		// Exact class match keeps a subclass proxy from equaling this one over the same feature.
		if (getClass() != obj.getClass())
			return false;
		JavaStandardFeature other = (JavaStandardFeature) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public Feature getElement() {
		return (Feature) super.getElement();
	}

	public String getJavaAnnotationNote() {
		return this.elt.getNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT);
	}

	public String getJavaCommentNote() {
		return this.elt.getNoteContent(MdaTypes.JAVACOMMENT_NOTETYPE_ELT);
	}

	public String getJavaName() {
		return this.elt.getTagValue(MdaTypes.JAVANAME_TAGTYPE_ELT);
	}

	@Override
	public int hashCode() {
		// Fixed 23 plus the element's hash, or just 23 when there is no element.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	public void setJavaAnnotationNote(String value) {
		this.elt.putNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT, value);
	}

	public void setJavaCommentNote(String value) {
		this.elt.putNoteContent(MdaTypes.JAVACOMMENT_NOTETYPE_ELT, value);
	}

	public void setJavaName(String value) {
		this.elt.putTagValue(MdaTypes.JAVANAME_TAGTYPE_ELT, value);
	}

	/*
	* protected constructor
	*/
	protected JavaStandardFeature(Feature elt) {
		super(elt);
	}

	/**
	 * Prefers the JavaName tag value and falls back to the model element's name only when
	 * getJavaName returns null. A feature named total with no tag yields total, and one tagged sum
	 * yields sum.
	 */
	public String computeJavaName() {
		String javaName = getJavaName();
		if (javaName != null) {
			return javaName;
		} else {
			return this.elt.getName();
		}
	}

}
