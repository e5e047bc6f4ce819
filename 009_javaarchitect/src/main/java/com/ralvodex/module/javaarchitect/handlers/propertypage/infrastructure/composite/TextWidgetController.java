/*
 * Binds an SWT text field to a string in the model. Each key release validates the text. Invalid
 * text turns red and shows an error balloon, and Enter commits valid text. Losing focus commits
 * valid text; invalid text is replaced by the model value and the balloon is removed. Commits go
 * through applyValue, which can turn an empty string into null and only opens a root-controller
 * transaction when the value differs from the model. refresh writes the model value back into the
 * field with its validity colour.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite;

import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolTip;
import org.modelio.platform.ui.UIColor;

/**
 * Manage a SWT Text edition. Ensures update to the model and various states.
 */
public class TextWidgetController implements IWidgetController {
    /**
     * True by default, so clearing the field stores null rather than an empty string.
     */
    private boolean isConvertEmptyToNull;

    private final Text widget;

    private Supplier<String> getter;

    private java.util.function.Consumer<String> applyfunc;

    private java.util.function.Function<String, String> validator;

    /**
     * Set by install; applyValue uses it, so install must run before any commit.
     */
    private AbstractJavaCompositeController<?> controller;

    private BooleanSupplier visibleWhen;

    private BooleanSupplier enabledWhen;

    /**
     * Construct a new controller.
     *
     * @param widget the controlled text widget
     */
    public TextWidgetController(Text widget) {
        this.widget = widget;
        // By default the validator accepts every value and the field stays visible and enabled.
        // The getter and apply function have no default and must be set.
        this.validator = val -> null;
        this.visibleWhen = () -> true;
        this.enabledWhen = () -> true;
        this.isConvertEmptyToNull = true;
    }

    /**
     * When an empty string is read, automatically set null into the model.
     *
     * @param convertEmptyToNull the new convertEmptyToNull
     * @return the controller
     */
    public TextWidgetController withConvertEmptyToNull(boolean convertEmptyToNull) {
        this.isConvertEmptyToNull = convertEmptyToNull;
        return this;
    }

    public TextWidgetController withApply(java.util.function.Consumer<String> aApplyfunc) {
        this.applyfunc = aApplyfunc;
        return this;
    }

    public TextWidgetController withGetter(Supplier<String> aGetter) {
        this.getter = aGetter;
        return this;
    }

    public TextWidgetController withValidator(java.util.function.Function<String, String> aValidator) {
        this.validator = aValidator;
        return this;
    }

    @Override
    public void install(AbstractJavaCompositeController<?> aController) {
        controller = aController;
        TooltipHolder th = new TooltipHolder(widget);
        // Focus loss commits text that was never confirmed with Enter.
        widget.addListener(SWT.FocusOut, e -> {
            String curText = ((Text) e.widget).getText();
            if (validator.apply(curText) == null) {
                applyValue(curText);
            } else {
                // Invalid text is discarded on focus loss: the field shows the model value again
                // (empty for null), coloured by that value's own validity.
                String modelValue = getter.get();
                widget.setText(modelValue != null ? modelValue : "");
                widget.setForeground(validator.apply(modelValue) == null ? null : UIColor.RED);
                // The balloon is cleared even when the restored model value is itself invalid.
                th.update(null);
            }
        });

        // Computed once at install, since SWT style bits are fixed when the widget is created.
        boolean isSingleLine = (widget.getStyle() & SWT.MULTI) == 0;

        widget.addListener(SWT.KeyUp, ev -> {
            String curText = ((Text) ev.widget).getText();

            String errorMessage = validator.apply(curText);
            if (errorMessage == null) {
                widget.setForeground(null);
                // Enter commits a single-line field directly. A multi-line field needs Shift or
                // Ctrl with Enter, because plain Enter inserts a new line there.
                if (ev.keyCode == SWT.CR || ev.keyCode == SWT.KEYPAD_CR) {
                    if (isSingleLine || (ev.stateMask & (SWT.SHIFT | SWT.CTRL)) != 0) {
                        applyValue(curText);
                    }
                }
            } else {
                widget.setForeground(UIColor.RED);

            }
            // After every key release the balloon is shown, moved or removed to match the current
            // text.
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

        // Get the model state
        String value = getter.get();

        // Update text box
        widget.setText(value != null ? value : "");

        // Indicate invalid values.
        String valid = validator.apply(value);
        if (valid == null) {
            widget.setForeground(null);
        } else {
            widget.setForeground(UIColor.RED);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // The editable flag is not kept, so enablement is only recomputed here, not in refresh.
        widget.setEnabled(editable && enabledWhen.getAsBoolean());
    }

    private void applyValue(String curText) {
        String value;
        // With conversion on, "" becomes null, so no transaction opens if the model already holds
        // null; "a" stays "a".
        if (isConvertEmptyToNull && curText != null && curText.isEmpty()) {
            value = null;
        } else {
            value = curText;
        }

        String curVal = getter.get();
        // Equal values skip the transaction and so also the panel listener notification.
        if (!Objects.equals(curVal, value)) {
            controller.executeInTransaction(() -> this.applyfunc.accept(value));

        }
    }

    /**
     * @param aVisibleWhen A condition for the text to be visible. Default
     *        is always visible.
     * @return The caller
     */
    public TextWidgetController withVisibleWhen(BooleanSupplier aVisibleWhen) {
        this.visibleWhen = aVisibleWhen;
        return this;

    }

    /**
     * @param aEnabledWhen A condition for the text to be enabled. Default
     *        is always enabled.
     * @return The caller
     */
    public TextWidgetController withEnabledWhen(BooleanSupplier aEnabledWhen) {
        this.enabledWhen = aEnabledWhen;
        return this;
    }

    /**
     * Handles the balloon the same way as the button controller does: one balloon, reused while
     * undisposed and disposed when the message clears.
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
                // The anchor is the middle of the bottom edge, for example (100, 24) for a 200x24
                // field, then mapped to display coordinates.
                Point location = widget.getDisplay().map(widget, (Control) null, size.x / 2, size.y);

                t.setLocation(location);
                t.setVisible(true);
            }

        }
    }
}
