/*
 * Provides the editable form behind the composite configuration dialog, split into a provider
 * facade, a controller and a widget class. The controller owns the data object and the listener
 * list, and the widget class owns the SWT controls. Each key release in a field sends its text to
 * the controller as an unvalidated change, while Enter or focus loss sends it as validated. The
 * controller writes the text into the shared data, refreshes the fields on validation and notifies
 * every registered listener. The edit callbacks read and write the data, so a non-null input must
 * be set before the user can edit.
 */
package com.ralvodex.module.cxxdesigner.pattern.composite;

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
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.platform.ui.UIColor;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;

/**
 * Facade that forwards each provider call to a single controller it creates itself, holding no
 * state of its own.
 */
public class CompositeConfigurationPanel implements IPanelProvider {

    private CompositeConfigurationPanelController controller = new CompositeConfigurationPanelController();

    @Override
    public boolean isRelevantFor(Object obj) {
        // Always answers false, so this provider never reports any object as relevant.
        return false;
    }

    @Override
    public Control createPanel(Composite parent) {
        return this.controller.createUi(parent);
    }

    @Override
    public Control getPanel() {
        return this.controller.getUi();
    }

    @Override
    public CompositeConfigurationData getInput() {
        return this.controller.getData();
    }

    @Override
    public void setInput(Object input) {
        // Any input that is not a CompositeConfigurationData, null included, clears the data
        // instead of failing. The fields then keep their current text, because update ignores
        // null.
        if (input instanceof CompositeConfigurationData) {
            this.controller.setData((CompositeConfigurationData) input);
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
        // The topic is looked up as a localized message key, so the help id comes from the message
        // bundle.
        return CxxMessages.getString("CompositeConfiguration.helptopic");
    }

    @Override
    public void addListener(IPanelListener listener) {
        this.controller.addListener(listener);
    }

    @Override
    public void removeListener(IPanelListener listener) {
        this.controller.removeListener(listener);
    }

    /**
     * Owns the widgets and the preview image for one controller. It reads the data only in update
     * and otherwise passes each edit up to the controller.
     */
    private static class CompositeConfigurationPanelUI {

        private Composite composite = null;
        private CompositeConfigurationPanelController controller;
        private Text compositeNameText;
        private Text componentNameText;
        private Text leafNameText;
        /**
         * Loaded once per UI object in the constructor and released by the composite's dispose
         * listener.
         */
        private final Image COMPOSITE_IMAGE;
        private Label previewLabel;
        private Text childrenNameText;

        public CompositeConfigurationPanelUI(CompositeConfigurationPanelController controller) {
            this.controller = controller;

            // The image path is built by appending to the module resources path as a string, so
            // the file is read from res/bmp/pattern under that folder. Loading happens here,
            // before any widget exists.
            Path resPath = CxxDesignerModule.getInstance().getModuleContext().getConfiguration()
                    .getModuleResourcesPath();

            COMPOSITE_IMAGE = new Image(null, resPath + "/res/bmp/pattern/composite.png");
        }

        public Control createUI(Composite parent) {
            this.composite = new Composite(parent, SWT.NONE);

            this.composite.setLayoutData(new GridData(GridData.FILL_BOTH));
            // Disposing the composite, directly or through its parent, also frees the image, since
            // SWT images hold operating system resources that garbage collection does not reclaim.
            this.composite.addDisposeListener(ev -> {
                COMPOSITE_IMAGE.dispose();
            });

            Label componentNameLabel = new Label(this.composite, SWT.NONE);
            componentNameLabel.setText(CxxMessages.getString("CompositeConfiguration.componentName.label"));
            this.componentNameText = new Text(this.composite, SWT.BORDER);
            this.componentNameText
                    .setToolTipText(CxxMessages.getString("CompositeConfiguration.componentName.tooltip"));
            // Leaving the field counts as validation, so the controller stores the text, rewrites
            // every field and tells listeners the edit is final.
            this.componentNameText.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    CompositeConfigurationPanelUI.this.controller
                            .onComponentNameChanged(CompositeConfigurationPanelUI.this.componentNameText.getText(), true);
                }

            });
            this.componentNameText.addKeyListener(new KeyAdapter() {

                @Override
                public void keyReleased(KeyEvent e) {
                    // Every key release except Enter on the main keyboard or the keypad sends an
                    // unvalidated change, and Enter sends the same text as validated. Example:
                    // typing "Node" then Enter gives four unvalidated calls, one per letter,
                    // followed by one validated call with "Node".
                    if (e.keyCode != SWT.CR && e.keyCode != SWT.KEYPAD_CR)
                        CompositeConfigurationPanelUI.this.controller
                                .onComponentNameChanged(CompositeConfigurationPanelUI.this.componentNameText.getText(), false);
                    else
                        CompositeConfigurationPanelUI.this.controller
                                .onComponentNameChanged(CompositeConfigurationPanelUI.this.componentNameText.getText(), true);
                }
            });
            
            Label compositeNameLabel = new Label(this.composite, SWT.NONE);
            compositeNameLabel.setText(CxxMessages.getString("CompositeConfiguration.compositeName.label"));
            this.compositeNameText = new Text(this.composite, SWT.BORDER);
            this.compositeNameText
                    .setToolTipText(CxxMessages.getString("CompositeConfiguration.compositeName.tooltip"));
            this.compositeNameText.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    CompositeConfigurationPanelUI.this.controller
                            .onCompositeNameChanged(CompositeConfigurationPanelUI.this.compositeNameText.getText(), true);
                }

            });
            this.compositeNameText.addKeyListener(new KeyAdapter() {

                @Override
                public void keyReleased(KeyEvent e) {
                    // Same Enter versus other-key split as the component field, routed to the
                    // composite name.
                    if (e.keyCode != SWT.CR && e.keyCode != SWT.KEYPAD_CR)
                        CompositeConfigurationPanelUI.this.controller
                                .onCompositeNameChanged(CompositeConfigurationPanelUI.this.compositeNameText.getText(), false);
                    else
                        CompositeConfigurationPanelUI.this.controller
                                .onCompositeNameChanged(CompositeConfigurationPanelUI.this.compositeNameText.getText(), true);
                }
            });
    
            Label leafNameLabel = new Label(this.composite, SWT.NONE);
            leafNameLabel.setText(CxxMessages.getString("CompositeConfiguration.leafName.label"));
            this.leafNameText = new Text(this.composite, SWT.BORDER);
            this.leafNameText
                    .setToolTipText(CxxMessages.getString("CompositeConfiguration.leafName.tooltip"));
            this.leafNameText.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    CompositeConfigurationPanelUI.this.controller
                            .onLeafNameChanged(CompositeConfigurationPanelUI.this.leafNameText.getText(), true);
                }

            });
            this.leafNameText.addKeyListener(new KeyAdapter() {

                @Override
                public void keyReleased(KeyEvent e) {
                    // Same split again for the leaf name, whose emptiness the dialog also checks.
                    if (e.keyCode != SWT.CR && e.keyCode != SWT.KEYPAD_CR)
                        CompositeConfigurationPanelUI.this.controller
                                .onLeafNameChanged(CompositeConfigurationPanelUI.this.leafNameText.getText(), false);
                    else
                        CompositeConfigurationPanelUI.this.controller
                                .onLeafNameChanged(CompositeConfigurationPanelUI.this.leafNameText.getText(), true);
                }
            });
            
            Label childrenNameLabel = new Label(this.composite, SWT.NONE);
            childrenNameLabel.setText(CxxMessages.getString("CompositeConfiguration.childrenName.label"));
            this.childrenNameText = new Text(this.composite, SWT.BORDER);
            this.childrenNameText
                    .setToolTipText(CxxMessages.getString("CompositeConfiguration.childrenName.tooltip"));
            this.childrenNameText.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    CompositeConfigurationPanelUI.this.controller
                            .onChildrenNameChanged(CompositeConfigurationPanelUI.this.childrenNameText.getText(), true);
                }

            });
            this.childrenNameText.addKeyListener(new KeyAdapter() {

                @Override
                public void keyReleased(KeyEvent e) {
                    // Same split for the children name. The dialog does not check this name, but
                    // listeners are still notified.
                    if (e.keyCode != SWT.CR && e.keyCode != SWT.KEYPAD_CR)
                        CompositeConfigurationPanelUI.this.controller
                                .onChildrenNameChanged(CompositeConfigurationPanelUI.this.childrenNameText.getText(), false);
                    else
                        CompositeConfigurationPanelUI.this.controller
                                .onChildrenNameChanged(CompositeConfigurationPanelUI.this.childrenNameText.getText(), true);
                }
            });
            
            // Bordered white label that only shows the static pattern image; it does not change
            // with the typed names.
            this.previewLabel = new Label(this.composite, SWT.BORDER);
            this.previewLabel.setBackground(UIColor.WHITE);
            
            // Two columns put each label beside its text field. The grid fills cells in creation
            // order, which is why the widgets were created row by row.
            GridLayout compLayout = new GridLayout(2, false);
            this.composite.setLayout(compLayout);
            componentNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            // Only the text fields grab horizontal space, so labels keep their natural width while
            // fields stretch with the dialog.
            this.componentNameText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            compositeNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            this.compositeNameText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            leafNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            this.leafNameText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            childrenNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            this.childrenNameText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            // Spans both columns and grabs space in both directions, so the preview takes all
            // remaining room with the image centered horizontally and pinned to the top.
            this.previewLabel.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, true, 2, 1));
            this.previewLabel.setImage(COMPOSITE_IMAGE);
            
            
            return this.composite;
        }

        /**
         * Copies all four names into the fields, and with null data the fields keep their text.
         * The fields only react to key release and focus loss, so these setText calls do not call
         * back into the controller.
         */
        public void update(CompositeConfigurationData data) {
            if (data != null) {
                this.componentNameText.setText(data.getComponentName());
                this.compositeNameText.setText(data.getCompositeName());
                this.leafNameText.setText(data.getLeafName());
                this.childrenNameText.setText(data.getChildrenName());
            }
        }

        public void dispose() {
            // Disposing the composite also disposes its child widgets and, through the dispose
            // listener, the image.
            this.composite.dispose();
        }
    };

    /**
     * Holds the single data object the form edits, the UI once created, and the listeners to
     * notify. The data is stored by reference, so edits are visible to whoever passed it in
     * without any copy.
     */
    private static class CompositeConfigurationPanelController {
        private CompositeConfigurationData data;
        private CompositeConfigurationPanelUI ui;
        private List<IPanelListener> listeners = new ArrayList<>();

        /**
         * Get the data driving this UI.
         * 
         * @return The data. May be null.
         */
        public CompositeConfigurationData getData() {
            return this.data;
        }

        /**
         * Set the data driving this UI.<br/>
         * The data is updated when fields lose the focus.
         * 
         * @param data The data.
         */
        public void setData(CompositeConfigurationData data) {
            // Before createUi the UI is still null, so updateUi skips the refresh and createUi
            // later fills the fields from this data.
            this.data = data;
            this.updateUi();
        }

        /**
         * Update the component name property.
         * 
         * @param value The new value.
         */
        public void onComponentNameChanged(String value, boolean isValidate) {
            String oldValue = this.data.getComponentName();

            // Unchanged text is ignored unless validated: the keystrokes already stored the text, so
            // the Enter or focus loss that ends the typing still sends the validated change.
            if (!isValidate && Objects.equals(oldValue, value)) {
                return;
            }

            this.data.setComponentName(value);
            if (isValidate) {
                // Only a validated edit rewrites the fields, so plain keystrokes leave the widgets
                // untouched while the user types. After validation the fields show exactly the
                // stored names.
                this.ui.update(this.data);
            }
            // Listeners receive the same data object together with the validated flag. The dialog
            // uses this to re-check which names are empty.
            this.fireListeners(this.data, isValidate);
        }
        
        /**
         * Update the composite name property.
         * 
         * @param value The new value.
         */
        public void onCompositeNameChanged(String value, boolean isValidate) {
            String oldValue = this.data.getCompositeName();

            // Same rule as for the component name: an unvalidated repeat of the stored text, such
            // as releasing an arrow key, is dropped.
            if (!isValidate && Objects.equals(oldValue, value)) {
                return;
            }

            this.data.setCompositeName(value);
            if (isValidate) {
                this.ui.update(this.data);
            }
            this.fireListeners(this.data, isValidate);
        }
        
        /**
         * Update the leaf name property.
         * 
         * @param value The new value.
         */
        public void onLeafNameChanged(String value, boolean isValidate) {
            String oldValue = this.data.getLeafName();

            if (!isValidate && Objects.equals(oldValue, value)) {
                return;
            }

            this.data.setLeafName(value);
            if (isValidate) {
                this.ui.update(this.data);
            }
            this.fireListeners(this.data, isValidate);
        }
        
        /**
         * Update the children name property.
         * 
         * @param value The new value.
         */
        public void onChildrenNameChanged(String value, boolean isValidate) {
            String oldValue = this.data.getChildrenName();

            if (!isValidate && Objects.equals(oldValue, value)) {
                return;
            }

            this.data.setChildrenName(value);
            if (isValidate) {
                this.ui.update(this.data);
            }
            this.fireListeners(this.data, isValidate);
        }
        
        /**
         * Create the UI.
         * 
         * @param parent The parent.
         * @return The UI Composite.
         */
        public Control createUi(Composite parent) {
            // The UI keeps a back reference to this controller so its widget listeners can report
            // edits here.
            this.ui = new CompositeConfigurationPanelUI(this);

            Control control = this.ui.createUI(parent);
            // Fills the freshly built fields from data set earlier through setData.
            this.updateUi();
            return control;
        }

        /**
         * Get the created UI.
         * 
         * @return The Composite. May be null.
         */
        public Control getUi() {
            return this.ui.composite;
        }

        /**
         * Dispose the whole UI.
         */
        public void dispose() {
            this.ui.dispose();
            // Clearing the reference makes later setData calls skip the widget refresh instead of
            // touching disposed controls.
            this.ui = null;
        }

        private void updateUi() {
            if (this.ui != null) {
                this.ui.update(this.data);
            }
        }
        
        private void fireListeners(CompositeConfigurationData changedData, boolean isValidate) {
            // Calls listeners in registration order on the calling thread, which for widget events
            // is the SWT UI thread.
            this.listeners.forEach(x -> x.dataChanged(changedData, isValidate));
        }

        public synchronized void addListener(IPanelListener listener) {
            // Registering an equal listener twice raises an exception instead of being ignored, so
            // each listener is notified at most once per change.
            if (this.listeners.contains(listener)) {
                throw new InvalidParameterException("Listener already registered");
            }
            this.listeners.add(listener);
        }

        public synchronized void removeListener(IPanelListener listener) {
            // Removing a listener that was never added does nothing, because List.remove then
            // simply returns false.
            this.listeners.remove(listener);
        }
    };

}
