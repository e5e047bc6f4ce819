/*
 * Binds an SWT button's selection state to a boolean in the model. Once install registers it with
 * a root controller, a selection event validates the new state. An invalid state turns the button
 * red and shows an error balloon, and a valid state is written through the root controller's
 * transaction. refresh reads the model value back into the button and reapplies visibility, colour
 * and enablement. Enablement combines the flag from setEditable with the enabledWhen condition.
 * The getter must be set before refresh, and the apply function before a changed selection is
 * applied.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite;

import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolTip;
import org.modelio.platform.ui.UIColor;

/**
 * Manage controls that can run a command. semantically equivalent to a
 * {@link Button}.
 */
public class ButtonWidgetController implements IWidgetController {
    private final Button widget;

    private BooleanSupplier getter;

    private java.util.function.Consumer<Boolean> applyfunc;

    private java.util.function.Function<Boolean, String> validator;

    private AbstractJavaCompositeController<?> controller;

    private BooleanSupplier visibleWhen;

    private BooleanSupplier enabledWhen;

    /**
     * Holds the flag last given by setEditable; it starts true, so the button is enabled before
     * any input is set.
     */
    private boolean globalEnabled;

    /**
     * Construct a new controller.
     *
     * @param widget the controlled widget
     */
    public ButtonWidgetController(Button widget) {
        this.widget = widget;
        // By default the validator accepts every value, and the visibility and enablement
        // conditions always hold.
        this.validator = val -> null;
        this.visibleWhen = () -> true;
        this.enabledWhen = () -> true;
        this.globalEnabled = true;
    }

    public ButtonWidgetController withApply(Consumer<Boolean> anSetterfunc) {
        this.applyfunc = anSetterfunc;
        return this;
    }

    public ButtonWidgetController withGetter(BooleanSupplier aGetter) {
        this.getter = aGetter;
        return this;
    }

    public ButtonWidgetController withValidator(java.util.function.Function<Boolean, String> aValidator) {
        this.validator = aValidator;
        return this;
    }

    @Override
    public void install(AbstractJavaCompositeController<?> aController) {
        controller = aController;
        TooltipHolder th = new TooltipHolder(widget);
        // The selection is read from the event's widget, which is this button.
        widget.addListener(SWT.Selection, ev -> {
            boolean selection = ((Button) ev.widget).getSelection();

            // A null message means valid. An invalid selection is only shown in red with a balloon
            // and never written, so the button and the model can differ until the next refresh.
            String errorMessage = validator.apply(selection);
            if (errorMessage == null) {
                widget.setForeground(null);
                applyValue(selection);
            } else {
                widget.setForeground(UIColor.RED);

            }
            // This runs on both branches, so a valid selection removes any balloon left by an
            // earlier invalid one.
            th.update(errorMessage);

        });
    }

    @Override
    public void refresh() {
        boolean oldVis = widget.isVisible();
        boolean newVis = visibleWhen.getAsBoolean();
        if (oldVis != newVis) {
            widget.setVisible(newVis);
        }

        // Update button state
        boolean value = getter.getAsBoolean();
        widget.setSelection(value);

        // Indicate invalid values.
        String valid = validator.apply(value);
        if (valid == null) {
            widget.setForeground(null);
        } else {
            widget.setForeground(UIColor.RED);
        }

        // Enablement is recomputed here too, because enabledWhen may depend on model state that
        // changed since setEditable.
        widget.setEnabled(globalEnabled && enabledWhen.getAsBoolean());
    }

    @Override
    public void setEditable(boolean editable) {
        this.globalEnabled = editable;
        widget.setEnabled(globalEnabled && enabledWhen.getAsBoolean());
    }

    private void applyValue(boolean selection) {
        boolean curVal = getter.getAsBoolean();
        // When the selection already equals the model value, the transaction is skipped, and with
        // it the panel listener notification.
        if (!Objects.equals(curVal, selection)) {
            controller.executeInTransaction(() -> this.applyfunc.accept(selection));

        }
    }

    /**
     * @param aVisibleWhen A condition for the button to be visible. Default
     *        is always visible.
     * @return The caller
     */
    public ButtonWidgetController withVisibleWhen(BooleanSupplier aVisibleWhen) {
        this.visibleWhen = aVisibleWhen;
        return this;

    }

    /**
     * @param aEnabledWhen A condition for the button to be enabled. Default
     *        is always enabled.
     * @return The caller
     */
    public ButtonWidgetController withEnabledWhen(BooleanSupplier aEnabledWhen) {
        this.enabledWhen = aEnabledWhen;
        return this;
    }

    /**
     * Keeps at most one error balloon per widget, reusing it while it is undisposed and disposing
     * it once the message clears.
     */
    private static class TooltipHolder {
        private ToolTip t;

        private final Control widget;

        public TooltipHolder(Control widget) {
            this.widget = widget;
        }

        public void update(String errorMessage) {

            if (errorMessage == null) {
                if (t != null) {
                    t.dispose();
                    t = null;
                }
            } else {
                if (t == null || t.isDisposed()) {
                    t = new ToolTip(widget.getShell(), SWT.BALLOON | SWT.ICON_ERROR);
                }
                t.setText(errorMessage);

                Point size = widget.getSize();
                // Anchors the balloon at the middle of the widget's bottom edge, mapped to display
                // coordinates; for a 100x20 button that is (50, 20) in the button's own
                // coordinates.
                Point location = widget.getDisplay().map(widget, (Control) null, size.x / 2, size.y);

                t.setLocation(location);
                t.setVisible(true);
            }

        }
    }
}
