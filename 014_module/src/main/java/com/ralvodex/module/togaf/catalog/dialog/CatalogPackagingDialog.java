/*
 * Shows a modal dialog where the user picks an output file and one of three document formats (ODT,
 * DOCX or HTML) for a catalog named by the type string. createContentArea builds the path field,
 * the chooser button and the radio buttons, and addButtonsInButtonBar adds OK and Cancel. Only
 * after both have run can init call addListeners, which routes every widget to handleEvent.
 * handleEvent keeps the file extension in step with the chosen radio and enables OK only while the
 * path is non-empty. okPressed copies the path and format into fields that getFilePath and
 * getTarget return after the dialog closes.
 */
package com.ralvodex.module.togaf.catalog.dialog;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.togafarchitect.i18n.GeneratorMessages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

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
import org.modelio.ui.UIImages;

public class CatalogPackagingDialog extends ModelioDialog implements Listener{
	
	/**
	 * Written only in okPressed, so it stays null if the dialog is cancelled.
	 */
	private String file_path;
	/**
	 * Catalog name used in the default file name and appended to the title and message in init.
	 */
	private String type;
	/**
	 * Set together with file_path in okPressed; null until OK is pressed.
	 */
	private DocumentFormat mode;
	private Text archiveText = null;
	private Button archiveButton = null;
	
	private Button docxRadio = null;
	private Button htmlRadio = null;
	private Button okButton = null;
	private Button cancel = null;

	
	private Composite composite = null;
	
	private Button odtRadio = null;
	
	/**
	 * Create the dialog.
	 */
	public CatalogPackagingDialog(Shell parentShell, String type) {
		super(parentShell);
		this.type = type;
		// Modal, with a title bar, close box, maximize button and resizable border.
		setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.MAX | SWT.RESIZE);
	}
	
	@Override
	protected void okPressed(){
		// Both values are read before super.okPressed, because that call closes the dialog and
		// disposes the widgets being read.
		file_path = archiveText.getText();
		
		// ODT is the fallback: when neither the DOCX nor the HTML radio is selected, the mode
		// becomes ODT.
		if(docxRadio.getSelection()){
			mode = DocumentFormat.OPENXML;
		}
		else {
			if(htmlRadio.getSelection()){
				mode = DocumentFormat.HTML;
			}else{
				mode = DocumentFormat.ODT;
			}
		}
		super.okPressed();

	}
	
	public String getFilePath(){
		return file_path;
	}
	
		

	  @Override
	  public void handleEvent(Event event) {
		// Any event from the Cancel button other than a key press closes the dialog through
		// cancelPressed.
		if (event.widget.equals(cancel) && event.type != SWT.KeyDown) {
		      cancelPressed();
		} else if (event.widget.equals(archiveButton)) {
	        // Save-style chooser with a match-all filter, so any file name can be picked.
	        FileDialog dialog = new FileDialog(getShell(),SWT.SAVE | SWT.APPLICATION_MODAL);
	        dialog.setFilterNames(new String[] { "*" });
	        dialog.setFilterExtensions(new String[] { "*.*" });
	        File file =new File(archiveText.getText());
	        dialog.setFileName(archiveText.getText());
	        // This second call replaces the first, so the chooser is preset with only the name
	        // part of the current path, e.g. Actors.docx for /proj/Actors.docx.
	        dialog.setFileName(file.getName());

	        String result = dialog.open();

	        // A null result means the chooser was dismissed, and the field is left unchanged.
	        if(result!=null){
	          archiveText.setText(result);
	        }
	      }else if(event.widget.equals(htmlRadio)){
		        // Every occurrence of the three known extensions is removed, wherever it appears
		        // in the text, before the new one is appended: /proj/Actors.docx becomes
		        // /proj/Actors.html. setText then fires a Modify event, which re-enters
		        // handleEvent for archiveText and only refreshes OK.
		        String text = archiveText.getText();
		        text = text.replace(".docx","");
		        text = text.replace(".html","");
		        text = text.replace(".odt","");
	        	archiveText.setText(text+".html");

		      }else if(event.widget.equals(docxRadio)){
			        String text = archiveText.getText();
			        text = text.replace(".docx","");
			        text = text.replace(".html","");
			        text = text.replace(".odt","");

		        	archiveText.setText(text+".docx");
		      }else if(event.widget.equals(odtRadio)){
			        // Same stripping again, ending in .odt: /proj/Actors.docx becomes
			        // /proj/Actors.odt.
			        String text = archiveText.getText();
			        text = text.replace(".docx","");
			        text = text.replace(".html","");
			        text = text.replace(".odt","");
		        	archiveText.setText(text+".odt");			    	  
		      }
		// Runs after each handled event, including every Modify of the path field, so clearing the
		// path disables OK and typing any character enables it.
		if(archiveText.getText().equals(""))
			okButton.setEnabled(false);
		else
			okButton.setEnabled(true);

	  }
	
    @Override
    public void addButtonsInButtonBar(Composite parent) {
        // OK starts disabled; addListeners enables it once it sees the prefilled path.
        this.okButton = this.createButton(parent, IDialogConstants.OK_ID, GeneratorMessages.getString("Ui.CatalogPackagingDialog.OkButton"), true);
        this.cancel = this.createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, true);
        this.okButton.setEnabled(false);
    }
    
	/**
	 * Dereferences every widget field, so it may only run after createContentArea and
	 * addButtonsInButtonBar; init is its caller.
	 */
	private void addListeners(){
	    htmlRadio.addListener(SWT.Selection,this);
	    docxRadio.addListener(SWT.Selection,this);
	    odtRadio.addListener(SWT.Selection,this);
	    archiveButton.addListener(SWT.Selection,this);
	    archiveText.addListener(SWT.Modify, this);
	    okButton.addListener(IDialogConstants.OK_ID, this);
        cancel.addListener(IDialogConstants.CANCEL_ID, this);
		// Sets the first OK state here, because the default path written in createContentArea
		// fired no listener yet.
		if(archiveText.getText().equals(""))
			okButton.setEnabled(false);
		else
			okButton.setEnabled(true);

	}

  @Override
  public Control createContentArea(Composite parent) {

	/*
	 * Disable return key to close the dialog box by default
	 */
	parent.addTraverseListener(new TraverseListener() {
			
			@Override
			public void keyTraversed(TraverseEvent e) {
				// Cancelling traversal for both Return keys keeps Enter from activating the
				// default button and closing the dialog.
				if (e.character == SWT.CR || e.character == SWT.KEYPAD_CR) {
					e.doit = false;
				}				
			}
		});


    
    // FormLayout pixel offsets: the label spans x 10 to 69, the text runs from 70 to 35 px short
    // of the right edge, and the chooser from 30 to 10 px short of it. The radios sit at y 50,
    // chained right to left as ODT, DOCX, HTML with 5 px gaps.
    composite = new Composite(parent, SWT.NONE);
    composite.setLayout(new FormLayout());
    composite.setLayoutData(new GridData(GridData.FILL_BOTH));
    
    Label archivelabel = new Label(composite, SWT.NONE);
    FormData fd_archivelabel = new FormData();
    fd_archivelabel.right = new FormAttachment(0, 69);
    fd_archivelabel.top = new FormAttachment(0, 14);
    fd_archivelabel.left = new FormAttachment(0, 10);
    archivelabel.setLayoutData(fd_archivelabel);
    archivelabel.setText(GeneratorMessages.getString("Ui.CatalogPackagingDialog.archive"));
    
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
    // Default path is the project directory plus the type and .docx, matching DOCX being the
    // preselected radio.
    archiveText.setText(TogafArchitectModule.getInstance().getModuleContext().getProjectStructure().getPath()+"/"+type+".docx");
    
    odtRadio = new Button(composite, SWT.RADIO);
    FormData fd_odtRadio = new FormData();
    fd_odtRadio.right = new FormAttachment(100, -10);
    fd_odtRadio.top = new FormAttachment(0, 50);
    odtRadio.setLayoutData(fd_odtRadio);
    odtRadio.setText(GeneratorMessages.getString("Ui.CatalogPackagingDialog." + DocumentFormat.ODT.name()));
    
    docxRadio = new Button(composite, SWT.RADIO);
    FormData fd_docxRadio = new FormData();
    fd_docxRadio.right = new FormAttachment(odtRadio, -5);
    fd_docxRadio.top = new FormAttachment(0, 50);
    docxRadio.setLayoutData(fd_docxRadio);
    docxRadio.setText(GeneratorMessages.getString("Ui.CatalogPackagingDialog." + DocumentFormat.OPENXML.name()));
    docxRadio.setSelection(true);
        
    htmlRadio = new Button(composite, SWT.RADIO);
    FormData fd_htmlRadio = new FormData();
    fd_htmlRadio.right = new FormAttachment(docxRadio, -5);
    fd_htmlRadio.top = new FormAttachment(0, 50);
    htmlRadio.setLayoutData(fd_htmlRadio);
    htmlRadio.setText(GeneratorMessages.getString("Ui.CatalogPackagingDialog." + DocumentFormat.HTML.name()));
    

    return composite;
  }
  
  /**
   * Call only once the widgets exist; the title and message both end with the type string.
   */
  public void init(){
	  setTitle(GeneratorMessages.getString("Ui.CatalogPackagingDialog.Title")+type);
	  setMessage(GeneratorMessages.getString("Ui.CatalogPackagingDialog.Message")+type);
	  addListeners();
  }
  /**
   * Return the selected Target
   *
   * @return Target
   */
  public DocumentFormat getTarget() {
    return mode;
  }

  /**
   * Configure the shell.
   *
   * @param newShell
   */

  @Override
  protected void configureShell(Shell newShell) {
	// getInitialSize is fixed at 500 by 250, so the window cannot be shrunk below the size it
	// opens at.
	super.configureShell(newShell);
	newShell.setMinimumSize(getInitialSize());
    newShell.setText(GeneratorMessages.getString("Ui.CatalogPackagingDialog.WindowName"));

  }

  /**
   * Return the initial size of the dialog.
   *
   * @return initial size
   */

  protected Point getInitialSize() {
	    return new Point(500, 250);
  }
}
