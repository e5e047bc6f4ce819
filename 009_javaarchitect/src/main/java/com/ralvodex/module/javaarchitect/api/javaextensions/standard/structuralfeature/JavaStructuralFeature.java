package com.ralvodex.module.javaarchitect.api.javaextensions.standard.structuralfeature;

import com.ralvodex.module.javaarchitect.api.JavaArchitectProxyFactory;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaGetterDep;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaSetterDep;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.feature.JavaStandardFeature;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.StructuralFeature;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Java - JavaStandard - StructuralFeature.
 */
public class JavaStructuralFeature extends JavaStandardFeature implements IMdaProxy {

    /**
     * JavaNoInitValue - TagType marking a property as valueless (stereotype Variable in Java).
     * This TagType has Boolean data type.
     * Applicable on the metaclass(es): StructuralFeature.
     */
    public static final String JAVANOINITVALUE_TAGTYPE = "JavaNoInitValue";

    /**
     * Check if an element is instantiable in that proxy.
     */
    public static boolean canInstantiate(MObject elt) {
        // instanceof is false for null, so null is rejected. Any StructuralFeature subtype is
        // accepted.
        return elt instanceof StructuralFeature;
    }

    /**
     * Instantiates an existing element.
     */
    public static JavaStructuralFeature instantiate(StructuralFeature elt) {
        // Returns null rather than throwing when the element is null.
        return canInstantiate(elt) ? new JavaStructuralFeature(elt) : null;
    }
    
    /*
     * protected constructor for subclasssing
     */
    protected JavaStructuralFeature(StructuralFeature elt) {
        super(elt);
    }
    
    /**
     * Equality needs the exact same proxy class and the same wrapped feature. A proxy of a
     * subclass over the same feature is not equal to this one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        JavaStructuralFeature other = (JavaStructuralFeature) obj;
        return Objects.equals(getElement(), other.getElement());
    }
    
    @Override
    public StructuralFeature getElement() {
        // The cast holds because the only constructor takes a StructuralFeature.
        return (org.modelio.metamodel.uml.statik.StructuralFeature) super.getElement();
    }

    /**
     * Get the value of 'MDA_ASSOCIATION' Dependency.
     * <p>
     * MDA_ASSOCIATION dependency (replacement for GetterDep) Applicable on: JavaGetterDep.
     *
     * @return StaticProxy for the related element or null.
     */
    public JavaGetterDep getGetterDep() {
        org.modelio.metamodel.uml.statik.StructuralFeature itrElement = (org.modelio.metamodel.uml.statik.StructuralFeature) this.elt;
        // Scans the dependencies impacting this feature and returns the first one that qualifies
        // as a JavaGetterDep. If there are several, the list order decides which one is returned.
        for (Object obj : itrElement.getImpactedDependency(org.modelio.metamodel.uml.infrastructure.Dependency.class)) {
            if (JavaGetterDep.canInstantiate((org.modelio.metamodel.uml.infrastructure.Dependency) obj)) {
                return (JavaGetterDep) JavaArchitectProxyFactory.instantiate((org.modelio.metamodel.uml.infrastructure.Dependency) obj, JavaGetterDep.class.getSimpleName());
            }
        }
        // Returns null when no impacting dependency qualifies as a getter dependency.
        return null;
    }


    /**
     * Get the value of 'MDA_ASSOCIATION' Dependency.
     * <p>
     * MDA_ASSOCIATION dependency (replacement for SetterDep) Applicable on: JavaSetterDep.
     *
     * @return StaticProxy for the related element or null.
     */
    public JavaSetterDep getSetterDep() {
        org.modelio.metamodel.uml.statik.StructuralFeature itrElement = (org.modelio.metamodel.uml.statik.StructuralFeature) this.elt;
        // Same scan as getGetterDep, but it keeps only dependencies that qualify as a
        // JavaSetterDep.
        for (Object obj : itrElement.getImpactedDependency(org.modelio.metamodel.uml.infrastructure.Dependency.class)) {
            if (JavaSetterDep.canInstantiate((org.modelio.metamodel.uml.infrastructure.Dependency) obj)) {
                return (JavaSetterDep) JavaArchitectProxyFactory.instantiate((org.modelio.metamodel.uml.infrastructure.Dependency) obj, JavaSetterDep.class.getSimpleName());
            }
        }
        return null;
    }
    
    /**
     * Hashes only the wrapped element, matching equals. A proxy with no element hashes to 23.
     */
    @Override
    public int hashCode() {
        return 23 + (elt == null ? 0 : elt.hashCode());
    }
    
    /**
     * Tells if 'JavaNoInitValue' TagType is set.
     * @return true if the element is tagged
     */
    public boolean isJavaNoInitValue() {
        // Needs MdaTypes.init to have run so that the TagType field is set.
        return (elt.isTagged(MdaTypes.JAVANOINITVALUE_TAGTYPE_ELT));
    }

    /**
     * Set the value of 'MDA_ASSOCIATION' Dependency.
     * <p>
     * MDA_ASSOCIATION dependency (replacement for GetterDep) Applicable on: JavaGetterDep.
     *
     * @param value StaticProxy to be associated as related element.
     */
    public void setGetterDep(JavaGetterDep value) {
        org.modelio.metamodel.uml.statik.StructuralFeature itrElement = (org.modelio.metamodel.uml.statik.StructuralFeature) this.elt;
        // Every existing getter dependency is detached first, so at most the one passed in
        // remains. Setter dependencies and other impacting dependencies are left untouched.
        for (Object obj : itrElement.getImpactedDependency(org.modelio.metamodel.uml.infrastructure.Dependency.class)) {
            if (JavaGetterDep.canInstantiate((org.modelio.metamodel.uml.infrastructure.Dependency) obj)) {
                itrElement.getImpactedDependency().remove((org.modelio.metamodel.uml.infrastructure.Dependency) obj);
            }
        }
        // Passing null only clears the existing getter dependencies.
        if (value != null) {
            itrElement.getImpactedDependency().add(value.getElement());
        }
    }
    
    /**
     * Add or remove the 'JavaNoInitValue' TagType.
     * @param value true to set the tag, false to remove it.
     */
    public void setJavaNoInitValue(boolean value) {
        if (value) {
            // The tagged value is created through the session that owns this feature.
            IModelingSession itrSession = ModelingSessionRegistry.getSession(this.getElement());
            itrSession.getModel().createTaggedValue(MdaTypes.JAVANOINITVALUE_TAGTYPE_ELT, elt);
        } else {
            // Removes every JavaNoInitValue tag on the feature.
            elt.removeTags(MdaTypes.JAVANOINITVALUE_TAGTYPE_ELT);
        }
    }

    /**
     * Set the value of 'MDA_ASSOCIATION' Dependency.
     * <p>
     * MDA_ASSOCIATION dependency (replacement for SetterDep) Applicable on: JavaSetterDep.
     *
     * @param value StaticProxy to be associated as related element.
     */
    public void setSetterDep(JavaSetterDep value) {
        org.modelio.metamodel.uml.statik.StructuralFeature itrElement = (org.modelio.metamodel.uml.statik.StructuralFeature) this.elt;
        // Detaches all existing setter dependencies before attaching the new one. Getter
        // dependencies are left in place.
        for (Object obj : itrElement.getImpactedDependency(org.modelio.metamodel.uml.infrastructure.Dependency.class)) {
            if (JavaSetterDep.canInstantiate((org.modelio.metamodel.uml.infrastructure.Dependency) obj)) {
                itrElement.getImpactedDependency().remove((org.modelio.metamodel.uml.infrastructure.Dependency) obj);
            }
        }
        // Passing null leaves the feature with no setter dependency.
        if (value != null) {
            itrElement.getImpactedDependency().add(value.getElement());
        }
    }


    /**
     * Ensures that referenced MDA elements are known, instantiates references.
     */
    public static final class MdaTypes {
        /**
         * JavaNoInitValue - TagType marking a property as valueless (stereotype Variable in Java).
         * This TagType has Boolean data type.
         * Applicable on the metaclass(es): StructuralFeature.
         */
        public static TagType JAVANOINITVALUE_TAGTYPE_ELT;

        /**
         * MDAAdssocDep - Stereotype used in dependency from JavaGetterDep proxy to JavaStructuralFeature proxy to replace MDA_ASSOCIATION dependencies.
         * Applicable on the metaclass(es): Dependency.
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * MDAAssocDepRole - TagType used to stereotype source and target of the MDAAssocDep dependency.
         */
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Get all referenced MDA elements from their ref. (MDAC Declaration)
         *
         * @throws MdaProxyException in case of missing element.
         */
        public static void init(IModelingSession modelingSession) throws MdaProxyException {
            // Collects every unresolved reference so that one exception can report all of them.
            List<MRef> brokenRefs = new ArrayList<>();

            // Resolves only the types declared in this class. The stereotype and role references
            // are the same ones the other proxies resolve.
            MRef ref = new MRef("Infrastructure.TagType", "00d007fc-0003-bf52-0000-000000000000", "JavaNoInitValue");
            JAVANOINITVALUE_TAGTYPE_ELT = (TagType) modelingSession.findByRef(ref);
            // A missing element leaves the field null and is recorded instead of aborting, so the
            // later lookups still run.
            if(JAVANOINITVALUE_TAGTYPE_ELT == null) {
                brokenRefs.add(ref);
            }

            ref = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
            MDAASSOCDEP = (Stereotype) modelingSession.findByRef(ref);
            if(MDAASSOCDEP == null) {
                brokenRefs.add(ref);
            }

            ref = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) modelingSession.findByRef(ref);
            if(MDAASSOCDEP_ROLE == null) {
                brokenRefs.add(ref);
            }

            // Thrown only after every lookup has been tried. Fields that resolved keep their new
            // values even when this throws.
            if(!brokenRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, brokenRefs);
            }
        }
    }
}
