/*
 * Maps each component found under an application-layer package, at any depth, to a Java class of
 * the same formatted name in one target package, and mirrors the component's attributes onto that
 * class. generate unwraps the layer package and passes the target package down a recursive walk.
 * generateClass reuses any class or attribute whose formatted name matches, or creates one, so a
 * second run updates the model instead of duplicating it. The shared JavaRepository records each
 * component-to-class pair and sets attribute types, deferring those whose generated type does not
 * exist yet.
 */
package com.ralvodex.module.togafarchitect.transfo.java;

import com.ralvodex.module.togafarchitect.mda.structure.model.ApplicationLayer;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Generates one Java class in the layer's Java package for each application component of the layer (in the
 * layer package or any package below it), with the component's attributes. Classes and attributes already
 * generated are found by name and updated.
 */
public class ComponentGenerator {
    private JavaRepository repository;

    public ComponentGenerator(JavaRepository repository) {
        this.repository = repository;
    }

    public void generate(Package layer_impl, ApplicationLayer layer) {
        generateComponents(layer_impl, layer.getElement());
    }

    /**
     * The same layer_impl is passed down at every level, so the components of nested packages all
     * land side by side in that one package.
     */
    private void generateComponents(Package layer_impl, Package element) {
        for (ModelTree sub : element.getOwnedElement()) {
            if (sub instanceof Component) {
                generateClass(layer_impl, (Component) sub);
            } else if (sub instanceof Package) {
                generateComponents(layer_impl, (Package) sub);
            }
        }
    }

    private void generateClass(Package owner_impl, Component element) {
        org.modelio.metamodel.uml.statik.Class element_impl = null;
        // The lookup compares against the formatted name, so a component named "customer order"
        // matches an existing class "CustomerOrder". The loop has no break, so when several
        // classes match, the last one listed is kept.
        for (ModelTree sub : owner_impl.getOwnedElement()) {
            if (sub.getName().equals(JavaNameFormater.toClassName(element.getName())) && sub instanceof org.modelio.metamodel.uml.statik.Class) {
                element_impl = (org.modelio.metamodel.uml.statik.Class) sub;
            }
        }
        if (element_impl == null) {
            element_impl = TransformationUtils.createJavaClass(owner_impl, JavaNameFormater.toClassName(element.getName()));
        }
        // The pair is recorded before the attributes are handled. Attributes already waiting on
        // this component are typed at this point, and later getElement lookups find the class.
        this.repository.addElement(element, element_impl);
        element_impl.setVisibility(element.getVisibility());

        for (Attribute feat : element.getOwnedAttribute()) {
            Attribute feat_impl = null;
            for (Attribute sub : element_impl.getOwnedAttribute()) {
                if (sub.getName().equals(JavaNameFormater.toAttributName(feat.getName()))) {
                    feat_impl = sub;
                }
            }
            if (feat_impl == null) {
                feat_impl = TransformationUtils.createJavaAttribute(element_impl, JavaNameFormater.toAttributName(feat.getName()));
            }
            // Visibility and both multiplicity bounds are copied on every run, so they overwrite
            // any values already set on a reused attribute.
            feat_impl.setVisibility(feat.getVisibility());
            feat_impl.setMultiplicityMin(feat.getMultiplicityMin());
            feat_impl.setMultiplicityMax(feat.getMultiplicityMax());
            // As for data attributes: a base type as it is, else the generated type, now or once generated.
            GeneralClass type = feat.getType();
            if (type != null) {
                ModelElement type_impl = this.repository.getElement(type);
                if (TransformationUtils.isBaseType(type)) {
                    feat_impl.setType(type);
                } else if (type_impl != null) {
                    feat_impl.setType((GeneralClass) type_impl);
                } else {
                    // The attribute stays untyped until the repository receives a generated
                    // element for this source type.
                    this.repository.addPandingElement(type, feat_impl);
                }
            }
        }
    }
}
