/*
 * Modal dialog asking where to write a generated document, in which format, and whether it should
 * be detailed. createContentArea builds a path field prefilled with a .docx path, a file chooser
 * button, three format radios with DOCX selected and a detail checkbox. addButtonsInButtonBar adds
 * OK and Cancel, and init sets the titles and wires the widgets to handleEvent. handleEvent keeps
 * the path's extension in step with the chosen format and enables OK only for a non-empty path.
 * okPressed copies the choices into fields that the getters return after the dialog closes.
 */
package com.ralvodex.module.archimate.documentations.dialog;

import com.ralvodex.module.archimatearchitect.i18n.Messages;
import com.ralvodex.module.archimatearchitect.impl.ArchiMateArchitectModule;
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
	 * Filled only by okPressed, together with mode and isDetailled.
	 */
	private String file_path;
	/**
	 * Element name shown in the title and message, and used as the default file name.
	 */
	private String type;
	private DocumentFormat mode;
	/**
	 * haveDetailled only enables the checkbox; isDetailled is the user's answer, captured on OK.
	 */
	private boolean haveDetailled, isDetailled;
	
    private Text archiveText = null;
    private Button archiveButton= null;
    private Button docxRadio= null;
    private Button htmlRadio= null;
    private Button okButton = null;
    private Button cancel = null;
    private Composite composite= null;
	private Button odtRadio;
	private Button detailledCheck;
    
    
	/**
	 * Dialog to chose the path of the document and the format for generation.
	 * @param parentShell modelio parentshell
	 * @param type name of the element, used in the default file name and in the dialog title
	 * @param haveDetailled true if detailled option must be enabled, false otherwise
	 */
	public CatalogPackagingDialog(Shell parentShell, String type, boolean haveDetailled) {
		super(parentShell);
		this.type = type;
		this.haveDetailled = haveDetailled;
		setShellStyle(SWT.BORDER | SWT.TITLE | SWT.CLOSE | SWT.MAX | SWT.RESIZE | SWT.APPLICATION_MODAL);
	}
	
	@Override
	protected void okPressed() {
		// The widgets are read before super.okPressed closes the dialog and disposes them; any
		// radio state other than DOCX or HTML counts as ODT.
		file_path = archiveText.getText();
		if(docxRadio.getSelection()) mode = DocumentFormat.OPENXML;
		else if(htmlRadio.getSelection()) mode = DocumentFormat.HTML;
		else mode = DocumentFormat.ODT;
		this.isDetailled = detailledCheck.getSelection();
		super.okPressed();
	}
	
	/**
	 * get path where the document must be generated
	 * @return String file path
	 */
	public String getFilePath() {
		return file_path;
	}
	
	@Override
	public void handleEvent(Event event) {
		if (event.widget.equals(cancel)) {
			cancelPressed();
		}else if (event.widget.equals(archiveButton)) {
			FileDialog dialog = new FileDialog(getShell(), SWT.APPLICATION_MODAL | SWT.SAVE);
			dialog.setFilterNames(new String[] { "*" });
			dialog.setFilterExtensions(new String[] { "*.*" });

			// The chooser starts from the current file name; a null result means the user
			// cancelled, and the text is left as it was.
			File file = new File(archiveText.getText());
			dialog.setFileName(archiveText.getText());
			dialog.setFileName(file.getName());
			String result = dialog.open();
			if (result != null)
				archiveText.setText(result);
		}else if(event.widget.equals(htmlRadio) && htmlRadio.getSelection()){
			String text = archiveText.getText();
			// Only a trailing .docx, .html or .odt is stripped before the new suffix is added, so
			// out/Actor.docx becomes out/Actor.html, while out/Actor.txt becomes
			// out/Actor.txt.html.
			text = text.replaceAll("\\.docx$","");
			text = text.replaceAll("\\.html$","");
			text = text.replaceAll("\\.odt$","");
			archiveText.setText(text + ".html");
		}else if(event.widget.equals(docxRadio) && docxRadio.getSelection()){
			String text = archiveText.getText();
			text = text.replaceAll("\\.docx$","");
			text = text.replaceAll("\\.html$","");
			text = text.replaceAll("\\.odt$","");
			archiveText.setText(text + ".docx");
		}else if(event.widget.equals(odtRadio) && odtRadio.getSelection()){
			String text = archiveText.getText();
			text = text.replaceAll("\\.docx$","");
			text = text.replaceAll("\\.html$","");
			text = text.replaceAll("\\.odt$","");
			archiveText.setText(text + ".odt");
		}
		
		// Cancel, handled at the top of this method, closes the dialog and disposes its widgets,
		// so the disposed check keeps the update below from touching them.
		if (archiveText.isDisposed()) return;
		// setText on the path field fires Modify and re-enters this method, so every path change,
		// typed or programmatic, refreshes OK's enabled state here.
		if(archiveText.getText().equals("")) okButton.setEnabled(false);
		else okButton.setEnabled(true);
		
	}
	
	@Override
	public void addButtonsInButtonBar(Composite parent) {
		okButton = createButton(parent, IDialogConstants.OK_ID, Messages.getString("Ui.CatalogPackagingDialog.OkButton"), true);
		cancel = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, true);
		
		// OK starts disabled; addListeners enables it once the prefilled path is found to be
		// non-empty.
		okButton.setEnabled(false);
	}

	/**
	 * Touches widgets from both the content area and the button bar, so it must run only after
	 * both exist; init calls it.
	 */
	private void addListeners() {
		htmlRadio.addListener(SWT.Selection, this);
		docxRadio.addListener(SWT.Selection, this);
		odtRadio.addListener(SWT.Selection, this);
		archiveButton.addListener(SWT.Selection, this);
		archiveText.addListener(SWT.Modify, this);
		
		okButton.addListener(SWT.Selection, this);
		cancel.addListener(SWT.Selection, this);
		
		if(archiveText.getText().equals("")) okButton.setEnabled(false);
		else okButton.setEnabled(true);
	}
	
	@Override
	public Control createContentArea(Composite parent) {
		// prevent the Enter key from closing the dialog
		parent.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent event) {
				if (event.character == SWT.CR || event.character == SWT.KEYPAD_CR) {
					event.doit = false;
				}
			}
		});

		
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new FormLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		
		Label archivelabel = new Label(composite, SWT.NONE);
		FormData fd_archivelabel = new FormData();
		// The label spans 10 to 69 pixels from the left, and the text field runs from 70 to 35
		// pixels short of the right edge. That leaves room for the chooser button, placed 30 to 10
		// pixels from the right.
		fd_archivelabel.right = new FormAttachment(0, 69);
		fd_archivelabel.top = new FormAttachment(0,14);
		fd_archivelabel.left = new FormAttachment(0, 10);
		archivelabel.setLayoutData(fd_archivelabel);
		archivelabel.setText(Messages.getString("Ui.CatalogPackagingDialog.archive"));
		
		archiveText = new Text(composite, SWT.BORDER);
		FormData fd_archiveText = new FormData();
		fd_archiveText.right = new FormAttachment(100,-35);
		fd_archiveText.top = new FormAttachment(0,11);
		fd_archiveText.left = new FormAttachment(0,70);
		archiveText.setLayoutData(fd_archiveText);

		archiveButton = new Button(composite, SWT.NONE);
		FormData fd_archiveButton = new FormData();
		fd_archiveButton.right = new FormAttachment(100, -10);
		fd_archiveButton.top = new FormAttachment(0, 10);
		fd_archiveButton.left = new FormAttachment(100, -30);
		archiveButton.setLayoutData(fd_archiveButton);
		archiveButton.setImage(UIImages.CHOOSER);
		// The default is the project path plus /doc/, the type and .docx, matching the DOCX radio
		// selected below; type Actor gives a path ending in /doc/Actor.docx.
		String path = ArchiMateArchitectModule.getInstance()
				.getModuleContext().getProjectStructure().getPath()+"/doc/"+type+".docx";
		archiveText.setText(path);
		

		// The radios chain from the right: ODT against the edge, DOCX 5 pixels left of it and HTML
		// 5 pixels left of DOCX, all 50 pixels from the top.
		odtRadio = new Button(composite,SWT.RADIO);
		FormData fd_odtRadio = new FormData();
		fd_odtRadio.right = new FormAttachment(100,-10);
		fd_odtRadio.top = new FormAttachment(0,50);
		odtRadio.setLayoutData(fd_odtRadio);
		// Radio labels come from message keys built from the format enum names.
		odtRadio.setText(Messages.getString("Ui.CatalogPackagingDialog." + DocumentFormat.ODT.name()));
		
		docxRadio = new Button(composite,SWT.RADIO);
		FormData fd_docxRadio = new FormData();
		fd_docxRadio.right = new FormAttachment(odtRadio,-5);
		fd_docxRadio.top = new FormAttachment(0,50);
		docxRadio.setLayoutData(fd_docxRadio);
		docxRadio.setText(Messages.getString("Ui.CatalogPackagingDialog." + DocumentFormat.OPENXML.name()));
		docxRadio.setSelection(true);
		
		htmlRadio = new Button(composite,SWT.RADIO);
		FormData fd_htmlRadio = new FormData();
		fd_htmlRadio.right = new FormAttachment(docxRadio,-5);
		fd_htmlRadio.top = new FormAttachment(0,50);
		htmlRadio.setLayoutData(fd_htmlRadio);
		htmlRadio.setText(Messages.getString("Ui.CatalogPackagingDialog." + DocumentFormat.HTML.name()));
		
		detailledCheck =  new Button(composite, SWT.CHECK);
		detailledCheck.setText(Messages.getString("Ui.CatalogPackagingDialog.detailled"));
		
		FormData fd_detailledCheck = new FormData();
		fd_detailledCheck.right = new FormAttachment(100, -10);
		fd_detailledCheck.top = new FormAttachment(0, 90);
		detailledCheck.setLayoutData(fd_detailledCheck);
		// While disabled, the box stays unchecked, so isDetailled can only return true if the
		// caller allowed the option.
		detailledCheck.setEnabled(haveDetailled);
		
		return composite;
	}

	@Override
	public void init() {
		Shell shell = getShell();
		shell.setText(Messages.getString("Ui.CatalogPackagingDialog.WindowName"));
		// Title and message are message prefixes followed directly by the element name, with no
		// separator added.
		setTitle(Messages.getString("Ui.CatalogPackagingDialog.Title")+type);
		setMessage(Messages.getString("Ui.CatalogPackagingDialog.Message")+type);
		
		addListeners();

	}

	/**
	 * Null until OK is pressed, and stays null if the dialog is cancelled, as do the path and a
	 * false isDetailled.
	 */
	public DocumentFormat getTarget() {
		return mode;
	}
	
	 @Override
    protected Point getInitialSize() {
        // Starting size of 600 by 270 pixels; the shell style allows resizing afterwards.
        return new Point(600, 270);
    }

	/**
	 * Get the user choice for detailled documentation. Default is summarized document
	 * @return  true if the document should be detailled, false if it should be summarized
	 */
	public boolean isDetailled() {
		return this.isDetailled;
	}

}
