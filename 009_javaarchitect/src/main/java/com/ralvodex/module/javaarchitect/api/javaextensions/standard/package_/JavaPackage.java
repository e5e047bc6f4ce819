package com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.module.modelermodule.api.code.standard.package_.MMStandardPackage;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over a Package that carries the JavaPackage stereotype. Every accessor passes a static
 * descriptor from MdaTypes, so MdaTypes.init must have succeeded before any proxy is used.
 */
public class JavaPackage extends JavaInfrastructureModelElement implements IMdaProxy {

    /**
     * Get the JavaAnnotation note.
     * @return The JavaAnnotation note or <code>null</code> if it is not defined.
     */
    public String getJavaAnnotationNote() {
        return this.elt.getNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT);
    }

    /**
     * Set the JavaAnnotation note.
     * @param name the note value to set.
     */
    public void setJavaAnnotationNote(final String name) {
        this.elt.putNoteContent(MdaTypes.JAVAANNOTATION_NOTETYPE_ELT, name);
    }

    
    /**
     * JavaExtern tag name.
     */
    public static final String JAVAEXTERN_TAGTYPE = "JavaExtern";
    /**
     * JavaImport tag to specify a java import statement in this package
     */
    public static final String JAVAIMPORT_TAGTYPE = "JavaImport";
    /**
     * JavaName tag to set the name in the java code
     */
    public static final String JAVANAME_TAGTYPE = "JavaName";
    /**
     * JavaNoPackage tag to indicate that the package is only a container.
     */
    public static final String JAVANOPACKAGE_TAGTYPE = "JavaNoPackage";
    /**
     * JpmsOpen tag that indicates if the package should be generated as an "open package".
     */
    public static final String JPMSOPEN_TAGTYPE = "JpmsOpen";
    /**
     * Java annotation of the package
     */
    public static final String JAVAANNOTATION_NOTETYPE = "JavaAnnotation";
    /**
     * JavaPackage official stereotype name.
    **/
    public static final String STEREOTYPE_NAME = "JavaPackage";

    /**
     * The static reflection table of the JavaPackage stereotype.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        public static TagType JAVANAME_TAGTYPE_ELT;
        public static TagType JAVAEXTERN_TAGTYPE_ELT;
        public static TagType JAVAIMPORT_TAGTYPE_ELT;
        public static TagType JAVANOPACKAGE_TAGTYPE_ELT;
        public static TagType JPMSOPEN_TAGTYPE_ELT;
        public static NoteType JAVAANNOTATION_NOTETYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize MDA type descriptors table. <b>Must</b> be called once before any instantiation of the proxy.
         * @param session the current modeling session.
         * @throws MdaProxyException if anything goes wrong.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // All lookups run before anything is thrown, so a single exception lists every missing
            // reference, not just the first one found.
            List<MRef > missingRefs = new ArrayList<>();
    		MRef mRef;
    		
    		mRef = new MRef("Infrastructure.Stereotype", "01ec23a8-0000-0126-0000-000000000000", "JavaPackage");
    		// Each field is assigned even when the lookup returns null, so after a failed init
    		// some descriptors may be set and others left null.
    		STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
    		if (STEREOTYPE_ELT == null) missingRefs.add(mRef);
    		mRef = new MRef("Infrastructure.TagType", "003800a8-0000-0198-0000-000000000000", "JavaName");
    		JAVANAME_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
    		if (JAVANAME_TAGTYPE_ELT == null) missingRefs.add(mRef);
    		mRef = new MRef("Infrastructure.TagType", "003800a8-0000-0197-0000-000000000000", "JavaExtern");
    		JAVAEXTERN_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
    		if (JAVAEXTERN_TAGTYPE_ELT == null) missingRefs.add(mRef);
    		mRef = new MRef("Infrastructure.TagType", "003800a8-0000-0196-0000-000000000000", "JavaImport");
    		JAVAIMPORT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
    		if (JAVAIMPORT_TAGTYPE_ELT == null) missingRefs.add(mRef);
    		mRef = new MRef("Infrastructure.TagType", "007c081c-0000-2770-0000-000000000000", "JavaNoPackage");
    		JAVANOPACKAGE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
    		if (JAVANOPACKAGE_TAGTYPE_ELT == null) missingRefs.add(mRef);
    		mRef = new MRef("Infrastructure.TagType", "09846dff-9ea0-4087-8bbf-7e8faadea392", "JpmsOpen");
    		JPMSOPEN_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
    		if (JPMSOPEN_TAGTYPE_ELT == null) missingRefs.add(mRef);
    		mRef = new MRef("Infrastructure.NoteType", "000c0b48-0000-3ab3-0000-000000000000", "JavaAnnotation");
    		JAVAANNOTATION_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
    		if (JAVAANNOTATION_NOTETYPE_ELT == null) missingRefs.add(mRef);
    		
    		// These two descriptors stay private to this table, but if either is missing, init
    		// still fails.
    		mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
    		MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
    		if (MDAASSOCDEP == null) missingRefs.add(mRef);
    		mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
    		MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
    		if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);

    		if (! missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
    		}
        }
    }

    /**
     * Checking STEREOTYPE_ELT for null makes this return false, instead of testing against a null
     * stereotype, when init has not run or did not find it.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof org.modelio.metamodel.uml.statik.Package && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create and initialize a new JavaPackage proxy in a modeling session.
     * The proxy is created using the element.
     * @param session an open modeling session.
     * @return the created proxy
     */
    public static JavaPackage create(final IModelingSession session) {
        // The stereotype must be added before wrapping, because instantiate returns null for a
        // Package without it.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * @param obj the element to proxify.
     * @return the proxy build on the element or null if obj is not compatible with the JavaPackage proxy.
     */
    public static JavaPackage instantiate(final org.modelio.metamodel.uml.statik.Package obj) {
        // Returns null both for a non-Package and for a Package that lacks the JavaPackage
        // stereotype.
        return canInstantiate(obj) ? new JavaPackage(obj) : null;
    }

    /**
     * @param obj the element to proxify.
     * @return the proxy build on the element.
     * @throws IllegalArgumentException when obj is not compatible with the JavaPackage proxy.
     */
    public static JavaPackage safeInstantiate(final org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException{
        if (canInstantiate(obj))
            return new JavaPackage(obj);
        else
            throw new IllegalArgumentException("JavaPackage: Cannot instantiate "+obj+": wrong element type or stereotype");
    }
	
	/**
	 * Equality depends only on the wrapped element, so two proxies built over the same package are
	 * equal.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final JavaPackage other = (JavaPackage) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		return (org.modelio.metamodel.uml.statik.Package) super.getElement();
	}

    /**
     * Get JavaImport tag values
     */
    public List<String> getJavaImport(){
        // JavaImport may hold several values, one per import statement.
        return this.elt.getTagValues(MdaTypes.JAVAIMPORT_TAGTYPE_ELT);
    }

    /**
     * Get JavaName tag value
     */
    public String getJavaName(){
        return this.elt.getTagValue(MdaTypes.JAVANAME_TAGTYPE_ELT);
    }

	@Override
	public int hashCode() {
		final int prime = 23;
		int result = 1;
		// Only elt feeds the hash, which keeps it consistent with equals. A null elt gives 23 * 1
		// + 0 = 23.
		result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
		return result;
	}

    /**
     * Tells if the tagged element is tagged by JavaExtern
     * @return true if the element is tagged JavaExtern, false otherwise.
     */
    public boolean isJavaExtern() {
        return this.elt.isTagged(MdaTypes.JAVAEXTERN_TAGTYPE_ELT);
    }

    /**
     * Tells if the tagged element is tagged by JavaNoPackage
     * @return true if the element is tagged JavaNoPackage, false otherwise.
     */
    public boolean isJavaNoPackage() {
        return this.elt.isTagged(MdaTypes.JAVANOPACKAGE_TAGTYPE_ELT);
    }

    /**
     * Tells if the tagged element is tagged by JpmsOpen
     * @return true if the element is tagged JpmsOpen, false otherwise.
     */
    public boolean isJpmsOpen() {
        return this.elt.isTagged(MdaTypes.JPMSOPEN_TAGTYPE_ELT);
    }

    /**
     * Set JavaExtern tag value
     */
    public void setJavaExtern(final boolean b){
        // The presence of the tag is the flag, as isJavaExtern reads it. Passing false removes
        // every JavaExtern tag on the element.
        if (b == true) {
			// The session is looked up from the wrapped element on each call rather than kept in
			// the proxy.
			final IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
			session.getModel().createTaggedValue(MdaTypes.JAVAEXTERN_TAGTYPE_ELT, this.elt);
		}else {
			this.elt.removeTags(MdaTypes.JAVAEXTERN_TAGTYPE_ELT);
		}
    }

    /**
     * Set JavaImport tag value
     */
    public void setJavaImport(final List<String> value) {
        // Replaces the tag's values with the given list.
        this.elt.putTagValues(MdaTypes.JAVAIMPORT_TAGTYPE_ELT, value);
    }

    /**
     * Set JavaName tag value
     */
    public void setJavaName(final String value) {
        this.elt.putTagValue(MdaTypes.JAVANAME_TAGTYPE_ELT, value);
    }

    /**
     * Set JavaNoPackage tag value
     */
    public void setJavaNoPackage(final boolean b){
        // The presence of the tag is the flag, as isJavaNoPackage reads it. Passing false removes
        // every JavaNoPackage tag.
        if (b == true) {
			final IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
			session.getModel().createTaggedValue(MdaTypes.JAVANOPACKAGE_TAGTYPE_ELT, this.elt);
		}else {
			this.elt.removeTags(MdaTypes.JAVANOPACKAGE_TAGTYPE_ELT);
		}
    }

    /**
     * Set JpmsOpen tag value
     */
    public void setJpmsOpen(final boolean b){
        // The presence of the tag is the flag, as isJpmsOpen reads it. Passing false removes every
        // JpmsOpen tag.
        if (b == true) {
			final IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
			session.getModel().createTaggedValue(MdaTypes.JPMSOPEN_TAGTYPE_ELT, this.elt);
		}else {
			this.elt.removeTags(MdaTypes.JPMSOPEN_TAGTYPE_ELT);
		}
    }

    /**
     * compute the java name of the package with default value or JavaName tag value if any
     */
    public String computeJavaName(){
    	// A JavaName tag overrides the model name. Only a null result falls back to the element
    	// name, so an empty JavaName value is returned as it is.
    	String javaName=getJavaName();
    	if (javaName!=null) return javaName;
    	return this.elt.getName();
    }

	/**
	 * @see com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement#isNoCode()
	 */
	@Override
	public boolean isNoCode() {
		// Either the inherited no-code check or the modeler package's own nocode flag is enough to
		// mark the package as producing no code.
		return super.isNoCode() || MMStandardPackage.instantiate(this.getElement()).isNocode();
	}

    /**
     * Internal constructor initializing <i>elt</i> field.
     */
    protected JavaPackage (org.modelio.metamodel.uml.statik.Package elt) {
        super(elt);
    }

}
