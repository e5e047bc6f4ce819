/*
 * Shows a popup menu at the mouse cursor with one item per given element, each with the element's
 * name and icon. It then runs its own SWT event loop so the caller waits until the menu closes,
 * and returns the element whose item was clicked. The item listener and the caller share the
 * result field: the listener writes it during the loop and getSelection reads it afterwards.
 */
package com.ralvodex.module.privacizmodel.ui.selectorcreate;

import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;

import java.util.Collection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.modelio.api.modelio.model.IImageService;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A menu to select an element.
 */
public class ElementSelectionMenu {
    /**
     * Written only by the item listener while the menu's event loop runs, and stays null if
     * nothing is clicked.
     */
    private MObject result;

    public MObject getSelection(Collection<? extends MObject> elements) {
        IImageService imageService = PrivacizModelModule.getInstance().getModuleContext().getModelioServices().getImageService();

        Display display = Display.getDefault();
        Menu pop = new Menu(display.getActiveShell());

        // Listener on menu items
        SelectionListener listener = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Each item holds its element as widget data, so the clicked widget gives the
                // element directly, with no lookup.
                result = (MObject) e.widget.getData();
            }
        };

        // One menu item per element
        elements.stream().forEach((MObject element) -> {
            MenuItem item = new MenuItem(pop, SWT.NONE);
            item.setData(element);
            item.setText(element.getName());
            item.addSelectionListener(listener);
            item.setImage(imageService.getIcon(element));
        });

        // Display the popup menu at cursor location
        // Block until the menu is closed
        try {
            Point cursorLocation = display.getCursorLocation();
            pop.setLocation(cursorLocation.x, cursorLocation.y);
            pop.setVisible(true);
            // Showing a popup menu does not block, so this loop keeps dispatching events until the
            // menu is hidden or disposed, which holds the caller here.
            while(!pop.isDisposed() && pop.isVisible()) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
            // Handles events still queued after the menu hides, so a pending item selection sets
            // result before it is returned.
            while(display.readAndDispatch()) {
                // Dispatch the remaining pending events
            }
        } finally {
            // Frees the menu and its items even if event dispatch throws.
            pop.dispose();
        }

        // Return the result
        return this.result;
    }

}
