/*
 * Wraps a UML AssociationEnd stereotyped JavaAssociationEndProperty, building on the
 * JavaStandardAssociationEnd wrapper. It reads and writes two string tag values that hold getter
 * and setter visibility. The stereotype and both tag types are static fields filled by this
 * class's own MdaTypes.init, which must run on a modeling session before wrappers are checked,
 * created or read; before that, canInstantiate rejects every element. The wrapped element is
 * passed to the superclass constructor and read back through the inherited elt and getElement.
 * Equality requires the exact same wrapper class and equal association ends.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class JavaAssociationEndProperty extends JavaStandardAssociationEnd implements IMdaProxy {

    /**
     * Plain names of the stereotype and tag types; the methods use the resolved MdaTypes fields,
     * not these strings.
     */
    public static final String STEREOTYPE_NAME = "JavaAssociationEndProperty";

    public static final String JAVAGETTERVISIBILITY_TAGTYPE = "JavaGetterVisibility";

    public static final String JAVASETTERVISIBILITY_TAGTYPE = "JavaSetterVisibility";

    public static boolean canInstantiate(MObject elt) {
        // Names this class's MdaTypes explicitly. A still-null stereotype makes the result false
        // before isStereotyped is reached.
        return elt instanceof AssociationEnd && JavaAssociationEndProperty.MdaTypes.STEREOTYPE_ELT != null && ((AssociationEnd) elt).isStereotyped(JavaAssociationEndProperty.MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a Standard.AssociationEnd in the session model, applies the stereotype, then returns
     * it through instantiate, which checks it again. It requires MdaTypes.init to have resolved
     * the stereotype.
     */
    public static JavaAssociationEndProperty create(IModelingSession session) {
         ModelElement e = (ModelElement) session.getModel().createElement("Standard.AssociationEnd");
         e.getExtension().add(JavaAssociationEndProperty.MdaTypes.STEREOTYPE_ELT);
         return JavaAssociationEndProperty.instantiate((AssociationEnd) e);
    }

    public static JavaAssociationEndProperty instantiate(AssociationEnd obj) {
        return canInstantiate(obj) ? new JavaAssociationEndProperty(obj) : null;
    }

    /**
     * Throws IllegalArgumentException instead of returning null when the element is not a
     * stereotyped association end or the stereotype is unresolved.
     */
    public static JavaAssociationEndProperty safeInstantiate(AssociationEnd obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new JavaAssociationEndProperty(obj);
        throw new IllegalArgumentException("JavaAssociationEndProperty: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Returns the value of the JavaGetterVisibility tag.
     *
     * @return the getter visibility
     */
    public String getJavaGetterVisibility() {
        return this.elt.getTagValue(JavaAssociationEndProperty.MdaTypes.JAVAGETTERVISIBILITY_TAGTYPE_ELT);
    }

    /**
     * Reads the JavaSetterVisibility tag value on the wrapped end, using the tag type resolved by
     * init.
     */
    public String getJavaSetterVisibility() {
        return this.elt.getTagValue(JavaAssociationEndProperty.MdaTypes.JAVASETTERVISIBILITY_TAGTYPE_ELT);
    }

    @Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires an exact class match, so a superclass wrapper of the same end is never equal to
		// this one.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final JavaAssociationEndProperty other = (JavaAssociationEndProperty) obj;
		if (Objects.equals(this.getElement(), other.getElement())) {
			return true;		}
		return false;
	}

	@Override
	public AssociationEnd getElement() {
		// Delegates to the superclass getter, declared here with AssociationEnd as its return
		// type.
		return super.getElement();
	}

	@Override
	public int hashCode() {
		// Returns 23 for a null end, otherwise the end's hash plus 23, so equal ends give equal
		// hashes.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	/**
	 * Stores the given string as the JavaGetterVisibility tag value; the setter below does the
	 * same for JavaSetterVisibility.
	 */
	public void setJavaGetterVisibility(String value) {
        this.elt.putTagValue(JavaAssociationEndProperty.MdaTypes.JAVAGETTERVISIBILITY_TAGTYPE_ELT, value);
    }

    public void setJavaSetterVisibility(String value) {
        this.elt.putTagValue(JavaAssociationEndProperty.MdaTypes.JAVASETTERVISIBILITY_TAGTYPE_ELT, value);
    }

	/**
	 * The element is handed to the superclass constructor; this class declares no instance fields
	 * of its own.
	 */
	protected JavaAssociationEndProperty(AssociationEnd elt) {
		super(elt);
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
    
        // JavaAssociationEndProperty
        /**
         * Java association end property.
         * <p>
         * Stereotype definition in MDA:
         * <ul>
         * <li>MRef: <tt>Infrastructure.Stereotype:a9eb2fd3-17fe-11e0-a45a-002564c97630:JavaAssociationEndProperty</tt></li>
         * <li>Applies To: AssociationEnd.</li>
         * </ul>
         */
        public static Stereotype STEREOTYPE_ELT;
        
        
        // JavaGetterVisibility
        /**
         * Getter visibility tag type.
         * <p>
         * MRef: <tt>Infrastructure.TagType:47c9d3eb-18ba-11e0-ae4e-002564c97630:JavaGetterVisibility</tt>
         */
        public static TagType JAVAGETTERVISIBILITY_TAGTYPE_ELT;
        
        
        // JavaSetterVisibility
        /**
         * Setter visibility tag type.
         * <p>
         * MRef: <tt>Infrastructure.TagType:47c9d3ea-18ba-11e0-ae4e-002564c97630:JavaSetterVisibility</tt>
         */
        public static TagType JAVASETTERVISIBILITY_TAGTYPE_ELT;
        
        private static Stereotype MDAASSOCDEP;
        
        private static TagType MDAASSOCDEP_ROLE;
        
        /**
         * Resolves all five references in order and records each one not found instead of
         * stopping, then throws a single exception listing them. References that did resolve stay
         * assigned even when it throws.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
        
            MRef mRef;
            
            // JavaAssociationEndProperty
            mRef = new MRef("Infrastructure.Stereotype",
                    "a9eb2fd3-17fe-11e0-a45a-002564c97630",
                    "JavaAssociationEndProperty");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
        
            
            
            // JavaGetterVisibility
            mRef = new MRef("Infrastructure.TagType",
                    "47c9d3eb-18ba-11e0-ae4e-002564c97630",
                    "JavaGetterVisibility");
            JAVAGETTERVISIBILITY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVAGETTERVISIBILITY_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
        
            
            
            // JavaSetterVisibility
            mRef = new MRef("Infrastructure.TagType",
                    "47c9d3ea-18ba-11e0-ae4e-002564c97630",
                    "JavaSetterVisibility");
            JAVASETTERVISIBILITY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (JAVASETTERVISIBILITY_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
        
            
            // MDAAssocDep
            mRef = new MRef("Infrastructure.Stereotype",
                    "94b7efa5-f94c-4d1d-896f-f103e56a8e2e",
                    "MDAAssocDep");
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
