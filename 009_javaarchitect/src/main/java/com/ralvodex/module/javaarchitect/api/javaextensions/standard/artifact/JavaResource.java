/*
 * Wraps a UML Artifact that carries the JavaResource stereotype, and offers checked construction
 * and creation of such artifacts. The stereotype is a static field that MdaTypes.init resolves
 * from a modeling session. Until then it is null and canInstantiate rejects every element, so
 * instantiate returns null and safeInstantiate throws. create builds a new artifact in the
 * session's model, applies the stereotype, and passes the result back through instantiate.
 * Equality and hashing follow the wrapped artifact.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.artifact;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class JavaResource implements IMdaProxy {

    /**
     * Plain stereotype name; the checks use the resolved MdaTypes.STEREOTYPE_ELT instead.
     */
    public static final String STEREOTYPE_NAME = "JavaResource";

    public static boolean canInstantiate(MObject elt) {
        // All three conditions must hold: the element is an Artifact, the stereotype is resolved,
        // and that stereotype is applied to the element. The null guard comes before
        // isStereotyped, so the check is never made against an unresolved stereotype.
        return elt instanceof Artifact &&  MdaTypes.STEREOTYPE_ELT != null && ((Artifact) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Call this only after a successful MdaTypes.init; the new element goes through instantiate,
     * which applies the same checks again.
     */
    public static JavaResource create(IModelingSession session) {
         ModelElement e = (ModelElement) session.getModel().createElement("Standard.Artifact");
         e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
         return JavaResource.instantiate((Artifact) e);
    }

    public static JavaResource instantiate(Artifact obj) {
        return canInstantiate(obj) ? new JavaResource(obj) : null;
    }

    /**
     * Applies the same test as instantiate, but a failing element raises IllegalArgumentException
     * naming the object instead of returning null.
     */
    public static JavaResource safeInstantiate(Artifact obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new JavaResource(obj);
        throw new IllegalArgumentException("JavaResource: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected final Artifact elt;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a JavaResource that
        // wraps the same artifact.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final JavaResource other = (JavaResource) obj;
        if (Objects.equals(this.getElement(), other.getElement())) {
            return true;
        }
        return false;
    }

    @Override
    public Artifact getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // A null artifact hashes to 23; otherwise the result is the artifact's hash plus 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    protected JavaResource(Artifact elt) {
        this.elt = elt;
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
    
        // JavaResource
        /**
         * Java resource.
         * <p>
         * Stereotype definition in MDA:
         * <ul>
         * <li>MRef: <tt>Infrastructure.Stereotype:00c80378-0001-ac88-0000-000000000000:JavaResource</tt></li>
         * <li>Applies To: Artifact.</li>
         * </ul>
         */
        public static Stereotype STEREOTYPE_ELT;
        
        
        private static Stereotype MDAASSOCDEP;
        
        private static TagType MDAASSOCDEP_ROLE;
        
        /**
         * Looks up each reference and records it if absent. The exception is raised only after all
         * three lookups and carries every missing reference. Fields already found remain set.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
        
            MRef mRef;
            
            // JavaResource
            mRef = new MRef("Infrastructure.Stereotype", "00c80378-0001-ac88-0000-000000000000", "JavaResource");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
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
