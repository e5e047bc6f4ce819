/*
 * Builds the association-end form from FieldsComposite helpers. Each text, combo or check call
 * takes a message key, the value the model holds now, and a setter that receives the edited value.
 * The enum combos get their choices from values() and cast the Object they get back. The type
 * combo gets its choices from types(), and the pointer combo picks its list by the model's CLI
 * mode.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.associationendedition;

import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IAssociationEndDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IAssociationEndDeclarationModel.AssociationEndGenerationKind;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IAssociationEndDeclarationModel.Visibility;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.FieldsComposite;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.IPreviewZone;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * Edits the C++ declaration of an association end: its names, kind, visibility, type, indirection,
 * multiplicity and specifiers, or its declaration written by hand; each edit refreshes the preview.
 */
public class AssociationEndDeclarationComposite extends FieldsComposite {

    public AssociationEndDeclarationComposite(final Composite parent, final IAssociationEndDeclarationModel model, final IPreviewZone previewZone) {
        super(parent, previewZone);
        text("gui.edition.name", model.getUMLName(), model::setUMLName);
        text("gui.edition.cxxname", model.getCxxName(), model::setCxxName);
        combo("gui.edition.generateas", AssociationEndGenerationKind.values(), model.getGenerationKind(), v -> model.setGenerationKind((AssociationEndGenerationKind) v));
        combo("gui.edition.visibility", Visibility.values(), model.getVisibility(), v -> model.setVisibility((Visibility) v));
        text("gui.edition.prefix", model.getPrefix(), model::setPrefix);
        check("gui.edition.const", model.isConst(), model::setConst);
        // Only a GeneralClass type is passed to types(). For any other kind of Classifier the list
        // holds the session's classes alone. The chosen value is cast back to Classifier.
        combo("gui.edition.type", types(model.getType() instanceof GeneralClass ? (GeneralClass) model.getType() : null).toArray(), model.getType(), v -> model.setType((Classifier) v));
        // The pointer choices are picked here from the CLI or the plain C++ list of
        // IParameterDeclarationModel, according to isCLI().
        combo("gui.edition.pointer", model.isCLI() ? IParameterDeclarationModel.cliPointerKind : IParameterDeclarationModel.pointerKind, model.getPointerKind(),
                v -> model.setPointerKind((String) v));
        text("gui.edition.multiplicity", model.getMinMultiplicity(), model::setMinMultiplicity);
        text("", model.getMaxMultiplicity(), model::setMaxMultiplicity);
        check("gui.edition.manualdeclaration", model.isManualDeclaration(), model::setManualDeclaration);
        text("", model.getDeclaration(), model::setDeclaration);
        check("gui.edition.nocode", model.isNoCode(), model::setNoCode);
    }

    /** The classes of the model that an end may target. */
    static List<GeneralClass> types(final GeneralClass type) {
        // findByClass gives the Class instances of the session, and the copy into a new ArrayList
        // lets the current type be appended. For example, a current type that is an interface or a
        // data type rather than a Class becomes the last choice, so the combo can still show it.
        final List<GeneralClass> types = new ArrayList<>(CxxDesignerModule.getInstance().getModuleContext().getModelingSession()
                .findByClass(org.modelio.metamodel.uml.statik.Class.class));
        // The contains check keeps the current type from appearing twice, and a null type adds
        // nothing.
        if (type != null && !types.contains(type)) {
            types.add(type);
        }
        return types;
    }
}
