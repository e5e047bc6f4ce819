/*
 * Wraps the option panel in a JFace wizard page, handing the wizard's data to the panel at
 * construction and building the panel's controls when the wizard asks for them.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.gui.options;

import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.IPanelListener;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

public class OptionWizardPage extends WizardPage {

    private OptionPanel panel;

    /**
     * Ctor
     * 
     * @param data
     *            data to set into the page
     */
    public OptionWizardPage(final Object data) {
        super(Messages.getString("SQLReversWizard.options.title"), Messages.getString("SQLReversWizard.options.title"),
                null);

        panel = new OptionPanel();
        panel.setInput(data);
        // The registered listener ignores every change, so option clicks never alter page
        // completion.
        panel.addListener(new IPanelListener() {

            @Override
            public void dataChanged(final Object o, final boolean isValidate) {
            }
        });
        // No option is required, so the page can be finished or skipped at once.
        setPageComplete(true);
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
        // The panel is disposed after the page, which disposes its composite and clears its UI
        // reference.
        panel.dispose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        return Messages.getString("SQLReversWizard.options.description");
    }

    /**
     * Get the panel of the page
     * 
     * @return panel
     */
    public OptionPanel getPanel() {
        return panel;
    }
}
