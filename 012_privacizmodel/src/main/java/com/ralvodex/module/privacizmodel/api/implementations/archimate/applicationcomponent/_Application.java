/*
 * Wraps a Modelio ArchiMate ApplicationComponent that carries the Application stereotype in a
 * typed proxy. The nested MdaTypes.init must first resolve the stereotype and tag types from the
 * modeling session into static fields. Until it has, canInstantiate rejects every element, so
 * instantiate and create yield null and safeInstantiate throws. The class inherits from
 * _ApplicationComponent but declares its own MdaTypes, which hides the parent's. Its static checks
 * therefore test only the Application stereotype, not the ApplicationComponent one.
 */
package com.ralvodex.module.privacizmodel.api.implementations.archimate.applicationcomponent;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class _Application extends _ApplicationComponent implements IMdaProxy {
	public static final String STEREOTYPE_NAME = "Application";
	
    /**
     * Three conditions must all hold: the object is an ApplicationComponent, the stereotype has
     * been resolved, and the element carries it. A null argument fails the instanceof test and
     * returns false.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof ApplicationComponent)
                && (MdaTypes.STEREOTYPE_ELT != null) 
                && ((ApplicationComponent) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT) ;
    }
    
    public static _Application create(IModelingSession session) {
        // Creates the element through its metaclass name and adds the stereotype to its
        // extensions. Then instantiate re-checks the element, so the result is a proxy only if the
        // stereotype was resolved before the call.
        final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.ApplicationComponent");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return _Application.instantiate((ApplicationComponent) e);
    }
    
    public static _Application instantiate(ApplicationComponent obj) {
        return canInstantiate(obj) ? new _Application(obj) : null;
    }

    /**
     * Applies the same check as instantiate but throws instead of returning null. For a null
     * argument the message reads "Cannot instantiate null".
     */
    public static _Application safeInstantiate(ApplicationComponent obj) throws IllegalArgumentException {
        if(canInstantiate(obj)) {
            return new _Application(obj);
        } else {
            throw new IllegalArgumentException("_Application" + ": Cannot instantiate " + obj + ": wrong element type or stereotype");  //$NON-NLS-1$//$NON-NLS-2$
        }
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this==obj)
            return true;
        if (obj==null)
            return false;
        // The exact class is compared, so an _Application and an _ApplicationComponent that wrap
        // the same element are not equal.
        if (getClass() != obj.getClass())
            return false;
        _Application other = (_Application) obj;
        return Objects.equals(getElement(), other.getElement());
    }
    
    @Override
    public ApplicationComponent getElement() {
        return super.getElement();
    }
    
    @Override
    public int hashCode() {
        // Hashes the inherited element field, using 0 when it is null, and offsets the result by
        // 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }
    
    protected _Application(ApplicationComponent elt) {
        // Passes the element straight to the parent constructor, which does not re-run the
        // parent's stereotype check.
        super(elt);
    }

    
    /**
     * Stereotypes and tag types used by this proxy.
     */
    public static final class MdaTypes {
        
        // Stereotypes 
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;

        // Tagtypes
        private static TagType MDAASSOCDEP_ROLE;
        
        /**
         * Resolves the MDA elements; throws if any of them is missing.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // Every lookup runs before anything is thrown, so a single exception lists all the
            // references that were not found.
            List<MRef> missingRefs = new ArrayList<>(); 
            
            MRef mRef = new MRef("Infrastructure.Stereotype", "c4881b26-91d8-4db3-a389-7b3e46bdeefa", "Application");
            // The field is assigned even when the lookup returns null. A failed re-init therefore
            // resets it to null, and canInstantiate then returns false again.
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef); 
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef); 
            }
            
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef); 
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef); 
            }

            
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef); 
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef); 
            }
            
            if (!missingRefs.isEmpty()) {
                // If, for example, only the tag type is missing, this throws with one MRef, and
                // the two stereotypes found before it stay assigned.
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs); 
            }
            
        }
    }

}
