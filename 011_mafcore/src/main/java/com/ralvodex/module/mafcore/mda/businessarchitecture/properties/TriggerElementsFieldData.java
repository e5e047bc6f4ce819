/*
 * Backs a form field listing the TogafEvent-stereotyped signals that trigger a model element,
 * where a trigger is an incoming information flow whose first source carries that stereotype.
 * Reading collects those sources from the element's received flows. The candidate list offers each
 * such signal in the session not already chosen. Writing brings the flows in line with the chosen
 * list inside one transaction, deleting flows for dropped events and creating flows for new ones.
 */
package com.ralvodex.module.mafcore.mda.businessarchitecture.properties;

import com.ralvodex.module.mafcore.i18n.Messages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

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
	private UmlModelElement element;
	private ICandidateProvider candidateProvider;

	public TriggerElementsFieldData(UmlModelElement e, ICandidateProvider candidateProvider) {
		this.element = e;
		this.candidateProvider = candidateProvider;
	}

	/**
	 * Default candidates are all Signals in the session stereotyped MAFCore TogafEvent, minus
	 * those already linked, so the picker offers only unselected events; the argument is cast to
	 * UmlModelElement.
	 */
	public TriggerElementsFieldData(UmlModelElement e) {
		this(e, new ICandidateProvider() {

			@Override
			public List<MObject> getElements(MObject e) {
				List<MObject> result = new ArrayList<>();
				for (Signal c : MAFCoreModule.getInstance().getModuleContext().getModelingSession().findByClass(Signal.class)) {
					if (c.isStereotyped("MAFCore", "TogafEvent"))
						result.add(c);
				}
				result.removeAll(getValue((UmlModelElement) e));
				return result;
			}
		});
	}

	@Override
	public void setValue(Object value) {
		
		IModelingSession session = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
		try (ITransaction t = session.createTransaction("Modify input events")){
			@SuppressWarnings("unchecked")
			List<MObject> values = (List<MObject>) value;
			// Received flows are copied into an array so deleting a flow does not alter the
			// collection being walked. Only the first source of each flow is looked at, because
			// the inner loop always breaks after one pass. Example: flows from events A and B with
			// chosen [B, C] delete A's flow here.
			for (InformationFlow info : element.getReceivedInfo().toArray(new InformationFlow[] {})) {
				for (UmlModelElement existingSource : info.getInformationSource()) {
					if (existingSource
							.isStereotyped("MAFCore", "TogafEvent")) {
						if (!values.contains(existingSource))
							info.delete();
					}
					break;
				}
			}

			MObject owner = element;
			// New flows are owned by the nearest NameSpace up the composition chain; if there is
			// none, owner ends as null.
			while (owner != null && !(owner instanceof NameSpace)) {
				owner = owner.getCompositionOwner();
			}
			// Continuing the example, B is found among the remaining flows and kept, while C gets
			// a new flow from C to the element.
			for (MObject newSource : values) {
				boolean found = false;
				for (InformationFlow info : element.getReceivedInfo().toArray(new InformationFlow[] {})) {
					for (UmlModelElement existingSource : info.getInformationSource()) {
						if (existingSource.isStereotyped("MAFCore", "TogafEvent")) {
							if (existingSource.equals(newSource))
								found = true;

						}
						break;
					}
				}
				if (!found) {

					InformationFlow info = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createInformationFlow();
					info.getInformationSource().add((UmlModelElement) newSource);
					info.getInformationTarget().add(element);
					info.setOwner((NameSpace) owner);
				}
			}
			// The commit runs only if every step succeeded; any exception skips it and is logged.
			t.commit();
		} catch (Exception exception) {
			MAFCoreModule.logService.error(exception);
		}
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
			public boolean isValidValue(String string) {

				// Always false, so typed text is never accepted; values come only from the
				// enumerated candidates.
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
	 * Uses the same first-source rule as setValue: a flow counts only when its first source is a
	 * TogafEvent. An element with no received flows yields an empty list.
	 */
	private static List<MObject> getValue(UmlModelElement e) {
		List<MObject> result = new ArrayList<>();
		for (InformationFlow info : e.getReceivedInfo())
			for (UmlModelElement source : info.getInformationSource()) {
				if (source.isStereotyped("MAFCore", "TogafEvent")) {
					result.add(source);
					break;
				}
				break;
			}
		return result;
	}
	
}
