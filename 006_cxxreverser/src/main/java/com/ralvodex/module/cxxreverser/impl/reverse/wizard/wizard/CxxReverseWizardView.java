/*
 * Shows a three-tab wizard dialog (file chooser, external jars, options), moving through the tabs
 * with Previous and Next buttons and enabling OK only on the last tab. Each tab's composite is
 * built from a model passed to the constructor, and the models are edited directly by those
 * composites. The order of setup matters: createContentArea builds the tab folder and the titles
 * list, addButtonsInButtonBar creates the buttons, and only after both can init attach listeners
 * and show the first tab's message. handleEvent then keeps the buttons and the message in step
 * with the selected tab.
 */
package com.ralvodex.module.cxxreverser.impl.reverse.wizard.wizard;

import com.ralvodex.module.cxxreverser.i18n.Messages;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.api.IClasspathModel;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.api.IFileChooserModel;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.externaljars.ExternalJarEditorComposite;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.filechooser.FileChooserComposite;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.options.IOptionsModel;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.options.OptionsComposite;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.modelio.api.ui.ModelioDialog;

public class CxxReverseWizardView extends ModelioDialog implements Listener {

    // one title by tab, order in the List is fixed depending of the tab creation order
    List<String> titles = new ArrayList<>();

    public Button okButton;
    public Button cancel;
    public Button next;
    public Button previous;

    public TabFolder tabFolder;
    public IFileChooserModel fileChooserModel;
    public IClasspathModel externalJarsClasspathModel;
    private IOptionsModel optionsModel;

    public CxxReverseWizardView(Shell parentShell,
                                IFileChooserModel fileChooserModel,
                                IClasspathModel externalJarsClasspathModel,
                                IOptionsModel optionsModel) {
        super(parentShell);
        this.fileChooserModel = fileChooserModel;
        this.externalJarsClasspathModel = externalJarsClasspathModel;
        this.optionsModel = optionsModel;
    }

    @Override
    public void handleEvent(Event event) {
        if (event.widget.equals(next)) {
            // Next is disabled on the last tab and Previous on the first, so these steps stay
            // within the tab range.
            tabFolder.setSelection(tabFolder.getSelectionIndex() + 1);
        } else if (event.widget.equals(previous)) {
            tabFolder.setSelection(tabFolder.getSelectionIndex() - 1);
        }

        // Also runs when the user clicks a tab directly, since the tab folder shares this
        // listener.
        updateButtonStatus();
        // With three tabs, selecting index 1 shows the external jars title added second in
        // createContentArea.
        setMessage(titles.get(tabFolder.getSelectionIndex()));
    }

    private void updateButtonStatus() {

        // there are buttons for previous and next tabs.
        if (tabFolder.getSelectionIndex() == 0) {
            previous.setEnabled(false);
            next.setEnabled(true);
        } else if (tabFolder.getSelectionIndex() < tabFolder.getItemCount() - 1) {
            previous.setEnabled(true);
            next.setEnabled(true);
        } else {
            previous.setEnabled(true);
            next.setEnabled(false);
        }

        okButton.setEnabled(isValid());
    }

    private boolean isValid() {
        // The dialog counts as complete only on the last tab; nothing in the tab contents is
        // checked.
        return tabFolder.getSelectionIndex() == tabFolder.getItemCount() - 1;
    }

    @Override
    protected void okPressed() {
        super.okPressed();
    }

    public void addButtonsInButtonBar(Composite parent) {
        // Previous starts disabled because the first tab is selected when the dialog opens.
        previous = createButton(parent,
                IDialogConstants.PROCEED_ID,
                Messages.getString("Gui.CxxReverseWizardView.PreviousButton"), false);
        previous.setEnabled(false);

        next = createButton(parent,
                IDialogConstants.NEXT_ID,
                Messages.getString("Gui.CxxReverseWizardView.NextButton"), true);

        okButton = createButton(parent,
                IDialogConstants.OK_ID,
                Messages.getString("Gui.CxxReverseWizardView.OkButton"), false);
        // OK stays off until updateButtonStatus sees the last tab.
        okButton.setEnabled(false);

        cancel = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL,
                false);
    }

    private void addListeners() {
        next.addListener(SWT.Selection, this);
        previous.addListener(SWT.Selection, this);
        okButton.addListener(SWT.None, this);
        cancel.addListener(SWT.KeyDown, this);
        tabFolder.addListener(SWT.Selection, this);
    }

    @Override
    public Control createContentArea(Composite parent) {
        parent.addTraverseListener(new TraverseListener() {

            @Override
            public void keyTraversed(TraverseEvent event) {
                if ((event.character == SWT.CR) || (event.character == SWT.KEYPAD_CR)) {
                    // Cancelling the Return traversal stops Enter from activating the default
                    // button, so Enter neither advances nor closes the dialog.
                    event.doit = false;
                }
            }
        });

        Composite root_composite = new Composite(parent, SWT.NONE);
        root_composite.setLayout(new FillLayout(SWT.HORIZONTAL));
        root_composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        tabFolder = new TabFolder(root_composite, SWT.NONE);

        // --- File chooser

        TabItem filechooserTab = new TabItem(tabFolder, SWT.NONE);

        titles.add(Messages.getString("Gui.CxxReverseWizardView.FileChooserTab.Title"));
        filechooserTab.setText(Messages.getString("Gui.CxxReverseWizardView.FileChooserTab.Name"));
        filechooserTab.setControl(new FileChooserComposite(tabFolder, fileChooserModel));

        // --- External jars

        TabItem externalTab = new TabItem(tabFolder, SWT.NONE);

        titles.add(Messages.getString("Gui.CxxReverseWizardView.ExternalJarsTab.Title"));
        externalTab.setText(Messages.getString("Gui.CxxReverseWizardView.ExternalJarsTab.Name"));

        externalTab.setControl(new ExternalJarEditorComposite(tabFolder,
                externalJarsClasspathModel));

        TabItem optionsTab = new TabItem(tabFolder, SWT.NONE);
        titles.add(Messages.getString("Gui.CxxReverseWizardView.OptionsTab.Title"));
        optionsTab.setText(Messages.getString("Gui.CxxReverseWizardView.OptionsTab.Name"));
        // All three composites are built up front, so each tab reads its model when the dialog is
        // created and not when the tab is shown.
        optionsTab.setControl(new OptionsComposite(tabFolder, optionsModel));

        return root_composite;
    }

    public void init() {
        Shell shell = this.getShell();
        shell.setMinimumSize(450, 450);
        shell.setText(Messages.getString("Gui.CxxReverseWizardView.WindowName"));
        setTitle(Messages.getString("Gui.CxxReverseWizardView.Title"));
        // Needs createContentArea to have filled titles and created tabFolder, and the buttons to
        // exist for addListeners, so it must be called only after the dialog contents are built.
        setMessage(titles.get(tabFolder.getSelectionIndex()));
        addListeners();

    }
}
