/*
 * Presents the element's owners as a form field. Owners are the sources of TogafArchitect "Owner"
 * dependencies whose target is the element. getValue rebuilds the list from those dependencies on
 * each call. setValue makes the dependencies match a new list inside one transaction, deleting
 * some and creating others. The field type offers as choices the BPMCore BpmElement classifiers
 * that getValue does not already return.
 */
package com.ralvodex.module.togafarchitect.mda.businessarchitecture.properties;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Form field for the owners of the element: the sources of the TogafArchitect 'Owner' dependencies that
 * point at it. Editing the list adds or deletes those dependencies.
 */
public class OwnerOfFieldData implements IFormFieldData {

    private ModelElement element;

    public OwnerOfFieldData(ModelElement element) {
        this.element = element;
    }

    @Override
    public Object getValue() {
        // A fresh list each call, so callers may change it without touching the model.
        List<MObject> result = new ArrayList<>();
        for (Dependency d : this.element.getImpactedDependency()) {
            if (d.isStereotyped("TogafArchitect", "Owner")) {
                result.add(d.getImpacted());
            }
        }
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        IModelingSession session = TogafArchitectModule.getInstance().getModuleContext().getModelingSession();
        // Example: current owners X and Y with new value Y and Z. X's dependency is deleted, Y's
        // is kept and one is created from Z. If anything throws, the error is logged and nothing
        // is committed.
        try (ITransaction t = session.createTransaction("Modify owners")) {
            List<MObject> owners = (List<MObject>) value;
            List<Object> kept = new ArrayList<>();
            // Iterates a copy taken before the loop, so deleting a dependency does not alter what
            // is being walked.
            for (Dependency d : this.element.getImpactedDependency().toArray(new Dependency[0])) {
                if (d.isStereotyped("TogafArchitect", "Owner")) {
                    if (owners.contains(d.getImpacted())) {
                        kept.add(d.getImpacted());
                    } else {
                        d.delete();
                    }
                }
            }
            // Owners already kept are skipped so they get no second dependency.
            for (MObject owner : owners) {
                if (!kept.contains(owner)) {
                    // The new dependency goes from the owner (impacted) to the element
                    // (dependsOn), the same direction getValue reads.
                    Dependency d = (Dependency) session.getModel().createElement("Dependency");
                    d.setImpacted((ModelElement) owner);
                    d.setDependsOn(this.element);
                    d.addStereotype("TogafArchitect", "Owner");
                }
            }
            t.commit();
        } catch (Exception e) {
            TogafArchitectModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    @Override
    public String getName() {
        return Messages.getString("TogafProperties.field.owner.label");
    }

    @Override
    public IFormFieldType getType() {
        return new IFormFieldType() {

            @Override
            public boolean isValidValue(String value) {
                // Rejects any typed text, so owners can only be picked from the enumerated values.
                return false;
            }

            @Override
            public String getName() {
                return Messages.getString("TogafProperties.field.owner.label");
            }

            /** The BPM elements that are not owners yet. */
            @Override
            public Object[] getEnumeratedValues() {
                List<MObject> result = new ArrayList<>();
                for (Classifier c : TogafArchitectModule.getInstance().getModuleContext().getModelingSession().findByClass(Classifier.class)) {
                    if (c.isStereotyped("BPMCore", "BpmElement")) {
                        result.add(c);
                    }
                }
                // Current owners are removed, leaving only elements that can still be added.
                result.removeAll((List<?>) getValue());
                return result.toArray();
            }
        };
    }
}
