/*
 * Wraps a model Dependency that carries the JavaPermit stereotype and exposes it through the
 * common proxy API. MdaTypes.init must run against the modeling session first. It resolves the
 * stereotype into a static field that canInstantiate, create and both instantiate factories read,
 * and until it is resolved every element is rejected. instantiate returns null for an element that
 * fails the check, while safeInstantiate throws instead. Equality and hashing depend only on the
 * wrapped element, so two proxies over one dependency are interchangeable.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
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
 * Proxy over a Dependency that carries the JavaPermit stereotype.
 */
public class JavaPermit extends JavaInfrastructureModelElement implements IMdaProxy {
    /**
     * JavaPermit official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "JavaPermit";

    /**
     * The static reflection table of the JavaPermit proxy.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Looks the stereotype up by its reference and collects any failed lookup, then throws
         * once with the list; the static field is assigned even when the lookup gives null.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "502c80f8-dcd0-43fc-a6aa-81c201800a30", "JavaPermit");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * True only for a Dependency that carries the resolved stereotype; the null test on
     * STEREOTYPE_ELT makes this return false, instead of testing against an unresolved stereotype,
     * before init has found it.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof org.modelio.metamodel.uml.infrastructure.Dependency && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.infrastructure.Dependency) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Dependency with the JavaPermit stereotype in a modeling session, and its proxy.
     */
    public static JavaPermit create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.Dependency");
        // The stereotype is attached before instantiate runs, because instantiate re-checks it and
        // would otherwise return null.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.infrastructure.Dependency) e);
    }

    public static JavaPermit instantiate(final org.modelio.metamodel.uml.infrastructure.Dependency obj) {
        return canInstantiate(obj) ? new JavaPermit(obj) : null;
    }

    public static JavaPermit safeInstantiate(final org.modelio.metamodel.uml.infrastructure.Dependency obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaPermit(obj);
        }
        throw new IllegalArgumentException("JavaPermit: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaPermit(final org.modelio.metamodel.uml.infrastructure.Dependency elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.infrastructure.Dependency getElement() {
        return (org.modelio.metamodel.uml.infrastructure.Dependency) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares with getClass rather than instanceof, so a subclass proxy over the same
        // dependency is not equal to this one.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaPermit) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Derived from the wrapped element only, which keeps it consistent with equals; a null
        // element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }
}
