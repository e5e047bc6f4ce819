/*
 * Presents a UML element's inputs as a multi-value form field backed by the model's information
 * flows. The value read is the first non-Signal source of each flow the element receives. setValue
 * compares the selected list with those flows inside one transaction: it deletes flows whose first
 * source was dropped and creates flows from new sources into the element. Candidates come from a
 * provider, which by default offers every BpmElement-stereotyped classifier that is not a Signal
 * and not already an input.
 */
package com.ralvodex.module.togafarchitect.mda.businessarchitecture.properties;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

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

/**
 * Field data for input elements class.
 */
public class InputElementsFieldData implements IFormFieldData {

    /**
     * The element whose received information flows represent its inputs.
     */
    private UmlModelElement element;

    private ICandidateProvider candidateProvider;


    /**
     * @param e the element to edit
     */
    public InputElementsFieldData(UmlModelElement e) {
        // The default candidate provider scans the session for classifiers each time it is asked.
        this(e, new ICandidateProvider() {

            @Override
            public List<MObject> getElements(MObject e) {
                List<MObject> result = new ArrayList<>();
                
                for(Classifier c : TogafArchitectModule.getInstance().getModuleContext().getModelingSession().<Classifier> findByClass(Classifier.class)) {
                    if (c.isStereotyped("BPMCore", "BpmElement") && !(c instanceof Signal)){
                        result.add(c);
                    }
                }
                // Removes the current inputs so that only new choices are offered; with
                // classifiers A, B and C and A already an input, B and C remain.
                result.removeAll(InputElementsFieldData.getValue((UmlModelElement)e));
                return result;
            }

        });
    }

    /**
     * @param e the element to edit
     * @param candidateProvider provide candidates for data choice.
     */
    public InputElementsFieldData(UmlModelElement e, ICandidateProvider candidateProvider) {
        this.element = e;
        this.candidateProvider = candidateProvider;
    }

    @Override
    public void setValue(Object value) {
        IModelingSession session = TogafArchitectModule.getInstance().getModuleContext().getModelingSession();

        // All deletions and creations commit together; on any exception the error is logged and
        // commit is skipped.
        try (ITransaction t =session.createTransaction("Modify input elements")) {
            @SuppressWarnings("unchecked")
            final List<MObject> values = (List<MObject>) value;
            
            // delete flows whose first source is no longer selected
            for (InformationFlow info : this.element.getReceivedInfo().toArray(new InformationFlow[0])) {
                // Iterates an array copy so that deleting flows does not touch the collection
                // being walked. Because of the break, only the first source is examined, so a flow
                // whose first source is a Signal is never deleted here.
                for (UmlModelElement existingSource : info.getInformationSource()) {
                    if (!(existingSource instanceof Signal) && !values.contains(existingSource)) {
                        info.delete();
                    }
                    break;
                }
            }
            
            // find the nearest name space owning the element
            MObject owner = this.element;
            // Walks composition owners up from the element itself; new flows are placed in the
            // namespace found.
            while (owner != null && !(owner instanceof NameSpace)) {
                owner = owner.getCompositionOwner();
            }

            // add flows for newly selected sources
            for (MObject newSource : values) {
                // A source counts as present only if it is the first source of some received flow.
                boolean found = false;
                for (InformationFlow info : this.element.getReceivedInfo().toArray(new InformationFlow[0])) {
                    for (UmlModelElement existingSource : info.getInformationSource()) {
                        if (existingSource.equals(newSource))
                            found = true;
                        break;
                    }
                }

                // Each new flow has exactly one source and targets this element.
                if (!found) {
                    // create the information flow
                    InformationFlow info = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createInformationFlow();
                    info.getInformationSource().add((UmlModelElement) newSource);
                    info.getInformationTarget().add(this.element);

                    // manage the location
                    info.setOwner((NameSpace) owner);
                }
            }
            t.commit();
        } catch (Exception e) {
            TogafArchitectModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    @Override
    public Object getValue() {
        return InputElementsFieldData.getValue(this.element);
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
                // Rejects every typed string, so values can only come from the enumerated
                // candidates.
                return false;
            }

            @Override
            public String getName() {
                return Messages.getString("TogafProperties.field.inputelements.label");
            }

            @Override
            public Object[] getEnumeratedValues() {
                // Recomputed on each call, so the list reflects the current model minus the
                // current inputs.
                return InputElementsFieldData.this.candidateProvider.getElements(InputElementsFieldData.this.element).toArray();
            }
        };
    }

    /**
     * Reads the first source of each received flow, in flow order, and drops Signals; an element
     * with no received flows yields an empty list.
     */
    private static List<MObject> getValue (UmlModelElement e) {
        List<MObject> result = new ArrayList<>();

        for(InformationFlow info : e.getReceivedInfo()) {
            for (UmlModelElement source : info.getInformationSource()) {
                if (!(source instanceof Signal))
                    result.add(source);
                break;
            }
        }
        return result;
    }
}
