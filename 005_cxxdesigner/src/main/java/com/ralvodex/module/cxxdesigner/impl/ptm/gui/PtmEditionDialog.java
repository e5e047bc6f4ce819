/*
 * Builds a five-tab dialog over one shared PTMModel: createContentArea adds the pages in tab
 * order, loads each from the model, selects the requested tab and registers updateButtons with the
 * model. Text edits write straight into the model and call updateAllRegistered, which reruns
 * updateButtons so OK stays enabled only while every page reports complete. setTabFocus must be
 * called before the dialog opens, since createContentArea reads the values it stores.
 */
package com.ralvodex.module.cxxdesigner.impl.ptm.gui;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.ptm.model.PTMModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Manifestation;

/**
 * The dialog of a C++ project and its targets, one tab each: the project (0), the packages that it
 * generates (1), its code generation target (2), its compilation targets (3) and its documentation (4).
 * OK is enabled while every page is complete.
 */
public class PtmEditionDialog extends ModelioDialog {
    /**
     * Shared by every page: edits land here as they are typed, and the same instance carries the
     * change listeners.
     */
    private final PTMModel model;

    /**
     * Pages in the order addPage added them, so a list index is also the tab index used by
     * setSelection.
     */
    private final List<CompletableComposite> pages = new ArrayList<>();

    /**
     * Requested first tab; clamped to the existing tabs when the content is built.
     */
    private int tabIndex;

    /**
     * Handed to the compilation-targets page when that page is constructed, so it only has effect
     * if set before the content area is created.
     */
    private Artifact selectedMakefile;

    private TabFolder folder;

    public PtmEditionDialog(final Shell parentShell, final PTMModel model) {
        super(parentShell);
        this.model = model;
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    /**
     * @param tabIndex the tab shown first
     * @param selectedMakefile the compilation target selected first, or null
     * @param selectedDoc the documentation target the dialog was opened on, or null
     */
    public void setTabFocus(final int tabIndex, final Artifact selectedMakefile, final Artifact selectedDoc) {
        this.tabIndex = tabIndex;
        this.selectedMakefile = selectedMakefile;
    }

    @Override
    protected Control createContentArea(final Composite parent) {
        this.folder = new TabFolder(parent, SWT.NONE);
        this.folder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        addPage(CxxMessages.getString("gui.ptm.project"), new TextPage(this.folder, CxxMessages.getString("gui.generation.description"), true) {
            @Override
            String read() {
                return PtmEditionDialog.this.model.getDescription();
            }

            @Override
            void write(final String value) {
                PtmEditionDialog.this.model.setDescription(value);
            }
        });
        addPage(CxxMessages.getString("gui.ptm.contents"), new ContentsPage(this.folder));
        addPage(CxxMessages.getString("gui.build.generationGroup"), new GenerationTargetComposite(this.folder, this.model));
        addPage(CxxMessages.getString("gui.build.targets"), new MakefileComposite(this.folder, this.model, this.selectedMakefile));
        addPage(CxxMessages.getString("gui.ptm.documentation"), new TextPage(this.folder, CxxMessages.getString("gui.ptm.docOutputPath"), false) {
            @Override
            String read() {
                return PtmEditionDialog.this.model.getDocOutputPath();
            }

            @Override
            void write(final String value) {
                PtmEditionDialog.this.model.setDocOutputPath(value);
            }
        });
        // Loads the pages only after all of them exist; for a text page, setting the text also
        // fires its modify listener, which writes the same value back and notifies the listeners.
        for (final CompletableComposite page : this.pages) {
            page.getDataFromModel();
        }
        // Clamps into 0..size-1: with five pages, tabIndex 7 selects tab 4 and -1 selects tab 0.
        this.folder.setSelection(Math.max(0, Math.min(this.tabIndex, this.pages.size() - 1)));
        // Registered after the initial load, so every later text edit reaches updateButtons
        // through updateAllRegistered.
        this.model.register(this::updateButtons);
        return this.folder;
    }

    private void addPage(final String title, final CompletableComposite page) {
        // Tab order, and thus each page's index, follows the order of the addPage calls.
        final TabItem item = new TabItem(this.folder, SWT.NONE);
        item.setText(title);
        item.setControl(page);
        this.pages.add(page);
    }

    private void updateButtons() {
        final Button ok = getButton(IDialogConstants.OK_ID);
        // getButton gives null before the button bar is created, and a disposed button cannot be
        // changed, so both cases are skipped.
        if (ok != null && !ok.isDisposed()) {
            // The text and contents pages always report complete, so the OK state follows the code
            // generation and compilation target pages.
            ok.setEnabled(this.pages.stream().allMatch(CompletableComposite::isPageComplete));
        }
    }

    @Override
    protected void addButtonsInButtonBar(final Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    protected void init() {
        getShell().setText(CxxMessages.getString("gui.ptm.title"));
        setTitle(this.model.getTarget().getName());
        setMessage(CxxMessages.getString("gui.ptm.message"));
        getShell().setSize(900, 600);
        // Sets the initial OK state from the pages, before any edit has triggered updateButtons.
        updateButtons();
    }

    /** A page of one text field of the model. */
    private abstract class TextPage extends CompletableComposite {
        private final Text text;

        TextPage(final Composite parent, final String label, final boolean multi) {
            super(parent, SWT.NONE);
            setLayout(new GridLayout(2, false));
            new Label(this, SWT.NONE).setText(label);
            // multi gives a wrapping multi-line field, otherwise a single-line one.
            this.text = new Text(this, SWT.BORDER | (multi ? SWT.MULTI | SWT.WRAP : SWT.SINGLE));
            // A multi-line field also grows vertically with the page; a single-line one stays
            // centred.
            this.text.setLayoutData(new GridData(SWT.FILL, multi ? SWT.FILL : SWT.CENTER, true, multi));
            // Each change writes the whole text into the model and notifies all registered
            // listeners, so the OK button is re-evaluated on every keystroke.
            this.text.addModifyListener(e -> {
                write(this.text.getText());
                PtmEditionDialog.this.model.updateAllRegistered();
            });
        }

        abstract String read();

        abstract void write(String value);

        @Override
        public void getDataFromModel() {
            this.text.setText(read());
        }

        @Override
        public boolean isPageComplete() {
            // A text value, even an empty one, never blocks OK.
            return true;
        }
    }

    /** The packages that the project generates: the elements that it manifests. */
    private class ContentsPage extends CompletableComposite {
        private final org.eclipse.swt.widgets.List list;

        ContentsPage(final Composite parent) {
            super(parent, SWT.NONE);
            setLayout(new GridLayout(1, false));
            this.list = new org.eclipse.swt.widgets.List(this, SWT.BORDER | SWT.V_SCROLL);
            this.list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        }

        @Override
        public void getDataFromModel() {
            // Cleared first so that loading again does not duplicate entries.
            this.list.removeAll();
            for (final Manifestation m : PtmEditionDialog.this.model.getTarget().getUtilized()) {
                final ModelElement e = m.getUtilizedElement();
                // Manifestations with no utilized element are skipped rather than listed.
                if (e != null) {
                    this.list.add(e.getName());
                }
            }
        }

        @Override
        public boolean isPageComplete() {
            // Read-only list: it never blocks OK.
            return true;
        }
    }
}
