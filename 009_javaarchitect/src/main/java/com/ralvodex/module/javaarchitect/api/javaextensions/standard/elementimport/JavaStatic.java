package com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport;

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
 * Proxy over an ElementImport stereotyped 'JavaStatic'. It inherits the JavaFullName accessors,
 * which read JavaStandardElementImport.MdaTypes rather than this nested class, so both init
 * methods must run for those accessors to work.
 */
public class JavaStatic extends JavaStandardElementImport implements IMdaProxy {
    /**
     * Stereotype: JavaStatic Element metaclass: StandardElementImport
     */
    public final static String STEREOTYPE_NAME = "JavaStatic";

    /**
     * This class can be used from a generic parameter to get the Stereotype 'JavaStatic' definition.
     * <p>
     * Usage:
     *
     * <pre>
     *  Stereotype stereotype = martOuvrage.getMdaType(JavaStatic.MdaTypes.STEREOTYPE_ELT);
     * </pre>
     *
     */
    public static final class MdaTypes {
        /**
         * The JavaStatic stereotype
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
            // Initialises only this class's definitions; the parent's JavaFullName tag type is not
            // looked up here.
            List<MRef> missingRefs = new ArrayList<MRef>();
            MRef mRef;
            mRef = new MRef ("Infrastructure.Stereotype", "000c0b48-0000-37da-0000-000000000000", "JavaStatic");
            MdaTypes.STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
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
     * <li>The element is stereotyped with 'JavaStatic' or at least one of the Stereotype this stereotype extends.</li>
     * </ol>
     *
     * @param elt
     *            a model element or null.
     * @return true if the given MObject can be instantiated, false otherwise.
     */
     public static boolean canInstantiate(MObject elt) {
        // This static method hides the parent's canInstantiate and adds the stereotype test. It is
        // always false until init has found the stereotype.
        return elt instanceof ElementImport && MdaTypes.STEREOTYPE_ELT != null && ((ElementImport) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new ElementImport stereotyped 'JavaStatic' and return the corresponding proxy.
     *
     * @param session
     *            a {@link IModelingSession}.
     * @return a JavaStatic proxy or null if the element cannot be instantiated.
     */
    public static JavaStatic create(IModelingSession session) {
            // The new element is created in the model before the stereotype is attached and
            // checked.
            ModelElement e = (ModelElement) session.getModel().createElement("Standard.ElementImport");
            e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
            return instantiate((ElementImport) e);
    }

    /**
     * Instantiate the given MObject and return the corresponding proxy.
     *
     * @param obj
     *            a MObject (can be null)
     * @return a JavaStatic proxy or null if the element cannot be instantiated.
     */
    public static JavaStatic instantiate(ElementImport obj) {
        // Hides the parent's instantiate, so JavaStatic.instantiate returns null for an
        // unstereotyped ElementImport that the parent would accept.
        return canInstantiate(obj) ? new JavaStatic (obj) : null;
    }

    /**
     * Instantiate the given MObject and return the corresponding proxy.
     *
     * @param obj
     *            a MObject (can be null)
     * @return a JavaStatic proxy.
     * @throws IllegalArgumentException
     *             if the element cannot be instantiated.
     */
    public static JavaStatic safeInstantiate(ElementImport obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaStatic (obj);
        }
        else {
            // obj is concatenated into the message, so a null argument produces "null" here
            // instead of a NullPointerException.
            throw new IllegalArgumentException("JavaStatic: Cannot instantiate "+obj+": wrong element type or stereotype");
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
        // Exact class comparison: a JavaStatic never equals a plain JavaStandardElementImport
        // wrapping the same element.
        if (getClass() != obj.getClass()) {
            return false;
        }
        JavaStatic other = (JavaStatic) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public ElementImport getElement() {
        // The parent already returns ElementImport, so no cast is needed here.
        return super.getElement();
    }

    @Override
    public int hashCode() {
        // Same formula as the parent, so a JavaStatic and a parent proxy over one element share a
        // hash code.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected JavaStatic (ElementImport elt) {
        super(elt);
    }
}
