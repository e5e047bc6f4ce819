/*
 * Modal dialog that lists the table templates held by a SelectTemplateModel and records the user's
 * pick in that model, which the caller reads once the dialog returns OK. addButtonsInButtonBar
 * builds the OK button and createContentArea builds the list viewer; init then disables OK and
 * attaches this dialog as the list's selection listener, so it depends on both being built. Each
 * list selection goes through handleEvent, which stores the template and enables OK only while
 * something is selected.
 */
package com.ralvodex.module.excel.ui;

import com.ralvodex.module.excel.tables.ITableTemplate;
import com.ralvodex.module.excel.utils.I18nMessageService;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.ui.ModelioDialog;

/**
 * Modal module dialog
 * 
 */
public class SelectTemplateDialog extends ModelioDialog implements Listener {

	/**
	 * The composite
	 */
	private Composite composite;

	/**
	 * label provider for the table viewer
	 * 
	 */
	private static class ViewerLabelProvider extends LabelProvider {

		public ViewerLabelProvider() {
		}

		@Override
		public Image getImage(Object element) {
			return super.getImage(element);

		}

		@Override
		public String getText(Object element) {
			// Shows the template's class simple name, so a UseCaseTable entry reads
			// "UseCaseTable".
			return ((ITableTemplate) element).getClass().getSimpleName();
		}
	}

	/**
	 * Default table viewer sorter
	 * 
	 */
	private static class Sorter extends ViewerSorter {

		public Sorter() {
		}

		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			ITableTemplate t1 = (ITableTemplate) e1;
			ITableTemplate t2 = (ITableTemplate) e2;
			
			// Sorts on the same simple name as the label, so the list appears alphabetical even
			// though the input set has no fixed order.
			return t1.getClass().getSimpleName().compareTo(t2.getClass().getSimpleName());
		}
	}

	/**
	 * Table viewer model provider
	 * 
	 */
	private static class ContentProvider implements IStructuredContentProvider {

		public ContentProvider() {
		}

		@Override
		public Object[] getElements(Object inputElement) {
			// The input must really be a HashSet, or the cast fails.
			// TableTemplateManager.getTemplates builds exactly that.
			Set<ITableTemplate> templates = (HashSet<ITableTemplate>) inputElement;
			return templates.toArray();
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	private SelectTemplateModel model;
	protected Object result;
	protected Shell shell;

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 *            host shell
	 * @param model
	 *            dialog model
	 */
	public SelectTemplateDialog(Shell parent, SelectTemplateModel model) {
		super(parent);
		this.setShellStyle(SWT.CLOSE | SWT.RESIZE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);

		this.model = model;
	}

	private ListViewer listViewer;
	private Button okButton;

	@Override
	public void addButtonsInButtonBar(Composite parent) {
		// Kept in a field so that init and handleEvent can switch OK on and off.
		this.okButton = this.createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		this.createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	public Control createContentArea(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		this.listViewer = new ListViewer(composite, SWT.BORDER | SWT.V_SCROLL);
		this.listViewer.setSorter(new Sorter());
		final List list = this.listViewer.getList();
		final GridData gd_list = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		list.setLayoutData(gd_list);
		this.listViewer.setLabelProvider(new ViewerLabelProvider());
		this.listViewer.setContentProvider(new ContentProvider());

		// The model's template set becomes the viewer input, and ContentProvider turns it into the
		// list items.
		this.listViewer.setInput(model.getTemplates());

		return this.composite;
	}

	public void init() {
		setTitle(I18nMessageService.getString("Ui.SelectTemplateDialog.Title")); 
		setMessage(I18nMessageService.getString("Ui.SelectTemplateDialog.Message"));

		// OK stays disabled until the first selection, which keeps the dialog from confirming with
		// no template chosen.
		this.okButton.setEnabled(false);
		addListeners();
	}

	private void addListeners() {
		this.listViewer.getList().addListener(SWT.Selection, this);
	}

	@Override
	public void handleEvent(Event event) {
		if (event.widget == this.listViewer.getList()) {
			StructuredSelection selection = (StructuredSelection) this.listViewer.getSelection();
			Object data = selection.getFirstElement();

			if (data instanceof ITableTemplate) {
				this.model.setTemplate((ITableTemplate) data);
			}

			// Clearing the selection disables OK again, but the model keeps the last template it
			// stored.
			this.okButton.setEnabled(!selection.isEmpty());
		}

	}

	@Override
	protected Point getInitialSize() {
		// 450 by 200 is also applied as the shell's minimum size in configureShell.
		return new Point(450, 200);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setMinimumSize(getInitialSize());
		newShell.setText(I18nMessageService.getString("Ui.SelectTemplateDialog.Title")); 

	}
}
