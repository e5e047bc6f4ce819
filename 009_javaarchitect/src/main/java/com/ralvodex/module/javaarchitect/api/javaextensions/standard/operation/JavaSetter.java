/*
 * Wraps a UML Operation that carries the JavaSetter stereotype, so callers can handle it as a
 * setter accessor and reach its JavaSetterDep dependencies. MdaTypes.init looks the stereotype up
 * in a modeling session and stores it in a static field. canInstantiate reads that field, and so
 * do instantiate, safeInstantiate and create, so init must run first. The factories check the
 * element before calling the protected constructor. The inherited JavaStandardOperation accessors
 * work on the same wrapped element.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaSetterDep;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over an Operation that carries the JavaSetter stereotype.
 */
public class JavaSetter extends JavaStandardOperation implements IMdaProxy {
    /**
     * JavaSetter official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "JavaSetter";

    /**
     * The static reflection table of the JavaSetter proxy.
     */
    public static final class MdaTypes {
        /**
         * Shared by every JavaSetter instance; it stays null until init has found the stereotype.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * If the session lacks the stereotype, its reference goes into missingRefs instead of
         * stopping the lookup, so the exception lists every absent element; the field is still
         * assigned null in that case.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "6c3a39c1-6a0e-4bc6-9b35-5f3e0a1c2b06", "JavaSetter");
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
        // The null check makes this return false before init has run, so an element seen too early
        // is rejected the same way as an unstereotyped Operation.
        return elt instanceof org.modelio.metamodel.uml.statik.Operation && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Operation) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Operation with the JavaSetter stereotype in a modeling session, and its proxy.
     */
    public static JavaSetter create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Operation");
        // The stereotype is added before wrapping because instantiate rechecks it through
        // canInstantiate and would otherwise return null.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Operation) e);
    }

    public static JavaSetter instantiate(final org.modelio.metamodel.uml.statik.Operation obj) {
        // A null or non-matching element gives null here, while safeInstantiate throws
        // IllegalArgumentException for the same input.
        return canInstantiate(obj) ? new JavaSetter(obj) : null;
    }

    public static JavaSetter safeInstantiate(final org.modelio.metamodel.uml.statik.Operation obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaSetter(obj);
        }
        throw new IllegalArgumentException("JavaSetter: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaSetter(final org.modelio.metamodel.uml.statik.Operation elt) {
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
        // getClass rather than instanceof, so a JavaSetter and a plain JavaStandardOperation over
        // the same Operation are not equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaSetter) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped element, in step with equals; a null element hashes to 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * The JavaSetterDep dependencies that go from this accessor to its feature.
     */
    public List<JavaSetterDep> getSetterDep() {
        final List<JavaSetterDep> ret = new ArrayList<>();
        // Each dependency that passes JavaSetterDep.canInstantiate is wrapped and the rest are
        // skipped, so an operation without such dependencies yields an empty list, not null.
        for (Dependency d : this.elt.getDependsOnDependency()) {
            if (JavaSetterDep.canInstantiate(d)) {
                ret.add(JavaSetterDep.instantiate(d));
            }
        }
        return ret;
    }
}
