/*
 * Wraps ApplicationComponent elements that carry the Database stereotype, as a sibling of
 * _Application under _ApplicationComponent. Its nested MdaTypes resolves only this class's
 * stereotype plus the shared dependency stereotype and tag type. Creation and validation depend on
 * that resolution having run. An element carrying both the Database and Application stereotypes
 * can be wrapped by both classes, and the two proxies are never equal.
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

public class _Database extends _ApplicationComponent implements IMdaProxy {
	public static final String STEREOTYPE_NAME = "Database";
	
    /**
     * Only the Database stereotype is tested, so the element does not need the
     * ApplicationComponent stereotype to be accepted here.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof ApplicationComponent)
                && (MdaTypes.STEREOTYPE_ELT != null) 
                && ((ApplicationComponent) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT) ;
    }
    
    public static _Database create(IModelingSession session) {
        final ModelElement e = (ModelElement) session.getModel().createElement("Archimate.ApplicationComponent");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        // Returns null rather than a proxy when MdaTypes.init has not resolved the stereotype,
        // because instantiate re-checks the element it has just created.
        return _Database.instantiate((ApplicationComponent) e);
    }
    
    public static _Database instantiate(ApplicationComponent obj) {
        return canInstantiate(obj) ? new _Database(obj) : null;
    }

    public static _Database safeInstantiate(ApplicationComponent obj) throws IllegalArgumentException {
        if(canInstantiate(obj)) {
            return new _Database(obj);
        } else {
            // The message names the class and the rejected object, and is the same for a wrong
            // element type and a missing stereotype.
            throw new IllegalArgumentException("_Database" + ": Cannot instantiate " + obj + ": wrong element type or stereotype");  //$NON-NLS-1$//$NON-NLS-2$
        }
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this==obj)
            return true;
        if (obj==null)
            return false;
        // Exact class comparison keeps a _Database from equalling an _Application or
        // _ApplicationComponent proxy for the same element.
        if (getClass() != obj.getClass())
            return false;
        _Database other = (_Database) obj;
        return Objects.equals(getElement(), other.getElement());
    }
    
    @Override
    public ApplicationComponent getElement() {
        // No cast is needed because the parent already returns an ApplicationComponent.
        return super.getElement();
    }
    
    @Override
    public int hashCode() {
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }
    
    protected _Database(ApplicationComponent elt) {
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
            List<MRef> missingRefs = new ArrayList<>(); 
            
            MRef mRef = new MRef("Infrastructure.Stereotype", "3408d754-e213-4052-8225-c7df5cb07ffc", "Database");
            // The field is set even if the lookup fails, so a null here disables canInstantiate
            // until a later successful init.
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef); 
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef); 
            }
            
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef); 
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef); 
            }

            
            // This tag type and the MDAAssocDep stereotype are looked up with the same references
            // as in the other proxies of this package.
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef); 
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef); 
            }
            
            if (!missingRefs.isEmpty()) {
                // The exception is thrown only after all three lookups have run, and any fields
                // that resolved keep their values.
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs); 
            }
            
        }
    }

}
