/*
 * Shows the variants in a list beside add and remove buttons. Both buttons edit the caller's list
 * directly and then refresh the viewer, whose input is that same list, so each change reaches the
 * caller's list at once. The add button picks a folder with a directory chooser; the remove button
 * acts on the single selected variant.
 */
package com.ralvodex.module.cxxdesigner.engine.variant;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.ptm.utils.ImageManager;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Edits the list of variants: a folder is added as a variant of its name; any variant but the standard
 * one can be removed. The list given is changed in place.
 */
public class MultiVariantDialog extends Dialog {
    private final List<Variant> variants;

    /**
     * Only used as the chooser's starting folder.
     */
    private String projectSpace;

    private ListViewer viewer;

    public MultiVariantDialog(final Shell parentShell, final List<Variant> variants) {
        super(parentShell);
        this.variants = variants;
    }

    /** @param projectSpace the project's folder, where the variant folders are first looked for */
    public void setProjectSpace(final String projectSpace) {
        this.projectSpace = projectSpace;
    }

    @Override
    protected void configureShell(final Shell shell) {
        super.configureShell(shell);
        shell.setText(CxxMessages.getString("gui.variant.title"));
    }

    @Override
    protected Control createDialogArea(final Composite parent) {
        final Composite area = (Composite) super.createDialogArea(parent);
        // Two columns: the list spans two rows of the first, and the two buttons stack in the
        // second.
        area.setLayout(new GridLayout(2, false));
        // Single selection, so remove only ever sees one variant.
        this.viewer = new ListViewer(area, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
        this.viewer.getList().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
        this.viewer.setContentProvider(new ArrayContentProvider());
        this.viewer.setLabelProvider(new VariantLabelProvider());
        this.viewer.setInput(this.variants);
        final Button add = new Button(area, SWT.PUSH);
        add.setImage(ImageManager.getInstance().getIcon("plus"));
        add.setToolTipText(CxxMessages.getString("gui.variant.add"));
        add.addListener(SWT.Selection, e -> {
            final DirectoryDialog chooser = new DirectoryDialog(getShell());
            chooser.setFilterPath(this.projectSpace);
            final String dir = chooser.open();
            if (dir != null) {
                final File folder = new File(dir);
                // A variant named like the chosen folder is dropped first, so choosing a folder
                // named debug replaces an existing debug variant instead of adding a second one.
                this.variants.removeIf(v -> v.getName().equals(folder.getName()));
                // The variant takes the folder's last path element as its name.
                this.variants.add(new Variant(folder.getName(), folder));
                this.viewer.refresh();
            }
        });
        final Button remove = new Button(area, SWT.PUSH);
        remove.setImage(ImageManager.getInstance().getIcon("delete"));
        remove.setToolTipText(CxxMessages.getString("gui.variant.remove"));
        remove.addListener(SWT.Selection, e -> {
            final Object selected = ((IStructuredSelection) this.viewer.getSelection()).getFirstElement();
            // Nothing selected gives null and does nothing; the variant with an empty name is
            // never removed.
            if (selected instanceof Variant && !((Variant) selected).getName().isEmpty()) {
                this.variants.remove(selected);
                this.viewer.refresh();
            }
        });
        return area;
    }
}
