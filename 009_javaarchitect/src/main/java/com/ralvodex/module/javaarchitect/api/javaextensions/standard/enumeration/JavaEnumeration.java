/*
 * Wraps a UML Enumeration that carries the JavaEnumeration stereotype and adds no tags beyond
 * those inherited from JavaStandardGeneralClass. MdaTypes.init resolves the stereotype into a
 * static field that every instance shares. Before that succeeds, canInstantiate is false, so
 * instantiate yields null and safeInstantiate throws. create builds a new Enumeration, attaches
 * the stereotype and wraps it through instantiate.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over an Enumeration that carries the JavaEnumeration stereotype.
 */
public class JavaEnumeration extends JavaStandardGeneralClass implements IMdaProxy {
    /**
     * JavaEnumeration official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "JavaEnumeration";

    /**
     * The static reflection table of the JavaEnumeration proxy.
     */
    public static final class MdaTypes {
        /**
         * Shared by all JavaEnumeration proxies and null until init resolves it.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Collects the missing stereotype reference before throwing, so the MdaProxyException
         * carries the reference that was not found.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "01ec23a8-0000-0129-0000-000000000000", "JavaEnumeration");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        // Needs both the Enumeration metaclass and the resolved stereotype. The null test returns
        // false before init has run.
        return elt instanceof org.modelio.metamodel.uml.statik.Enumeration && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Enumeration) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Enumeration with the JavaEnumeration stereotype in a modeling session, and its proxy.
     */
    public static JavaEnumeration create(final IModelingSession session) {
        // Creates a Standard.Enumeration to match the check above. instantiate rechecks it and
        // returns null if it is rejected.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Enumeration");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Enumeration) e);
    }

    public static JavaEnumeration instantiate(final org.modelio.metamodel.uml.statik.Enumeration obj) {
        // Null for a rejected element instead of an exception.
        return canInstantiate(obj) ? new JavaEnumeration(obj) : null;
    }

    public static JavaEnumeration safeInstantiate(final org.modelio.metamodel.uml.statik.Enumeration obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaEnumeration(obj);
        }
        // The message includes the rejected element's string form, which is "null" when null was
        // passed, since instanceof is false for null.
        throw new IllegalArgumentException("JavaEnumeration: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Protected, so outside this package and its subclasses proxies come from the checked
     * factories.
     */
    protected JavaEnumeration(final org.modelio.metamodel.uml.statik.Enumeration elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Enumeration getElement() {
        return (org.modelio.metamodel.uml.statik.Enumeration) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares getClass(), so a JavaEnumeration never equals a proxy of another class over the
        // same element.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaEnumeration) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Hash from the wrapped element only, consistent with equals: an element hash of 100 gives
        // 123, and a null element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }
}
