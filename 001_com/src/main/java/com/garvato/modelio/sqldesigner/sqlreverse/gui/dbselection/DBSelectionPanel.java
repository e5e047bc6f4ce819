package com.garvato.modelio.sqldesigner.sqlreverse.gui.dbselection;

import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversData;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.IPanelListener;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.IPanelProvider;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Panel used in a wizard page to select general settings of the sql reverse like the database type and the database name.
 *
 */
public class DBSelectionPanel implements IPanelProvider {

    /**
     * All state and widgets live in this controller; the panel only forwards its calls to it.
     */
    private DBSelectionPanelController controller = new DBSelectionPanelController();

    @Override
    public boolean isRelevantFor(final Object obj) {
        // No input is reported as relevant, whatever its type.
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
        // Any other input leaves the controller with null data. The panel must not be created or
        // edited in that state, because creation and every handler read the data without a null
        // check.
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
        return Messages.getString("SQLReversWizard.selection.helptopic");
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
     * Private class for the UI view
     * 
     */
    private static class DBSelectionPanelUI {
        private Composite composite = null;

        private Text labelText;
        private Combo typeSQL = null;

        private DBSelectionPanelController controller;

        /**
         * Ctor
         * 
         * @param controller
         */
        public DBSelectionPanelUI(final DBSelectionPanelController controller) {
            this.controller = controller;
        }

        /**
         * Create the view
         * 
         * @param parent
         *            the parent composite
         * @return the created composite
         */
        public Control createUI(final Composite parent) {
            // The controller's ui field is set before this runs. Its data must already be
            // non-null, because the first type is written into it below.
            composite = new Composite(parent, SWT.NONE);

            final Label labelLabel = new Label(composite, SWT.NONE);
            labelLabel.setText(Messages.getString("SQLReversWizard.selection.dbname.label"));
            labelText = new Text(composite, SWT.BORDER);
            labelText.setToolTipText(Messages.getString("SQLReversWizard.selection.dbname.tooltip"));
            labelText.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(final FocusEvent e) {
                    controller.onLabelChanged(labelText.getText(), true);
                }
            });
            labelText.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(final KeyEvent e) {

                    // Either of these two key codes validates the name, like a focus loss does.
                    // Any other released key stores the text as an unvalidated change.
                    if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
                        controller.onLabelChanged(labelText.getText(), true);
                    } else {
                        controller.onLabelChanged(labelText.getText(), false);
                    }
                }
            });

            final Label typeLabel = new Label(composite, SWT.NONE);
            typeLabel.setText(Messages.getString("SQLReversWizard.selection.type.label"));
            typeSQL = new Combo(composite, SWT.READ_ONLY | SWT.CENTER);
            typeSQL.setToolTipText(Messages.getString("SQLReversWizard.selection.type.tooltip"));

            // Items are the enum names in getTypes order. Index 0 therefore matches
            // getTypes().get(0), and the combo text maps back through SQLTYPE.getType.
            final List<SQLTYPE> types = SQLTYPE.getTypes();
            final String[] item_name = new String[types.size()];

            for (int i = 0; i < types.size(); i++) {
                item_name[i] = types.get(i).name();
            }

            typeSQL.setItems(item_name);
            typeSQL.select(0);

            // The first type is pushed into the data explicitly, as an unvalidated change, because
            // the Modify listener is only attached afterwards. This also fires the listeners once
            // while the panel is being built.
            this.controller.onBDSelectionChanged(SQLTYPE.getTypes().get(0), false);

            typeSQL.addListener(SWT.Modify, new Listener() {

                public void handleEvent(final Event event) {

                    controller.onBDSelectionChanged(SQLTYPE.getType(typeSQL.getText()), true);
                }
            });

            // Two columns, so each label and the field created right after it share a row.
            composite.setLayout(new GridLayout(2, false));

            labelLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            labelText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

            typeLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            typeSQL.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

            return composite;
        }

        /**
         * Update the UI with data to display
         * 
         * @param data
         *            the data to display
         */
        public void update(final SQLReversData data) {
            // A null data leaves the text as it was. Only the name is written back; the combo is
            // never driven from the data.
            if (data != null) {
                labelText.setText(data.getDbName());
            }
        }

        /**
         * Dispose the UI
         */
        public void dispose() {
            composite.dispose();
        }
    }

    /**
     * Private class used as the controller of the panel
     * 
     * This class manages data change and update the UI.
     * 
     */
    private static class DBSelectionPanelController {
        private SQLReversData data;
        private DBSelectionPanelUI ui;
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
         * Set data to hold by the panel
         * 
         * @param data
         */
        public void setData(final SQLReversData data) {
            // Null is accepted; the widgets then keep their previous values.
            this.data = data;
            if (ui != null) {
                ui.update(this.data);
            }
        }

        /**
         * Listener for label changes of UI
         * 
         * @param value
         *            get values from UI
         * @param isValidate
         */
        public void onLabelChanged(final String value, final boolean isValidate) {
            // Requires non-null data. Listeners are notified even when the value is unchanged, so
            // a focus loss or a validation key always reports the current state.
            final String oldValue = data.getDbName();
            if (!Objects.equals(oldValue, value)) {
                data.setDbName(value);
                if (isValidate) {
                    // On validation the text is rewritten from the stored name.
                    ui.update(data);
                }
            }
            fireListeners(data, isValidate);
        }

        /**
         * Listener for selection of database type
         * 
         * @param value
         *            take the enum SQLTYPE
         * @param isValidate
         */
        public void onBDSelectionChanged(final SQLTYPE value, final boolean isValidate) {
            // Follows the same rules as onLabelChanged: data must be set, and listeners fire
            // whether or not the type changed.
            final SQLTYPE oldValue = data.getType();
            if (!Objects.equals(oldValue, value)) {
                data.setType(value);
                if (isValidate) {
                    ui.update(data);
                }
            }
            fireListeners(data, isValidate);
        }

        /**
         * Create the UI view
         * 
         * @param parent
         *            composite parent of the UI
         * @return the created UI
         */
        public Control createUi(final Composite parent) {
            ui = new DBSelectionPanelUI(this);
            final Control control = ui.createUI(parent);
            // The data is pushed only after every widget exists, since update writes into the text
            // field.
            ui.update(data);
            return control;
        }

        /**
         * Get the UI view
         * 
         * @return the UI
         */
        public Control getUi() {
            // Valid only between createUi and dispose; ui is null before and after.
            return ui.composite;
        }

        /**
         * Dispose the UI view
         */
        public void dispose() {
            ui.dispose();
            ui = null;
        }

        private void fireListeners(final SQLReversData data, final boolean isValidate) {
            listeners.forEach(l -> l.dataChanged(data, isValidate));
        }

        /**
         * Add a listener to the existing listeners
         * 
         * @param l
         *            the listener to add
         */
        public synchronized void addListener(final IPanelListener l) {
            // Registering the same listener twice, by equals, throws instead of being ignored.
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
