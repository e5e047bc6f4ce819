/*
 * Builds the attribute form the same way: each helper call binds a message key, the model's
 * current value and a setter that receives the edited value, and the enum combos cast their Object
 * choice back. Type choices come from types(), and pointer kinds come from the CLI or the plain
 * C++ list according to isCLI().
 */
package com.ralvodex.module.cxxdesigner.impl.gui.attributeedition;

import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IAttributeDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IAttributeDeclarationModel.AttributeGenerationKind;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IAttributeDeclarationModel.Visibility;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.FieldsComposite;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.IPreviewZone;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * Edits the C++ declaration of an attribute: its names, kind, visibility, type, indirection,
 * multiplicity and specifiers, or its declaration written by hand; each edit refreshes the preview.
 */
public class AttributeDeclarationComposite extends FieldsComposite {

    public AttributeDeclarationComposite(final Composite parent, final IAttributeDeclarationModel model, final IPreviewZone previewZone) {
        super(parent, previewZone);
        text("gui.edition.name", model.getUMLName(), model::setUMLName);
        text("gui.edition.cxxname", model.getCxxName(), model::setCxxName);
        combo("gui.edition.generateas", AttributeGenerationKind.values(), model.getGenerationKind(), v -> model.setGenerationKind((AttributeGenerationKind) v));
        combo("gui.edition.visibility", Visibility.values(), model.getVisibility(), v -> model.setVisibility((Visibility) v));
        text("gui.edition.prefix", model.getPrefix(), model::setPrefix);
        check("gui.edition.const", model.isConst(), model::setConst);
        // The current type is passed to types() so that it is among the choices, and a chosen
        // value is cast back to GeneralClass.
        combo("gui.edition.type", types(model.getType()).toArray(), model.getType(), v -> model.setType((GeneralClass) v));
        combo("gui.edition.pointer", model.isCLI() ? IParameterDeclarationModel.cliPointerKind : IParameterDeclarationModel.pointerKind, model.getPointerKind(),
                v -> model.setPointerKind((String) v));
        text("gui.edition.multiplicity", model.getMinMultiplicity(), model::setMinMultiplicity);
        text("", model.getMaxMultiplicity(), model::setMaxMultiplicity);
        check("gui.edition.manualdeclaration", model.isManualDeclaration(), model::setManualDeclaration);
        text("", model.getDeclaration(), model::setDeclaration);
        check("gui.edition.nocode", model.isNoCode(), model::setNoCode);
    }

    static List<GeneralClass> types(final GeneralClass type) {
        // Reads the base types through the session's UML model on every call, so each form gets
        // the model's current type objects.
        final IUMLTypes umlTypes = CxxDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().getUmlTypes();
        // Lists ten base types in a fixed order: boolean, byte, char, double, float, integer,
        // long, short, string and undefined. List.of rejects null, so each getter must return a
        // type. The ArrayList copy is mutable, so the current type can be added to it.
        final List<GeneralClass> types = new ArrayList<>(List.of(umlTypes.getBOOLEAN(), umlTypes.getBYTE(), umlTypes.getCHAR(), umlTypes.getDOUBLE(),
                umlTypes.getFLOAT(), umlTypes.getINTEGER(), umlTypes.getLONG(), umlTypes.getSHORT(), umlTypes.getSTRING(), umlTypes.getUNDEFINED()));
        // A type outside the ten, such as a class of the model, is appended as an eleventh choice.
        // A type already among them, or null, adds nothing.
        if (type != null && !types.contains(type)) {
            types.add(type);
        }
        return types;
    }
}
