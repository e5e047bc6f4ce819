/*
 * Builds a dialog for editing one operation parameter through a ParameterEditionModel.
 * createContentArea splits the content vertically into a tab folder, with declaration and
 * documentation tabs, above a read-only preview text. Both tab composites receive the same
 * TextPreviewZone, built from that preview text and the model, so one preview area serves both
 * tabs. init sets the title and subtitle, and the button bar holds only the base class's default
 * buttons.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.parameteredition;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.DocumentationComposite;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.TextPreviewZone;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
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
 * The Class ParameterEditionDialog. A simple dialog used to display a parameter edition widget.
 */
public class ParameterEditionDialog extends ModelioDialog {

    /**
     * Shared state edited by both tabs and rendered by the preview zone; the dialog only passes it
     * on and never reads it itself.
     */
    private ParameterEditionModel model;
    private TabFolder tabFolder;

    /**
     * The Constructor.
     * @param parentShell the parent shell to use
     * @param model the model to use
     */
    public ParameterEditionDialog(final Shell parentShell, final ParameterEditionModel model) {
        super(parentShell);
        this.model = model;
    }

    @Override
    public void addButtonsInButtonBar(final Composite parent) {

        // Delegates entirely to the base class, so the dialog adds no buttons of its own.
        super.addDefaultButtons(parent);
    }

    @Override
    public Control createContentArea(final Composite parent) {
        SashForm container = new SashForm(parent, SWT.VERTICAL);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Setting doit to false for Enter and keypad Enter cancels that traversal inside the sash,
        // so Enter stays with the focused control instead of being handled as a traversal of the
        // dialog.
        container.addTraverseListener(new TraverseListener() {

            @Override
            public void keyTraversed(final TraverseEvent event) {
                // disable the enter key traversal on the container
                if (event.character == SWT.CR || event.character == SWT.KEYPAD_CR) {
                    event.doit = false;
                }
            }
        });

        // The tab folder must be created before the preview composite: the sash orders its
        // children by creation, and setWeights below depends on that order.
        tabFolder = new TabFolder(container, SWT.NONE);

        Composite previewComposite = new Composite(container, SWT.NONE);
        previewComposite.setLayout(new GridLayout());

        Label previewLabel = new Label(previewComposite, SWT.NONE);
        previewLabel.setText(CxxMessages.getString("gui.edition.package.preview"));

        // create the preview text field
        Text previewText = new Text(previewComposite, SWT.BORDER | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL
                | SWT.MULTI);

        previewText.setBackground(UIColor.TEXT_READONLY_BG);
        previewText.setForeground(UIColor.EDITOR_ROTEXT_FG);
        previewText.setLayoutData(new GridData(GridData.FILL_BOTH));

        // create declaration preview manager
        TextPreviewZone previewZone = new TextPreviewZone(previewText, this.model);

        // create parameter specific composite
        ParameterDeclarationComposite declarationComposite = new ParameterDeclarationComposite(tabFolder,
                this.model,
                previewZone);

        // The preview zone is created before both tab composites because each takes it in its
        // constructor; the declaration tab is added first, so it is the tab shown initially.
        TabItem declarationTabItem = new TabItem(tabFolder, SWT.NONE);
        declarationTabItem.setText(CxxMessages.getString("gui.edition.parameter.declaration"));
        declarationTabItem.setControl(declarationComposite);

        // create documentation composite

        DocumentationComposite documentationComposite = new DocumentationComposite(tabFolder, this.model, previewZone);

        TabItem documentationTabItem = new TabItem(tabFolder, SWT.NONE);
        documentationTabItem.setText(CxxMessages.getString("gui.edition.parameter.documentation"));
        documentationTabItem.setControl(documentationComposite);

        // Weights apply in child creation order, so the tab folder gets two thirds of the height
        // and the preview one third.
        container.setWeights(new int[] { 2, 1 });
        return container;
    }

    @Override
    public void init() {
        // Title and subtitle come from the message bundle, so changing them means editing the
        // bundle keys, not this code.
        setTitle(CxxMessages.getString("gui.edition.parameter.title"));
        setMessage(CxxMessages.getString("gui.edition.parameter.subtitle"));
    }

}
