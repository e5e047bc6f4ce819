/*
 * Shows a form for a database connection (ip, port, database, URL, login and password) and keeps
 * it in step with a SQLReversData object. The panel hands every call to a private controller,
 * which owns the data, the form object and the registered listeners. Each key release or focus
 * loss in a field sends the field's text to the controller. The controller stores the text in the
 * data, redraws the form only on focus loss, and tells the listeners. The test button builds a
 * database introspector from the data, stores the outcome and message in the data, then redraws
 * the form and tells the listeners with true.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.gui.connection;

import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlreverse.SQLReverseFactory;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversData;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.IPanelListener;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.IPanelProvider;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.IDataBaseInstrospector;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.platform.ui.UIColor;

public class ConnectionPanel implements IPanelProvider {

	/**
	 * Always answers false, whatever object is passed.
	 */
	@Override
	public boolean isRelevantFor(Object obj) {
		return false;
	}
	/**
	 * Created with the panel and kept for its whole life; every method below forwards to it, so
	 * the form and the listeners share this one controller.
	 */
	private ConnectionController controller = new ConnectionController();
	@Override
	public Control createPanel(Composite parent) {
		return this.controller.createUi(parent);
	}

	@Override
	public Control getPanel() {
		return this.controller.getUi();
	}

	@Override
	public Object getInput() {
		return this.controller.getData();
	}

	/**
	 * Any input that is not a SQLReversData, including null, is stored as null; update then leaves
	 * the fields as they were.
	 */
	@Override
	public void setInput(Object input) {
		if(input instanceof SQLReversData) {
			this.controller.setData((SQLReversData) input);
		} else {
			this.controller.setData(null);
		}
	}

	@Override
	public void dispose() {
		this.controller.dispose();
	}

	@Override
	public String getHelpTopic() {
		return Messages.getString("SQLReversWizard.connection.helptopic");
	}

	@Override
	public void addListener(IPanelListener l) {
		this.controller.addListener(l);
	}

	@Override
	public void removeListener(IPanelListener l) {
		this.controller.removeListener(l);
	}
	/**
	 * Builds the SWT widgets and copies data values into them; edits never touch the data directly
	 * but go through the controller's handlers.
	 */
	private static class ConnectionPanelUI {
		private Composite composite = null;
		
		private Text urlText;
		private Text loginText;
		private Text passwordText;
		private Text ipText;
		private Text portText;
		private Text databaseText;
		/** flag to customize the connection URL */
		protected Button editUrl;
		private Label connectionReportImage;
		private Label connectionReport;
		
		
		private Image okImage;
		private Image koImage;
		private Image editImage;
		
		private ConnectionController controller;
		public ConnectionPanelUI(ConnectionController controller) {
			this.controller = controller;
		}
		
		/**
		 * The stream is closed by try-with-resources; an IOException is rethrown unchecked, so a
		 * failed load aborts createUI.
		 */
		private Image loadImage(Composite parent, String path) {
			try (InputStream stream = getClass().getResourceAsStream(path)) {
				return new Image(parent.getDisplay(), stream);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		
		/**
		 * The images are loaded before any widget because the report label is given koImage at
		 * creation; dispose later releases all three.
		 */
		public Control createUI(Composite parent) {
			this.okImage = loadImage(parent, "/res/success48.png");
			this.koImage = loadImage(parent, "/res/error48.png");
			this.editImage = loadImage(parent, "/res/edit16.png");
			
			this.composite = new Composite(parent, SWT.NONE);
			final Composite inputComposite = new Composite(this.composite, SWT.NONE);
			
			final Label ipLabel = new Label(inputComposite, SWT.NONE);
			ipLabel.setText(Messages.getString("SQLReversWizard.connection.ip.label")); //$NON-NLS-1$
			this.ipText = new Text(inputComposite, SWT.BORDER);
			this.ipText.setToolTipText(Messages.getString("SQLReversWizard.connection.ip.tooltip")); //$NON-NLS-1$
			this.ipText.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// For ip, port and database, focus loss passes true and each key release passes
					// false, so only focus loss rewrites all fields through update().
					ConnectionPanelUI.this.controller.onIpChanged(ConnectionPanelUI.this.ipText.getText(), true);
				}
			});
			// Each key release sends the whole current text, not just the typed character.
			this.ipText.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					ConnectionPanelUI.this.controller.onIpChanged(ConnectionPanelUI.this.ipText.getText(), false);
				}
			});

			final Label portLabel = new Label(inputComposite, SWT.NONE);
			portLabel.setText(Messages.getString("SQLReversWizard.connection.port.label")); //$NON-NLS-1$
			this.portText = new Text(inputComposite, SWT.BORDER);
			this.portText.setToolTipText(Messages.getString("SQLReversWizard.connection.port.tooltip")); //$NON-NLS-1$
			this.portText.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					ConnectionPanelUI.this.controller.onPortChanged(ConnectionPanelUI.this.portText.getText(), true);
				}
			});
			this.portText.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					ConnectionPanelUI.this.controller.onPortChanged(ConnectionPanelUI.this.portText.getText(), false);
				}
			});

			final Label databaseLabel = new Label(inputComposite, SWT.NONE);
			databaseLabel.setText(Messages.getString("SQLReversWizard.connection.database.label")); //$NON-NLS-1$
			this.databaseText = new Text(inputComposite, SWT.BORDER);
			this.databaseText.setToolTipText(Messages.getString("SQLReversWizard.connection.database.tooltip")); //$NON-NLS-1$
			this.databaseText.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					ConnectionPanelUI.this.controller.onDatabaseChanged(ConnectionPanelUI.this.databaseText.getText(), true);
				}
			});
			this.databaseText.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					ConnectionPanelUI.this.controller.onDatabaseChanged(ConnectionPanelUI.this.databaseText.getText(), false);
				}
			});
			
			final Label urlLabel = new Label(inputComposite, SWT.NONE);
			urlLabel.setText(Messages.getString("SQLReversWizard.connection.url.label")); //$NON-NLS-1$
			// The check box switches which inputs are editable: the URL field alone when checked,
			// otherwise ip, port and database.
			this.editUrl = new Button(inputComposite, SWT.CHECK);
			this.editUrl.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					if(ConnectionPanelUI.this.editUrl.getSelection()) {
						ConnectionPanelUI.this.urlText.setEnabled(true);
						ConnectionPanelUI.this.ipText.setEnabled(false);
						ConnectionPanelUI.this.portText.setEnabled(false);
						ConnectionPanelUI.this.databaseText.setEnabled(false);
					} else {
						ConnectionPanelUI.this.urlText.setEnabled(false);
						ConnectionPanelUI.this.ipText.setEnabled(true);
						ConnectionPanelUI.this.portText.setEnabled(true);
						ConnectionPanelUI.this.databaseText.setEnabled(true);
					}
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
			
			
			this.urlText = new Text(inputComposite, SWT.BORDER);
			this.urlText.setToolTipText(Messages.getString("SQLReversWizard.connection.url.tooltip")); //$NON-NLS-1$
			this.urlText.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					ConnectionPanelUI.this.controller.onURLChanged(ConnectionPanelUI.this.urlText.getText(), true);
				}
			});
			this.urlText.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					ConnectionPanelUI.this.controller.onURLChanged(ConnectionPanelUI.this.urlText.getText(), false);
				}
			});
			// Starts disabled to match the unchecked box, since the selection listener only runs
			// when the user clicks it.
			this.urlText.setEnabled(false);
			
			final Label loginLabel = new Label(inputComposite, SWT.NONE);
			loginLabel.setText(Messages.getString("SQLReversWizard.connection.login.label")); //$NON-NLS-1$
			this.loginText = new Text(inputComposite, SWT.BORDER);
			this.loginText.setToolTipText(Messages.getString("SQLReversWizard.connection.login.tooltip")); //$NON-NLS-1$
			this.loginText.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					ConnectionPanelUI.this.controller.onLoginChanged(ConnectionPanelUI.this.loginText.getText(), true);
				}
			});
			this.loginText.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					ConnectionPanelUI.this.controller.onLoginChanged(ConnectionPanelUI.this.loginText.getText(), false);
				}
			});
			
			final Label passwordLabel = new Label(inputComposite, SWT.NONE);
			passwordLabel.setText(Messages.getString("SQLReversWizard.connection.password.label")); //$NON-NLS-1$
			// SWT.PASSWORD masks the typed characters; the value is still read with getText and
			// stored in the data.
			this.passwordText = new Text(inputComposite, SWT.BORDER | SWT.PASSWORD);
			this.passwordText.setToolTipText(Messages.getString("SQLReversWizard.connection.password.tooltip")); //$NON-NLS-1$
			this.passwordText.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					ConnectionPanelUI.this.controller.onPasswordChanged(ConnectionPanelUI.this.passwordText.getText(), true);
				}
			});
			this.passwordText.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					ConnectionPanelUI.this.controller.onPasswordChanged(ConnectionPanelUI.this.passwordText.getText(), false);
				}
			});

			final Composite reposrtComposite = new Composite(this.composite, SWT.NONE);
			
			this.connectionReportImage = new Label(reposrtComposite, SWT.NONE);
			// Hidden until a test result exists; update sets the real image and makes it visible.
			this.connectionReportImage.setImage(this.koImage);
			this.connectionReportImage.setVisible(false);
			this.connectionReport = new Label(reposrtComposite, SWT.WRAP);
			
			final Button testButton = new Button(reposrtComposite, SWT.NONE);
			testButton.setText(Messages.getString("SQLReversWizard.connection.testButton.label")); //$NON-NLS-1$
			testButton.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent arg0) {
					ConnectionPanelUI.this.controller.onTestConnection();
				}
				@Override
				public void widgetDefaultSelected(SelectionEvent arg0) {
				}
			});
			
			this.composite.setLayout(new GridLayout(1, false));
			// Five columns, and every input row adds up to five: ip label 1, ip text 2, port label
			// 1, port text 1; URL label 1, check box 1, URL text 3; database, login and password
			// each have label 1 and text 4.
			inputComposite.setLayout(new GridLayout(5, false));
			// Three columns: the image and the message each span two rows, so the test button sits
			// in the third column of the first row.
			reposrtComposite.setLayout(new GridLayout(3, false));
			
			inputComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
			reposrtComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

			ipLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
			this.ipText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
			portLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
			this.portText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
			databaseLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
			this.databaseText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false,4,1));
			
			urlLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
			this.editUrl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
			this.urlText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false,3,1));
			
			loginLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
			this.loginText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false,4,1));
			passwordLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
			this.passwordText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false,4,1));
			
			this.connectionReportImage.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 2));
			this.connectionReport.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
			testButton.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, false, false));
			return this.composite;
		}

		/**
		 * Null data leaves every widget unchanged. Otherwise all six texts are rewritten from the
		 * data, so the caller's values replace whatever is on screen.
		 */
		public void update(SQLReversData data) {
			if (data != null) {
				this.urlText.setText(data.getConnectionURL());
				this.loginText.setText(data.getLogin());
				this.passwordText.setText(data.getPassword());
				this.ipText.setText(data.getIp());
				this.portText.setText(data.getPort());
				this.databaseText.setText(data.getDatabase());
				
				// For DB2As400, port and database stay disabled even when the URL box is
				// unchecked. For other types they follow the box, while ipText is not touched
				// here.
				if (data.getType().equals(SQLTYPE.DB2As400)) {
					this.portText.setEnabled(false);
					this.databaseText.setEnabled(false);
				} else {
					this.portText.setEnabled(!this.editUrl.getSelection());
					this.databaseText.setEnabled(!this.editUrl.getSelection());
				}
				
				// Rewriting the text of a focused field moves its caret, so the field the user is
				// typing in gets its caret put back at the end of the new value.
				if (this.urlText.isFocusControl()) {
					this.urlText.setSelection(data.getConnectionURL().length());
				} else if (this.loginText.isFocusControl()) {
					this.loginText.setSelection(data.getLogin().length());
				} else if (this.passwordText.isFocusControl()) {
					this.passwordText.setSelection(data.getPassword().length());
				} else if (this.ipText.isFocusControl()) {
					this.ipText.setSelection(data.getIp().length());
				} else if (this.portText.isFocusControl()) {
					this.portText.setSelection(data.getPort().length());
				} else if (this.databaseText.isFocusControl()) {
					this.databaseText.setSelection(data.getDatabase().length());
				}

				// The Boolean has three states: null means no test yet and hides the report; true
				// and false pick the colour, the image and the message.
				if (data.isValidatedConnection() != null) {
					this.connectionReportImage.setVisible(true);
					if (data.isValidatedConnection()) {
						this.connectionReport.setForeground(UIColor.EDITOR_KEYWORD_FG);
						this.connectionReportImage.setImage(this.okImage);
					} else {
						this.connectionReport.setForeground(UIColor.LABEL_TIP_FG);
						this.connectionReportImage.setImage(this.koImage);
					}
					this.connectionReport.setText(data.getValidateMessage());
				} else {
					this.connectionReportImage.setVisible(false);
					this.connectionReport.setText(""); //$NON-NLS-1$
				}
			}
		}
		
		/**
		 * The composite is disposed first. The isDisposed checks make a second call harmless for
		 * the three images.
		 */
		public void dispose() {
			this.composite.dispose();
			if(!this.okImage.isDisposed()) {
				this.okImage.dispose();
			}
			if(!this.koImage.isDisposed()) {
				this.koImage.dispose();
			}
			if(!this.editImage.isDisposed()) {
				this.editImage.dispose();
			}
		}
	}

	
	/**
	 * Holds the current SQLReversData, the form object (null before createUi and after dispose)
	 * and the listeners notified after each change.
	 */
	private static class ConnectionController {
		private SQLReversData data;
		private ConnectionPanelUI ui;
		private List<IPanelListener> listeners = new ArrayList<>();
		
		public SQLReversData getData() {
			return this.data;
		}
		/**
		 * May be called before the form exists; createUi applies the stored data once the widgets
		 * are built.
		 */
		public void setData(SQLReversData data) {
			this.data = data;
			if(this.ui != null) {
				this.ui.update(this.data);
			}
		}
		
		/**
		 * Every result, true, false or an exception, replaces the stored status and message.
		 */
		public void onTestConnection() {
			// Test the connection w/ selected data
			final SQLReverseFactory factory = new SQLReverseFactory(this.data.getType());
			// The factory and introspector are created outside the try, so an exception while
			// creating them is not caught here and leaves the stored status as it was.
			final IDataBaseInstrospector introspector = factory.createDatabaseConnection(this.data.getConnectionURL(), this.data.getLogin(), this.data.getPassword());
			try {
				if (introspector.testConnection()) {
					this.data.setValidatedConnection(true);
					this.data.setValidateMessage(Messages.getString("SQLReversWizard.connection.tested", this.data.getType().name())); //$NON-NLS-1$
				} else {
					this.data.setValidatedConnection(false);
					// An empty string takes the place of the detail that an exception message
					// supplies in the catch branch.
					this.data.setValidateMessage(Messages.getString("SQLReversWizard.connection.failed", this.data.getType().name(), "")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			catch (final Exception e) {
				this.data.setValidatedConnection(false);
				this.data.setValidateMessage(Messages.getString("SQLReversWizard.connection.failed", this.data.getType().name(), e.getMessage())); //$NON-NLS-1$
			}
			// The form is redrawn before the listeners run, so a listener sees the report already
			// on screen.
			this.ui.update(this.data);
			
			// After a test, listeners are always called with true, so the wizard page re-reads the
			// stored status and sets its completion from it.
			this.fireListeners(this.data, true);
		}
		
		/**
		 * All six field handlers work the same way. Objects.equals compares the values even when
		 * one is null, and the data is written only when the value differs. The form is redrawn
		 * only when the value changed and isValidate is true. Listeners run on every call. For
		 * example, typing "a" stores "a" on key release; the focus loss that follows finds no
		 * change, so it does not redraw, but it still fires with true.
		 */
		public void onPasswordChanged(String value, boolean isValidate) {
			String oldValue = this.data.getPassword();
			if(!Objects.equals(oldValue, value)) {
				this.data.setPassword(value);
				if(isValidate) {
					this.ui.update(this.data);
				}
			}
			this.fireListeners(this.data, isValidate);
		}
		public void onDatabaseChanged(String value, boolean isValidate) {
			String oldValue = this.data.getDatabase();
			if(!Objects.equals(oldValue, value)) {
				this.data.setDatabase(value);
				if(isValidate) {
					this.ui.update(this.data);
				}
			}
			this.fireListeners(this.data, isValidate);
		}
		public void onPortChanged(String value, boolean isValidate) {
			String oldValue = this.data.getPort();
			if(!Objects.equals(oldValue, value)) {
				this.data.setPort(value);
				if(isValidate) {
					this.ui.update(this.data);
				}
			}
			this.fireListeners(this.data, isValidate);
		}
		public void onIpChanged(String value, boolean isValidate) {
			String oldValue = this.data.getIp();
			if(!Objects.equals(oldValue, value)) {
				this.data.setIp(value);
				if(isValidate) {
					this.ui.update(this.data);
				}
			}
			this.fireListeners(this.data, isValidate);
		}
		public void onLoginChanged(String value, boolean isValidate) {
			String oldValue = this.data.getLogin();
			if(!Objects.equals(oldValue, value)) {
				this.data.setLogin(value);
				if(isValidate) {
					this.ui.update(this.data);
				}
			}
			this.fireListeners(this.data, isValidate);
		}
		public void onURLChanged(String value, boolean isValidate) {
			String oldValue = this.data.getConnectionURL();
			if(!Objects.equals(oldValue, value)) {
				this.data.setConnectionURL(value);
				if(isValidate) {
					this.ui.update(this.data);
				}
			}
			this.fireListeners(this.data, isValidate);
		}
		
		/**
		 * The form must exist before update can run, and it must be filled from data that setData
		 * may have stored earlier.
		 */
		public Control createUi(Composite parent) {
			this.ui = new ConnectionPanelUI(this);
			Control control = this.ui.createUI(parent);
			this.ui.update(this.data);
			return control;
		}
		
		/**
		 * Reads the form's composite directly, so it needs createUi to have run first.
		 */
		public Control getUi() {
			return this.ui.composite;
		}
		
		/**
		 * Clearing the reference makes a later getUi or handler call fail, rather than work on
		 * disposed widgets.
		 */
		public void dispose() {
			this.ui.dispose();
			this.ui = null;
		}
		/**
		 * Every listener gets the same data object the controller holds, not a copy, so changes a
		 * listener makes reach the controller.
		 */
		private void fireListeners(SQLReversData aData, boolean isValidate) {
			this.listeners.forEach(l -> {
				l.dataChanged(aData, isValidate);
			});
		}
		/**
		 * contains uses equals, so a second listener equal to one already registered is rejected
		 * with an exception instead of being notified twice.
		 */
		public synchronized void addListener(IPanelListener l) {
			if(this.listeners.contains(l)) {
				throw new InvalidParameterException("Listener already registered");
			}
			this.listeners.add(l);
		}
		public synchronized void removeListener(IPanelListener l) {
			this.listeners.remove(l);
		}
	}
}
