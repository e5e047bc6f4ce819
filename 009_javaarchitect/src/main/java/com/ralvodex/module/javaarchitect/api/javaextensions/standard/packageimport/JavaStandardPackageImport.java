package com.ralvodex.module.javaarchitect.api.javaextensions.standard.packageimport;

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
import org.modelio.metamodel.uml.statik.PackageImport;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over any PackageImport. Unlike JavaPackage, it requires no stereotype and handles only the
 * JavaFullName tag.
 */
public class JavaStandardPackageImport extends JavaInfrastructureModelElement implements IMdaProxy {

    
    /**
     * JavaFullName tag to indicate that the full name of the package will be generated for this import.
     */
    public static final String JAVAFULLNAME_TAGTYPE = "JavaFullName";

    /**
     * The static reflection table of the Java stereotype.
     */
    public static final class MdaTypes {
        public static TagType JAVAFULLNAME_TAGTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize MDA type descriptors table. <b>Must</b> be called once before any instantiation of the proxy.
         * @param session the current modeling session.
         * @throws MdaProxyException if anything goes wrong.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Lookups are collected before anything is thrown, so the exception names every
            // missing reference at once.
            List<MRef > missingRefs = new ArrayList<>();
    		MRef mRef;
    		
    		mRef = new MRef("Infrastructure.TagType", "9d88d30f-27c7-432b-9d0e-55bc827f8e90", "JavaFullName");
    		JAVAFULLNAME_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
    		if (JAVAFULLNAME_TAGTYPE_ELT == null) missingRefs.add(mRef);
    		
    		// Uses the same stereotype identifier as the lookup in JavaPackage.MdaTypes.
    		mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAdssocDep");
    		MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
    		if (MDAASSOCDEP == null) missingRefs.add(mRef);
    		mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
    		MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
    		if (MDAASSOCDEP_ROLE == null) missingRefs.add(mRef);

    		if (! missingRefs.isEmpty()) {
				throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
    		}
            
        }
    }

    /**
     * Any PackageImport qualifies, and neither a stereotype nor the init state is checked, so
     * instantiate returns null only for a null argument.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof PackageImport;
    }

    /**
     * @param obj the element to proxify.
     * @return the proxy build on the element or null if obj is not compatible with the Java proxy.
     */
    public static JavaStandardPackageImport instantiate(final PackageImport obj) {
        return canInstantiate(obj) ? new JavaStandardPackageImport(obj) : null;
    }

	/**
	 * Equality depends only on the wrapped element, so two proxies over the same import are equal.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final JavaStandardPackageImport other = (JavaStandardPackageImport) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public PackageImport getElement() {
		return (PackageImport) super.getElement();
	}

	@Override
	public int hashCode() {
		final int prime = 23;
		int result = 1;
		// The hash comes from elt alone, which matches equals. A null elt gives 23.
		result = prime * result + ((this.elt == null) ? 0 : this.elt.hashCode());
		return result;
	}

    /**
     * Tells if the tagged element is tagged by JavaFullName
     * @return true if the element is tagged JavaFullName, false otherwise.
     */
    public boolean isJavaFullName() {
        return this.elt.isTagged(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT);
    }

    /**
     * Set JavaFullName tag value
     */
    public void setJavaFullName(final boolean b){
        // The presence of the tag is the flag, as isJavaFullName reads it. Passing false removes
        // every JavaFullName tag on the import.
        if (b == true) {
			final IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
			if (!isJavaFullName()) session.getModel().createTaggedValue(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT, this.elt);
		}else {
			this.elt.removeTags(MdaTypes.JAVAFULLNAME_TAGTYPE_ELT);
		}
    }

    /**
     * Protected constructor initializing <i>elt</i> field.
     */
    protected JavaStandardPackageImport (PackageImport elt) {
        super(elt);
    }

}
