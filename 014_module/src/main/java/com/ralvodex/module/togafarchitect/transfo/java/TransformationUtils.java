package com.ralvodex.module.togafarchitect.transfo.java;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.TagParameter;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Makes the elements of a Java generation in the current modeling session. Packages, classes and attributes
 * are plain UML elements, named and owned; JavaStereotypeSetter gives them their JavaDesigner stereotypes
 * afterwards. The component that receives a generation is stereotyped at once, as callers look it up so.
 */
public class TransformationUtils {
    private static IUmlModel model() {
        return TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel();
    }

    /** A JavaDesigner JavaComponent named so in the package. */
    public static Component createJavaComponent(String name, Package owner) {
        Component component = model().createComponent();
        component.setName(name);
        component.setOwner(owner);
        component.addStereotype("JavaDesigner", "JavaComponent");
        return component;
    }

    /** A package named so in the owner (a component or a package). */
    public static Package createJavaPackage(ModelTree owner, String name) {
        Package element = model().createPackage();
        element.setName(name);
        element.setOwner(owner);
        return element;
    }

    public static org.modelio.metamodel.uml.statik.Class createJavaClass(Package owner, String name) {
        org.modelio.metamodel.uml.statik.Class element = model().createClass();
        element.setName(name);
        element.setOwner(owner);
        return element;
    }

    public static Attribute createJavaAttribute(Classifier owner, String name) {
        Attribute element = model().createAttribute();
        element.setName(name);
        element.setOwner(owner);
        return element;
    }

    /**
     * Copies the source's tagged value whose tag type has that name onto the target, in place of the target's
     * value of that type. Nothing changes when the source has no such tag.
     */
    public static void copyTaggedValues(ModelElement source, ModelElement target, String tagTypeName) {
        for (TaggedValue tag : source.getTag()) {
            if (tag.getDefinition() != null && tag.getDefinition().getName().equals(tagTypeName)) {
                for (TaggedValue old : new ArrayList<TaggedValue>(target.getTag())) {
                    if (old.getDefinition() == tag.getDefinition()) {
                        old.delete();
                    }
                }
                TaggedValue copy = model().createTaggedValue(tag.getDefinition(), target);
                for (TagParameter parameter : tag.getActual()) {
                    model().createTagParameter(parameter.getValue(), copy);
                }
            }
        }
    }

    /** True for the predefined UML types, which generated Java elements use as they are. */
    public static boolean isBaseType(GeneralClass type) {
        IUMLTypes types = model().getUmlTypes();
        List<GeneralClass> base = List.of(types.getBOOLEAN(), types.getBYTE(), types.getCHAR(), types.getSHORT(), types.getINTEGER(),
                types.getLONG(), types.getFLOAT(), types.getDOUBLE(), types.getSTRING(), types.getUNDEFINED(), types.getDATE());
        return base.contains(type);
    }
}
