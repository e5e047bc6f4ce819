/*
 * JFace dialog for one model's style sheets. Each time its area is created, it builds a
 * StyleSheetPanelProvider in that area and gives it the model. Its button bar has a single Close
 * button.
 */
package com.ralvodex.module.templateeditor.editor.gui.styles.edition;

import com.ralvodex.module.templateeditor.editor.gui.styles.edition.stylesheet.StyleSheetPanelProvider;
import com.ralvodex.module.templateeditor.editor.model.Model;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of a template's style sheets (HTML, CSS, ODT, Word).
 */
public class StylesEditor extends Dialog {
    private final Model model;

    public StylesEditor(Shell parentShell, Model model) {
        super(parentShell);
        this.model = model;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        StyleSheetPanelProvider provider = new StyleSheetPanelProvider();
        provider.createPanel(area);
        provider.setInput(this.model);
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // The only button is Close, bound to OK_ID, so pressing it returns OK. No Cancel button is
        // created.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
    }
}
