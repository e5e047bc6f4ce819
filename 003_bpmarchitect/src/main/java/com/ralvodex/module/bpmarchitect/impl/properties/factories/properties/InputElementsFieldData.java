/*
 * Backs a form field that lists and edits the non-signal elements feeding a model element through
 * information flows. getValue reads the first source of each received flow and skips the flow when
 * that source is a Signal. The default candidate provider offers the non-signal Classifiers
 * stereotyped BPMCore BpmElement that are not already selected. setValue works in one transaction:
 * it deletes received flows whose first, non-signal source was deselected, then creates a flow
 * from each newly selected element, owned by the nearest enclosing NameSpace.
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

public class InputElementsFieldData implements IFormFieldData {

	/**
	 * The element whose received flows are read and edited; it is the target of every flow this
	 * class creates.
	 */
	private UmlModelElement element;
	private ICandidateProvider candidateProvider;

	public InputElementsFieldData(UmlModelElement e, ICandidateProvider candidateProvider) {
		this.element = e;
		this.candidateProvider = candidateProvider;
	}

	public InputElementsFieldData(UmlModelElement e) {
		// The provider is built before this object exists, so it works only from its argument and
		// the static getValue. Example: with BpmElement classifiers A, B, C and a received flow
		// from A, the choices are B and C.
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
			// The cast is unchecked; a value that is not a list throws, lands in the catch below
			// and is logged without a commit.
			List<MObject> values = (List<MObject>)value;

			// Walks a snapshot array so that deleting a flow does not alter the collection being
			// iterated. Only each flow's first source is tested, so a flow that starts with a
			// Signal is never deleted here. Example: flows from A and from signal S, with
			// selection [B], delete the A flow and keep the S flow.
			for ( InformationFlow info : element.getReceivedInfo().toArray(new InformationFlow[0])){
				for ( UmlModelElement existingSource : info.getInformationSource()) {
					if(!(existingSource instanceof Signal) && !values.contains(existingSource)) {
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
			// Re-reading the received flows after the deletions means a selection already reached
			// by a kept flow gets no duplicate. In the example, B has no flow yet, so one flow
			// from B to the element is created.
			for ( MObject newSource :  values){
				boolean found = false;
				for ( InformationFlow info : element.getReceivedInfo().toArray(new InformationFlow[0])){
					for ( UmlModelElement existingSource : info.getInformationSource()) {
						if(existingSource.equals(newSource)){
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
			// Reached only when every step succeeded; any exception skips the commit and is
			// logged.
			t.commit();
		}catch(Exception e){BPMArchitectModule.getInstance().getModuleContext().getLogService().error(e);}

	}

	@Override
	public Object getValue() {
		return getValue(element);
	}

	@Override
	public String getName() {
		return Messages.getString("TogafProperties.field.inputelements.label");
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
				return Messages.getString("TogafProperties.field.inputelements.label");
			}

			@Override
			public Object[] getEnumeratedValues() {
				return candidateProvider.getElements(element).toArray();
			}
		};
	}

	/**
	 * Static so the default candidate provider can use it. Only the first source of each flow
	 * counts, and the flow is skipped when that source is a Signal; an element with no received
	 * flows yields an empty list.
	 */
	private static List<MObject> getValue(UmlModelElement e) {
		List<MObject> result = new ArrayList<>();
		for ( InformationFlow info : e.getReceivedInfo()){
			for ( UmlModelElement source : info.getInformationSource()) {
				if(!(source instanceof Signal)) {
					result.add(source);
				}
				break;
			}
		}
		return result;
	}
}
