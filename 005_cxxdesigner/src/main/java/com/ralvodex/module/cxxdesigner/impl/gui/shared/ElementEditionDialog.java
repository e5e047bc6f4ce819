/*
 * Builds a tabbed edition dialog over one model that is at once previewable, documented and coded.
 * A vertical split holds a tab folder above a read-only preview text. A TextPreviewZone on that
 * text is made first and handed to all three tabs, so an edit in any tab can refresh the preview.
 * The declaration tab comes from a supplied factory, and the other two are a
 * DocumentationComposite and a CodeComposite on the same model. Every label is a message key built
 * from the kind string.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.shared;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.gui.model.ICodeModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IDocumentationModel;

import java.util.function.BiFunction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.platform.ui.UIColor;

/**
 * The edition dialog of an interface or a package: its declaration, documentation and code tabs above
 * the preview of its code, all sharing one model. The texts are the messages gui.edition.&lt;kind&gt;.*.
 *
 * @param <M> the edition model
 */
public class ElementEditionDialog<M extends IPreviewableModel & IDocumentationModel & ICodeModel> extends ModelioDialog {
    private final M model;

    private final String kind;

    /**
     * Called once in createContentArea with the tab folder and the preview zone; the control it
     * returns must have the folder as its parent, since TabItem.setControl rejects any other.
     */
    private final BiFunction<Composite, IPreviewZone, Control> declaration;

    /**
     * @param kind "interface" or "package"
     * @param declaration makes the declaration tab in its parent
     */
    public ElementEditionDialog(final Shell parentShell, final M model, final String kind, final BiFunction<Composite, IPreviewZone, Control> declaration) {
        super(parentShell);
        this.model = model;
        this.kind = kind;
        this.declaration = declaration;
    }

    @Override
    protected void addButtonsInButtonBar(final Composite parent) {
        // Only ModelioDialog's default buttons; the dialog adds none of its own.
        addDefaultButtons(parent);
    }

    @Override
    protected Control createContentArea(final Composite parent) {
        final SashForm container = new SashForm(parent, SWT.VERTICAL);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        final TabFolder tabFolder = new TabFolder(container, SWT.NONE);
        final Composite previewComposite = new Composite(container, SWT.NONE);
        previewComposite.setLayout(new GridLayout());
        // For the kind package this reads the key gui.edition.package.preview; the tab, title and
        // subtitle keys are built the same way.
        new Label(previewComposite, SWT.NONE).setText(CxxMessages.getString("gui.edition." + this.kind + ".preview"));
        final Text previewText = new Text(previewComposite, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
        previewText.setBackground(UIColor.TEXT_READONLY_BG);
        previewText.setForeground(UIColor.EDITOR_ROTEXT_FG);
        previewText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Built before the tabs because each of them needs it to refresh the preview.
        final TextPreviewZone previewZone = new TextPreviewZone(previewText, this.model);
        tab(tabFolder, "declaration", this.declaration.apply(tabFolder, previewZone));
        tab(tabFolder, "documentation", new DocumentationComposite(tabFolder, this.model, previewZone));
        tab(tabFolder, "code", new CodeComposite(tabFolder, this.model, previewZone));
        // The tabs take two thirds of the height and the preview one third.
        container.setWeights(new int[] { 2, 1 });
        return container;
    }

    private void tab(final TabFolder folder, final String key, final Control control) {
        final TabItem item = new TabItem(folder, SWT.NONE);
        item.setText(CxxMessages.getString("gui.edition." + this.kind + "." + key));
        item.setControl(control);
    }

    @Override
    protected void init() {
        setTitle(CxxMessages.getString("gui.edition." + this.kind + ".title"));
        setMessage(CxxMessages.getString("gui.edition." + this.kind + ".subtitle"));
    }
}
