/*
 * Edits a wrapper configuration (kind, inheritance mode and lazy loading) in an SWT panel and
 * shows a matching preview image. The outer provider forwards each call to a private controller,
 * which owns the data object, the panel listeners and the UI object. The UI builds the widgets,
 * copies the data into them in update, and passes each user choice back to the controller's on...
 * methods. These change the shared data object in place, refresh the UI and notify the listeners.
 * getPanel returns the composite built by createPanel, and setInput may come before or after
 * createPanel.
 */
package com.ralvodex.module.cxxdesigner.pattern.wrapper;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;

import java.nio.file.Path;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.platform.ui.UIColor;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;

public class WrapperConfigurationPanel implements IPanelProvider {
	
	private WrapperConfigurationPanelController controller;
	
    @Override
	public boolean isRelevantFor(Object obj) {
		// The panel reports itself relevant to no object, since this returns false for every
		// input.
		return false;
	}

	@Override
	public Control createPanel(Composite parent) {
		return controller.createUi(parent);
	}

	@Override
	public Control getPanel() {
		return controller.getUi();
	}

	@Override
	public WrapperConfigurationData getInput() {
		return controller.getData();
	}

	/**
	 * Any input that is not a WrapperConfigurationData, null included, clears the controller's
	 * data; the widgets then keep their last state, because update ignores null.
	 */
	public void setInput(Object input) {
		if (input instanceof WrapperConfigurationData) {
			controller.setData((WrapperConfigurationData) input);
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
		return CxxMessages.getString("WrapperConfiguration.helptopic");
	}

	@Override
	public void addListener(IPanelListener l) {
		controller.addListener(l);
	}

	@Override
	public void removeListener(IPanelListener l) {
		controller.removeListener(l);
	}

    public WrapperConfigurationPanel() {
        // The module context comes from the module singleton; the UI later reads the resource path
        // for its preview images from it.
        this.controller = new WrapperConfigurationPanelController(CxxDesignerModule.getInstance().getModuleContext());
    }
    
    /**
     * The wrapper configuration panel UI.
     */
    private static class WrapperConfigurationPanelUI {

        public Label lazyLabel;
    	
    	private Composite composite = null;
        
    	private WrapperConfigurationPanelController controller;
    	
    	private Button delegateKindButton;
         
        private Button proxyKindButton;
         
        /**
         * The six preview images are loaded once for each UI object, belong to it and are released
         * in its dispose.
         */
        private final Image PROXY1_IMAGE;
        
        private final Image DELEGATE1_IMAGE;
        
		private Label previewLabel;
        
		private Button lazyButton;
		
        private Button treeInheritanceButton;
         
        private Button flatInheritanceButton;
         
        private Button ignoreInheritanceButton;
        
        private final Image PROXY2_IMAGE;
        
        private final Image PROXY3_IMAGE;
        
        private final Image DELEGATE2_IMAGE;
        
        private final Image DELEGATE3_IMAGE;

    	public WrapperConfigurationPanelUI(WrapperConfigurationPanelController controller) {
    		this.controller = controller;
    		
    		// Each image path is built by string concatenation of this path's text with a fixed
    		// relative suffix.
    		Path resPath = controller.getModuleContext().getConfiguration().getModuleResourcesPath();

            // With a null device, SWT loads the image for the current display.
            PROXY1_IMAGE = new Image(null, resPath+ "/res/image/pattern/proxy1.png");
            PROXY2_IMAGE = new Image(null, resPath+ "/res/image/pattern/proxy2.png");
            PROXY3_IMAGE = new Image(null, resPath+ "/res/image/pattern/proxy3.png");
            DELEGATE1_IMAGE = new Image(null, resPath+ "/res/image/pattern/delegate1.png");
            DELEGATE2_IMAGE = new Image(null, resPath+ "/res/image/pattern/delegate2.png");
            DELEGATE3_IMAGE = new Image(null, resPath+ "/res/image/pattern/delegate3.png");
    	}
    	
        
        public Control createUI(Composite parent) {
			// Composite
	        composite = new Composite(parent, SWT.NONE);
	        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        	// Kind label and Buttons
            Label kindLabel = new Label(composite, SWT.NONE);
            kindLabel.setText(CxxMessages.getString("WrapperConfiguration.kind.label"));
            
            Composite kindZone = new Composite(composite, SWT.NONE);
            delegateKindButton = new Button(kindZone, SWT.RADIO);
            delegateKindButton.setText(CxxMessages.getString("WrapperConfiguration.delegateKind.button.label"));
            delegateKindButton.setToolTipText(CxxMessages.getString("WrapperConfiguration.delegateKind.button.tooltip"));
            // SWT sends selection events to the radio button being deselected as well as to the
            // one being selected, so checking getSelection makes only the newly chosen button
            // reach the controller.
            delegateKindButton.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (delegateKindButton.getSelection()) {
						// Passing true makes the controller refresh the widgets, for example
						// enabling or disabling the lazy checkbox, before notifying listeners.
						controller.onKindSelected(WrapperKind.Delegate, true);
					}
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
            
            proxyKindButton = new Button(kindZone, SWT.RADIO);
            proxyKindButton.setText(CxxMessages.getString("WrapperConfiguration.proxyKind.button.label"));
            proxyKindButton.setToolTipText(CxxMessages.getString("WrapperConfiguration.proxyKind.button.tooltip"));
            proxyKindButton.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (proxyKindButton.getSelection()) {
						controller.onKindSelected(WrapperKind.Proxy, true);
					}
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
            
            // Inheritance Label and Buttons
            Label inheritanceLabel = new Label(composite, SWT.NONE);
            inheritanceLabel.setText(CxxMessages.getString("WrapperConfiguration.inheritance.label"));
            
            Composite inheritanceZone = new Composite(composite, SWT.NONE);
            ignoreInheritanceButton = new Button(inheritanceZone, SWT.RADIO);
            ignoreInheritanceButton.setText(CxxMessages.getString("WrapperConfiguration.ignoreInheritance.button.label"));
            ignoreInheritanceButton.setToolTipText(CxxMessages.getString("WrapperConfiguration.ignoreInheritance.button.tooltip"));
            ignoreInheritanceButton.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (ignoreInheritanceButton.getSelection()) {
						// As with the kind buttons, only the newly selected inheritance button
						// reports, so one click gives one onInheritanceSelected call.
						controller.onInheritanceSelected(WrapperInheritanceMode.Ignore, true);
					}
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
            flatInheritanceButton = new Button(inheritanceZone, SWT.RADIO);
            flatInheritanceButton.setText(CxxMessages.getString("WrapperConfiguration.flatInheritance.button.label"));
            flatInheritanceButton.setToolTipText(CxxMessages.getString("WrapperConfiguration.flatInheritance.button.tooltip"));
            flatInheritanceButton.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (flatInheritanceButton.getSelection()) {
						controller.onInheritanceSelected(WrapperInheritanceMode.Flat, true);
					}
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
            treeInheritanceButton = new Button(inheritanceZone, SWT.RADIO);
            treeInheritanceButton.setText(CxxMessages.getString("WrapperConfiguration.treeInheritance.button.label"));
            treeInheritanceButton.setToolTipText(CxxMessages.getString("WrapperConfiguration.treeInheritance.button.tooltip"));
            treeInheritanceButton.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (treeInheritanceButton.getSelection()) {
						controller.onInheritanceSelected(WrapperInheritanceMode.Tree, true);
					}
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
            
            // Lazy Label and Button
            lazyLabel = new Label(composite, SWT.NONE);
            lazyLabel.setText(CxxMessages.getString("WrapperConfiguration.lazy.label"));
            lazyButton = new Button(composite, SWT.CHECK);
            lazyButton.setToolTipText(CxxMessages.getString("WrapperConfiguration.lazy.tooltip"));
            // The checkbox reports its state when it loses focus, not on each click, so a toggle
            // reaches the controller only once focus moves elsewhere; the controller drops the
            // call if the value did not change.
            lazyButton.addFocusListener(new FocusAdapter() {
            	
            	@Override
            	public void focusLost(FocusEvent e) {
            		controller.onLazyChanged(lazyButton.getSelection(), true);
            	}
            });
            
            // The bordered label shows the preview image chosen by getPreviewImage in update.
            previewLabel = new Label(composite, SWT.BORDER);
    		previewLabel.setBackground(UIColor.WHITE);

    		// Grid cells fill in creation order across two columns, giving rows for kind,
    		// inheritance and lazy, then the preview label, which spans both columns.
    		composite.setLayout(new GridLayout(2, false));
            kindLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            kindZone.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            kindZone.setLayout(new FillLayout(SWT.VERTICAL));
            lazyLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            lazyButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            inheritanceLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            inheritanceZone.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            inheritanceZone.setLayout(new FillLayout(SWT.VERTICAL));
            previewLabel.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, true, 2,1));
            
            return composite;
        }
        
        /**
         * Null data leaves every widget as it is.
         */
        public void update(WrapperConfigurationData data) {
        	if (data != null) {
        		lazyButton.setSelection(data.isLazyLoading());
        		
        		// Clearing both buttons before selecting one keeps the radio pair consistent; a
        		// programmatic setSelection sends no selection event, so update never calls back
        		// into the controller.
        		delegateKindButton.setSelection(false);
        		proxyKindButton.setSelection(false);
        		switch(data.getKind()) {
				case Delegate:
					delegateKindButton.setSelection(true);
					// The lazy checkbox is enabled only for Proxy; for Delegate it is greyed out
					// but still shows the stored lazy value.
					lazyButton.setEnabled(false);
					break;
				case Proxy:
					proxyKindButton.setSelection(true);
					lazyButton.setEnabled(true);
					break;
        		}

        		// A class without parents has no inheritance to choose.
        		boolean hasParents = data.getInheritanceMode() != WrapperInheritanceMode.NoInheritance;
        		ignoreInheritanceButton.setEnabled(hasParents);
        		flatInheritanceButton.setEnabled(hasParents);
        		treeInheritanceButton.setEnabled(hasParents);
        		ignoreInheritanceButton.setSelection(false);
        		flatInheritanceButton.setSelection(false);
        		treeInheritanceButton.setSelection(false);
        		// NoInheritance has no case here, so with it all three buttons stay unselected as
        		// well as disabled.
        		switch(data.getInheritanceMode()) {
				case Flat:
					flatInheritanceButton.setSelection(true);
					break;
				case Ignore:
					ignoreInheritanceButton.setSelection(true);
					break;
				case Tree:
					treeInheritanceButton.setSelection(true);
					break;
        		}

        		previewLabel.setImage(getPreviewImage(data));

        		// Layout is redone because the new preview image may have a different size from
        		// the previous one.
        		composite.layout(true);
        	}
        }
        
        public void dispose() {
			// Disposing the composite disposes all child widgets, but the images are not widgets,
			// so each one is released explicitly below.
			composite.dispose();

        	PROXY1_IMAGE.dispose();
            PROXY2_IMAGE.dispose();
            PROXY3_IMAGE.dispose();
            DELEGATE1_IMAGE.dispose();
            DELEGATE2_IMAGE.dispose();
            DELEGATE3_IMAGE.dispose();
        }
        
        /**
         * Ignore and NoInheritance map to the first image of a kind, Flat to the second and Tree
         * to the third; for example Proxy with Tree gives PROXY3_IMAGE. Any unmatched case returns
         * null, and a null image leaves the preview label empty.
         */
        private Image getPreviewImage(WrapperConfigurationData data) {
    		switch(data.getKind()) {
			case Delegate:
        		switch(data.getInheritanceMode()) {
				case Flat:
					return DELEGATE2_IMAGE;
				case Ignore:
				case NoInheritance:
					return DELEGATE1_IMAGE;
				case Tree:
					return DELEGATE3_IMAGE;
        		}
        		return null;
			case Proxy:
        		switch(data.getInheritanceMode()) {
				case Flat:
					return PROXY2_IMAGE;
				case Ignore:
				case NoInheritance:
					return PROXY1_IMAGE;
				case Tree:
					return PROXY3_IMAGE;
        		}
        		return null;
    		}
    		return null;
        }
    }

    /**
     * The controller.
     */
    private static class WrapperConfigurationPanelController {

    	/**
    	 * This one object is returned by getInput, passed to every listener and changed in place
    	 * by the on... methods.
    	 */
    	private WrapperConfigurationData data;
    	
    	private WrapperConfigurationPanelUI ui;
    	
    	/**
    	 * add and remove are synchronized, but fireListeners iterates without taking the lock.
    	 */
    	private List<IPanelListener> listeners = new ArrayList<>();

		private IModuleContext ctx;
    	
		public WrapperConfigurationPanelController (IModuleContext ctx) {
			this.ctx = ctx;
		}
		
		public IModuleContext getModuleContext() {
			return this.ctx;
		}
    	
		public WrapperConfigurationData getData() {
			return data;
		}

		/**
		 * Data may arrive before the UI exists; in that case createUi applies it once the widgets
		 * are built.
		 */
		public void setData(WrapperConfigurationData input) {
			this.data = input;
			if (this.ui != null) {
				this.ui.update(data);
			}
		}
		
		public Control createUi(Composite parent) {
			// Each call builds a new UI object, and so loads a new set of images.
			this.ui = new WrapperConfigurationPanelUI(this);
			Control control = this.ui.createUI(parent);
			// The current data, possibly set earlier through setInput, is shown right after the
			// widgets are built.
			this.ui.update(this.data);
			return control;
		}
		
		public Control getUi() {
			// This returns the top-level composite created in createUI.
			return this.ui.composite;
		}

		public void dispose() {
			this.ui.dispose();
			// Clearing the reference makes a later setData skip the widget update.
			this.ui = null;
		}

		private void fireListeners(WrapperConfigurationData changedData, boolean isValidate) {
			// Listeners are notified in registration order, each with the same data object and
			// validate flag.
			listeners.forEach(l -> l.dataChanged(changedData, isValidate));
			
		}

		public synchronized void addListener(IPanelListener l) {
			// contains compares with equals, so a listener equal to one already registered is
			// rejected with an exception rather than added twice.
			if (listeners.contains(l))
				throw new InvalidParameterException("Listener already registered");

			listeners.add(l);
		}

		public synchronized void removeListener(IPanelListener l) {
			listeners.remove(l);
		}

		/**
		 * The data is changed first, then the widgets are refreshed, then listeners are told;
		 * listeners therefore see the widgets already matching the new kind.
		 */
		public void onKindSelected(WrapperKind value, boolean isValidate) {
			if (data == null)
				return;
			WrapperKind oldValue = data.getKind();
			// Selecting the current value again changes nothing and notifies no listener. Without
			// data, nothing is changed.
			if (!Objects.equals(oldValue, value)) {
				data.setKind(value);
				// With isValidate false the data still changes and listeners are still told, but
				// the widgets are not refreshed.
				if (isValidate)
					ui.update(data);
				fireListeners(data, isValidate);
			}
		}

		public void onInheritanceSelected(WrapperInheritanceMode value, boolean isValidate) {
			if (data == null)
				return;
			WrapperInheritanceMode oldValue = data.getInheritanceMode();
			// Reselecting the current inheritance mode is filtered out here, the same way as for
			// the kind.
			if (!Objects.equals(oldValue, value)) {
				data.setInheritanceMode(value);
				if (isValidate)
					ui.update(data);
				fireListeners(data, isValidate);
			}
		}

		public void onLazyChanged(boolean value, boolean isValidate) {
			if (data == null)
				return;
			boolean oldValue = data.isLazyLoading();
			// Both booleans are boxed for Objects.equals, which gives the same result as comparing
			// them with ==.
			if (!Objects.equals(oldValue, value)) {
				data.setLazyLoading(value);
				if (isValidate)
					ui.update(data);
				fireListeners(data, isValidate);
			}
		}
    }


   
}
