/*
 * Builds the modal editor for one attribute: a vertical split with a tab folder on top and a
 * read-only code preview below. Each tab composite receives the same AttributeEditionModel and the
 * same TextPreviewZone, which wraps the single preview Text. As a result, all tabs edit one model
 * and feed one preview. A Property tab is added only when the model also implements
 * IPropertyDeclarationModel.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.attributeedition;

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

public class AttributeEditionDialog extends ModelioDialog {
	/**
	 * Shared with every tab and with the preview zone; this dialog only hands it on and never
	 * reads its values.
	 */
	private AttributeEditionModel model;
	private TabFolder tabFolder;
	
	public AttributeEditionDialog(Shell parentShell, AttributeEditionModel model) {
		super(parentShell);
		this.model = model;
	}

	@Override
	public void addButtonsInButtonBar(Composite parent) {
		super.addDefaultButtons(parent);
	}

	@Override
	public Control createContentArea(Composite parent) {

		SashForm container = new SashForm(parent, SWT.VERTICAL);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Cancels the traversal that Enter or keypad Enter would start inside the dialog, such as
		// firing the default button, so the key stays with the focused field instead of closing
		// the dialog.
		container.addTraverseListener(new TraverseListener() {

			@Override
			public void keyTraversed(TraverseEvent e) {

				if (e.character == SWT.CR || e.character == SWT.KEYPAD_CR)
					e.doit = false;

			}
		});

		// Tabs appear in creation order: Declaration, then Property when present, then
		// Documentation.
		tabFolder = new TabFolder(container, SWT.NONE);

		//Stack du preview en bas
		Composite previewComposite = new Composite(container, SWT.NONE);
		previewComposite.setLayout(new GridLayout());
		Label previewLabel = new Label(previewComposite, SWT.NONE);
		previewLabel.setText(CxxMessages.getString("gui.edition.attribute.preview"));
		Text previewText = new Text(previewComposite, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
		previewText.setBackground(UIColor.TEXT_READONLY_BG);
		previewText.setForeground(UIColor.EDITOR_ROTEXT_FG);
		previewText.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Built before any tab exists because each tab composite needs it at construction.
		TextPreviewZone previewZone = new TextPreviewZone(previewText, this.model);

		
		AttributeDeclarationComposite declarationComposite = new AttributeDeclarationComposite(tabFolder, this.model,
		        previewZone);
		
		TabItem declarationTabItem = new TabItem(tabFolder, SWT.NONE);
		declarationTabItem.setText(CxxMessages.getString("gui.edition.attribute.declaration"));
		declarationTabItem.setControl(declarationComposite);
		
		//si Property, ajoute un tabItem
		if (model instanceof IPropertyDeclarationModel) {
		        PropertyDeclarationComposite propertyDeclarationComposite = new PropertyDeclarationComposite(tabFolder, (IPropertyDeclarationModel) this.model,
	                    previewZone);
		        TabItem propertyTabItem = new TabItem(tabFolder, SWT.NONE);
	    		propertyTabItem.setText(CxxMessages.getString("gui.edition.property.declaration"));
	    		propertyTabItem.setControl(propertyDeclarationComposite);
        }
		

		DocumentationComposite documentationComposite = new DocumentationComposite(tabFolder, this.model, previewZone);

		TabItem documentationTabItem = new TabItem(tabFolder, SWT.NONE);
		documentationTabItem.setText(CxxMessages.getString("gui.edition.attribute.documentation"));
		documentationTabItem.setControl(documentationComposite);

		// One weight per child of the sash, so this must follow the creation of both children. For
		// example, a height of 700 px splits into 500 for the tabs and 200 for the preview.
		container.setWeights(new int[] { 5, 2 });
		return container;
	}

	/**
	 * Title and subtitle come from the message bundle.
	 */
	@Override
	public void init() {
		this.setTitle(CxxMessages.getString("gui.edition.attribute.title"));
		this.setMessage(CxxMessages.getString("gui.edition.attribute.subtitle"));
	}
}
