/*
 * Backs a form field that lists and edits the BpmEvent signals triggering a model element,
 * modelled as information flows the element receives. getValue collects the first source of each
 * received flow when that source carries the BPMCore BpmEvent stereotype. The default candidate
 * provider offers every Signal with that stereotype that is not already listed. setValue works in
 * one transaction: it deletes received flows whose first source is a deselected event, then
 * creates a flow from each selected signal not yet connected, owned by the nearest enclosing
 * NameSpace.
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
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TriggerElementsFieldData implements IFormFieldData {

	/**
	 * Target of every trigger flow; its received flows define the value.
	 */
	private UmlModelElement element;
	private ICandidateProvider candidateProvider;

	public TriggerElementsFieldData(UmlModelElement e, ICandidateProvider candidateProvider) {
		this.element = e;
		this.candidateProvider = candidateProvider;
	}

	public TriggerElementsFieldData(UmlModelElement e) {
		// The anonymous provider cannot use instance state inside this(...), so it calls the
		// static getValue. Example: with BpmEvent signals E1 and E2 and a flow from E1, only E2 is
		// offered.
		this(e, new ICandidateProvider() {

			@Override
			public List<MObject> getElements(MObject e) {
				List<MObject> result = new ArrayList<>();
				for(Signal c:BPMArchitectModule.getInstance().getModuleContext().getModelingSession().findByClass(Signal.class)) {
					if(c.isStereotyped("BPMCore", "BpmEvent"))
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
		try(ITransaction t = session.createTransaction("Modify input events");){
			List<MObject> values = (List<MObject>)value;
			// A snapshot array keeps deletions from altering the collection being walked. Only the
			// first source of each flow is tested, and flows whose first source is not a BpmEvent
			// are left alone, so flows from non-event sources survive this edit. Example: flows
			// from E1 and from classifier A, with selection [E2], delete only the E1 flow.
			for ( InformationFlow info : element.getReceivedInfo().toArray(new InformationFlow[0])){
				for ( UmlModelElement existingSource : info.getInformationSource()) {
					if(existingSource.isStereotyped("BPMCore","BpmEvent") && !values.contains(existingSource)) {
						info.delete();
					}
					break;
				}
			}

			// New flows are owned by the nearest enclosing namespace
			MObject owner = element;
			while(owner!=null && !(owner instanceof NameSpace)){
				owner = owner.getCompositionOwner();
			}
			for ( MObject newSource :  values){
				boolean found = false;
				// The stereotype check matches getValue: a flow counts as existing only if its
				// first source is an event equal to the selection. Continuing the example, E2 has
				// no such flow, so a flow from E2 to the element is created.
				for ( InformationFlow info : element.getReceivedInfo().toArray(new InformationFlow[0])){
					for ( UmlModelElement existingSource : info.getInformationSource()) {
						if(existingSource.isStereotyped("BPMCore","BpmEvent") && existingSource.equals(newSource)){
							found=true;
						}
						break;
					}
				}
				if(!found){
					InformationFlow info = BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createInformationFlow();
					info.getInformationSource().add((UmlModelElement)newSource);
					info.getInformationTarget().add(element);
					info.setOwner((NameSpace) owner);
				}
			}
			// Skipped when any step throws; the exception is logged instead.
			t.commit();
		}catch(Exception e){BPMArchitectModule.getInstance().getModuleContext().getLogService().error(e);}
	}

	@Override
	public Object getValue() {
		return getValue(element);
	}

	@Override
	public String getName() {
		return Messages.getString("TogafProperties.field.triggerelements.label");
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
				return Messages.getString("TogafProperties.field.triggerelements.label");
			}

			@Override
			public Object[] getEnumeratedValues() {
				return candidateProvider.getElements(element).toArray();
			}
		};
	}

	/**
	 * Static so the default provider can call it. A received flow contributes its first source
	 * only if that source is a BpmEvent; an element with no received flows gives an empty list.
	 */
	private static List<MObject> getValue(UmlModelElement e) {
		List<MObject> result = new ArrayList<>();
		for ( InformationFlow info : e.getReceivedInfo()){
			for ( UmlModelElement source : info.getInformationSource()) {
				if(source.isStereotyped("BPMCore","BpmEvent")) {
					result.add(source);
				}
				break;
			}
		}
		return result;
	}


}
