/*
 * Wraps a model Dependency stereotyped JavaSetterDep and lets callers read and replace its
 * impacted end as a JavaSetter proxy. MdaTypes.init resolves the stereotype from the session and
 * must run before the factories, because canInstantiate rejects everything while the static field
 * is null. create builds the dependency, attaches the stereotype and then wraps it. instantiate
 * yields null and safeInstantiate throws when the element does not qualify. getSetter and
 * setSetter act on the live dependency, so a change shows through every proxy over it.
 */
package com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaSetter;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over a Dependency that carries the JavaSetterDep stereotype.
 */
public class JavaSetterDep extends JavaInfrastructureModelElement implements IMdaProxy {
    /**
     * JavaSetterDep official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "JavaSetterDep";

    /**
     * The static reflection table of the JavaSetterDep proxy.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Each reference that cannot be found is collected, so a single exception reports all
         * missing elements at once.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "01ec23a8-0000-0130-0000-000000000000", "JavaSetterDep");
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
        // The order matters: the type test guards the cast, and the null test keeps isStereotyped
        // from being asked about an unresolved stereotype.
        return elt instanceof org.modelio.metamodel.uml.infrastructure.Dependency && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.infrastructure.Dependency) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Dependency with the JavaSetterDep stereotype in a modeling session, and its proxy.
     */
    public static JavaSetterDep create(final IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Infrastructure.Dependency");
        // The stereotype is attached first because instantiate checks it; without this step create
        // would return null.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.infrastructure.Dependency) e);
    }

    public static JavaSetterDep instantiate(final org.modelio.metamodel.uml.infrastructure.Dependency obj) {
        return canInstantiate(obj) ? new JavaSetterDep(obj) : null;
    }

    public static JavaSetterDep safeInstantiate(final org.modelio.metamodel.uml.infrastructure.Dependency obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaSetterDep(obj);
        }
        throw new IllegalArgumentException("JavaSetterDep: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaSetterDep(final org.modelio.metamodel.uml.infrastructure.Dependency elt) {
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
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Two proxies are equal when they wrap the same dependency, whichever instances they are,
        // provided their classes match exactly.
        return Objects.equals(getElement(), ((JavaSetterDep) obj).getElement());
    }

    @Override
    public int hashCode() {
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * The accessor operation: the impacted end of the dependency.
     */
    public JavaSetter getSetter() {
        // Returns null when the impacted end is unset or is not an Operation; otherwise the result
        // is whatever JavaSetter.instantiate yields for that operation.
        final ModelElement impacted = getElement().getImpacted();
        return impacted instanceof org.modelio.metamodel.uml.statik.Operation ? JavaSetter.instantiate((org.modelio.metamodel.uml.statik.Operation) impacted) : null;
    }

    public void setSetter(final JavaSetter value) {
        // A null setter clears the impacted end; the dependsOn end is left untouched.
        getElement().setImpacted(value == null ? null : value.getElement());
    }
}
