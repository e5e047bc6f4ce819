package com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * TechnologyUsage
 */
public  class TechnologyUsage implements IMdaProxy {  
	/**
	 * Proxy over an ArchimateView that carries the TechnologyUsage stereotype. It holds only the
	 * element reference. Stereotype checks depend on MdaTypes.init having resolved STEREOTYPE_ELT
	 * first.
	 */
	public static final String STEREOTYPE_NAME = "TechnologyUsage";

	/**
	 * Checks if the element can be instantiated by a 'TechnologyUsage' MDA class.
	 * 
	 * @param elt The element to instantiate.
	 * @return true if 'elt' is an 'ArchimateView' and it has the stereotype 'TechnologyUsage'.
	 */
	public static boolean canInstantiate(MObject elt) {
	    // Returns false for null, for anything that is not an ArchimateView, and whenever
	    // MdaTypes.init has not resolved the stereotype. No proxy can therefore be built before
	    // init.
	    return (elt instanceof org.modelio.archimate.metamodel.core.ArchimateView && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.archimate.metamodel.core.ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
	}
	
	/**
	 * Creates and instantiates a new 'ArchimateView' with stereotype 'TechnologyUsage'.
	 * 
	 * @param session The modeling session.
	 * @return A new instance of 'ArchimateView' application to this class.
	 */
	public static TechnologyUsage create(IModelingSession session) {
	    final org.modelio.metamodel.uml.infrastructure.ModelElement e = (org.modelio.metamodel.uml.infrastructure.ModelElement) session.getModel().createElement("Archimate.ArchimateView");
	    // The stereotype is attached before instantiate because instantiate accepts only views
	    // that already carry it.
	    e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
	
	    return instantiate((org.modelio.archimate.metamodel.core.ArchimateView) e);
	}
	
	/**
	 * Instantiates an element as a 'TechnologyUsage' MDA Java proxy.
	 * <p>
	 * Note that it is safe to keep the created proxy, no Modelio model data or transaction will be locked or kept.
	 * </p><p>
	 * If you are not sure whether the given element can be instantiated by this method,
	 * call 'TechnologyUsage.canInstantiate(obj)' before.
	 * </p>
	 * 
	 * @param obj The element to instantiate.
	 * @return The proxy or null if the element cannot be instantiated.
	 */
	public static TechnologyUsage instantiate(org.modelio.archimate.metamodel.core.ArchimateView obj) {
	    // Returns null on a mismatch instead of throwing; safeInstantiate is the throwing variant.
	    return canInstantiate(obj) ? new TechnologyUsage(obj) : null;
	}
	
	/**
	 * Safely instantiates an element as a 'TechnologyUsage' MDA Java proxy.
	 * <p>
	 * Note that it is safe to keep the created proxy, no Modelio model data or transaction will be locked or kept.
	 * </p><p>
	 * Use this method if you think the element can be instantiated by the wanted class
	 * but are not sure about it.
	 * </p>
	 * 
	 * @param obj The element to instantiate.
	 * @return The proxy.
	 * @throws IllegalArgumentException Thrown if the element can't be instantiated.
	 */
	public static TechnologyUsage safeInstantiate(org.modelio.archimate.metamodel.core.ArchimateView obj) throws IllegalArgumentException {
	    if (canInstantiate(obj))
	        return new TechnologyUsage(obj);
	    else
	        throw new IllegalArgumentException("TechnologyUsage: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}
	

	/**
	 * Checks if this proxy represents the same element as the other.
	 */
	@Override
	public boolean equals (final Object obj) {
		final boolean result;
	    if (this == obj) {
			result = true;
		} else if (obj == null) {
			result = false;
		} else if (this.getClass() != obj.getClass()) {
			// Requires an exact class match, so a subclass proxy wrapping the same view is not
			// equal to this one.
			result = false;
		} else {
	    	final TechnologyUsage other = (TechnologyUsage) obj;
	    	// Equality depends only on the wrapped element, so two proxies created separately over
	    	// the same view are equal.
	    	result = Objects.equals(this.getElement(), other.getElement());
	    }
	    return result;
	}

	/**
	 * Gets the represented 'ArchimateView'.
	 */
	@Override
	public org.modelio.archimate.metamodel.core.ArchimateView getElement() {
	    return this.elt;
	}

	/**
	 * Uses the same field as equals, so equal proxies get equal hashes. A null element gives 23.
	 */
	@Override
	public int hashCode() {
	    return (23 +  (this.elt==null ? 0 : this.elt.hashCode()));
	}

	/**
	 * Protected constructor, not for public use.
	 * @param elt the profiled element.
	*/
	protected TechnologyUsage(org.modelio.archimate.metamodel.core.ArchimateView elt) {
	    // No stereotype check is done here; instantiate and safeInstantiate perform it before
	    // calling this.
	    super();
	    this.elt = elt;
	}
	
	/** {@link org.modelio.archimate.metamodel.core.ArchimateView} elt */
	protected final org.modelio.archimate.metamodel.core.ArchimateView elt;
	

	/*
	 * MDA datatypes CU
	 */
	
	public static final class MdaTypes {

	    /**
	     * Stays null until init finds it, and canInstantiate treats null as "cannot instantiate".
	     */
	    public static Stereotype STEREOTYPE_ELT;
	    private static Stereotype MDAASSOCDEP;

	    private static TagType MDAASSOCDEP_ROLE;

	    /**
	     * Resolves the MDA elements used by this proxy; fails listing every one not found.
	     */
	    public static void init(final IModelingSession session) throws MdaProxyException {

	         List<MRef> missingRefs = new ArrayList<>();
	
	         MRef mRef = new MRef("Infrastructure.Stereotype",
                    "15a17fa4-bf7d-48dc-a381-959a792ace3b", "TechnologyUsage");

	         STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
	         // A missing element is recorded instead of thrown, so every lookup still runs and the
	         // exception lists all missing references at once.
	         if (STEREOTYPE_ELT == null) {
	             missingRefs.add(mRef);
	         }
	         mRef = new MRef("Infrastructure.Stereotype",
                    "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");

	         MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
	         if (MDAASSOCDEP == null) {
	             missingRefs.add(mRef);
	         }
	         mRef = new MRef("Infrastructure.TagType",
                    "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");

	         MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
	         if (MDAASSOCDEP_ROLE == null) {
	             missingRefs.add(mRef);
	         }
	         // The fields keep what the lookups assigned even when this throws, so a stereotype
	         // that was found stays set while the others are null.
	         if (! missingRefs.isEmpty()) {
	             throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
	         }
	     }

	}
}
