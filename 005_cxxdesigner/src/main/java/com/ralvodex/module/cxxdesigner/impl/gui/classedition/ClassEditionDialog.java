/*
 * Shows a Modelio dialog for editing a class. It is split vertically, with declaration,
 * documentation and code tabs on top and a read-only text preview below. All three tab composites
 * share one ClassEditionModel and one TextPreviewZone, so a change made in any tab refreshes the
 * same preview. The dialog itself only builds these widgets and sets its title and message, while
 * the tab composites write the edits into the model.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.classedition;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.CodeComposite;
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

public class ClassEditionDialog extends ModelioDialog {
    private ClassEditionModel model;

    private TabFolder tabFolder;

    /**
     * Creates the class edition dialog.
     *
     * @param parentShell context
     * @param model       context
     */
    public ClassEditionDialog(Shell parentShell, ClassEditionModel model) {
        super(parentShell);
        this.model = model;
    }

    /**
     * Add the default buttons in the button bar.
     *
     * @param parent The main area composite.
     */
    @Override
    public void addButtonsInButtonBar(Composite parent) {
        // Only the default buttons are added; the dialog defines none of its own.
        super.addDefaultButtons(parent);
    }

    /**
     * Creates the main area: the declaration, documentation and code tabs above a preview zone.
     *
     * @param parent the dialog main area Composite
     */
    @Override
    public Control createContentArea(Composite parent) {
        SashForm container = new SashForm(parent, SWT.VERTICAL);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Cancels traversal for the Return and keypad Enter keys reported to the split container,
        // so those keys do not act as dialog traversal keys.
        container.addTraverseListener(new TraverseListener() {

            @Override
            public void keyTraversed(TraverseEvent event) {
                if (event.character == SWT.CR || event.character == SWT.KEYPAD_CR) {
                    event.doit = false;
                }

            }
        });

        // A SashForm turns its children into panes in creation order, so the tab folder becomes
        // the top pane and the preview composite the bottom one.
        tabFolder = new TabFolder(container, SWT.NONE);

        Composite previewComposite = new Composite(container, SWT.NONE);
        previewComposite.setLayout(new GridLayout());

        Label previewLabel = new Label(previewComposite, SWT.NONE);
        previewLabel.setText(CxxMessages.getString("gui.edition.class.preview"));

        // The preview is multi-line, wrapping and read-only, since the user only reads it and
        // scrolls it vertically.
        Text previewText = new Text(previewComposite,
                SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
        previewText.setBackground(UIColor.TEXT_READONLY_BG);
        previewText.setForeground(UIColor.EDITOR_ROTEXT_FG);
        previewText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // The preview zone is created before the tabs because ClassDeclarationComposite already
        // calls previewZone.refresh from its constructor.
        TextPreviewZone previewZone = new TextPreviewZone(previewText, model);

        // Each tab composite is created as a child of tabFolder, which TabItem.setControl requires
        // of the control it is given.
        ClassDeclarationComposite declarationComposite = new ClassDeclarationComposite(tabFolder, model, previewZone);

        TabItem declarationTabItem = new TabItem(tabFolder, SWT.NONE);
        declarationTabItem.setText(CxxMessages.getString("gui.edition.class.declaration"));
        declarationTabItem.setControl(declarationComposite);

        DocumentationComposite documentationComposite = new DocumentationComposite(tabFolder, model, previewZone);
        TabItem documentationTabItem = new TabItem(tabFolder, SWT.NONE);
        documentationTabItem.setText(CxxMessages.getString("gui.edition.class.documentation"));
        documentationTabItem.setControl(documentationComposite);

        CodeComposite codeComposite = new CodeComposite(tabFolder, model, previewZone);
        TabItem codeTabItem = new TabItem(tabFolder, SWT.NONE);
        codeTabItem.setText(CxxMessages.getString("gui.edition.class.code"));
        codeTabItem.setControl(codeComposite);

        // Gives the tabs two thirds of the height and the preview one third, with one weight for
        // each of the two panes.
        container.setWeights(new int[] { 2, 1 });
        return container;
    }

    /**
     * Sets the dialog title and message.
     */
    @Override
    public void init() {
        setTitle(CxxMessages.getString("gui.edition.class.title"));
        setMessage(CxxMessages.getString("gui.edition.class.subtitle"));
    }

}
