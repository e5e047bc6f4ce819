/*
 * Opens a resizable popup dialog at the mouse position with a table of the given elements sorted
 * by name, with an optional create entry at the top. getChoice then blocks in its own event loop.
 * Several listeners clear the shared loop flag: Escape, a double-click or Enter, and disposal of
 * the shell. The selected field holds the current pick. When the create entry is accepted, the
 * creation callback builds the element that is returned. createDialogArea builds the table when
 * open is called, so getChoice can fill it only after opening.
 */
package com.ralvodex.module.privacizmodel.ui.selectorcreate;

import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;
import com.ralvodex.module.privacizmodel.ui.label.PrivacizModelLabelProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.PopupDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ElementSelectionPopup extends PopupDialog {
    private static final int POPUP_MIN_HEIGHT = 400;

    private static final int POPUP_MIN_WIDTH = 300;

    /**
     * Keeps getChoice's event loop running, and any listener that sets it to false ends the wait.
     */
    protected boolean loop;

    protected Collection<? extends MObject> elements;

    protected IElementCreationCallback creationCallback;

    protected List<Object> list;

    /**
     * Holds a model element, the create label, the element restored by Escape, or null.
     */
    protected Object selected;

    protected TableViewer tableViewer;

    public ElementSelectionPopup(final Shell parentShell, Collection<? extends MObject> elements, IElementCreationCallback creationCallback,
            String title) {
        // The popup takes focus on open, does not persist its size or location, and shows no
        // dialog menu.
        super(parentShell, SWT.RESIZE, true, false, false, false, false, title,
                Messages.getString("ElementSelectionPopup.description"));

        this.elements = elements;
        this.selected = null;
        this.loop = false;
        this.creationCallback = creationCallback;
    }

    /**
     * <h3>loop</h3>
     * <p>
     * This method returns when an element is chosen (double-click or Enter), the ESC key is pressed or the dialog is closed.
     * </p>
     * 
     * @param previousSelectedElt the currently selected element, returned when ESC is pressed
     * 
     * @return the chosen element, the newly created element, or null
     */
    public MObject getChoice(MObject previousSelectedElt) {
        Display display = getParentShell().getDisplay();

        // display the dialog
        open();
        // Only the height is raised to the minimum. For example, a 300x250 shell becomes 300x400.
        if (getShell().getSize().y < POPUP_MIN_HEIGHT) {
            getShell().setSize(getShell().getSize().x, POPUP_MIN_HEIGHT);
        }

        // fill list of choices
        this.list = new ArrayList<>();
        this.list.addAll(this.elements);
        // Sorting happens before the create label is inserted, because the comparator casts every
        // entry to MObject; the label then stays at index 0.
        list.sort((o1,o2) -> ((MObject) o1).getName().compareTo(((MObject) o2).getName()));
        if (this.creationCallback != null) {
            this.list.add(0, Messages.getString("ElementSelectionPopup.create"));
        }

        // populate list of choices
        this.tableViewer.setInput(this.list);

        // handle keys
        this.tableViewer.getTable().addTraverseListener(e1 -> {
            // Turns the Escape traversal into a no-op so the default handling does nothing, and
            // restores the earlier element as the result.
            if (e1.detail == SWT.TRAVERSE_ESCAPE) {
                e1.detail = SWT.TRAVERSE_NONE;
                this.selected = previousSelectedElt;
                this.loop = false;
            }
        });
        this.tableViewer.getTable().addKeyListener(KeyListener.keyPressedAdapter((e1) ->{
            // Ends the loop on an Escape key press and leaves selected unchanged.
            if((int)e1.character == SWT.ESC){
                this.loop = false;
            }
        }));

        // handle selection
        this.tableViewer.getTable().addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // on single click
                IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
                // A single click on the create label clears selected, so only a double-click or
                // Enter on it leads to creation.
                if (selection.getFirstElement() instanceof MObject) {
                    selected = selection.getFirstElement();
                } else {
                    selected = null;
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // on double-click on row
                IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
                // Accepts any row, including the create label, which the result check after the
                // loop turns into a callback call.
                selected = selection.getFirstElement();
                loop = false;
            }
        });
        // Closing the shell by any other path also ends the wait, so getChoice cannot keep looping
        // with no dialog.
        getShell().addDisposeListener(e1 -> this.loop = false);

        // display loop
        this.loop = true;
        while (this.loop) {
            try {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            } catch (RuntimeException e) {
                // A runtime error raised during dispatch is logged and ends the wait instead of
                // leaving getChoice.
                PrivacizModelModule.getInstance().getModuleContext().getLogService().error(e);
                this.loop = false;
            }
        }

        // close dialog
        close();

        // return result
        if (this.selected instanceof MObject) {
            return (MObject) this.selected;
        } else if (this.selected instanceof String && this.creationCallback != null) {
            // Reached only when the create label was accepted and a callback exists, and whatever
            // the callback returns is passed back.
            return this.creationCallback.createNewElement();
        }
        return null;
    }

    @Override
    protected Control createDialogArea(Composite area) {
        Composite composite = (Composite) super.createDialogArea(area);
        composite.setLayout(new FillLayout(SWT.VERTICAL));

        this.tableViewer = new TableViewer(composite, SWT.BORDER | SWT.READ_ONLY);
        // The content provider accepts the List set later by getChoice, and the empty list keeps
        // the table valid until then.
        this.tableViewer.setContentProvider(ArrayContentProvider.getInstance());
        this.tableViewer.setLabelProvider(new PrivacizModelLabelProvider());
        this.tableViewer.setInput(Collections.EMPTY_LIST);
        return composite;
    }

    /**
     * The cursor position becomes the popup's top-left corner, and initialSize is ignored.
     */
    @Override
    protected Point getInitialLocation(Point initialSize) {
        // Display the dialog at the mouse location
        return this.getParentShell().getDisplay().getCursorLocation();
    }

    @Override
    protected Point getInitialSize() {
        return new Point(POPUP_MIN_WIDTH, POPUP_MIN_HEIGHT);
    }

    boolean isActive() {
        // True from createDialogArea until the table is disposed.
        return this.tableViewer != null && !this.tableViewer.getTable().isDisposed();
    }

}
