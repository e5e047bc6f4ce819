package com.ralvodex.module.privacizmodel.api.focus.archimate.archimateview;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over an ArchimateView that carries the RiskFocusDiagram stereotype. The element is held by
 * FocusDiagram, and instances are obtained only through the static factories below.
 */
public class RiskFocusDiagram extends FocusDiagram implements IMdaProxy {

    /**
     * Stereotype name.
     */
    public final static String STEREOTYPE_NAME = "RiskFocusDiagram";

    /**
     * Instance tester.
     * <p>
     * Tests if the given MObject can be instantiated as a RiskFocusDiagram instance: the element must have a compatible
     * MClass and must be stereotyped by RiskFocusDiagram or a stereotype which specializes it.
     * 
     * @param elt an MObject to test
     * @return <i>true</i> if the given MObject can be instantiated into a RiskFocusDiagram instance.
     */
    public static boolean canInstantiate(MObject elt) {
        // A null element fails the instanceof test. While STEREOTYPE_ELT is unset, because
        // MdaTypes.init has not run or its lookup failed, every element is rejected instead of
        // being tested against null.
        return (elt instanceof ArchimateView) && (MdaTypes.STEREOTYPE_ELT != null) && ((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create an instance of RiskFocusDiagram.
     * 
     * @return created or requested instance.
     */
    public static RiskFocusDiagram create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.ArchimateView");
        // Relies on MdaTypes.init having resolved the stereotype. The element goes through the
        // same check in instantiate, so if the lookup failed, this returns null rather than a
        // proxy.
        e.getExtension().add(RiskFocusDiagram.MdaTypes.STEREOTYPE_ELT);
        return instantiate((ArchimateView) e);
    }

    /**
     * Wraps the given element into a RiskFocusDiagram proxy.
     * 
     * @param obj an element to instantiate.
     * @return the instantiated RiskFocusDiagram or <i>null</i> if the given element cannot be instantiated.
     */
    public static RiskFocusDiagram instantiate(ArchimateView obj) {
        return canInstantiate(obj) ? new RiskFocusDiagram(obj) : null;
    }

    /**
     * Same as {@link #instantiate(ArchimateView)} but throws an exception if the given element cannot be instantiated.
     * 
     * @param obj an element to instantiate.
     * @return the instantiated RiskFocusDiagram
     * @throws IllegalArgumentException if the given element cannot be instantiated.
     */
    public static RiskFocusDiagram safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new RiskFocusDiagram(obj);
        } else {
            throw new IllegalArgumentException("RiskFocusDiagram: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so a subclass proxy never equals a RiskFocusDiagram even when both
        // wrap the same view.
        if (getClass() != obj.getClass())
            return false;
        RiskFocusDiagram other = (RiskFocusDiagram) obj;
        // Equality follows the wrapped element, not proxy identity: two proxies over one view are
        // equal.
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public ArchimateView getElement() {
        // The cast holds because the only constructor accepts an ArchimateView.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both depend only on the wrapped element. A null element
        // hashes to 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Protected so that callers go through instantiate or safeInstantiate, which apply the
     * stereotype check.
     */
    protected RiskFocusDiagram(ArchimateView elt) {
        super(elt);
    }

    /**
     * Module MDA types holder.
     */
    public final static class MdaTypes {

        /**
         * Stereotype definition field.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Stereotype definition field.
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * TagType definition field.
         */
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Module MDA types initializer.
         * 
         * @param session the modeling session to query the MDA types from.
         * @throws MdaProxyException when one or more definitions cannot be found.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // This function initializes all MDA definitions for the class.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            // Stereotype references load
            mRef = new MRef("Infrastructure.Stereotype", "cfea2fff-64dc-40d7-a26c-71dfdb352b2f", "RiskFocusDiagram");
            // Every lookup runs before any failure is reported, so one exception lists all missing
            // references. Fields already found stay assigned even when it is thrown.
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
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

}
