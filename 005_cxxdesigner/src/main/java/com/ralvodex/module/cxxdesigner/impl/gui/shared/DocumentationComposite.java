/*
 * Shows one IDocumentationModel at a time in a summary area and a description area, and writes
 * user edits back to that model before refreshing the preview. setModel swaps the shown model,
 * which lets one composite follow a tree selection. The model field is null while the texts are
 * being loaded, and the modify listeners do nothing then.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.shared;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IDocumentationModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Edits the summary and the description of an element; each edit refreshes the preview.
 */
public class DocumentationComposite extends Composite {
    private final IPreviewZone previewZone;

    private final Text summaryText;

    private final Text descriptionText;

    /**
     * Null when no element is shown, and briefly while setModel loads the texts.
     */
    private IDocumentationModel model;

    public DocumentationComposite(final Composite parent, final IDocumentationModel model, final IPreviewZone previewZone) {
        super(parent, SWT.NONE);
        this.previewZone = previewZone;
        setLayout(new GridLayout(1, false));
        new Label(this, SWT.NONE).setText(CxxMessages.getString("gui.edition.summary"));
        this.summaryText = new Text(this, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        this.summaryText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        new Label(this, SWT.NONE).setText(CxxMessages.getString("gui.edition.description"));
        this.descriptionText = new Text(this, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        this.descriptionText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        setModel(model);
        this.summaryText.addModifyListener(e -> {
            // Comparing with the model's value skips a write and a refresh when the text did not
            // really change.
            if (this.model != null && !this.summaryText.getText().equals(this.model.getSummary())) {
                this.model.setSummary(this.summaryText.getText());
                this.previewZone.refresh();
            }
        });
        this.descriptionText.addModifyListener(e -> {
            if (this.model != null && !this.descriptionText.getText().equals(this.model.getDescription())) {
                this.model.setDescription(this.descriptionText.getText());
                this.previewZone.refresh();
            }
        });
    }

    /** Shows the documentation of another element. */
    public void setModel(final IDocumentationModel model) {
        // Cleared first because each setText below fires the modify listeners; with a null model
        // they ignore those events instead of writing the new texts into the element shown before.
        this.model = null;
        this.summaryText.setText(model == null || !model.isSummaryEnable() || model.getSummary() == null ? "" : model.getSummary());
        // The summary area is disabled when there is no model or the model has no summary; for
        // example, a model whose isSummaryEnable is false shows an empty, greyed summary.
        this.summaryText.setEnabled(model != null && model.isSummaryEnable());
        this.descriptionText.setText(model == null || model.getDescription() == null ? "" : model.getDescription());
        this.descriptionText.setEnabled(model != null);
        this.model = model;
    }
}
