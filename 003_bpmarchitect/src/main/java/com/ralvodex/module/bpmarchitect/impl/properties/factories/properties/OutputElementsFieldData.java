/*
 * Lists and edits the non-signal elements that a model element sends information flows to.
 * getValue takes the first non-Signal target of each sent flow. The default candidate provider
 * offers the non-signal Classifiers stereotyped BPMCore BpmElement, minus those already listed.
 * setValue works in one transaction: it deletes sent flows whose deciding target was deselected,
 * then adds a flow from the element to each selected target not yet reached, owned by the nearest
 * enclosing NameSpace.
 */
package com.ralvodex.module.bpmarchitect.impl.properties.factories.properties;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.ui.form.models.ICandidateProvider;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public class OutputElementsFieldData implements IFormFieldData {

	/**
	 * Source of every flow created here; its sent flows define the field value.
	 */
	private UmlModelElement element;
	private ICandidateProvider candidateProvider;

	public OutputElementsFieldData(UmlModelElement e, ICandidateProvider candidateProvider) {
		this.element = e;
		this.candidateProvider = candidateProvider;
	}

	public OutputElementsFieldData(UmlModelElement e) {
		// Candidates exclude current targets through the static getValue, because the anonymous
		// provider is built before this object exists and cannot reach its fields. Example: with
		// targets [A] among BpmElement classifiers A and B, only B is offered.
		this(e, new ICandidateProvider() {
			@Override
			public List<MObject> getElements(MObject e) {
				List<MObject> result = new ArrayList<>();
				for(Classifier c:BPMArchitectModule.getInstance().getModuleContext().getModelingSession().findByClass(Classifier.class)) {
					if(c.isStereotyped("BPMCore", "BpmElement") && !(c instanceof Signal))
						result.add(c);
				}
				result.removeAll(getValue((UmlModelElement)e));
				return result;
			}

		});
	}

	@Override
	public void setValue(Object value) {
		IModelingSession session = BPMArchitectModule.getInstance().getModuleContext().getModelingSession();
		try(ITransaction t = session.createTransaction("Modify input elements");){
			// Iterates a snapshot array so deletions do not change the collection being walked.
			// Signal targets are skipped, so a flow whose targets are all signals is never
			// deleted. Example: a flow with targets [signal S, A] and selection [B] is deleted,
			// because A is its first non-signal target and is not selected.
			for ( InformationFlow info : element.getSentInfo().toArray(new InformationFlow[0])){
				for ( UmlModelElement existingTarget : info.getInformationTarget()) {
					if(existingTarget instanceof Signal) continue;
					if(!((List<MObject>)value).contains(existingTarget)) {
						info.delete();
					}
					// Only the first non-signal target of each flow decides whether it is kept or deleted.
					break;
				}
			}

			// New flows are owned by the nearest enclosing namespace
			MObject owner = element;
			// Climbs composition owners until it finds a NameSpace; if there is none, owner ends
			// as null.
			while(owner!=null && !(owner instanceof NameSpace)){
				owner = owner.getCompositionOwner();
			}
			for ( MObject newTarget :  (List<MObject>)value){
				boolean found = false;
				// Re-reads the sent flows after the deletions, so a flow is created only for a
				// selection no remaining flow has as first non-signal target.
				for ( InformationFlow info : element.getSentInfo().toArray(new InformationFlow[0])){
					for ( UmlModelElement existingTarget : info.getInformationTarget()) {
						if(existingTarget instanceof Signal) continue;
						if(existingTarget.equals(newTarget)){
							found=true;
						}
						break;
					}
				}
				// Continuing the example, B matches no remaining flow, so a flow from the element
				// to B is created.
				if(!found){
					InformationFlow info = BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createInformationFlow();
					info.getInformationSource().add(element);
					info.getInformationTarget().add((UmlModelElement)newTarget);
					info.setOwner((NameSpace) owner);
				}
			}
			// Reached only when every step succeeded; an exception, including a failed cast of a
			// non-list value, skips the commit and is logged.
			t.commit();
		}catch(Exception e){BPMArchitectModule.getInstance().getModuleContext().getLogService().error(e);}
	}

	@Override
	public Object getValue() {
		return getValue(element);
	}

	@Override
	public String getName() {
		return Messages.getString("TogafProperties.field.outputelements.label");
	}

	@Override
	public IFormFieldType getType() {
		return new IFormFieldType() {

			@Override
			public boolean isValidValue(String value) {
				return false;
			}

			@Override
			public String getName() {
				return Messages.getString("TogafProperties.field.outputelements.label");
			}

			@Override
			public Object[] getEnumeratedValues() {
				// Recomputed on each call, so the choices reflect the current sent flows.
				return candidateProvider.getElements(element).toArray();
			}
		};
	}

	/**
	 * A leading Signal target does not drop the flow here; the search moves on to the next target.
	 * A flow with only signal targets adds nothing.
	 */
	private static List<MObject> getValue(UmlModelElement e) {
		List<MObject> result = new ArrayList<>();
		for ( InformationFlow info : e.getSentInfo()){
			// Keep the first target of each flow that is not a signal
			for ( UmlModelElement target : info.getInformationTarget()) {
				if(!(target instanceof Signal)) {
					result.add(target);
					break;
				}
			}
		}
		return result;
	}

}
