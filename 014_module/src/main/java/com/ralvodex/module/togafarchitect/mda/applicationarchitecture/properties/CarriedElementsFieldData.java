/*
 * Presents the elements an InformationFlow conveys as the value of a read-only form field.
 * getValue walks the flow's conveyed classifiers and puts in place of each InformationItem the
 * classifiers it represents, keeping the item itself only when it represents nothing. setValue
 * leaves the model unchanged and only logs an error, and getType offers no candidates and accepts
 * no typed text.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.properties;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.informationFlow.InformationItem;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Classifier;

/**
 * Read-only field data model to show the elements conveyed by an <code>InformationFlow</code>.
 * <p>
 * It returns a list of ModelElement: for each conveyed InformationItem, the
 * classifiers it represents <b>OR</b> the InformationItem itself if it
 * represents nothing; other conveyed classifiers are returned as is.
 */
public class CarriedElementsFieldData implements IFormFieldData {

    private InformationFlow element;

    /**
     * Construct the CarriedElementsFieldData.
     * 
     * @param element the element to show.
     */
    public CarriedElementsFieldData(final InformationFlow element) {
        this.element = element;

    }

    @Override
    public void setValue(final Object value) {
        // Nothing is written to the model; the edit attempt is only reported through the module
        // log service.
        TogafArchitectModule.getInstance().getModuleContext().getLogService()
                .error("Carried element field can't be edited");

    }

    @Override
    public Object getValue() {
        List<ModelElement> result = new ArrayList<>();
        for (Classifier conveyed : this.element.getConveyed()) {
            if (conveyed instanceof InformationItem) {
                InformationItem item = (InformationItem) conveyed;
                // An item that represents nothing is kept itself so it still shows up; a
                // classifier represented by two conveyed items is added twice, since the list
                // keeps duplicates.
                if (!item.getRepresented().isEmpty()) {
                    for (Classifier clf : item.getRepresented()) {
                        result.add(clf);
                    }
                } else {
                    result.add(item);
                }
            } else {
                result.add(conveyed);
            }
        }
        return result;
    }

    @Override
    public String getName() {
        return Messages.getString("TogafProperties.field.carriedelement.label");
    }

    @Override
    public IFormFieldType getType() {
        return new IFormFieldType() {

            @Override
            public boolean isValidValue(final String change) {
                // Rejects any typed text.
                return false;
            }

            @Override
            public String getName() {
                return Messages.getString("TogafProperties.field.carriedelement.label");
            }

            @Override
            public Object[] getEnumeratedValues() {
                // Offers no candidates for selection.
                return Collections.emptyList().toArray();
            }
        };
    }

}
