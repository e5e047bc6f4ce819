/*
 * Shows a report's messages in a resizable dialog: a table of one-line messages with kind icons
 * above a read-only pane that shows the selected message's full description. Callers go through
 * the static showReport, which keeps a single shared dialog, refilling and reopening it while its
 * shell is alive, or closing it when the report is null or empty. Double-clicking rows asks the
 * module's navigation service to navigate to each selected message's model element. The
 * description pane shows its vertical scroll bar only when the text overflows.
 */
package com.ralvodex.module.privacizmodel.ui.report;

import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.platform.ui.UIColor;

public class ReportDialog extends ModelioDialog {

    /**
     * Single dialog shared by all showReport calls; replaced only once its shell is gone.
     */
    private static ReportDialog dialog;
    /**
     * Stock JFace dialog icons, shared from the JFace image registry rather than created here.
     */
    private static final Image INFO_IMAGE = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_INFO);
    private static final Image ERROR_IMAGE = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
    private static final Image WARNING_IMAGE = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING);
    
    private TableViewer tableViewer;
    private Text descriptionText;
    private ReportModel report;
	
	public ReportDialog(Shell parentShell, ReportModel report) {
		super(parentShell);
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | getDefaultOrientation());
		this.report = report;
	}
    
    /**
     * A null or empty report closes any open dialog instead of showing anything.
     */
    public static void showReport (ReportModel report) {
    	if (report != null && !report.isEmpty()) {
	        // An existing undisposed dialog is given the new report and reopened; no second one is created.
	        if (dialog == null || dialog.isDisposed()) {
	            // Prefers the calling thread's display so the dialog is parented to its active
	            // shell, falling back to the default display.
	            Display display = Display.getCurrent();
	            if (display == null) {
	                display = Display.getDefault();
	            }
	            dialog = new ReportDialog(display.getActiveShell(), report);
	        } else {
	            // The table already exists because the shell is undisposed, so only its input is
	            // replaced.
	            dialog.setInput(report);
	        }

	        dialog.open();
    	}
    	else {
    		if (dialog != null && !dialog.isDisposed()) {
    			dialog.close();
    		}
    	}
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        this.createButton(parent, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
    }
	
	@Override
	public Control createContentArea(Composite parent) {
        SashForm form = new SashForm(parent, SWT.VERTICAL);
        form.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).create());
        
        tableViewer = new TableViewer(form,  SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
        tableViewer.getTable().setLinesVisible(true);
        // Copies the report's message set into an array in the set's iteration order; any input
        // other than a ReportModel yields null.
        tableViewer.setContentProvider((IStructuredContentProvider) elt -> {
				if (elt instanceof ReportModel) {
					ReportModel report = (ReportModel) elt;
					List<ElementMessage> ret = new ArrayList<>();
					ret.addAll(report.getMessages()); 
					return ret.toArray();
				}
				else
					return null;
		});
        tableViewer.setLabelProvider(new LabelProvider() {
        	
        	@Override
        	public  String getText(Object element) {
                if (element instanceof ElementMessage) {
                    ElementMessage msg = (ElementMessage) element;
                    return msg.message;
                }
                else {
                	return super.getText(element);
                }
        	}
        	
        	@Override
            public Image getImage(Object element) {
                if (element instanceof ElementMessage) {
                    ElementMessage msg = (ElementMessage) element;
                    // Maps the message kind to the matching stock icon; a kind outside these three
                    // falls through to null.
                    switch (msg.kind) {
                    case ERROR:
                        return ERROR_IMAGE;
                    case INFO:
                        return INFO_IMAGE;
                    case WARNING:
                        return WARNING_IMAGE;
                    }
                }
                else {
                	return super.getImage(element);
                }
                
                return null;
            }
        });
        tableViewer.addDoubleClickListener(e -> {
            // Every selected message with a valid element is navigated to, in selection order.
            for (ElementMessage msg : SelectionHelper.toList(e.getSelection(), ElementMessage.class)) {
                if (msg.element != null && msg.element.isValid()) {
                	PrivacizModelModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(msg.element);
                }
            }
        });
        tableViewer.addSelectionChangedListener(e -> {
            if (this.descriptionText != null) {
                // Uses only the first selected message; clearing the selection empties the
                // description.
                ElementMessage msg = SelectionHelper.getFirst(e.getSelection(), ElementMessage.class);
                descriptionText.setText(msg != null ? msg.description : "");
            }
        });
        tableViewer.setInput(this.report);
        
        descriptionText = new Text(form, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY);
        descriptionText.setBackground(UIColor.TEXT_READONLY_BG);
        // Shows the vertical scroll bar only when the text does not fit in the client area
        final Listener scrollBarListener = new Listener () {
			@Override
            public void handleEvent (final Event event) {
                final Text t = (Text) event.widget;
                final Rectangle r1 = t.getClientArea ();
                // computeTrim gives the full widget height for the current client area, and
                // computeSize the height the text needs at that width; for example trim height 110
                // and needed height 150 show the bar, while needed height 80 hides it.
                final Rectangle r2 = t.computeTrim (r1.x, r1.y, r1.width, r1.height);
                final Point p = t.computeSize (r1.width, SWT.DEFAULT, true);
                t.getVerticalBar ().setVisible (r2.height <= p.y);
                // After new text is set, the parent is relaid out for the changed bar and the view
                // scrolls to the selection.
                if (event.type == SWT.Modify) {
                    t.getParent().layout (true);
                    t.showSelection ();
                }
            }
        };
        descriptionText.addListener (SWT.Resize, scrollBarListener);
        descriptionText.addListener (SWT.Modify, scrollBarListener);
        
        // Table takes 70 percent of the vertical space, the description pane 30 percent.
        form.setWeights(new int[]{70, 30});
		return parent;
	}
	
	/**
	 * Needs createContentArea to have run, as tableViewer is null until then.
	 */
	public void setInput(ReportModel model) {
		this.tableViewer.setInput(model);
	}

	/**
	 * True both before the shell is created and after it is closed.
	 */
	public boolean isDisposed() {
		Shell s = this.getShell();
		return s == null || s.isDisposed();
	}

	@Override
	public void init() {
		Shell shell = this.getShell();

		this.setLogoImage(null);
		// Same localized title used for the window caption and the dialog's title area.
		shell.setText(Messages.getString("ReportDialog.title"));
		this.setTitle(Messages.getString("ReportDialog.title"));
		this.setMessage(Messages.getString("ReportDialog.message"));
	}
}
