/*
 * Shows a modal dialog that lists the stereotypes of a StereotypeSelectionModel in a tree and
 * writes the user's choice back into that model. The model is the tree's input. The content
 * provider returns the model's allowed list as the top-level items, and the label provider draws
 * each item's icon and localized label through the module. A selection listener updates the
 * model's selected type and enables OK, which starts disabled. The caller reads getSelectedType()
 * after open() returns OK.
 */
package com.ralvodex.module.archimate.handlers.commands;

import com.ralvodex.module.archimatearchitect.i18n.Messages;
import com.ralvodex.module.archimatearchitect.impl.ArchiMateArchitectModule;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.api.ui.ModelioDialog;

/**
 * Common implementation for a stereotype selection popup.
 */
public class StereotypeSelectionPopup extends ModelioDialog {

	/**
	 * Shared with the caller; the selection listener writes the chosen stereotype here, and the
	 * caller reads it back after the dialog closes.
	 */
	protected StereotypeSelectionModel model;
	protected Composite composite;
	/**
	 * Created in addButtonsInButtonBar; the selection listener enables and disables it.
	 */
	protected Button okButton;

	/**
	 * 
	 * @param parentShell the parent shell
	 * @param model the model we use to populate the proposed allowedTypes. 
	 */
	public StereotypeSelectionPopup(Shell parentShell, StereotypeSelectionModel model) {
		super(parentShell);
		this.model = model;
		// Resizable, with the application blocked while the dialog is open.
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL | getDefaultOrientation());
	}

	/**
	 * Since close events are refused, the user leaves only through the OK or Cancel buttons.
	 */
	@Override
	protected boolean canHandleShellCloseEvent() {
		// Prevent ESCAPE
		return false;
	}

	@Override
	public Control createContentArea(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new GridLayout(1, true));
		final TreeViewer treeViewer = new TreeViewer(composite, SWT.BORDER);
		treeViewer.setContentProvider(new TypeSelectionContentProvider());
		treeViewer.setLabelProvider(new TypeSelectionLabelProvider());
		// The model itself is the input, so getElements receives it and returns its allowed
		// stereotypes as the root items.
		treeViewer.setInput(model);
		// The tree is flat: hasChildren is false for stereotypes, so expanding has nothing to
		// reveal below the root items.
		treeViewer.expandAll();
		treeViewer.setAutoExpandLevel(2);
		treeViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Only the allowed types are available.
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection selection = event.getSelection();
				if (selection instanceof StructuredSelection) {
					// The cast holds because the only items are the model's stereotypes; on an
					// empty selection getFirstElement is null, so the model's choice is reset to
					// null.
					Stereotype selectedObject = (Stereotype) ((StructuredSelection) selection).getFirstElement();
					model.setSelectedType(selectedObject);
					// Keeps OK enabled only while something is selected, so OK never returns with
					// a null choice made through the tree.
					okButton.setEnabled(! ((StructuredSelection) selection).isEmpty());
				}

			}
		});

		return composite;
	}

	@Override
	public void addButtonsInButtonBar(Composite parent) {
		okButton = this.createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		// Starts disabled: OK needs a selection first.
		okButton.setEnabled(false);
		this.createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	public void init() {
		getShell().setText(Messages.getString("TypeSelectionPopup.WindowTitle")); //$NON-NLS-1$
		this.setTitle(Messages.getString("TypeSelectionPopup.DialogTitle")); //$NON-NLS-1$
		this.setMessage(Messages.getString("TypeSelectionPopup.DialogMessage")); //$NON-NLS-1$
		// The dialog opens at 400x400 and can shrink only to 400x300.
		getShell().setMinimumSize(400, 300);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(400, 400);
	}

	@Override
	protected Point getInitialLocation(Point initialSize) {
		return super.getInitialLocation(initialSize);
	}

	private static class TypeSelectionLabelProvider extends LabelProvider {

		/**
		 * constructor
		 */
		public TypeSelectionLabelProvider() {
			super();
		}

		@Override
		public Image getImage(Object obj) {
			if (obj instanceof Stereotype) {
				final Stereotype element = (Stereotype) obj;
				// Icon comes from the module's image for the stereotype.
				return ArchiMateArchitectModule.getInstance().getImage(element, IModule.ImageType.ICON);
			}
			return super.getImage(obj);
		}

		@Override
		public String getText(Object obj) {
			if (obj instanceof Stereotype) {
				final Stereotype element = (Stereotype) obj;
				return ArchiMateArchitectModule.getInstance().getModuleContext().getI18nSupport().getLabel(element);
			}
			// Non-stereotype objects fall back to toString().
			return obj.toString();
		}
	}

	private static class TypeSelectionContentProvider implements ITreeContentProvider {

		/**
		 * Constructor.
		 * 
		 */
		public TypeSelectionContentProvider() {
			super();
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// Do nothing
		}

		@Override
		public void dispose() {
			// Do nothing
		}

		@Override
		public boolean hasChildren(Object element) {
			// Only the model has children; each stereotype item is a leaf.
			return (element instanceof StereotypeSelectionModel);
		}

		@Override
		public Object getParent(Object element) {
			return null;
		}

		@Override
		public Object[] getElements(Object inputElement) {
			// An empty allowed list gives an empty tree, and OK then stays disabled.
			final List<Stereotype> allowedTypes = ((StereotypeSelectionModel) inputElement).getAllowedTypes();
			return allowedTypes.toArray();
		}

		@Override
		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof StereotypeSelectionModel) {
				final List<Stereotype> allowedTypes = ((StereotypeSelectionModel) parentElement).getAllowedTypes();
				return allowedTypes.toArray();
			}
			// Anything other than the model has no children.
			return null;
		}
	}
}
