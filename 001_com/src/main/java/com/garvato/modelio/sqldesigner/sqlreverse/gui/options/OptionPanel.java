/*
 * Shows three check boxes that set the diagram options (attributes, constraints, foreign-key
 * links) of an SQLReversData shared with the wizard. The public panel only forwards each call to a
 * private controller, which owns the data, the listener list and the UI object. A click on a check
 * box goes to the controller, which writes the new flag into the data, refreshes the boxes from it
 * and then notifies every registered listener. setInput may be called before createPanel: the data
 * is stored and shown once the UI exists.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.gui.options;

import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversData;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.IPanelListener;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.IPanelProvider;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

public class OptionPanel implements IPanelProvider {

    private OptionController controller = new OptionController();

    /**
     * Always answers false, whatever object is passed.
     */
    @Override
    public boolean isRelevantFor(final Object obj) {
        return false;
    }

    @Override
    public Control createPanel(final Composite parent) {
        return controller.createUi(parent);
    }

    @Override
    public Control getPanel() {
        return controller.getUi();
    }

    @Override
    public Object getInput() {
        return controller.getData();
    }

    @Override
    public void setInput(final Object input) {
        // Any input that is not an SQLReversData, null included, clears the data, and the check
        // box handlers then cannot be used until valid data is set again.
        if (input instanceof SQLReversData) {
            controller.setData((SQLReversData) input);
        } else {
            controller.setData(null);
        }
    }

    @Override
    public void dispose() {
        controller.dispose();
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString("SQLReversWizard.tableselection.helptopic");
    }

    @Override
    public void addListener(final IPanelListener l) {
        controller.addListener(l);
    }

    @Override
    public void removeListener(final IPanelListener l) {
        controller.removeListener(l);
    }

    /**
     * Holds the SWT widgets and sends each check box change to the controller; it keeps no option
     * state of its own.
     */
    private static class OptionPanelUI {

        private Composite composite = null;
        protected Button showAttributes;
        protected Button showFkLinks;
        protected Button showConstraintes;

        private OptionController controller;

        /**
         * Ctor
         * 
         * @param controller
         */
        public OptionPanelUI(final OptionController controller) {
            this.controller = controller;
        }

        /**
         * Create the UI
         * 
         * @param parent
         *            the parent composite
         * @return the created composite
         */
        public Control createUI(final Composite parent) {
            composite = new Composite(parent, SWT.NONE);

            final Group diagramGroup = new Group(composite, SWT.NONE);
            diagramGroup.setText(Messages.getString("SQLReversWizard.options.diagramGroup.label"));

            showAttributes = new Button(diagramGroup, SWT.CHECK);
            showAttributes.setText(Messages.getString("SQLReversWizard.options.showAttributes.label"));
            showAttributes.setToolTipText(Messages.getString("SQLReversWizard.options.showAttributes.tooltip"));
            // Only widgetSelected acts; it passes the box's new checked state to the controller.
            showAttributes.addSelectionListener(new SelectionListener() {

                @Override
                public void widgetSelected(final SelectionEvent e) {
                    controller.onShowAttributesSelected(showAttributes.getSelection());
                }

                @Override
                public void widgetDefaultSelected(final SelectionEvent e) {
                    // nothing do to when default selected
                }
            });

            showConstraintes = new Button(diagramGroup, SWT.CHECK);
            showConstraintes.setText(Messages.getString("SQLReversWizard.options.showConstraintes.label"));
            showConstraintes.setToolTipText(Messages.getString("SQLReversWizard.options.showConstraintes.tooltip"));
            showConstraintes.addSelectionListener(new SelectionListener() {

                @Override
                public void widgetSelected(final SelectionEvent e) {
                    controller.onShowConstraintesSelected(showConstraintes.getSelection());
                }

                @Override
                public void widgetDefaultSelected(final SelectionEvent e) {
                    // nothing do to when default selected
                }
            });

            showFkLinks = new Button(diagramGroup, SWT.CHECK);
            showFkLinks.setText(Messages.getString("SQLReversWizard.options.showFkLinks.label"));
            showFkLinks.setToolTipText(Messages.getString("SQLReversWizard.options.showFkLinks.tooltip"));
            showFkLinks.addSelectionListener(new SelectionListener() {

                @Override
                public void widgetSelected(final SelectionEvent e) {
                    controller.onShowFkLinksSelected(showFkLinks.getSelection());
                }

                @Override
                public void widgetDefaultSelected(final SelectionEvent e) {
                    // nothing do to when default selected
                }
            });

            // Single-column grids stack the group and its boxes vertically; boxes appear in
            // creation order (attributes, constraints, FK links), not in the order their layout
            // data is set below.
            composite.setLayout(new GridLayout(1, false));

            diagramGroup.setLayout(new GridLayout(1, false));
            // The group grows horizontally with the page but keeps its natural height.
            diagramGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

            showAttributes.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

            showFkLinks.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            showConstraintes.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

            return composite;
        }

        /**
         * Update the UI with the data got in parameter
         * 
         * @param data
         *            the data to display
         */
        public void update(final SQLReversData data) {
            // A null data leaves the boxes in whatever state they already show.
            if (data != null) {
                showAttributes.setSelection(data.isShowAttributes());
                showConstraintes.setSelection(data.isShowConstraintes());
                showFkLinks.setSelection(data.isShowFkLinks());
            }
        }

        /**
         * Dispose the UI
         */
        public void dispose() {
            // Disposing the composite also disposes the group and check boxes it contains.
            composite.dispose();
        }
    }

    /**
     * Private class used as a controller of the panel
     * 
     * This class manages data change and update the UI.
     * 
     */
    private static class OptionController {

        private SQLReversData data;
        private OptionPanelUI ui;

        private List<IPanelListener> listeners = new ArrayList<>();

        /**
         * Get data hold by the controller
         * 
         * @return the data hold by the controller
         */
        public SQLReversData getData() {
            return data;
        }

        /**
         * Listener for constraints of UI
         * 
         * @param value
         *            constraintes
         */
        public void onShowConstraintesSelected(final boolean value) {
            // Requires data to be a non-null SQLReversData, otherwise this call throws a
            // NullPointerException.
            final boolean oldValue = data.isShowConstraintes();
            // The booleans are boxed for Objects.equals; when the value is unchanged the data and
            // UI are left as they are, but listeners are still told below.
            if (!Objects.equals(oldValue, value)) {
                data.setShowConstraintes(value);
                ui.update(data);
            }
            // Listeners are always notified with isValidate true, since a check box click is a
            // final choice rather than partial input.
            fireListeners(data, true);
        }

        /**
         * Listener for attributes of UI
         * 
         * @param value
         *            attributes
         */
        public void onShowAttributesSelected(final boolean value) {
            final boolean oldValue = data.isShowAttributes();
            if (!Objects.equals(oldValue, value)) {
                data.setShowAttributes(value);
                ui.update(data);
            }
            fireListeners(data, true);
        }

        /**
         * Listener for FK-Links of UI
         * 
         * @param value
         *            fk-link
         */
        public void onShowFkLinksSelected(final boolean value) {
            final boolean oldValue = data.isShowFkLinks();
            // Same pattern as the constraint handler: for example old false and new true sets the
            // flag, refreshes all three boxes, then fires.
            if (!Objects.equals(oldValue, value)) {
                data.setShowFkLinks(value);
                ui.update(data);
            }
            fireListeners(data, true);
        }

        /**
         * Set data to hold by the panel
         * 
         * @param data
         */
        public void setData(final SQLReversData data) {
            this.data = data;
            // Before createPanel there is no UI yet, so the data is only stored and shown later by
            // createUi.
            if (ui != null) {
                ui.update(this.data);
            }
        }

        /**
         * Create the UI view
         * 
         * @param parent
         *            composite parent of the UI
         * @return the created UI
         */
        public Control createUi(final Composite parent) {
            // The UI is assigned before its widgets are built so that the check box callbacks can
            // reach it through this controller.
            ui = new OptionPanelUI(this);
            final Control control = ui.createUI(parent);
            // Fills the new boxes from any data set earlier through setInput.
            ui.update(data);
            return control;
        }

        /**
         * Get the UI view
         * 
         * @return the UI
         */
        public Control getUi() {
            // Only valid after createUi has run and before dispose.
            return ui.composite;
        }

        /**
         * Dispose the UI view
         */
        public void dispose() {
            ui.dispose();
            // Clearing the reference stops setData from updating disposed widgets.
            ui = null;
        }

        private void fireListeners(final SQLReversData data, final boolean isValidate) {
            // Listeners are called in registration order.
            listeners.forEach(l -> l.dataChanged(data, isValidate));
        }

        /**
         * Add a listener to the existing listeners
         * 
         * @param l
         *            the listener to add
         */
        public synchronized void addListener(final IPanelListener l) {
            // Matching uses equals, so registering an equal listener twice throws instead of being
            // added.
            if (listeners.contains(l)) {
                throw new InvalidParameterException("Listener already registered");
            }
            listeners.add(l);
        }

        /**
         * Remove a listener from the existing listeners
         * 
         * @param l
         *            the listener to remove
         */
        public synchronized void removeListener(final IPanelListener l) {
            listeners.remove(l);
        }
    }
}
