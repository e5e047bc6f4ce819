/*
 * Builds six rows through FieldsComposite helpers, each given a message key, the model's current
 * value and the setter that receives the edit. Unlike the attribute and association-end forms, it
 * has no type, pointer or multiplicity rows.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.interfaceedition;

import com.ralvodex.module.cxxdesigner.impl.gui.model.IInterfaceDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IInterfaceDeclarationModel.InterfaceGenerationKind;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.FieldsComposite;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.IPreviewZone;

import org.eclipse.swt.widgets.Composite;

/**
 * Edits the C++ declaration of an interface: its names, its kind (C++, C++/CLI or external, with the
 * include of an external one) and its specifiers.
 */
public class InterfaceDeclarationComposite extends FieldsComposite {
    public InterfaceDeclarationComposite(final Composite parent, final IInterfaceDeclarationModel model, final IPreviewZone previewZone) {
        super(parent, previewZone);
        text("gui.edition.name", model.getUMLName(), model::setUMLName);
        text("gui.edition.cxxname", model.getCxxName(), model::setCxxName);
        // values() gives the kinds in declaration order, and the chosen Object is cast back to
        // InterfaceGenerationKind.
        combo("gui.edition.generateas", InterfaceGenerationKind.values(), model.getGenerationKind(), v -> model.setGenerationKind((InterfaceGenerationKind) v));
        text("gui.edition.external", model.getExternalCode(), model::setExternalCode);
        text("gui.edition.prefix", model.getPrefix(), model::setPrefix);
        check("gui.edition.nocode", model.isNoCode(), model::setNoCode);
    }
}
