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

/**
 * Gives typed access to a matrix definition carrying the ProcessMatrix stereotype. The shared
 * static stereotype is set by MdaTypes.init from a modeling session, and canInstantiate compares
 * elements against it, so nothing can be wrapped until init succeeds. create adds the stereotype
 * to a newly created element and then wraps it through instantiate; instantiate yields null and
 * safeInstantiate throws when an element does not qualify.
 */
public class ProcessMatrix implements IMdaProxy {
    /**
     * Session-wide metamodel handles; a later init call with another session overwrites them for
     * all proxies.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Collects every unresolved reference before failing, so if only the tag type is missing
         * the exception lists just that one entry. Earlier successful lookups keep their values.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "ffa4c8ec-976c-4dfe-b13e-041cfbf66c3a", "ProcessMatrix");
            MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (MdaTypes.STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }
            
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }
            
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static final String STEREOTYPE_NAME = "ProcessMatrix";

    /**
     * Returns false for null, for anything that is not a MatrixDefinition, and for every element
     * while the stereotype is still unresolved.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof MatrixDefinition) && 
               (ProcessMatrix.MdaTypes.STEREOTYPE_ELT != null) && 
               ((MatrixDefinition) elt).isStereotyped(ProcessMatrix.MdaTypes.STEREOTYPE_ELT) ;
    }

    public static ProcessMatrix create(IModelingSession session) {
         ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.MatrixDefinition");
         // The new element must be stereotyped here, or the instantiate call below would reject
         // it.
         e.getExtension().add(ProcessMatrix.MdaTypes.STEREOTYPE_ELT);
         return instantiate((MatrixDefinition) e);
    }

    /**
     * Lenient factory: callers must handle a null result.
     */
    public static ProcessMatrix instantiate(MatrixDefinition obj) {
        return ProcessMatrix.canInstantiate(obj) ? new ProcessMatrix(obj) : null;
    }

    public static ProcessMatrix safeInstantiate(MatrixDefinition obj) throws IllegalArgumentException {
        if (ProcessMatrix.canInstantiate(obj)) 
            return new ProcessMatrix(obj);
        throw new IllegalArgumentException("ProcessMatrix: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * The matrix definition this proxy reads and writes.
     */
    protected final MatrixDefinition elt;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Comparing runtime classes keeps equals symmetric if this class is subclassed.
        if (getClass() != obj.getClass()) return false;
        ProcessMatrix other = (ProcessMatrix) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public MatrixDefinition getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // Uses the element's hash plus 23, matching equals; a null element hashes to 23.
        return 23 + ((this.elt==null) ? 0 : this.elt.hashCode());
    }

    /**
     * Accepts any element unchecked, so the static factories are the place that enforces the
     * stereotype.
     */
    protected ProcessMatrix(MatrixDefinition elt) {
        this.elt = elt;
    }

}
