/*
 * Supplies a read-only form field that shows the participants of a BPMN collaboration as one
 * comma-separated string of names. getValue gathers the BpmnParticipant elements represented in
 * the diagrams returned by getProduct, in diagram order, and joins their names. setValue ignores
 * its input, and the field offers no choices.
 */
package com.ralvodex.module.bpmarchitect.impl.properties.factories.properties;

import com.ralvodex.module.bpmarchitect.i18n.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnParticipant;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class ParticipantsElementsFieldData implements IFormFieldData {

    /**
     * Expected to be a BpmnCollaboration; getValue casts it and throws for any other type.
     */
    private ModelElement element;

    public ParticipantsElementsFieldData(ModelElement e) {
        element = e;
    }

    /**
     * Edits are discarded, so the field's value comes only from the diagrams.
     */
    @Override
    public void setValue(Object value) {}

    @Override
    public Object getValue() {
        StringBuilder buffer = new StringBuilder();
        BpmnCollaboration collaboration = (BpmnCollaboration) element;
        List<BpmnParticipant> participants = new ArrayList<>();

        // A participant represented in two diagrams is listed once.
        for (AbstractDiagram diag : collaboration.getProduct()) {
            for (Element participant : diag.getRepresented()) {
                if (participant instanceof BpmnParticipant && !participants.contains(participant))
                    participants.add((BpmnParticipant) participant);
            }
        }

        for (BpmnParticipant part : participants) {
            // For any non-empty buffer the last comma index is below its length, so a comma
            // precedes every name but the first. Example: participants P and Q give "P,Q"; no
            // participants give an empty string.
            if (buffer.length() > 0 && buffer.lastIndexOf(",") != buffer.length()) {
                buffer.append(",");
            }
            buffer.append(part.getName());
        }

        return buffer.toString();
    }

    @Override
    public String getName() {
        return Messages.getString("TogafProperties.field.participant.label");
    }

    @Override
    public IFormFieldType getType() {
        return new IFormFieldType() {

            @Override
            public boolean isValidValue(String value) {
                // Rejects every typed string.
                return false;
            }

            @Override
            public String getName() {
                return Messages.getString("TogafProperties.field.participant.label");
            }

            @Override
            public Object[] getEnumeratedValues() {
                // No candidates are offered, which matches the ignored setValue.
                return Collections.EMPTY_LIST.toArray();
            }
        };
    }

}
