/*
 * Wraps a UML Class that carries the JavaRecord stereotype and adds no tags of its own beyond
 * those inherited from JavaStandardGeneralClass. MdaTypes.init resolves the stereotype into a
 * static field that all instances share. Before that succeeds, canInstantiate returns false, so
 * instantiate yields null and safeInstantiate throws. create builds a new Class, attaches the
 * stereotype and wraps it through instantiate.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_;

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
 * Proxy over a Class that carries the JavaRecord stereotype.
 */
public class JavaRecord extends JavaStandardGeneralClass implements IMdaProxy {
    /**
     * JavaRecord official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "JavaRecord";

    /**
     * The static reflection table of the JavaRecord proxy.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        /**
         * The missing reference goes into a list before the throw, as in the other proxies, so the
         * exception names the element that could not be found.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "6c3a39c1-6a0e-4bc6-9b35-5f3e0a1c2b02", "JavaRecord");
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
        // JavaRecord and JavaClass both wrap a Class, so the stereotype alone tells them apart
        // here. A Class that has only the JavaClass stereotype is rejected.
        return elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Class with the JavaRecord stereotype in a modeling session, and its proxy.
     */
    public static JavaRecord create(final IModelingSession session) {
        // instantiate checks the element again, so the result is null if canInstantiate rejects
        // it.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }

    public static JavaRecord instantiate(final org.modelio.metamodel.uml.statik.Class obj) {
        // Null for a rejected element; safeInstantiate throws IllegalArgumentException instead.
        return canInstantiate(obj) ? new JavaRecord(obj) : null;
    }

    public static JavaRecord safeInstantiate(final org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaRecord(obj);
        }
        throw new IllegalArgumentException("JavaRecord: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    /**
     * Protected, so outside this package and its subclasses the checked factories are the way in.
     */
    protected JavaRecord(final org.modelio.metamodel.uml.statik.Class elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        return (org.modelio.metamodel.uml.statik.Class) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass() test makes a JavaRecord unequal to any other proxy class over the same
        // element.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaRecord) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Hash built from the wrapped element only, consistent with equals. An element hash of 7
        // gives 30, and a null element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }
}
