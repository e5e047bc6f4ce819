package com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over an ElementImport carrying the 'JavaFileGroup' stereotype. Instances are made only
 * through the static factories, which check the element first. Two proxies are equal when they
 * wrap the same element.
 */
public class JavaFileGroup extends JavaInfrastructureModelElement implements IMdaProxy {
    /**
     * Stereotype: JavaFileGroup Element metaclass: StandardElementImport
     */
    public final static String STEREOTYPE_NAME = "JavaFileGroup";

    /**
     * This class can be used from a generic parameter to get the Stereotype 'JavaFileGroup' definition.
     * <p>
     * Usage:
     *
     * <pre>
     *  Stereotype stereotype = martOuvrage.getMdaType(JavaFileGroup.MdaTypes.STEREOTYPE_ELT);
     * </pre>
     *
     */
    public static final class MdaTypes {
        /**
         * The JavaFileGroup stereotype
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * Stereotype: MDAAssocDep Element metaclass: Element
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * Stereotype attribute: role, stereotype: MDAAssocDep
         */
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize all static definition caches.
         *
         * @param session
         *            The current modeling session
         * @throws MdaProxyException
         *             if at least one element cannot be found
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Lookups do not stop at the first miss, so one exception reports every missing
            // reference. Fields that were found keep their values even when the method throws.
            List<MRef> missingRefs = new ArrayList<MRef>();
            MRef mRef;
            mRef = new MRef ("Infrastructure.Stereotype", "eb8c18e0-0002-d167-0000-000000000000", "JavaFileGroup");
            MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            // A null result only records the miss here; the null stays in the static field, so
            // later stereotype checks must tolerate it.
            if (MdaTypes.STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MdaTypes.MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MdaTypes.MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MdaTypes.MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }

            // Throwing only after all three lookups lets the caller see the whole list of missing
            // definitions at once.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }

    }

    /**
     * Check whether the given MObject can be instantiated.
     * <p>
     * An element can be instantiated if:
     * <ol>
     * <li>It is not null.</li>
     * <li>The element metaclass is the same or a superclass of this type.</li>
     * <li>The element is stereotyped with 'JavaFileGroup' or at least one of the Stereotype this stereotype extends.</li>
     * </ol>
     *
     * @param elt
     *            a model element or null.
     * @return true if the given MObject can be instantiated, false otherwise.
     */
     public static boolean canInstantiate(MObject elt) {
        // If init has not run, or the stereotype was not found, this is always false, so
        // instantiate returns null and safeInstantiate throws. A null elt also fails the
        // instanceof test.
        return elt instanceof ElementImport && MdaTypes.STEREOTYPE_ELT != null && ((ElementImport) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new ElementImport stereotyped 'JavaFileGroup' and return the corresponding proxy.
     *
     * @param session
     *            a {@link IModelingSession}.
     * @return a JavaFileGroup proxy or null if the element cannot be instantiated.
     */
    public static JavaFileGroup create(IModelingSession session) {
            ModelElement e = (ModelElement) session.getModel().createElement("Standard.ElementImport");
            // The stereotype must be added before instantiate, because canInstantiate rejects an
            // element without it.
            e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
            // The element already exists in the model at this point, whatever instantiate returns.
            return instantiate((ElementImport) e);
    }

    /**
     * Instantiate the given MObject and return the corresponding proxy.
     *
     * @param obj
     *            a MObject (can be null)
     * @return a JavaFileGroup proxy or null if the element cannot be instantiated.
     */
    public static JavaFileGroup instantiate(ElementImport obj) {
        return canInstantiate(obj) ? new JavaFileGroup (obj) : null;
    }

    /**
     * Instantiate the given MObject and return the corresponding proxy.
     *
     * @param obj
     *            a MObject (can be null)
     * @return a JavaFileGroup proxy.
     * @throws IllegalArgumentException
     *             if the element cannot be instantiated.
     */
    public static JavaFileGroup safeInstantiate(ElementImport obj) throws IllegalArgumentException {
        // Same test as instantiate; the only difference is that a rejected element raises an
        // exception instead of returning null.
        if (canInstantiate(obj)) {
            return new JavaFileGroup (obj);
        }
        else {
            throw new IllegalArgumentException("JavaFileGroup: Cannot instantiate "+obj+": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison: a proxy of another class wrapping the same element is not equal
        // to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        JavaFileGroup other = (JavaFileGroup) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public ElementImport getElement() {
        return (ElementImport) super.getElement();
    }

    @Override
    public int hashCode() {
        // Uses only the wrapped element, which matches equals; a null element hashes to 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected JavaFileGroup (ElementImport elt) {
        super(elt);
    }
}
