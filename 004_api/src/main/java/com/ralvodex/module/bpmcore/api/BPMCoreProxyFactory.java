/*
 * Wraps a model element in the BPMCore proxy class that matches a stereotype name. The public
 * entry points put the name on one shared visitor, then call the element's accept, which sends
 * control to the visit method for the element's metaclass. In that method a switch on the name
 * picks the proxy's instantiate method, and names with no case go to the interface's default
 * visit. Since the name sits in a field of a single static visitor, each setStereotype must be
 * followed directly by its accept.
 */
package com.ralvodex.module.bpmcore.api;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency.Assumes;
import com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency.Communicates;
import com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency.Initiator;
import com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency.ParticipantDecomposition;
import com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency.Participates;
import com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency.Responsible;
import com.ralvodex.module.bpmcore.api.bpm.standard.actor.BpmOrganizationParticipant;
import com.ralvodex.module.bpmcore.api.bpm.standard.actor.BpmRole;
import com.ralvodex.module.bpmcore.api.bpm.standard.bpmncollaboration.BpmCollaboration;
import com.ralvodex.module.bpmcore.api.bpm.standard.bpmnprocess.BpmProcess;
import com.ralvodex.module.bpmcore.api.bpm.standard.package_.BpmLayer;
import com.ralvodex.module.bpmcore.api.bpm.standard.package_.BpmOrganizationUnit;
import com.ralvodex.module.bpmcore.api.bpm.standard.package_.BusinessArchitecture;
import com.ralvodex.module.bpmcore.api.bpm.standard.package_.BusinessOrganizationDomain;
import com.ralvodex.module.bpmcore.api.bpm.standard.signal.BpmEvent;
import com.ralvodex.module.bpmcore.api.bpm.standard.signal.BpmProduct;

import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.visitors.IDefaultInfrastructureVisitor;
import org.modelio.metamodel.visitors.IDefaultModelVisitor;
import org.modelio.metamodel.visitors.IInfrastructureVisitor;

/**
 * This class provides a quick way to instantiate proxy objects from model elements.
 */
public class BPMCoreProxyFactory {
	/**
	 * Created once and reused by every call to instantiate(Element, String), so its stereotype
	 * name is overwritten on each call.
	 */
	private static final InstantiateVisitor instantiateVisitor = new InstantiateVisitor();
	private static class InstantiateVisitor implements IDefaultInfrastructureVisitor, IDefaultModelVisitor {
	    /**
	     * Read by every visit method; a null value makes the String switch throw
	     * NullPointerException before any case is checked.
	     */
	    private String stName;

    	public final void setStereotype(String stName) {
    		this.stName = stName;
    	}

    	// Infrastructure
    	@Override
    	public final Object visitDependency(Dependency obj) {
    		// A Dependency named "Responsible", for example, goes to Responsible.instantiate. For
    		// the dependency proxies such as Assumes, instantiate also checks that the BPMCore
    		// stereotype is really applied and returns null if it is not.
    		switch(stName) {
    			case "Assumes": return Assumes.instantiate(obj);
				case "Communicates": return Communicates.instantiate(obj);
				case "Initiator": return Initiator.instantiate(obj);
				case "ParticipantDecomposition": return ParticipantDecomposition.instantiate(obj);
				case "Participates": return Participates.instantiate(obj);
				case "Responsible": return Responsible.instantiate(obj);
    			default: return IDefaultInfrastructureVisitor.super.visitDependency(obj);
    		}
    	}

    	// Model
    	@Override
    	public final Object visitBpmnCollaboration(BpmnCollaboration obj) {
    		switch(stName) {
    			case "BpmCollaboration": return BpmCollaboration.instantiate(obj);
    			default: return IDefaultModelVisitor.super.visitBpmnCollaboration(obj);
    		}
    	}
    	@Override
    	public final Object visitSignal(Signal obj) {
    		// Two stereotype names share the Signal metaclass, so the name alone decides between
    		// the event and product proxies.
    		switch(stName) {
    			case "BpmEvent": return BpmEvent.instantiate(obj);
				case "BpmProduct": return BpmProduct.instantiate(obj);
    			default: return IDefaultModelVisitor.super.visitSignal(obj);
    		}
    	}
    	@Override
    	public final Object visitActor(Actor obj) {
    		// Actor elements map to either the organization participant proxy or the role proxy.
    		switch(stName) {
    			case "BpmOrganizationParticipant": return BpmOrganizationParticipant.instantiate(obj);
				case "BpmRole": return BpmRole.instantiate(obj);
    			default: return IDefaultModelVisitor.super.visitActor(obj);
    		}
    	}
    	@Override
    	public final Object visitBpmnProcess(BpmnProcess obj) {
    		switch(stName) {
    			case "BpmProcess": return BpmProcess.instantiate(obj);
    			default: return IDefaultModelVisitor.super.visitBpmnProcess(obj);
    		}
    	}
    	@Override
    	public final Object visitPackage(org.modelio.metamodel.uml.statik.Package obj) {
    		// Packages carry four possible BPMCore stereotypes; a name that matches none falls
    		// through to the default package visit.
    		switch(stName) {
				case "BpmLayer": return BpmLayer.instantiate(obj);
				case "BpmOrganizationUnit": return BpmOrganizationUnit.instantiate(obj);
				case "BusinessArchitecture": return BusinessArchitecture.instantiate(obj);
				case "BusinessOrganizationDomain": return BusinessOrganizationDomain.instantiate(obj);
    			default: return IDefaultModelVisitor.super.visitPackage(obj);
    		}
    	}

		/**
		 * Returns the object itself, because this visitor implements the infrastructure visitor
		 * interface as well as the model one.
		 */
		public IInfrastructureVisitor getInfrastructureVisitor() {
			return this;
		}

	};
    /**
     * Instantiate a BPMCore proxy from a model element.
     *
     * @param e the model element.
     * @return
     *      The instantiated BPMCore proxy or {@code null} if the model element is not extended by a BPMCore
     *      stereotype. If several BPMCore stereotypes are applied, returns the proxy associated to the first one.
     * @see #instantiate(Element, String)
     */
    public static final Object instantiate(ModelElement e) {
    	// Goes through the applied stereotypes in order and stops at the first one whose module is
    	// named "BPMCore". For example, an Actor carrying a stereotype from another module and
    	// then "BpmRole" from BPMCore is passed on as instantiate(e, "BpmRole"). An element with
    	// no such stereotype gives null.
    	for (Stereotype s : e.getExtension()) {
    		if (s.getModule().getName().equals("BPMCore")) {
    			return instantiate(e, s.getName());
    		}
    	}
    	return null;
    }



    /**
     * Instantiate a BPMCore proxy from a model element and a stereotype name.
     *
     * @param e the model element.
     * @param stName the stereotype name.
     * @return the instantiated BPMCore proxy or {@code null} if it is not instantiable.
     */
    public static final Object instantiate(Element e, String stName) {
        // Must come right before accept, because accept reads the name that this call just stored
        // on the shared visitor.
        instantiateVisitor.setStereotype(stName);
        return e.accept(instantiateVisitor);
    }
}
