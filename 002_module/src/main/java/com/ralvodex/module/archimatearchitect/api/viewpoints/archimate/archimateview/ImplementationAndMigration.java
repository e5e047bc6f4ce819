/*
 * Proxies an ArchimateView tagged with the ImplementationAndMigration stereotype. Use runs in
 * order: MdaTypes.init resolves the stereotype into a static field, then canInstantiate tests
 * candidate elements against it, and the factories wrap only views that pass. Re-running init with
 * another session overwrites the static fields seen by every instance. Two proxies are equal when
 * their wrapped views are equal.
 */
package com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class ImplementationAndMigration implements IMdaProxy {

	public static final String STEREOTYPE_NAME = "ImplementationAndMigration";

	public static boolean canInstantiate(MObject elt) {
		// Short-circuit order matters: the instanceof test guards the cast, and the null test
		// keeps isStereotyped from being asked about an unresolved stereotype.
		return (((elt instanceof ArchimateView))
				&& (MdaTypes.STEREOTYPE_ELT != null)
				&& (((ArchimateView) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT)));
	}

	public static ImplementationAndMigration create(IModelingSession session) {
		ModelElement e = (ModelElement)session.getModel().createElement("Archimate.ArchimateView");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		// The cast back to ArchimateView relies on the element created above having the
		// ArchimateView metaclass.
		return ImplementationAndMigration.instantiate((ArchimateView)e);
	}

	public static ImplementationAndMigration instantiate(ArchimateView obj) {
		if (canInstantiate(obj)) {
			return new ImplementationAndMigration(obj);
		}
		return null;
	}

	public static ImplementationAndMigration safeInstantiate(ArchimateView obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new ImplementationAndMigration(obj);
		}
		// For example, an unstereotyped view, or any view before init has run, ends here.
		throw new IllegalArgumentException("ImplementationAndMigration: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ImplementationAndMigration other = (ImplementationAndMigration) obj;
		// Objects.equals also treats two proxies with null elements as equal.
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public ArchimateView getElement() {
		return this.elt;
	}

	@Override
	public int hashCode() {
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	protected final ArchimateView elt;

	protected ImplementationAndMigration(ArchimateView elt) {
	    this.elt = elt;
	}

	public static final class MdaTypes {
	    public static Stereotype STEREOTYPE_ELT;
	    private static Stereotype MDAASSOCDEP;
	    @SuppressWarnings("unused")
		private static TagType MDAASSOCDEP_ROLE;

	    public static void init(IModelingSession session) throws MdaProxyException {
	        List<MRef> missingRefs = new ArrayList<MRef>();
	        // Each reference names a metaclass, an identifier and an element name; the code treats
	        // a null result from findByRef as a missing element.
	        MRef mRef = new MRef("Infrastructure.Stereotype", "66938252-89a6-45d0-a969-9aec1ad4b8ae", "ImplementationAndMigration");
	        STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef) ; 
	        if ((STEREOTYPE_ELT == null)) {
	        	missingRefs.add(mRef);
	        }
	        mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
	        MDAASSOCDEP = (Stereotype) session.findByRef(mRef) ; 
	        if ((MDAASSOCDEP == null)) {
	        	missingRefs.add(mRef);
	        }
	        mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
	        MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef) ; 
	        if ((MDAASSOCDEP_ROLE == null)) {
	        	missingRefs.add(mRef);
	        }
	        // For example, if only the tag type is absent, the list holds one reference and init
	        // still throws, though both stereotypes were set.
	        if(!missingRefs.isEmpty()) {
	        	throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
	        }
	    }
	}
}
