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
 * Typed proxy over a matrix definition stereotyped MatrixFilterable. The stereotype lives in a
 * static field filled by MdaTypes.init, and every factory tests against it, so init against the
 * current session has to come first or canInstantiate rejects everything. create makes and
 * stereotypes a fresh element and then defers to instantiate; safeInstantiate applies the same
 * test but throws instead of returning null. Two proxies are equal when they wrap the same
 * element.
 */
public class MatrixFilterable implements IMdaProxy {
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Resolves the three references by identifier and defers the failure until all are tried,
         * so the exception carries the full list of absent ones rather than just the first.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef = new MRef("Infrastructure.Stereotype", "51b70746-97cf-4771-bc52-f0bf53865095", "MatrixFilterable");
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
            
            // Throwing here does not undo the assignments above; a found stereotype remains set
            // while a missing one stays null.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static final String STEREOTYPE_NAME = "MatrixFilterable";

    /**
     * Short-circuit order matters: the instanceof test must pass before the cast, and a null
     * argument returns false there.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof MatrixDefinition) && 
               (MatrixFilterable.MdaTypes.STEREOTYPE_ELT != null) && 
               ((MatrixDefinition) elt).isStereotyped(MatrixFilterable.MdaTypes.STEREOTYPE_ELT) ;
    }

    public static MatrixFilterable create(IModelingSession session) {
         ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.MatrixDefinition");
         // Adding the stereotype first is what lets the following canInstantiate check succeed.
         e.getExtension().add(MatrixFilterable.MdaTypes.STEREOTYPE_ELT);
         return instantiate((MatrixDefinition) e);
    }

    public static MatrixFilterable instantiate(MatrixDefinition obj) {
        return MatrixFilterable.canInstantiate(obj) ? new MatrixFilterable(obj) : null;
    }

    /**
     * Same test as instantiate, but failure becomes an IllegalArgumentException naming the
     * element.
     */
    public static MatrixFilterable safeInstantiate(MatrixDefinition obj) throws IllegalArgumentException {
        if (MatrixFilterable.canInstantiate(obj)) 
            return new MatrixFilterable(obj);
        throw new IllegalArgumentException("MatrixFilterable: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * The wrapped model element; never reassigned after construction.
     */
    protected final MatrixDefinition elt;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires the exact same runtime class, not just a compatible one.
        if (getClass() != obj.getClass()) return false;
        MatrixFilterable other = (MatrixFilterable) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }

    @Override
    public MatrixDefinition getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // Built only from the element so equal proxies hash alike; with no element the result is
        // 23.
        return 23 + ((this.elt==null) ? 0 : this.elt.hashCode());
    }

    protected MatrixFilterable(MatrixDefinition elt) {
        this.elt = elt;
    }

}
