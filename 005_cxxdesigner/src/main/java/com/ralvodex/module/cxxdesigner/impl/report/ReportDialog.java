/*
 * Shows a report's errors, warnings and infos in a one-column table, with a read-only description
 * box below it. setModel stores the model, and updateViewFromModel fills the table only once
 * createContentArea has built it, so the model can be set before the dialog opens or while it is
 * open. Clicking a row shows its description. Double-clicking, or Ctrl-clicking, also navigates to
 * the row's model element if it is still valid.
 */
package com.ralvodex.module.cxxdesigner.impl.report;

import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.ModelioDialog;

class ReportDialog extends ModelioDialog {

	private ReportModel model;

	/** The title and message of the module that shows the report. */
	private final String title;

	private final String message;

	// Images
	private Image warningImage;

	private Image errorImage;

	Table table;

	private Image infoImage;
	Text descriptionText;

	/**
	 * Pale background for the read-only description, built from Display.getCurrent(), so the
	 * dialog must be constructed on the UI thread. It is disposed when the description text is
	 * disposed.
	 */
	private final Color TEXT_READONLY_BG = new Color(Display.getCurrent(), 255, 255, 210);

	/**
	 * Constructor.
	 * 
	 * @param parentShell Dialog parent shell.
	 * @param title Dialog title.
	 * @param message Dialog message.
	 */
	public ReportDialog(final Shell parentShell, final String title, final String message) {
		super(parentShell);
		this.title = title;
		this.message = message;
	}

	@Override
	public void addButtonsInButtonBar(final Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	@Override
	public Control createContentArea(final Composite parent) {
		this.warningImage = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING);
		this.errorImage = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
		this.infoImage = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_INFO);

		this.table = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		this.table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		this.table.setLinesVisible(true);

		TableColumn column1 = new TableColumn(this.table, SWT.NONE);
		column1.setText("Message");

		// This call covers a model set before the dialog opened, when setModel could not reach the
		// table yet.
		updateViewFromModel();

		// updateViewFromModel has just packed the column to fit its text. This width then
		// overrides that with the dialog's initial width, until a later setModel packs it again.
		final Point size = getInitialSize();
		column1.setWidth(size.x);

		this.table.addMouseListener(new MouseListener() {

			// A plain click only fills the description. The element is opened only when the
			// event's stateMask contains SWT.CONTROL and the element is non-null and still valid.
			@Override
			public void mouseUp(final MouseEvent e) {
				// getItem returns null for a click below the last row, which the check skips.
				final TableItem item = ReportDialog.this.table.getItem(new Point(e.x, e.y));

				if (item != null) {
					Object data = item.getData();

					if (data instanceof ReportModel.ElementMessage) {
						ReportModel.ElementMessage theElement = (ReportModel.ElementMessage) data;

						// Fill message text
						// descriptionText is created later in this method; the listeners fire only
						// after it exists.
						ReportDialog.this.descriptionText.setText(theElement.description);

						// Navigate on element if ctrl is pressed
						if ((e.stateMask & SWT.CONTROL) != 0 && theElement.element != null && theElement.element.isValid())
							CxxDesignerModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(theElement.element);
					}
				}
			}

			@Override
			public void mouseDown(final MouseEvent e) {
				// nothing to do
			}

			// Navigates without needing Ctrl, with the same null and validity checks as mouseUp.
			@Override
			public void mouseDoubleClick(final MouseEvent e) {
				final TableItem item = ReportDialog.this.table.getItem(new Point(e.x, e.y));

				if (item != null) {
					Object data = item.getData();

					if (data instanceof ReportModel.ElementMessage) {
						ReportModel.ElementMessage theElement = (ReportModel.ElementMessage) data;

						// Fill message text
						ReportDialog.this.descriptionText.setText(theElement.description);

						// Navigate on element
						if (theElement.element != null && theElement.element.isValid())
							CxxDesignerModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(theElement.element);
					}
				}
			}
		});

		// Description text
		this.descriptionText = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.READ_ONLY);
		// Fills horizontally but does not grab extra vertical space, so the 50-pixel height hint
		// holds and extra space goes to the table.
		GridData data_description = new GridData(SWT.FILL, SWT.FILL, true, false);
		data_description.heightHint = 50;
		this.descriptionText.setLayoutData(data_description);
		this.descriptionText.setBackground(this.TEXT_READONLY_BG);
		this.descriptionText.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(final DisposeEvent e) {
				ReportDialog.this.TEXT_READONLY_BG.dispose();
			}
		});

		// The table and the description are direct children of parent, so parent is returned as
		// the content control.
		return parent;
	}

	/**
	 * Clears the table and adds one row per message: errors first, then warnings, then infos, each
	 * in its set's order. Every row keeps its ElementMessage as data for the mouse listener. A
	 * null model leaves the table empty.
	 */
	private void updateViewFromModel() {
		if (this.table != null) {
			this.table.removeAll();

			if (this.model != null) {
				for (ReportModel.ElementMessage error : this.model.getErrors()) {
					TableItem item = new TableItem(this.table, SWT.NULL);
					item.setImage(0, this.errorImage);
					item.setText(0, error.message);

					item.setData(error);
				}

				for (ReportModel.ElementMessage warning : this.model.getWarnings()) {
					TableItem item = new TableItem(this.table, SWT.NULL);
					item.setImage(0, this.warningImage);
					item.setText(0, warning.message);

					item.setData(warning);
				}

				for (ReportModel.ElementMessage info : this.model.getInfos()) {
					TableItem item = new TableItem(this.table, SWT.NULL);
					item.setImage(0, this.infoImage);
					item.setText(0, info.message);

					item.setData(info);
				}
			}

			this.table.getColumn(0).pack();
		}
	}

	/**
	 * Set new report model
	 * @param model Report model.
	 */
	public void setModel(final ReportModel model) {
		this.model = model;
		updateViewFromModel();
	}

	/**
	 * Indicates if this dialog is disposed
	 * @return true when the dialog is disposed.
	 */
	public boolean isDisposed() {
		// getShell is null before the dialog is opened and after JFace closes it, so both count as
		// disposed. ReportManager relies on this to decide whether to build a new dialog.
		Shell s= this.getShell();
		return s == null || s.isDisposed();
	}

	@Override
	public void init() {
		Shell shell = getShell();
		setShellStyle(SWT.BORDER |
				SWT.CLOSE |
				SWT.TITLE |
				super.getDefaultOrientation());
		setLogoImage(null);
		shell.setText(this.title);
		setTitle(this.title);
		setMessage(this.message);
	}
}
