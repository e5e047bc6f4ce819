package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite;

import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.swt.widgets.Label;
import org.modelio.platform.ui.UIColor;

/**
 * Manage a SWT label display. Ensures update from the model and various states.
 */
public class LabelWidgetController implements IWidgetController {
    private final Label widget;

    /**
     * Must be set before refresh. It may return null, which is shown as empty text.
     */
    private Supplier<String> getter;

    private java.util.function.Function<String, String> validator;

    private BooleanSupplier visibleWhen;

    /**
     * Construct a new controller. for the given widget.
     *
     * @param widget the widget to control
     */
    public LabelWidgetController(Label widget) {
        this.widget = widget;
        this.validator = val -> null;
        this.visibleWhen = () -> true;
    }

    public LabelWidgetController withGetter(Supplier<String> aGetter) {
        this.getter = aGetter;
        return this;
    }

    public LabelWidgetController withValidator(java.util.function.Function<String, String> aValidator) {
        this.validator = aValidator;
        return this;
    }

    @Override
    public void install(AbstractJavaCompositeController<?> aController) {
        // Nothing is needed
    }

    @Override
    public void refresh() {
        boolean oldVis = widget.isVisible();
        boolean newVis = visibleWhen.getAsBoolean();
        if (oldVis != newVis) {
            widget.setVisible(newVis);
        }

        String value = getter.get();
        widget.setText(value != null ? value : "");

        // Indicate invalid values.
        String valid = validator.apply(value);
        // The validator gets the raw getter value, which may be null, not the displayed text. By
        // default every value is valid.
        if (valid == null) {
            widget.setForeground(null);
        } else {
            widget.setForeground(UIColor.RED);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // A label never edits the model, so editability only greys it out. Labels have no
        // enabledWhen condition.
        widget.setEnabled(editable);
    }

    /**
     * @param aVisibleWhen A condition for the label to be visible. Default
     *        is always visible.
     * @return The caller
     */
    public LabelWidgetController withVisibleWhen(BooleanSupplier aVisibleWhen) {
        this.visibleWhen = aVisibleWhen;
        return this;

    }
}
