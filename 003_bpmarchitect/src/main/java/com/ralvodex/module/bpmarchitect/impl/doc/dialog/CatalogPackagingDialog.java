/*
 * A modal dialog that asks for the output file and format of a generated catalogue. It proposes
 * "<project path>/<type>.docx" with Word selected. handleEvent reacts to the browse button, the
 * format radios and text edits, keeps the file extension in step with the chosen format, and
 * enables OK only for a non-empty path. okPressed copies the path and format into fields that
 * getFilePath and getTarget return after open() ends with OK. init calls addListeners, which uses
 * the radios, the text field and both buttons, so it needs createContentArea and
 * addButtonsInButtonBar to have run first.
 */
package com.ralvodex.module.bpmarchitect.impl.doc.dialog;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.platform.ui.UIImages;

public class CatalogPackagingDialog extends ModelioDialog implements Listener{


	/**
	 * This field holds the output path. The radios and the browse button rewrite it, and okPressed
	 * reads it.
	 */
	private Text archiveText = null;
	private Button archiveButton = null;
	private Button docxRadio = null;
	private Button htmlRadio = null;
	private String filePath;
	private Button okButton = null;
	private Button cancel = null;
	/**
	 * This is the base name of the default file and the suffix of the dialog's title and message,
	 * e.g. "ProcessCatalog".
	 */
	private String type;
	private Composite composite = null;
	/**
	 * This stays null until okPressed runs, so getTarget is meaningful only after OK.
	 */
	private DocumentFormat mode;
    private Button odtRadio = null;

	public CatalogPackagingDialog(Shell parentShell,String type) {
	    super(parentShell);
		this.type=type;
		this.setShellStyle(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.MAX | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
	}


	@Override
	protected void okPressed() {

		// The three radios share one parent, so only one can be selected. When neither Word nor
		// HTML is selected, the format is ODT.
		filePath = archiveText.getText();
		if(docxRadio.getSelection())
			mode = DocumentFormat.OPENXML;
		else if(htmlRadio.getSelection())
			mode = DocumentFormat.HTML;
		else 
		     mode = DocumentFormat.ODT;
		super.okPressed();
	}

	public String getFilePath() {
		return filePath;
	}

	public void handleEvent(Event event) {
		if(event.widget.equals(cancel) && event.type != SWT.KeyDown) {
			this.cancelPressed();
		} else if(event.widget.equals(archiveButton)) {
			// This is a save dialog with an all-files filter. The browse button lets the user pick
			// any target name.
			FileDialog dialog = new FileDialog(this.getShell(), SWT.APPLICATION_MODAL | SWT.SAVE);
			dialog.setFilterNames(new String[] { "*" });
			dialog.setFilterExtensions(new String[] { "*.*" }); 
			File f = new File(archiveText.getText());

			dialog.setFileName(archiveText.getText());

			// Only the last path component is preset, e.g. "ProcessCatalog.docx" from
			// "/p/ProcessCatalog.docx".
			dialog.setFileName(f.getName());

			String result = dialog.open();
			// A cancelled chooser returns null and leaves the current path unchanged.
			if(result!=null)
				archiveText.setText(result);
		} else if(event.widget.equals(htmlRadio) && htmlRadio.getSelection()) {
			// Changing the format strips a trailing known extension and appends the new one, e.g.
			// "/p/ProcessCatalog.docx" becomes "/p/ProcessCatalog.html". An extension elsewhere in
			// the path is kept.
			String n = archiveText.getText();
			n=n.replaceAll("\\.docx$", "");
			n=n.replaceAll("\\.html$", "");
            n=n.replaceAll("\\.odt$", "");
			archiveText.setText(n+".html");
		} else if(event.widget.equals(docxRadio) && docxRadio.getSelection()) {
			// Same rule for Word, e.g. "/p/ProcessCatalog.html" becomes "/p/ProcessCatalog.docx".
			String n = archiveText.getText();
			n=n.replaceAll("\\.docx$", "");
			n=n.replaceAll("\\.html$", "");
            n=n.replaceAll("\\.odt$", "");
			archiveText.setText(n+".docx");
        } else if(event.widget.equals(odtRadio) && odtRadio.getSelection()) {
            // Same rule for ODT, e.g. "/p/ProcessCatalog.docx" becomes "/p/ProcessCatalog.odt".
            String n = archiveText.getText();
            n=n.replaceAll("\\.docx$", "");
            n=n.replaceAll("\\.html$", "");
            n=n.replaceAll("\\.odt$", "");
            archiveText.setText(n+".odt");
        }

		// This check runs after every handled event. A setText call above fires a Modify event
		// that re-enters handleEvent, matches no branch and lands here again.
		if(archiveText.getText().equals(""))
			okButton.setEnabled(false);
		else
			okButton.setEnabled(true);

	}

	/**
	 * OK starts disabled. addListeners re-evaluates it once the text field holds its default path.
	 */
	public void addButtonsInButtonBar(Composite parent) {
		okButton = createButton(parent, IDialogConstants.OK_ID, Messages.getString("Ui.CatalogPackagingDialog.OkButton"), true);
		cancel = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, true);
		okButton.setEnabled(false);
	}


	private void addListeners() {

		htmlRadio.addListener(SWT.Selection, this);
		docxRadio.addListener(SWT.Selection, this);
        odtRadio.addListener(SWT.Selection, this);
        
		archiveButton.addListener(SWT.Selection, this);

		archiveText.addListener(SWT.Modify, this);

		okButton.addListener(SWT.NONE, this);

		cancel.addListener(SWT.KeyDown, this);

		// By now the text holds the default path, so OK normally starts enabled.
		if(archiveText.getText().equals(""))
			okButton.setEnabled(false);
		else
			okButton.setEnabled(true);


	}


	@Override
	public Control createContentArea(Composite parent){


		// Keep Enter keys from closing the dialog
		parent.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				// Swallowing Return and keypad Enter stops keyboard traversal from triggering the
				// dialog's default button.
				if(e.character == '\r' || e.character == SWT.KEYPAD_CR) {
					e.doit = false;
				}
			}
		});


		composite = new Composite(parent, SWT.NONE);

		FormLayout layout = new FormLayout();
		composite.setLayout(layout);

		// The composite fills both directions of the parent's area.
		GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		Label archivelabel = new Label(composite, SWT.NONE);
		FormData fd_archivelabel = new FormData();
		// The label spans x 10 to 69 and the text field starts at 70. The text field stops 35
		// pixels before the right edge, where the browse button fills the last 30 to 10 pixels.
		fd_archivelabel.right = new FormAttachment(0, 69);
		fd_archivelabel.top = new FormAttachment(0, 14);
		fd_archivelabel.left = new FormAttachment(0, 10);
		archivelabel.setLayoutData(fd_archivelabel);
		archivelabel.setText(Messages.getString("Ui.CatalogPackagingDialog.archive"));
	

		archiveText = new Text(composite, SWT.BORDER);
		FormData fd_archiveText = new FormData();
		fd_archiveText.right = new FormAttachment(100, -35);
		fd_archiveText.top = new FormAttachment(0, 11);
		fd_archiveText.left = new FormAttachment(0, 70);
		archiveText.setLayoutData(fd_archiveText);


		archiveButton = new Button(composite, SWT.NONE);
		FormData fd_archiveButton = new FormData();
		fd_archiveButton.right = new FormAttachment(100, -10);
		fd_archiveButton.top = new FormAttachment(0, 10);
		fd_archiveButton.left = new FormAttachment(100, -30);
		archiveButton.setLayoutData(fd_archiveButton);
		archiveButton.setImage(UIImages.CHOOSER);

		// The default path joins the project path, the type and ".docx". For example, "/p" and
		// "ProcessCatalog" give "/p/ProcessCatalog.docx", which matches the preselected Word
		// radio.
		archiveText.setText(BPMArchitectModule.getInstance().getModuleContext().getProjectStructure().getPath()+"/"+type+".docx");
		
		
		
        // The radios are anchored right to left at y 50: ODT at the right edge, Word 5 pixels left
        // of ODT, HTML 5 pixels left of Word. On screen they read HTML, Word, ODT.
        this.odtRadio = new Button(composite, SWT.RADIO);
        FormData fd_odtRadio = new FormData();
        fd_odtRadio.right = new FormAttachment(100, -10);
        fd_odtRadio.top = new FormAttachment(0, 50);
        this.odtRadio.setLayoutData(fd_odtRadio);
        // The label key is built from the enum name, e.g. "Ui.CatalogPackagingDialog.ODT".
        this.odtRadio.setText(Messages.getString("Ui.CatalogPackagingDialog."+DocumentFormat.ODT.name()));
		
        this.docxRadio = new Button(composite, SWT.RADIO);
		FormData fd_docxRadio = new FormData();
		fd_docxRadio.right = new FormAttachment(this.odtRadio, -5);
		fd_docxRadio.top = new FormAttachment(0, 50);
		this.docxRadio.setLayoutData(fd_docxRadio);
		this.docxRadio.setText(Messages.getString("Ui.CatalogPackagingDialog."+DocumentFormat.OPENXML.name()));
		// Word is preselected so that it agrees with the ".docx" default path.
		this.docxRadio.setSelection(true);

		this.htmlRadio = new Button(composite, SWT.RADIO);
		FormData fd_htmlRadio = new FormData();
		fd_htmlRadio.right = new FormAttachment(this.docxRadio, -5);
		fd_htmlRadio.top = new FormAttachment(0, 50);
		this.htmlRadio.setLayoutData(fd_htmlRadio);
		this.htmlRadio.setText(Messages.getString("Ui.CatalogPackagingDialog."+DocumentFormat.HTML.name()));
		
		
		return this.composite;

	}

	public void init() {

		// type is appended directly to the translated strings, with no separator added.
		this.setTitle(Messages.getString("Ui.CatalogPackagingDialog.Title")+type);
		this.setMessage(Messages.getString("Ui.CatalogPackagingDialog.Message")+type);
		this.addListeners();
		
	}

	/**
	 * get target
	 * @return target
	 */
	public DocumentFormat getTarget(){
		// This returns null unless okPressed has run.
		return this.mode;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The minimum size equals the initial 500 by 250 size, so the window can grow but not
		// shrink below it.
		newShell.setMinimumSize(this.getInitialSize());
		newShell.setText(Messages.getString("Ui.CatalogPackagingDialog.WindowName"));
	}
	
	
    /**
     * Return the initial size of the dialog
     */
    @Override
    protected Point getInitialSize() {
        return new Point(500, 250);
    }


}
