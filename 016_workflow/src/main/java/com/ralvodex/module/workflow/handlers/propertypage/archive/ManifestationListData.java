/*
 * Form-field data that shows an Artifact's manifestations as a list of the elements they point to,
 * and rewrites those manifestations when the list is edited. Only manifestations that carry the
 * given stereotype (when one is set) and pass the optional filter are shown or changed; all others
 * are left alone. Both getValue and setValue select manifestations through isDisplayed, and
 * setValue makes all its changes inside one modeling-session transaction.
 */
package com.ralvodex.module.workflow.handlers.propertypage.archive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.ui.form.models.ICandidateProvider;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ManifestationListData implements IFormFieldData {

    private final Artifact element;
    private final Stereotype stereotype;
    private String fieldName;
    private final IFormFieldType fieldType;
    private final IModelingSession session;
    /**
     * Extra test applied after the stereotype check; null means there is no extra test.
     */
    private Predicate<Manifestation> filter;

    public ManifestationListData(
            final IModelingSession session,
            final Artifact e,
            final Stereotype s,
            final ICandidateProvider candidateProvider) {
        this.session = session;
        this.element = e;
        this.stereotype = s;
        // Field type whose candidates come from the provider for this artifact. isValidValue
        // rejects any text, and with a stereotype named X the type name reads Manifestation
        // stereotyped <<X>>.
        this.fieldType = new IFormFieldType() {
            @Override
            public boolean isValidValue(String value) {
                return false;
            }

            @Override
            public String getName() {
                if(s == null) {
                    return "Manifestation";
                } else {
                    return "Manifestation stereotyped <<" + s.getName() + ">>";
                }
            }

            @Override
            public Object[] getEnumeratedValues() {
                List<?> elements = candidateProvider.getElements(e);
                return elements.toArray();
            }
        };
        // Default label is Manifested when there is no stereotype, otherwise the stereotype's
        // label from the metamodel extensions; setFieldName can replace it.
        if(this.stereotype == null) {
            this.fieldName = "Manifested";
        } else {
            this.fieldName = this.session.getMetamodelExtensions().getLabel(this.stereotype);
        }
    }

    public ManifestationListData setFieldName(String fieldName) {
        this.fieldName = fieldName;
        return this;
    }

    @Override
    public String getName() {
        return this.fieldName;
    }

    @Override
    public IFormFieldType getType() {
        return this.fieldType;
    }

    @Override
    public Object getValue() {
        List<MObject> result = new ArrayList<>();
        // Manifestations that fail isDisplayed, or that point at nothing, add no entry.
        for(Manifestation dep : this.element.getUtilized()) {
            if(!this.isDisplayed(dep)) {
                continue;
            }
            UmlModelElement utilizedElement = dep.getUtilizedElement();
            if(utilizedElement == null) {
                continue;
            }
            result.add(utilizedElement);
        }
        return result;
    }

    @Override
    public void setValue(Object value) {
        // Expects a List of MObject. Deletion comes first: each shown manifestation whose target
        // is null or missing from the list is removed. Then each listed target with no shown
        // manifestation gets a new one, owned by the artifact and stereotyped when a stereotype is
        // set. If an exception is thrown, the commit is skipped.
        try (ITransaction t = this.getModelingSession().createTransaction(String.format("Modify %s manifestations", this.element))) {
            @SuppressWarnings("unchecked")
            List<MObject> values = (List<MObject>) value;
            // Loops over an array copy so that deleting manifestations does not change the
            // collection being walked.
            for(Manifestation dep : this.element.getUtilized().<Manifestation>toArray(new Manifestation[0])) {
                if(!this.isDisplayed(dep)) {
                    continue;
                }
                UmlModelElement utilizedElement = dep.getUtilizedElement();
                if(utilizedElement == null || !values.contains(utilizedElement)) {
                    dep.delete();
                }
            }

            for(MObject newTarget : values) {
                boolean found = false;
                for(Manifestation dep : this.element.getUtilized()) {
                    if(!this.isDisplayed(dep)) {
                        continue;
                    }
                    if(dep.getUtilizedElement().equals(newTarget)) {
                        found = true;
                        break;
                    }
                }
                // Example: shown targets are {A, B} and the value is [B, C]. A's manifestation was
                // deleted above, B is found and kept, and one new manifestation to C is created.
                if(!found) {
                    Manifestation manif = this.session.getModel().createManifestation();
                    manif.setOwner(this.element);
                    manif.setUtilizedElement((UmlModelElement) newTarget);
                    if(this.stereotype != null) {
                        manif.getExtension().add(this.stereotype);
                    }
                }
            }

            t.commit();
        }
    }

    private IModelingSession getModelingSession() {
        return this.session;
    }

    /**
     * With no stereotype and no filter, every manifestation is shown.
     */
    protected boolean isDisplayed(Manifestation dep) {
        if(this.stereotype != null && !dep.getExtension().contains(this.stereotype)) {
            return false;
        }
        if(this.filter != null && !this.filter.test(dep)) {
            return false;
        }
        return true;
    }

    /**
     * Returns this so the call can be chained after construction, as setFieldName can.
     */
    public ManifestationListData setFilter(Predicate<Manifestation> filter) {
        this.filter = filter;
        return this;
    }

}
