/*
 * Wraps a UML Operation that carries the GeneratedJavaMethod stereotype. It adds no accessors of
 * its own to JavaStandardOperation, only the stereotype check, creation and wrapping.
 * MdaTypes.init must first find the stereotype in the session, because canInstantiate rejects
 * everything while it is null. create builds a new Operation, adds the stereotype and wraps it.
 * Two proxies are equal when they have the same class and wrap the same Operation.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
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
 * Proxy over an Operation that carries the GeneratedJavaMethod stereotype.
 */
public class GeneratedJavaMethod extends JavaStandardOperation implements IMdaProxy {
    /**
     * GeneratedJavaMethod official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "GeneratedJavaMethod";

    /**
     * The static reflection table of the GeneratedJavaMethod proxy.
     */
    public static final class MdaTypes {
        /**
         * This field stays null until init finds the stereotype, and it is shared by every proxy
         * of this class.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * With a single reference to look up, init throws exactly when the stereotype is missing.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "6c3a39c1-6a0e-4bc6-9b35-5f3e0a1c2b08", "GeneratedJavaMethod");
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
        // The instanceof test rejects null and other types before the cast. The null test on
        // STEREOTYPE_ELT makes the check fail before init has succeeded.
        return elt instanceof org.modelio.metamodel.uml.statik.Operation && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Operation) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Operation with the GeneratedJavaMethod stereotype in a modeling session, and its proxy.
     */
    public static GeneratedJavaMethod create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Operation");
        // Adding the stereotype is what lets the following instantiate accept the element; without
        // it the result would be null.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Operation) e);
    }

    public static GeneratedJavaMethod instantiate(final org.modelio.metamodel.uml.statik.Operation obj) {
        // Returns null, not an exception, for an unstereotyped Operation or a null argument.
        return canInstantiate(obj) ? new GeneratedJavaMethod(obj) : null;
    }

    public static GeneratedJavaMethod safeInstantiate(final org.modelio.metamodel.uml.statik.Operation obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new GeneratedJavaMethod(obj);
        }
        // The same refusal as instantiate, reported as an IllegalArgumentException.
        throw new IllegalArgumentException("GeneratedJavaMethod: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected GeneratedJavaMethod(final org.modelio.metamodel.uml.statik.Operation elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Operation getElement() {
        return (org.modelio.metamodel.uml.statik.Operation) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison keeps this from equaling a JavaStandardOperation or another
        // stereotype proxy over the same Operation.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((GeneratedJavaMethod) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Hashes the element alone, like equals; for an element hash of 100 the result is 123.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }
}
