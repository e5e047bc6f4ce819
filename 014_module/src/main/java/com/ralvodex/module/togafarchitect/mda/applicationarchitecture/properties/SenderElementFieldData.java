/*
 * Exposes the sender of an InformationFlow as a single-element form field. getValue reads the
 * first entry of the flow's information sources, and setValue swaps the whole source collection
 * for the given element in one modeling transaction. getType offers the candidate provider's
 * elements as choices. The one-argument constructor builds a provider that collects, from the
 * modeling session, every classifier stereotyped BpmElement from the BPMCore module.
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
 * Field data model to show and modify <code>InformationFlow</code> infoSource collection.
 * 
 */
public class SenderElementFieldData implements IFormFieldData {

    private InformationFlow element;
    /**
     * Asked again on every request for enumerated values, so the choices follow the current model.
     */
    private ICandidateProvider candidateProvider;

    /**
     * Construct the SenderElementFieldData.
     * 
     * @param element the element to modify.
     * @param candidateProvider the candidates provider.
     */
    public SenderElementFieldData(final InformationFlow element, final ICandidateProvider candidateProvider) {
        this.element = element;
        this.candidateProvider = candidateProvider;

    }

    /**
     * Construct the SenderElementFieldData.
     * 
     * @param element the element to modify.
     */
    public SenderElementFieldData(final InformationFlow element) {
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
        // The clear and the add run in one transaction so the sender is replaced as a single
        // change. If either step throws, for example because the value is not a UmlModelElement,
        // commit is skipped and the exception is logged.
        try (ITransaction t = session.createTransaction("Modify sender")) {
            this.element.getInformationSource().clear();
            this.element.getInformationSource().add((UmlModelElement) value);
            t.commit();
        } catch (Exception e) {
            TogafArchitectModule.getInstance().getModuleContext().getLogService().error(e);
        }

    }

    @Override
    public Object getValue() {
        // Only the first source is returned: sources [S, T] give S, and an empty collection gives
        // null.
        for (Object o : this.element.getInformationSource()) {
            return (UmlModelElement) o;
        }
        return null;

    }

    @Override
    public String getName() {
        return Messages.getString("TogafProperties.field.senderelement.label");
    }

    @Override
    public IFormFieldType getType() {
        return new IFormFieldType() {

            @Override
            public boolean isValidValue(final String change) {
                // Any typed text is refused.
                return false;
            }

            @Override
            public String getName() {
                return Messages.getString("TogafProperties.field.senderelement.label");
            }

            @Override
            public Object[] getEnumeratedValues() {
                return candidateProvider.getElements(element).toArray();
            }
        };
    }
}
