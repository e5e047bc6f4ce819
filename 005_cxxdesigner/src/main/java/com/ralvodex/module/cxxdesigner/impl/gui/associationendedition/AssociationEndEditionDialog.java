/*
 * Builds the dialog for editing an association end as a vertical sash: a tab folder on top and a
 * read-only preview text below. The preview text is wrapped in one TextPreviewZone, and that same
 * zone is passed to every tab composite together with the same model. The declaration and
 * documentation tabs are always created. A property tab is added only when the model also
 * implements IPropertyDeclarationModel.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.associationendedition;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IPropertyDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.propertyedition.PropertyDeclarationComposite;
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
 * Association end edition dialog.
 *
 */
public class AssociationEndEditionDialog extends ModelioDialog {
    /**
     * One model instance is shared by every tab and by the preview zone, and its runtime type
     * decides whether the property tab is built.
     */
    private AssociationEndEditionModel model;

    /**
     * Set only in createContentArea, so it stays null until the dialog content has been created.
     */
    private TabFolder tabFolder;

    /**
     * Create a new dialog instance to edit an association end.
     *
     * @param parentShell parent Shell
     * @param model the facade model
     */
    public AssociationEndEditionDialog(final Shell parentShell, AssociationEndEditionModel model) {
        super(parentShell);
        this.model = model;
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        super.addDefaultButtons(parent);
    }

    @Override
    public Control createContentArea(Composite parent) {
        final SashForm container = new SashForm(parent, SWT.VERTICAL);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Clearing doit for carriage-return characters cancels the Enter traversal that this
        // listener receives, so Enter does not act as a traversal key here.
        container.addTraverseListener(new TraverseListener() {
        
            @Override
            public void keyTraversed(final TraverseEvent event) {
                if (event.character == SWT.CR || event.character == SWT.KEYPAD_CR) {
                    event.doit = false;
                }
            }
        });
        
        // Create the tabs
        this.tabFolder = new TabFolder(container, SWT.NONE);
        
        // Preview zone
        final Composite previewComposite = new Composite(container, SWT.NONE);
        previewComposite.setLayout(new GridLayout());
        final Label previewLabel = new Label(previewComposite, SWT.NONE);
        previewLabel.setText(CxxMessages.getString("gui.edition.associationend.preview"));
        // The text is read-only: the user cannot edit it, and it is only filled through the
        // TextPreviewZone built on it.
        final Text previewText = new Text(previewComposite, SWT.WRAP | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER | SWT.READ_ONLY);
        previewText.setBackground(UIColor.TEXT_READONLY_BG);
        previewText.setForeground(UIColor.EDITOR_ROTEXT_FG);
        previewText.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Every tab composite gets this one zone, so all of them feed a single preview.
        final TextPreviewZone previewZone = new TextPreviewZone(previewText, this.model);
        
        // Declaration tab
        final AssociationEndDeclarationComposite declarationComposite = new AssociationEndDeclarationComposite(this.tabFolder, this.model, previewZone);
        final TabItem declarationTabItem = new TabItem(this.tabFolder, SWT.NONE);
        declarationTabItem.setText(CxxMessages.getString("gui.edition.associationend.declaration"));
        declarationTabItem.setControl(declarationComposite);
        
        // Property tab if applicable
        if (this.model instanceof IPropertyDeclarationModel) {
            final PropertyDeclarationComposite propertyDeclarationComposite = new PropertyDeclarationComposite(this.tabFolder, (IPropertyDeclarationModel) this.model, previewZone);
            final TabItem propertyTabItem = new TabItem(this.tabFolder, SWT.NONE);
            propertyTabItem.setText(CxxMessages.getString("gui.edition.property.declaration"));
            propertyTabItem.setControl(propertyDeclarationComposite);
        }
        
        // Documentation tab
        final DocumentationComposite documentationComposite = new DocumentationComposite(this.tabFolder, this.model, previewZone);
        final TabItem documentationTabItem = new TabItem(this.tabFolder, SWT.NONE);
        documentationTabItem.setText(CxxMessages.getString("gui.edition.associationend.documentation"));
        documentationTabItem.setControl(documentationComposite);
        
        // SashForm needs one weight per child, here the tab folder and the preview composite in
        // creation order. With 5 and 2 the tabs get 5/7 of the height and the preview gets 2/7.
        container.setWeights(new int[] { 5, 2 });
        return container;
    }

    @Override
    public void init() {
        // The title and subtitle are looked up by message key, so their text depends on the active
        // CxxMessages bundle.
        this.setTitle(CxxMessages.getString("gui.edition.associationend.title"));
        this.setMessage(CxxMessages.getString("gui.edition.associationend.subtitle"));
    }

}
