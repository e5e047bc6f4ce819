/*
 * Shows a Report's entries in a dialog that offers only an OK button. A one-column table lists
 * each entry's message with an icon picked by the entry's type, and a read-only text box below it
 * shows the description of the row the user picks. showReport finds the active shell, builds the
 * dialog, sets the report and opens it. setModel must come before open, because createContentArea
 * fills the table from the report straight away. Both a selection event and a mouse release on a
 * row copy that row's description into the text box and navigate to the entry's model element.
 */
package com.ralvodex.module.excel.report;

import com.ralvodex.module.excel.impl.ExcelExchangeModule;
import com.ralvodex.module.excel.utils.DialogManager;
import com.ralvodex.module.excel.utils.ImageManager;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.platform.ui.UIColor;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ReportDialog extends ModelioDialog {

	/**
	 * Must be set through setModel before the content area is created, since updateViewFromModel
	 * reads its entries without a null check.
	 */
	private Report report;
	private Table table;
	private Text descriptionText;
	
	@Override
	public void addButtonsInButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	@Override
	public Control createContentArea(Composite parent) {
		// MULTI lets several rows be selected at once, and FULL_SELECTION highlights the whole
		// row.
		table = new Table(parent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		table.setLayoutData(data);
		table.setLinesVisible(true);
		
		TableColumn column = new TableColumn (table, SWT.NONE);
		column.setText("Message");
		
		table.addSelectionListener (new SelectionListener() {
			
		      public void widgetSelected(SelectionEvent e) {
		    	  // Each item carries the ReportEntry attached in updateViewFromModel; the
		    	  // instanceof test skips anything else.
		    	  Object tableData = e.item.getData();
		    	  if(tableData instanceof ReportEntry) {
		    		  ReportEntry entry = (ReportEntry) tableData;
		    		  descriptionText.setText(entry.getDescription());
		    		  MObject element = entry.getElement();
		    		  // Entries may carry no element (AnalystTable logs removals with null), and
		    		  // an object that is no longer valid is not navigated to.
		    		  if(element != null && element.isValid()) {
			    		  ExcelExchangeModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(element);
		    		  }
		    	  }
		      }
		      
		      public void widgetDefaultSelected(SelectionEvent e) {
		    	 
		      }
		});

		table.addMouseListener (new MouseListener ()  {		      

			 @Override
		     public void mouseUp (MouseEvent e) {
				// The row under the pointer is looked up from the click position; a release over
				// empty space below the last row gives null and is ignored.
				TableItem item = table.getItem(new Point(e.x, e.y));
				if(item != null) {				
					Object data = item.getData();
					if(data instanceof ReportEntry) {
						ReportEntry entry = (ReportEntry) data;
						descriptionText.setText(entry.getDescription());
						MObject element = entry.getElement();
						if(element != null && element.isValid()) {
						      ExcelExchangeModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(element);
						}
					}
				}
		     }
			 
			 @Override
		     public void mouseDoubleClick (MouseEvent e) {
		     }

			 @Override
		     public void mouseDown (MouseEvent e) {
		     }
		 });
		
		
		// The listeners above refer to this field, which only works because they run after
		// createContentArea has finished and the field is assigned.
		descriptionText = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY);
		GridData data_description = new GridData(SWT.FILL, SWT.FILL, true, false);
		// Grabs horizontal but not vertical space and asks for a 50-pixel height, so the table
		// takes all the extra height.
		data_description.heightHint = 50;
		descriptionText.setLayoutData(data_description);
		descriptionText.setBackground(UIColor.TEXT_READONLY_BG);
		
		updateViewFromModel();
		// Clears any selection after filling, so the dialog opens with no row picked and an empty
		// description box.
		table.deselectAll();
		

		// Both widgets are placed directly in parent, so parent itself is returned as the content.
		return parent;
	}

	@Override
	public void init() {
		Shell shell = getShell();
		setLogoImage(null);
		shell.setText(ReportMessages.getString("ReportDialog.ShellTitle"));
		setTitle(ReportMessages.getString("ReportDialog.Title"));
		setMessage(ReportMessages.getString("ReportDialog.Message"));
	}

	@Override
	public boolean isDisposed() {
		// A shell that has not been created yet also counts as disposed.
		Shell s = getShell();
		return s == null || s.isDisposed();
	}

	public void setModel(Report report) {
		this.report = report;
	}
	
	public static void showReport(Report report) {
		// When no active shell is found, the dialog is not shown and the report is dropped without
		// notice.
		Shell shell = DialogManager.getActiveShell();
		if (shell != null) {
			ReportDialog dialog = new ReportDialog(shell);
			dialog.setModel(report);
			dialog.open();
		}
	}

	protected ReportDialog(Shell parentShell) {
		super(parentShell);
	}
	
    /**
     * Rows follow the iteration order of Report's LinkedHashSet, which is the order the entries
     * were added. A type missing from the switch leaves the row without an icon.
     */
    private void updateViewFromModel() {
        if (table != null) {
            table.removeAll();
            for(ReportEntry entry : report.getEntries()) {
            	final TableItem item = new TableItem (table, SWT.NONE);
            	item.setText(0, entry.getMessage());
            	item.setData(entry);
            	
    			switch (entry.getType()) {
    			case ADD:
    				item.setImage(ImageManager.getInstance().getIcon("add"));
    				break;
    			case ERROR:
    				item.setImage(ImageManager.getInstance().getIcon("error"));
    				break;
    			case INFO:
    				item.setImage(ImageManager.getInstance().getIcon("info"));
    				break;
    			case MOVE:
    				item.setImage(ImageManager.getInstance().getIcon("move"));
    				break;
    			case MODIFICATION:
    				item.setImage(ImageManager.getInstance().getIcon("modification"));
    				break;
    			case REMOVE:
    				item.setImage(ImageManager.getInstance().getIcon("remove"));
    				break;
    			case WARNING:
    				item.setImage(ImageManager.getInstance().getIcon("warning"));
    				break;
    			default:
    				break;
    			}
            }
            // Resizes the single column to fit the widest message after all rows exist.
            table.getColumn(0).pack();
        }
    }
}
