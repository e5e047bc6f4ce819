/*
 * Places the connection panel in a JFace wizard page and lets the wizard go on only after a
 * connection test has succeeded. The panel is given the input in the constructor, and its widgets
 * are built later in createControl.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.gui.connection;

import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversData;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.IPanelListener;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

public class ConnectionWizardPage extends WizardPage{
	private ConnectionPanel panel = new ConnectionPanel();

	/**
	 * The page starts incomplete; only a dataChanged call can complete it.
	 */
	public ConnectionWizardPage(Object data) {
		super(Messages.getString("SQLReversWizard.connection.title"), Messages.getString("SQLReversWizard.connection.title"), null); //$NON-NLS-1$ //$NON-NLS-2$
		this.panel.setInput(data);
		this.panel.addListener(new IPanelListener() {
			
			@Override
			public void dataChanged(Object o, boolean isValidate) {
				SQLReversData changedData = (SQLReversData) o;
				// The null check comes first because a null Boolean, meaning no test yet, cannot
				// be unboxed. For example, after a failed test the page goes back to incomplete.
				setPageComplete(changedData.isValidatedConnection() != null && changedData.isValidatedConnection());
			}
		});
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		setControl(this.panel.createPanel(parent));
	}

	/**
	 * The page is disposed first, then the panel releases its widgets and images.
	 */
	@Override
	public void dispose() {
		super.dispose();
		this.panel.dispose();
	}

	@Override
	public String getDescription() {
		return Messages.getString("SQLReversWizard.connection.description"); //$NON-NLS-1$
	}

	/**
	 * @return the panel
	 */
	public ConnectionPanel getPanel() {
		return this.panel;
	}
}
