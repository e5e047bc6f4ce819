package com.garvato.modelio.sqldesigner.sqlreverse.gui.dbselection;

import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversData;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.IPanelListener;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard page used to select the name and type of the database to reverse.
 *
 */
public class DBSelectionWizardPage extends WizardPage {

    private DBSelectionPanel panel;

    /**
     * Ctor
     * 
     * @param data
     *            data to set into the page
     */
    public DBSelectionWizardPage(final Object data) {
        super(Messages.getString("SQLReversWizard.selection.title"),
                Messages.getString("SQLReversWizard.selection.title"), null);

        panel = new DBSelectionPanel();
        panel.setInput(data);
        panel.addListener(new IPanelListener() {

            @Override
            public void dataChanged(final Object o, final boolean isValidate) {
                final SQLReversData data = (SQLReversData) o;
                // The page is complete once the name is not the empty string; a null name also
                // counts as complete. The cast holds because the panel only ever fires its
                // SQLReversData.
                setPageComplete(!"".equals(data.getDbName()));
            }
        });

        // The page starts incomplete. It is re-evaluated as soon as the panel's controls are
        // created, because creation fires the listeners once.
        setPageComplete(false);
    }

    /**
     * {@inheritDoc}
     */
    public void createControl(final Composite parent) {
        setControl(this.panel.createPanel(parent));
    }

    @Override
    public void dispose() {
        super.dispose();
        // createControl must have run before this, since the controller disposes the widgets it
        // built.
        panel.dispose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        return Messages.getString("SQLReversWizard.selection.description");
    }

    /**
     * Get the panel of the page
     * 
     * @return panel
     */
    public DBSelectionPanel getPanel() {
        return panel;
    }
}
