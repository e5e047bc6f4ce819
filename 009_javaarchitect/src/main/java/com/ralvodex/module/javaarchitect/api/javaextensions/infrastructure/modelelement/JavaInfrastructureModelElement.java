/*
 * Wraps any UML model element to read and write Java metadata on it: a flag held as the presence
 * of a JavaNoCode tagged value, and a description held as note content. The flag's tag type is a
 * static field that MdaTypes.init must fill from a modeling session before the flag methods are
 * used. The note type is looked up lazily, once per wrapper. Equality and hashing follow the
 * wrapped element.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement;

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
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class JavaInfrastructureModelElement implements IMdaProxy {

    public static final String JAVANOCODE_TAGTYPE = "JavaNoCode";

    /**
     * Accepts any ModelElement with no stereotype check, so every model element can be wrapped;
     * other MObject kinds, and null, give false.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof ModelElement;
    }

    /**
     * Returns null rather than throwing when the object cannot be wrapped; since the parameter is
     * already a ModelElement, only a null argument reaches that branch.
     */
    public static JavaInfrastructureModelElement instantiate(ModelElement obj) {
        return canInstantiate(obj) ? new JavaInfrastructureModelElement(obj) : null;
    }

    protected final ModelElement elt;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, not instanceof, so a subclass wrapper never equals a base
        // wrapper of the same element.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final JavaInfrastructureModelElement other = (JavaInfrastructureModelElement) obj;
        if (Objects.equals(this.getElement(), other.getElement())) {
            return true;
        }
        return false;
    }

    @Override
    public ModelElement getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // Offset by 23, so a null element hashes to 23 and an element hashing to 100 gives 123;
        // equal elements give equal hashes, matching equals.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * Tells whether the element carries the JavaNoCode tag.
     */
    public boolean isJavaNoCode() {
        return this.elt.isTagged(MdaTypes.JAVANOCODE_TAGTYPE_ELT);
    }

    /**
     * Setting true adds a new tagged value through the element's own modeling session; setting
     * false removes the JavaNoCode tags from the element.
     */
    public void setJavaNoCode(boolean value) {
        if (value) {
        	IModelingSession session = ModelingSessionRegistry.getSession(getElement());        	
        	session
        	.getModel()
        	.createTaggedValue(MdaTypes.JAVANOCODE_TAGTYPE_ELT, this.elt);     
        } else {
            this.elt.removeTags(MdaTypes.JAVANOCODE_TAGTYPE_ELT);
        }
    }
    
    
	/**
	 * Cache for the description note type, null until the first note access; it is kept per
	 * wrapper instance, so each new wrapper repeats the lookup.
	 */
	private NoteType descriptionNoteType;

	public String getDescriptionNote() {
		return this.elt.getNoteContent(getDescriptionNoteType(this.elt));
	}
	
	public boolean isNoCode() {
		return isJavaNoCode();
	}

	public void setDescriptionNote(String content) {
		this.elt.putNoteContent(getDescriptionNoteType(this.elt), content);
	}
    protected JavaInfrastructureModelElement(ModelElement elt) {
        this.elt = elt;
    }
    
    
	/**
	 * Looks up the description note type once and caches it.
	 */
	private NoteType getDescriptionNoteType(ModelElement e) {
		// If the lookup finds nothing, the field stays null and the next call searches again.
		if (this.descriptionNoteType == null)
			this.descriptionNoteType = ModelingSessionRegistry
					.getSession(e)
					.findElementById(
							NoteType.class,
							"00000000-0000-3e81-0000-000000000000");
		return this.descriptionNoteType;
	}
	


    /* ****************************************************************
     * 
     * META TYPES
     * 
     *****************************************************************/
    
    
    /**
     * Symbolic class that holds meta types descriptors.
     * <p>
     * They are initialized by {@link MdaTypes#init(IModelingSession)} method.
     * <p>
     */
    public static final class MdaTypes {
    
        
    
        // JavaNoCode
        /**
         * Java no code
         * <p>
         * TagType definition in MDA:
         * <ul>
         * <li>MRef: <tt>Infrastructure.TagType:00d011d0-0000-041f-0000-000000000000:JavaNoCode</tt></li>
         * </ul>
         */
        public static TagType JAVANOCODE_TAGTYPE_ELT;
        
        
        private static Stereotype MDAASSOCDEP;
        
        private static TagType MDAASSOCDEP_ROLE;
        
        /**
         * Resolves each reference by its MRef in the given session and keeps going after a miss.
         * The thrown exception therefore lists every reference that could not be found, not only
         * the first. Fields that were found stay set even when it throws.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
        
            MRef mRef;
            
            // JavaNoCode
            mRef = new MRef("Infrastructure.TagType", "00d011d0-0000-041f-0000-000000000000", "JavaNoCode");
            JAVANOCODE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVANOCODE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
        
            
            // MDAAdssocDep
            mRef = new MRef("Infrastructure.Stereotype",
                    "94b7efa5-f94c-4d1d-896f-f103e56a8e2e",
                    "MDAAdssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }
            
            // MDAAssocDepRole
            mRef = new MRef("Infrastructure.TagType",
                    "7637f2fd-b750-43c1-a15c-5d0b084ca1cd",
                    "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }
                    
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
    }
    
}
