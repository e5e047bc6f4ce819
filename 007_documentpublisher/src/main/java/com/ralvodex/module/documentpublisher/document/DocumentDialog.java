/*
 * Builds a resizable dialog for a document model with three tabs (generation settings, tables and
 * nested documents), each a composite bound to the same model. OK is enabled only while the
 * generation tab reports a complete page. A listener registered with the model recomputes this on
 * each change and is removed when the shell is disposed.
 */
package com.ralvodex.module.documentpublisher.document;

import com.ralvodex.module.documentpublisher.document.composites.GenerationComposite;
import com.ralvodex.module.documentpublisher.document.models.DocumentModel;
import com.ralvodex.module.documentpublisher.gui.swt.composites.CompoundComposite;
import com.ralvodex.module.documentpublisher.gui.swt.composites.ContentComposite;
import com.ralvodex.module.documentpublisher.gui.swt.models.IDocumentChangeListener;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.modelio.api.ui.ModelioDialog;

/**
 * The properties dialog of a document: its generation settings, its tables and its nested
 * documents, one tab each.
 */
public class DocumentDialog extends ModelioDialog {
    private final DocumentModel model;

    private GenerationComposite generationComposite;

    public DocumentDialog(Shell parentShell, DocumentModel model) {
        super(parentShell);
        this.model = model;
        // RESIZE is added to the default style bits so the tabbed content can be enlarged.
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    public DocumentModel getModel() {
        return this.model;
    }

    public GenerationComposite getGenerationComposite() {
        return this.generationComposite;
    }

    @Override
    protected Control createContentArea(Composite parent) {
        TabFolder tabs = new TabFolder(parent, SWT.NONE);
        tabs.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Kept in a field because the OK check in init reads its isPageComplete; the other two
        // tabs are not referenced again.
        this.generationComposite = new GenerationComposite(tabs, this.model);
        tab(tabs, I18nMessageService.getString("documentPublisher.gui.swt.generation.generation"), this.generationComposite);
        tab(tabs, I18nMessageService.getString("documentPublisher.gui.swt.content.tables"), new ContentComposite(tabs, this.model));
        tab(tabs, I18nMessageService.getString("documentPublisher.gui.swt.compound.distrib"), new CompoundComposite(tabs, this.model));
        return tabs;
    }

    private static void tab(TabFolder tabs, String title, Control content) {
        // The content control was created with the folder as its parent, which SWT requires before
        // setControl can attach it to the tab.
        TabItem item = new TabItem(tabs, SWT.NONE);
        item.setText(title);
        item.setControl(content);
    }

    @Override
    protected void addButtonsInButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    protected void init() {
        getShell().setText(I18nMessageService.getString("documentPublisher.gui.swt.edit.document"));
        setTitle(I18nMessageService.getString("documentPublisher.gui.swt.edit.document"));
        setMessage(this.model.getDocumentName());
        // OK follows the generation settings' check (a name, a target folder, a stylesheet), told by their changes
        IDocumentChangeListener check = () -> getButton(IDialogConstants.OK_ID).setEnabled(this.generationComposite.isPageComplete());
        this.model.register(check);
        // Unregistering on dispose stops model changes made after the dialog closes from reaching
        // its disposed button.
        getShell().addDisposeListener(e -> this.model.unregister(check));
        // Run once by hand so OK starts in the right state before any model change arrives.
        check.update();
    }
}
