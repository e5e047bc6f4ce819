/*
 * Wraps a MatrixDefinition that carries the ApplicationMatrix stereotype in a typed proxy.
 * MdaTypes.init resolves that stereotype from the session and must run before canInstantiate can
 * succeed. create, instantiate and safeInstantiate all go through canInstantiate and return null
 * or throw when the element does not qualify. Two proxies are equal when they wrap the same
 * element.
 */
package com.ralvodex.module.archimatearchitect.api.matrices.infrastructure.matrixdefinition;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class ApplicationMatrix implements IMdaProxy {
    public final static String STEREOTYPE_NAME = "ApplicationMatrix";

    protected final MatrixDefinition elt;

    /**
     * Returns false until MdaTypes.init has found the stereotype, because STEREOTYPE_ELT stays
     * null before then; it also returns false for a null element, since instanceof fails on null.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof MatrixDefinition) && ApplicationMatrix.MdaTypes.STEREOTYPE_ELT != null && ((MatrixDefinition) elt).isStereotyped(ApplicationMatrix.MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a new matrix definition in the session's model, adds the stereotype, then passes the
     * element through instantiate, so the stereotype must already be resolved for a non-null
     * result.
     */
    public static ApplicationMatrix create(IModelingSession session) {
         ModelElement e = (ModelElement)session.getModel().createElement("Infrastructure.MatrixDefinition");
        e.getExtension().add(ApplicationMatrix.MdaTypes.STEREOTYPE_ELT);
        return instantiate((MatrixDefinition)e);
    }

    public static ApplicationMatrix instantiate(MatrixDefinition obj) {
        return canInstantiate(obj) ? new ApplicationMatrix(obj) : null;
    }

    /**
     * Uses the same test as instantiate but signals a mismatch with IllegalArgumentException
     * instead of returning null.
     */
    public static ApplicationMatrix safeInstantiate(MatrixDefinition obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new ApplicationMatrix(obj);
        } else {
            throw new IllegalArgumentException("ApplicationMatrix: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ApplicationMatrix other = (ApplicationMatrix)obj;
        // Equality depends only on the wrapped element, so two proxies created separately for one
        // matrix are equal.
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public MatrixDefinition getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // Matches equals: proxies for the same element give the same hash, and a null element
        // gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected ApplicationMatrix(MatrixDefinition elt) {
        this.elt = elt;
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Looks up all three references before throwing, so one MdaProxyException lists every
         * missing reference; fields that were found stay set even when it throws.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            
            MRef mRef = new MRef("Infrastructure.Stereotype", "b3460cae-acf9-4411-83d1-9d867692e81f", "ApplicationMatrix");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) 
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) 
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) 
                missingRefs.add(mRef);
            
            if (!missingRefs.isEmpty()) 
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }

    }

}
