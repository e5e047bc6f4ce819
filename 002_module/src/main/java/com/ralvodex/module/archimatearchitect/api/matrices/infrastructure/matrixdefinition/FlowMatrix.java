/*
 * Wraps a Modelio matrix definition that carries the FlowMatrix stereotype in a typed IMdaProxy.
 * MdaTypes.init must run first: it stores the stereotype in a static field that canInstantiate
 * reads, so until then no element qualifies. create stereotypes a new matrix definition and goes
 * through instantiate, which returns null on a mismatch while safeInstantiate throws. Equality and
 * hashing follow the wrapped element.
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

public class FlowMatrix implements IMdaProxy {
    /**
     * The handles are static, so every proxy of this class sees whatever the last init call
     * resolved.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Every lookup runs even after a failure, so one exception lists all missing references;
         * with two of the three absent, missingRefs holds both. Handles that were found stay
         * assigned even when it throws.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "8a19f7cd-9782-455b-871b-d5aa08d5d178", "FlowMatrix");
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

    public static final String STEREOTYPE_NAME = "FlowMatrix";

    /**
     * A null or non-matrix argument fails the instanceof test, which also guards the cast; before
     * init the null stereotype makes the result false.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof MatrixDefinition) && 
               (FlowMatrix.MdaTypes.STEREOTYPE_ELT != null) && 
               ((MatrixDefinition) elt).isStereotyped(FlowMatrix.MdaTypes.STEREOTYPE_ELT) ;
    }

    public static FlowMatrix create(IModelingSession session) {
         ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.MatrixDefinition");
         // The stereotype is attached before wrapping because instantiate checks for it.
         e.getExtension().add(FlowMatrix.MdaTypes.STEREOTYPE_ELT);
         return instantiate((MatrixDefinition) e);
    }

    public static FlowMatrix instantiate(MatrixDefinition obj) {
        return FlowMatrix.canInstantiate(obj) ? new FlowMatrix(obj) : null;
    }

    public static FlowMatrix safeInstantiate(MatrixDefinition obj) throws IllegalArgumentException {
        if (FlowMatrix.canInstantiate(obj)) 
            return new FlowMatrix(obj);
        throw new IllegalArgumentException("FlowMatrix: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected final MatrixDefinition elt;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class comparison, so a subclass never equals a FlowMatrix over the same element.
        if (getClass() != obj.getClass()) return false;
        FlowMatrix other = (FlowMatrix) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public MatrixDefinition getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped element to stay consistent with equals; a null element gives 23.
        return 23 + ((this.elt==null) ? 0 : this.elt.hashCode());
    }

    /**
     * Does no stereotype check; the static factories do that before calling it.
     */
    protected FlowMatrix(MatrixDefinition elt) {
        this.elt = elt;
    }

}
