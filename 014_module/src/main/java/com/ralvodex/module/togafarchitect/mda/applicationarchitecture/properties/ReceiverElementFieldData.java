/*
 * Exposes the receiver of an InformationFlow as a single-element form field. getValue reads the
 * first entry of the flow's information targets, and setValue replaces the whole target collection
 * with the given element inside one modeling transaction. getType lists as candidates whatever the
 * candidate provider returns. The one-argument constructor supplies a provider that scans the
 * modeling session for classifiers stereotyped BpmElement from the BPMCore module.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.properties;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.ui.form.models.ICandidateProvider;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Field data model to show and modify the receiver (information target) of an <code>InformationFlow</code>.
 */
public class ReceiverElementFieldData implements IFormFieldData {

    private InformationFlow element;
    /**
     * Queried each time enumerated values are requested, so the candidates reflect the model at
     * that moment.
     */
    private ICandidateProvider candidateProvider;

    /**
     * Construct the ReceiverElementFieldData.
     * 
     * @param element the element to modify.
     * @param candidateProvider the candidates provider.
     */
    public ReceiverElementFieldData(final InformationFlow element, final ICandidateProvider candidateProvider) {
        this.element = element;
        this.candidateProvider = candidateProvider;

    }

    /**
     * Construct the ReceiverElementFieldData.
     * 
     * @param element the element to modify.
     */
    public ReceiverElementFieldData(final InformationFlow element) {
        this(element, new ICandidateProvider() {

            @Override
            public List<MObject> getElements(final MObject subject) {
                List<MObject> result = new ArrayList<>();
                for (Classifier c : TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                        .findByClass(Classifier.class)) {
                    if (c.isStereotyped("BPMCore", "BpmElement")) {
                        result.add(c);
                    }
                }
                return result;

            }
        });

    }

    @Override
    public void setValue(final Object value) {
        IModelingSession session = TogafArchitectModule.getInstance().getModuleContext().getModelingSession();
        // Clearing and then adding inside the same transaction replaces the receiver as one model
        // change. Commit is reached only when both steps succeed; any exception, such as a value
        // that is not a UmlModelElement, is logged instead of thrown.
        try (ITransaction t = session.createTransaction("Modify target")) {
            this.element.getInformationTarget().clear();
            this.element.getInformationTarget().add((UmlModelElement) value);
            t.commit();
        } catch (Exception e) {
            TogafArchitectModule.getInstance().getModuleContext().getLogService().error(e);
        }

    }

    @Override
    public Object getValue() {
        // Returns only the first target: with targets [A, B] the field shows A, and with no target
        // it returns null.
        for (Object o : this.element.getInformationTarget()) {
            return (UmlModelElement) o;
        }
        return null;

    }

    @Override
    public String getName() {
        return Messages.getString("TogafProperties.field.receiverelement.label");
    }

    @Override
    public IFormFieldType getType() {
        return new IFormFieldType() {

            @Override
            public boolean isValidValue(final String change) {
                // Rejects any typed text, so the value cannot be entered as a string.
                return false;
            }

            @Override
            public String getName() {
                return Messages.getString("TogafProperties.field.receiverelement.label");
            }

            @Override
            public Object[] getEnumeratedValues() {
                return candidateProvider.getElements(element).toArray();
            }
        };
    }

}
