package com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over any ElementImport, with no stereotype required. It gives access to the boolean
 * 'JavaFullName' tag and is the base of JavaStatic.
 */
public class JavaStandardElementImport extends JavaInfrastructureModelElement implements IMdaProxy {

    /**
     * This class can be used from a generic parameter to get the ElementImport 'JavaStandardElementImport' definition.
     * <p>
     * Usage:
     *
     * <pre>
     *  Stereotype stereotype = martOuvrage.getMdaType(JavaStandardElementImport.MdaTypes.**_ELT);
     * </pre>
     *
     */
    public static final class MdaTypes {
        /**
         * Tag: JavaFullName Description: " the object is declared using its fullname (or alias) with an internal representation using path notation. When true, JavaFileGroup that declares the external object with alias will be ommited in the code generated Only for standard ElementImport."" Element metaclass: InstanceAttribute
         */
        public static TagType JAVAFULLNAME_TAGTYPE_ELT;

        /**
         * Stereotype: MDAAdssocDep Element metaclass: Element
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
            // Collects every missing reference before throwing, as in the other proxies.
            // JAVAFULLNAME_TAGTYPE_ELT stays null if it is not found, and the tag accessors use
            // that field.
            List<MRef> missingRefs = new ArrayList<MRef>();
            MRef mRef;
            mRef = new MRef ("Infrastructure.TagType", "eb8c1900-0001-02c2-0000-000000000000", "JavaFullName");
            MdaTypes.JAVAFULLNAME_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (MdaTypes.JAVAFULLNAME_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef ("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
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
     * Tag JavaFullName Description: " the object is declared using its fullname (or alias) with an internal representation using path notation. When true, JavaFileGroup that declares the external object with alias will be ommited in the code generated Only for standard ElementImport."".
     */
    public static final String JAVAFULLNAME_TAGTYPE = "JavaFullName";

    /**
     * Check whether the given MObject can be instantiated.
     * <p>
     * An element can be instantiated if it is not null and its metaclass is the same or a superclass of this type.
     *
     * @param elt
     *            a model element or null.
     * @return true if the given MObject can be instantiated, false otherwise.
     */
     public static boolean canInstantiate(MObject elt) {
        // No stereotype test, so every ElementImport qualifies, including those that subclasses
        // such as JavaStatic accept.
        return elt instanceof ElementImport;
    }

    /**
     * Instantiate the given MObject and return the corresponding proxy.
     *
     * @param obj
     *            a MObject (can be null)
     * @return a JavaStandardElementImport proxy or null if the element cannot be instantiated.
     */
    public static JavaStandardElementImport instantiate(ElementImport obj) {
        // Unlike the stereotyped proxies, this class has no safeInstantiate. A null result here
        // means only that obj was null or not an ElementImport.
        return canInstantiate(obj) ? new JavaStandardElementImport (obj) : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison keeps a JavaStandardElementImport from equalling a JavaStatic
        // over the same element. Their hash codes still match, which the equals and hashCode
        // contract allows.
        if (getClass() != obj.getClass()) {
            return false;
        }
        JavaStandardElementImport other = (JavaStandardElementImport) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public ElementImport getElement() {
        return (ElementImport) super.getElement();
    }

    @Override
    public int hashCode() {
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Get the tagged value of type boolean 'JavaFullName'. True if the object is declared using its fullname (or alias) with an internal representation using path notation. When true, JavaFileGroup that declares the external object with alias will be ommited in the code generated Only for standard ElementImport."
     *
     * @return the tagged value. If no tagged value found return false
     */
    public boolean isJavaFullName() {
        // The boolean is stored as the presence of the tag: any tagged value of this type reads as
        // true, and its absence reads as false.
        return elt.isTagged(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT);
    }

    /**
     * Set the tagged value of type boolean 'JavaFullName'. If true, create tag ; Else remove tag. True if the object is declared using its fullname (or alias) with an internal representation using path notation. When true, JavaFileGroup that declares the external object with alias will be ommited in the code generated Only for standard ElementImport."
     *
     * @param value
     *            The value to set.
     */
    public void setJavaFullName(boolean value) {
        if (value) {
            // The session is resolved from the wrapped element, so setting true works without the
            // caller passing a session.
            IModelingSession session = ModelingSessionRegistry.getSession(getElement());
            if (!isJavaFullName()) {
                session.getModel().createTaggedValue(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT, elt);
            }
        } else {
            // Setting false removes the tags of this type instead of storing a false value, which
            // keeps the presence-means-true rule.
            elt.removeTags(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT);
        }
    }

    /**
     * Protected so that subclasses such as JavaStatic can wrap the element; other callers go
     * through instantiate.
     */
    protected JavaStandardElementImport (ElementImport elt) {
        super(elt);
    }
}
