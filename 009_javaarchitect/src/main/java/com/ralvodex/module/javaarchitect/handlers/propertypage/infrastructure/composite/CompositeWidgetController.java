package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Holder of controllers of sub controls.
 */
public class CompositeWidgetController implements IWidgetController {

    /**
     * enabledWhen and visibleWhen cover the whole composite. Their effect reaches the children
     * through their controls' parent.
     */
    private BooleanSupplier enabledWhen;

    private BooleanSupplier visibleWhen;

    private final Composite widget;

    private final List<IWidgetController> children = new ArrayList<>();

    private AbstractJavaCompositeController<?> rootController;

    private boolean editable = true;

    /**
     * Construct a new composite controller.
     *
     * @param widget the controlled widget
     */
    public CompositeWidgetController(Composite widget) {
        this.widget = widget;
        this.visibleWhen = () -> true;
        this.enabledWhen = () -> true;
    }

    /**
     * Children added before install are installed here. Children added later are installed by
     * addController.
     */
    @Override
    public void install(AbstractJavaCompositeController<?> controller) {
        rootController = controller;
        for (IWidgetController child : children) {
            child.install(controller);
        }
    }

    @Override
    public void refresh() {
        boolean oldVis = widget.isVisible();
        boolean newVis = visibleWhen.getAsBoolean();
        if (oldVis != newVis) {
            widget.setVisible(newVis);
            // Exclude the widget from the layout computation if not visible.
            var layoutData = widget.getLayoutData();
            if (layoutData instanceof GridData) {
                ((GridData) layoutData).exclude = !newVis;
                widget.requestLayout();
            }
        }

        boolean newEnabled = editable && enabledWhen.getAsBoolean();
        widget.setEnabled(newEnabled);

        // Children refresh after the composite's own visibility and enablement are updated.
        for (IWidgetController child : children) {
            child.refresh();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        this.editable = editable;
        // Children receive the combined flag, so a disabled composite makes every descendant
        // non-editable whatever its own condition.
        boolean newEnabled = editable && enabledWhen.getAsBoolean();
        widget.setEnabled(newEnabled);
        for (IWidgetController child : children) {
            child.setEditable(newEnabled);
        }

    }

    /**
     * @param aEnabledWhen A condition for the composite to be enabled. Default
     *        is always enabled.
     * @return The caller
     */
    public CompositeWidgetController withEnabledWhen(BooleanSupplier aEnabledWhen) {
        this.enabledWhen = aEnabledWhen;
        return this;
    }

    /**
     * @param aVisibleWhen A condition for the composite to be visible. Default
     *        is always visible.
     * @return The caller
     */
    public CompositeWidgetController withVisibleWhen(BooleanSupplier aVisibleWhen) {
        this.visibleWhen = aVisibleWhen;
        return this;
    }

    /**
     * Installs the child at once if the root is already known, otherwise when install is called.
     * Returns this for chaining.
     */
    public CompositeWidgetController addController(IWidgetController child) {
        this.children.add(child);
        if (rootController != null) {
            child.install(rootController);
        }
        return this;
    }

    public AbstractJavaCompositeController<?> getRootController() {
        return rootController;

    }

    /**
     * Reports the widget's current enabled state, which refresh and setEditable both set.
     */
    public boolean isEditable() {
        return widget.isEnabled();
    }

}
