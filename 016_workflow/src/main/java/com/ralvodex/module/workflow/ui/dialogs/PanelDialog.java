/*
 * Builds and runs a Modelio dialog around an IPanelProvider. A caller gets a Builder from create,
 * chains with* calls to set titles, message, input, buttons, onOpen actions, modality, size and
 * help, and then calls build, which passes the builder to the constructor. The dialog keeps that
 * builder and reads it in its hooks: configureShell sets the shell title, createContentArea builds
 * the panel, and addButtonsInButtonBar creates the buttons and records their actions. init applies
 * the header, message and input and then runs the onOpen actions, and buttonPressed lets a
 * recorded action veto the default handling.
 */
package com.ralvodex.module.workflow.ui.dialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.platform.ui.panel.IPanelProvider;

/**
 * Dialog hosting an {@link IPanelProvider} panel, configured through a {@link Builder}.
 */
public class PanelDialog extends ModelioDialog {

    /**
     * If apply returns false, buttonPressed stops before the base handling, so the dialog stays
     * open. If it returns true, the base handling runs.
     */
    public interface ButtonAction extends Function<PanelDialog, Boolean> {
        // just an alias type for Function<PanelDialog, Boolean>
    }

    /**
     * Describes one button to create. A null buttonListener means that pressing the button runs
     * only the base handling.
     */
    protected static class ButtonData {
        public final int id;

        public final String label;

        public final boolean defaultButton;

        public ButtonAction buttonListener;

        public ButtonData (final int id, final String label, final ButtonAction buttonListener,
                final boolean defaultButton) {
            this.id = id;
            this.label = label;
            this.buttonListener = buttonListener;
            this.defaultButton = defaultButton;
        }
    }

    /**
     * Adapts a function that builds a Composite into an IPanelProvider. It ignores input, has no
     * help topic and reports itself relevant for every input.
     */
    public static class BasicPanel implements IPanelProvider {

        private final Function<Composite, Composite> contentBuilder;

        private Composite panel;

        /**
         * 
         * @param contentBuilder a function that creates the panel contents in the given parent.
         */
        public BasicPanel(Function<Composite, Composite> contentBuilder) {
            this.contentBuilder = contentBuilder;
        }

        public boolean isRelevantFor(Object input) {
            return true;
        }

        @Override
        public Composite createPanel(Composite parent) {
            // Keeps the created composite so that getPanel and dispose can refer to it. Before
            // createPanel runs, getPanel returns null and dispose does nothing.
            this.panel = this.contentBuilder.apply(parent);
            return this.panel;
        }

        @Override
        public Object getPanel() {
            return this.panel;
        }

        @Override
        public String getHelpTopic() {
            return null;
        }

        @Override
        public Object getInput() {
            return null;
        }

        @Override
        public void setInput(Object input) {
            // Nothing to do
        }

        public void dispose() {
            if (this.panel != null) {
                this.panel.dispose();
            }
        }

    }

    public static class Builder {
        /**
         * Holds the buttons in the order of the withButton calls, and addButtonsInButtonBar
         * creates them in that same order.
         */
        private List<ButtonData> buttons = new ArrayList<>(3);

        private List<Consumer<PanelDialog>> onOpenActions = new ArrayList<>(1);

        private String headerTitle = "";

        private String message = "";

        /**
         * Stays empty until a title is set, and withHeaderTitle copies the header title into it
         * only while it is still empty.
         */
        private String shellTitle = "";

        private boolean modal = true;

        /**
         * Applied only when modal is false, so a modal dialog keeps the base dialog's blocking
         * default.
         */
        public boolean shouldBlockOnOpen = true;

        private Object input;

        private IPanelProvider panel;

        private Shell parentShell;

        private String helpTopic;

        /**
         * Both arguments must be non-null. create(IPanelProvider) therefore throws
         * NullPointerException here when the display has no active shell.
         */
        public Builder(Shell parentShell, IPanelProvider panel) {
            this.parentShell = Objects.requireNonNull(parentShell);
            this.panel = Objects.requireNonNull(panel);

        }

        public PanelDialog build() {

            // withPanel also rejects null, so this check cannot fail. withParentShell accepts
            // null, however, so the shell check can fail.
            Objects.requireNonNull(this.panel, "panel not specified");
            Objects.requireNonNull(this.parentShell, "shell not specified");
            return new PanelDialog(this);
        }

        public String getHeaderTitle() {
            return this.headerTitle;
        }

        public Object getInput() {
            return this.input;
        }

        public String getMessage() {
            return this.message;
        }

        public IPanelProvider getPanel() {
            return this.panel;
        }

        public Shell getParentShell() {
            return this.parentShell;
        }

        public String getShellTitle() {
            return this.shellTitle;
        }

        public Builder withHeaderTitle(String headerTitle) {
            this.headerTitle = Objects.requireNonNull(headerTitle);
            // Calling withHeaderTitle("A") and then withHeaderTitle("B") leaves the shell title
            // "A" and the header title "B". A later withShellTitle call still replaces the shell
            // title.
            if (this.shellTitle.isEmpty()) {
                this.shellTitle = headerTitle;
            }
            return this;
        }

        public Builder withInput(Object input) {
            this.input = input;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withPanel(IPanelProvider panel) {
            this.panel = Objects.requireNonNull(panel);
            return this;
        }

        public Builder withParentShell(Shell parentShell) {
            this.parentShell = parentShell;
            return this;

        }

        /**
         * 
         * @param shellTitle the title of the dialog shell.
         * @return that builder.
         */
        public Builder withShellTitle(String shellTitle) {
            this.shellTitle = Objects.requireNonNull(shellTitle);
            return this;
        }

        /**
         * Sets both the shell title and the header title of the dialog.
         * 
         * @param title the title.
         * @return that builder.
         */
        public Builder withTitle(String title) {
            this.shellTitle = Objects.requireNonNull(title);
            this.headerTitle = title;
            return this;
        }

        public Builder withButton(int id,
                final String label,
                final ButtonAction buttonListener, boolean defaultButton) {
            // Each call appends a button. If two buttons share an id, the later action replaces
            // the earlier one in buttonActions.
            this.buttons.add(new ButtonData(id, label, buttonListener, defaultButton));
            return this;
        }

        public Builder withOkButton(boolean defaultButton) {
            // Adds no action, so pressing OK runs only the base handling.
            return withButton(IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, null, defaultButton);
        }

        public Builder withOkButton(boolean defaultButton, ButtonAction buttonListener) {
            return withButton(IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, buttonListener, defaultButton);
        }

        public Builder withCancelButton(boolean defaultButton) {
            return withButton(IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, null, defaultButton);
        }

        public List<ButtonData> getButtons() {
            return this.buttons;
        }

        public List<Consumer<PanelDialog>> getOnOpenActions() {
            return this.onOpenActions;
        }

        /**
         * init runs these actions in the order they were added, after the header, message and
         * input are set.
         */
        public Builder onOpen(Consumer<PanelDialog> action) {
            this.onOpenActions.add(action);
            return this;
        }

        /**
         * Sets the modality of the dialog.
         * 
         * @param modal if false, the dialog will not block the parent {@link Shell}.
         * @param blockOnOpen if true, the execution will block while the dialog is open.
         * @return that builder.
         */
        public Builder withModality(boolean modal, boolean blockOnOpen) {
            this.modal = modal;
            this.shouldBlockOnOpen = blockOnOpen;
            return this;
        }

        /**
         * Makes the dialog modeless and non-blocking.
         * 
         * @return that builder.
         */
        public Builder modeless() {
            // Clears the modal bits in the constructor and turns off blocking, so open returns at
            // once.
            return withModality(false, false);
        }

        private Point initialSize;

        /**
         * @return the initialSize
         */
        public Point getInitialSize() {
            return this.initialSize;
        }

        public Builder withInitialSize(int w, int h) {
            // If this is never called, the initial size stays null and getInitialSize falls back
            // to the base dialog's size.
            this.initialSize = new Point(w, h);
            return this;
        }

        /**
         * @return the helpTopic, or the panel's one if none was set.
         */
        public String getHelpTopic() {
            // A topic set explicitly takes precedence. Otherwise the panel's own topic is used,
            // and for a BasicPanel that topic is null.
            if (this.helpTopic != null) {
                return this.helpTopic;
            }
            return this.getPanel().getHelpTopic();
        }

        public Builder withHelpTopic(String helpTopic) {
            this.helpTopic = helpTopic;
            return this;
        }
    }

    /**
     * Creates a dialog builder.
     * 
     * @return a new builder to configure the dialog.
     */
    public static Builder create(Shell parentShell, IPanelProvider panel) {
        return new Builder(parentShell, panel);
    }

    /**
     * Creates a dialog builder.
     * 
     * <em>Uses the current display's active shell as parent shell, meaning it MUST be called from the UI thread
     * and the current display must have an active shell.</em>
     * 
     * @return a new builder to configure the dialog.
     * @throws org.eclipse.swt.SWTException if called from outside a UI thread
     */
    public static Builder create(IPanelProvider panel) {
        // Display.getCurrent returns null on any thread that is not the UI thread.
        Display display = Display.getCurrent();
        if (display == null) {
            SWT.error(SWT.ERROR_THREAD_INVALID_ACCESS);
            throw new IllegalStateException(); // unreachable, SWT.error always throws
        }

        return new Builder(display.getActiveShell(), panel);
    }

    /**
     * Returns the button created with the given id.
     *
     * @param buttonId the button id
     * @return the button, or null if none was created with that id.
     */
    @Override
    public Button getButton(int buttonId) {
        // Made public so that ButtonAction and onOpen callbacks, which receive this dialog, can
        // reach its buttons.
        return super.getButton(buttonId);
    }

    public static IPanelProvider newBasicPanel(Function<Composite, Composite> contentBuilder) {
        return new BasicPanel(contentBuilder);
    }

    /**
     * Defines the message for this dialog.
     * 
     * <em>use this only to display an info information. For warning or errors, use Either {@link #setErrorMessage(String)} or
     * {@link #setWarningMessage(String)}</em>
     * 
     * @param newMessage the message
     */
    public void setInfoMessage(String newMessage) {
        // Shows the text with the INFORMATION message level.
        super.setMessage(newMessage, IMessageProvider.INFORMATION);
    }

    @Override
    public void setTitle(String newTitle) {
        super.setTitle(newTitle);
    }

    protected PanelDialog(Builder descriptor) {
        super(descriptor.getParentShell());
        this.descriptor = descriptor;
        // For a modeless dialog, clears all three SWT modal style bits, adds MODELESS and applies
        // the builder's blocking flag. A modal dialog keeps the base style and blocking.
        if (!descriptor.modal) {
            int shellStyle = this.getShellStyle();
            shellStyle = shellStyle & ~SWT.APPLICATION_MODAL & ~SWT.PRIMARY_MODAL & ~SWT.SYSTEM_MODAL;
            shellStyle = shellStyle | SWT.MODELESS;
            this.setShellStyle(shellStyle);
            this.setBlockOnOpen(this.descriptor.shouldBlockOnOpen);
        }
    }

    /**
     * The dialog reads the builder when each hook runs, so changes made to it after build but
     * before the dialog opens still take effect.
     */
    private final Builder descriptor;

    /**
     * Filled by addButtonsInButtonBar and read by buttonPressed. An id with no entry here gets
     * only the base handling.
     */
    private final Map<Integer, ButtonAction> buttonActions = new HashMap<>();

    protected void addButtonsInButtonBar(Composite parent) {
        // When no buttons are configured, a single default button labelled Close is created with
        // OK_ID, so pressing it acts like OK.
        if (this.descriptor.getButtons().isEmpty()) {
            this.createButton(parent, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
        } else {
            for (ButtonData buttonData : this.descriptor.getButtons()) {
                this.createButton(parent, buttonData.id, buttonData.label, buttonData.defaultButton);
                if (buttonData.buttonListener != null) {
                    this.buttonActions.put(buttonData.id, buttonData.buttonListener);
                }
            }
        }
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // Shows an empty title when none was set on the builder.
        newShell.setText(this.descriptor.getShellTitle());
    }

    protected Control createContentArea(Composite parent) {
        // The panel's createPanel must return a Control, because the result is cast and given
        // fill-both GridData.
        Control panel = (Control) this.descriptor.getPanel().createPanel(parent);
        panel.setLayoutData(new GridData(GridData.FILL_BOTH));
        panel.addTraverseListener(new TraverseListener() {

            @Override
            public void keyTraversed(TraverseEvent e) {
                // When the panel receives a traversal from Return, keypad Enter or Esc, setting
                // doit to false cancels it. The key then does not press the default button or
                // close the dialog.
                if (e.character == '\r' ||
                        e.character == SWT.KEYPAD_CR ||
                        e.character == SWT.ESC) {
                    e.doit = false;
                }
            }
        });
        return panel;
    }

    protected String getHelpId() {
        return this.descriptor.getHelpTopic();

    }

    protected void init() {
        this.setTitle(this.descriptor.getHeaderTitle());
        this.setMessage(this.descriptor.getMessage());
        // The panel's input is changed only when the builder has a non-null input.
        if (this.descriptor.getInput() != null) {
            this.descriptor.getPanel().setInput(this.descriptor.getInput());
        }
        // Runs after the title, message and input are set, so an action sees the prepared panel
        // and can override the message.
        for (Consumer<PanelDialog> action : this.descriptor.getOnOpenActions()) {
            action.accept(this);
        }
    }

    @Override
    public void setWarningMessage(String newMessage) {
        super.setWarningMessage(newMessage);
    }

    @Override
    public void setErrorMessage(String newErrorMessage) {
        super.setErrorMessage(newErrorMessage);
    }

    @Override
    protected void buttonPressed(int buttonId) {
        ButtonAction l = this.buttonActions.get(buttonId);

        // For example, an OK action that returns false returns here, so okPressed never runs and
        // the dialog stays open.
        if (l != null && !l.apply(this)) {
            return;
        }

        super.buttonPressed(buttonId);
    }

    @Override
    protected Point getInitialSize() {
        // A size given with withInitialSize replaces the base dialog's computed size.
        Point is = this.descriptor.getInitialSize();
        if (is == null) {
            return super.getInitialSize();
        } else {
            return is;
        }
    }
}
