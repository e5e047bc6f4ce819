/*
 * Places the table selection panel in a JFace wizard page, passes the initial data to it, and
 * listens for its changes. The page counts as complete only while the panel reports at least one
 * selected table. It starts incomplete and changes state only when the panel fires after a search,
 * select-all, unselect-all or check change.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.gui.tableselection;

import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversData;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.IPanelListener;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

/**
 * This wizard page is used to select the tables to analyze from the database
 * schema.
 */
public class TableSelectionWizardPage extends WizardPage {
    private TableSelectionPanel panel = new TableSelectionPanel();

    public TableSelectionWizardPage(Object data) {
        super(Messages.getString("SQLReversWizard.tableselection.title"), Messages
                .getString("SQLReversWizard.tableselection.title"), null);
        panel.setInput(data);
        panel.addListener(new IPanelListener() {
            @Override
            public void dataChanged(Object o, boolean isValidate) {
                SQLReversData changedData = (SQLReversData) o;
                // Assumes the panel always reports SQLReversData with a non-null selected list.
                // For example, clicking Unselect All gives size 0, so the page becomes incomplete.
                TableSelectionWizardPage.this.setPageComplete(changedData.getSelectedTables().size() > 0);
            }
        });
        // Starts incomplete even when the initial data already holds selected tables, until the
        // first panel event.
        this.setPageComplete(false);
    }

    /**
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createControl(Composite parent) {
        this.setControl(this.panel.createPanel(parent));
    }
    
    @Override
    public void dispose() {
        super.dispose();
        // The panel's dispose uses its UI, so it throws if createControl never ran.
        panel.dispose();
    }

    /**
     * @see org.eclipse.jface.wizard.WizardPage#getDescription()
     */
    @Override
    public String getDescription() {
        return Messages.getString("SQLReversWizard.tableselection.description");
    }
    
    public TableSelectionPanel getPanel() {
        return panel;
    }
}
