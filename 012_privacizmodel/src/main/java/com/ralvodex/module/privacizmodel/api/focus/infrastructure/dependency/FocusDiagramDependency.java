package com.ralvodex.module.privacizmodel.api.focus.infrastructure.dependency;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over a Dependency that carries the FocusDiagramDependency stereotype. It holds the element
 * itself, and the static factories are the only way to build one.
 */
public class FocusDiagramDependency implements IMdaProxy {

    /**
     * Stereotype name.
     */
    public final static String STEREOTYPE_NAME = "FocusDiagramDependency";

    /**
     * The proxied meta-model element.
     */
    protected final Dependency elt;

    /**
     * Instance tester.
     * <p>
     * Tests if the given MObject can be instantiated as a FocusDiagramDependency instance: the element must have a compatible
     * MClass and must be stereotyped by FocusDiagramDependency or a stereotype which specializes it.
     * 
     * @param elt an MObject to test
     * @return <i>true</i> if the given MObject can be instantiated into a FocusDiagramDependency instance.
     */
    public static boolean canInstantiate(MObject elt) {
        // Returns false for null, for a non-Dependency, and for any element while STEREOTYPE_ELT
        // is still unset. The stereotype field is therefore checked before isStereotyped is
        // called.
        return (elt instanceof Dependency) && (MdaTypes.STEREOTYPE_ELT != null) && ((Dependency) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create an instance of FocusDiagramDependency.
     * 
     * @return created or requested instance.
     */
    public static FocusDiagramDependency create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.Dependency");
        // Depends on MdaTypes.init having found the stereotype. Otherwise the check in instantiate
        // fails and this returns null.
        e.getExtension().add(FocusDiagramDependency.MdaTypes.STEREOTYPE_ELT);
        return instantiate((Dependency) e);
    }

    /**
     * Wraps the given element into a FocusDiagramDependency proxy.
     * 
     * @param obj an element to instantiate.
     * @return the instantiated FocusDiagramDependency or <i>null</i> if the given element cannot be instantiated.
     */
    public static FocusDiagramDependency instantiate(Dependency obj) {
        return canInstantiate(obj) ? new FocusDiagramDependency(obj) : null;
    }

    /**
     * Same as {@link #instantiate(Dependency)} but throws an exception if the given element cannot be instantiated.
     * 
     * @param obj an element to instantiate.
     * @return the instantiated FocusDiagramDependency
     * @throws IllegalArgumentException if the given element cannot be instantiated.
     */
    public static FocusDiagramDependency safeInstantiate(Dependency obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new FocusDiagramDependency(obj);
        } else {
            throw new IllegalArgumentException("FocusDiagramDependency: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Classes must match exactly: a subclass wrapping the same dependency is not equal to this
        // one.
        if (getClass() != obj.getClass())
            return false;
        FocusDiagramDependency other = (FocusDiagramDependency) obj;
        // Proxies over the same dependency compare equal, regardless of instance.
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public Dependency getElement() {
        return this.elt;
    }

    @Override
    public int hashCode() {
        // Uses only the wrapped element, matching equals. With a null element, the result is 23 +
        // 0 = 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    protected FocusDiagramDependency(Dependency elt) {
        // Stores the element without any check. Validation happens only in canInstantiate, which
        // is why this constructor is protected.
        this.elt = elt;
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
            mRef = new MRef("Infrastructure.Stereotype", "c5838b2c-85c7-488b-a243-19eb778af6f1", "FocusDiagramDependency");
            // Lookups continue after a miss, so the exception reports every missing reference at
            // once. Entries already resolved keep their values.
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
