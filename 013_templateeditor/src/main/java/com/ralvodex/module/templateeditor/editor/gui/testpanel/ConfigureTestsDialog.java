/*
 * Opens a dialog that hosts the test-document panel for a template Model. The static entry point
 * creates and opens the dialog; createContentArea builds a TestPanelProvider, init then passes it
 * the model, and close disposes of the panel before closing the dialog. The panel is held in a
 * field so init and close can reach it after content creation.
 */
package com.ralvodex.module.templateeditor.editor.gui.testpanel;

import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.NodeImageRegistry;
import com.ralvodex.module.templateeditor.editor.model.Model;
import com.ralvodex.module.templateeditor.module.I18nMessageService;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.modelio.platform.ui.dialog.ModelioDialog;

public class ConfigureTestsDialog extends ModelioDialog {
    private TestPanelProvider testPanel;

    private Model model;

    protected ConfigureTestsDialog(final Shell parentShell, final Model model) {
        super(parentShell);
        this.model = model;
    }

    @Override
    public void addButtonsInButtonBar(final Composite parent) {
        // The single Close button has the OK id and is the default button, handled like OK.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
    }
    
    public Control createContentArea(Composite parent) {
        // A new provider is built each time content is created; close clears the field so the
        // provider is disposed at most once.
        this.testPanel = new TestPanelProvider();
        return this.testPanel.createPanel(parent);
    }
    
    @Override
    public boolean close() {
        // The null check lets close run when the panel was never created or was already disposed.
        if (this.testPanel != null) {
            this.testPanel.dispose();
            this.testPanel = null;
        }
        return super.close();
    }
    
    @Override
    public void init() {
        setTitle(I18nMessageService.getString("Ui.TemplateEditor.TestDialog.title"));
        setMessage(I18nMessageService.getString("Ui.TemplateEditor.TestDialog.subtitle"));
        
        // Needs createContentArea to have run first, since testPanel is only set there.
        this.testPanel.setInput(this.model);
    }
    
    @Override
    protected void configureShell(final Shell shell) {
        super.configureShell(shell);
        shell.setText(I18nMessageService.getString("Ui.TemplateEditor.TestDialog.title"));
        shell.setImage(NodeImageRegistry.getInstance().getIcon("garvato"));
    }
    
    public static void configureTestDocuments(final Shell parentShell, final Model model) {
        ConfigureTestsDialog dialog = new ConfigureTestsDialog(parentShell, model);
        dialog.create();
        dialog.open();
    }

}
