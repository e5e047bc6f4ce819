package com.ralvodex.module.cxxdesigner.impl.gui.attributeedition;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IAttributeDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IAttributeDeclarationModel.AttributeGenerationKind;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IAttributeDeclarationModel.Visibility;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.IPreviewZone;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.TypeLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * Edits the C++ declaration of an attribute: its names, kind, visibility, type, indirection,
 * multiplicity and specifiers, or its declaration written by hand; each edit refreshes the preview.
 */
public class AttributeDeclarationComposite extends Composite {
    private final IAttributeDeclarationModel model;

    private final IPreviewZone previewZone;

    public AttributeDeclarationComposite(final Composite parent, final IAttributeDeclarationModel model, final IPreviewZone previewZone) {
        super(parent, SWT.NONE);
        this.model = model;
        this.previewZone = previewZone;
        setLayout(new GridLayout(2, false));
        text("gui.edition.name", model.getUMLName(), model::setUMLName);
        text("gui.edition.cxxname", model.getCxxName(), model::setCxxName);
        combo("gui.edition.generateas", AttributeGenerationKind.values(), model.getGenerationKind(), v -> model.setGenerationKind((AttributeGenerationKind) v));
        combo("gui.edition.visibility", Visibility.values(), model.getVisibility(), v -> model.setVisibility((Visibility) v));
        text("gui.edition.prefix", model.getPrefix(), model::setPrefix);
        check("gui.edition.const", model.isConst(), model::setConst);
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
        final IUMLTypes umlTypes = CxxDesignerModule.getInstance().getModuleContext().getModelingSession().getModel().getUmlTypes();
        final List<GeneralClass> types = new ArrayList<>(List.of(umlTypes.getBOOLEAN(), umlTypes.getBYTE(), umlTypes.getCHAR(), umlTypes.getDOUBLE(),
                umlTypes.getFLOAT(), umlTypes.getINTEGER(), umlTypes.getLONG(), umlTypes.getSHORT(), umlTypes.getSTRING(), umlTypes.getUNDEFINED()));
        if (type != null && !types.contains(type)) {
            types.add(type);
        }
        return types;
    }

    private void label(final String key) {
        new Label(this, SWT.NONE).setText(key.isEmpty() ? "" : CxxMessages.getString(key));
    }

    private void text(final String key, final String value, final java.util.function.Consumer<String> setter) {
        label(key);
        final Text text = new Text(this, SWT.BORDER);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        text.setText(value == null ? "" : value);
        text.addModifyListener(e -> {
            setter.accept(text.getText());
            this.previewZone.refresh();
        });
    }

    private void check(final String key, final boolean value, final java.util.function.Consumer<Boolean> setter) {
        label("");
        final Button button = new Button(this, SWT.CHECK);
        button.setText(CxxMessages.getString(key));
        button.setSelection(value);
        button.addListener(SWT.Selection, e -> {
            setter.accept(button.getSelection());
            this.previewZone.refresh();
        });
    }

    private void combo(final String key, final Object[] values, final Object value, final java.util.function.Consumer<Object> setter) {
        label(key);
        final ComboViewer combo = new ComboViewer(this, SWT.READ_ONLY);
        combo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        combo.setContentProvider(new ArrayContentProvider());
        combo.setLabelProvider(new TypeLabelProvider());
        combo.setInput(values);
        if (value != null) {
            combo.setSelection(new StructuredSelection(value));
        }
        combo.addSelectionChangedListener(e -> {
            setter.accept(((IStructuredSelection) e.getSelection()).getFirstElement());
            this.previewZone.refresh();
        });
    }
}
