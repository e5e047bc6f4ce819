/*
 * Base for panel UIs: it keeps the controller they work with and offers a nested builder whose
 * helpers wire SWT widgets to callbacks. Buttons report their checked state on each selection.
 * Text fields report their content when focus leaves and when Enter is pressed; multi-line fields
 * need Ctrl or Shift held with Enter.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure;

import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * UI panel with common helpers.
 *
 * @param <E>
 *            The input element type.
 */
public abstract class AbstractJavaUI<E, C extends IPanelProviderController<E>> implements IPanelProviderUI<E> {

    protected final C controller;

    public AbstractJavaUI(C controller) {
        this.controller = controller;
    }

    @Override
    public abstract Composite getTop();
    
    /**
     * Set the top control as enabled/disabled
     */
    public abstract void setEditable(boolean editable);

    protected abstract static class AbstractBuilder extends UiBuilder {

        public AbstractBuilder(Composite container) {
            super(container);
        }
        
        /**
         * Reads the button's selection at event time, so for check and toggle buttons the callback
         * gets the new state, e.g. true right after a box is ticked.
         */
        protected static void installButtonCallback(Button buttonWidget, Consumer<Boolean> callback) {
            buttonWidget.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent evt) {
                    boolean selection = ((Button) evt.widget).getSelection();
                    callback.accept(selection);
                }
            });
        }

        /**
         * One edit can reach the callback twice with the same text, once on Enter and again on
         * focus loss, so callbacks have to tolerate repeated values.
         */
        protected static void installTextCallback(Text textWidget, Consumer<String> callback) {
            textWidget.addListener(SWT.FocusOut, e -> {
                final String curText = ((Text) e.widget).getText();
                callback.accept(curText);
            });
            
            // The single- or multi-line decision is taken once from the widget style when the
            // listeners are installed, e.g. a Text created with SWT.MULTI gives false.
            final boolean isSingleLine = (textWidget.getStyle() & SWT.MULTI) == 0;
            textWidget.addListener(SWT.KeyUp, ev -> {
                // Update on simple <CR> for SINGLE lines, and on <Ctrl>/<Shift>+<CR> for MULTIPLE lines
                final String curText = ((Text) ev.widget).getText();
                // Both the main and the keypad Enter key count; a plain Enter in a multi-line
                // field does not call back.
                if ((ev.keyCode == SWT.CR || ev.keyCode == SWT.KEYPAD_CR)
                        && (isSingleLine || (ev.stateMask & (SWT.CTRL | SWT.SHIFT)) != 0)) {
                    callback.accept(curText);
                }
            });
        }
    }
}
