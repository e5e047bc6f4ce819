/*
 * Builds and refreshes the widgets that edit one template node's Guard: six radio buttons choose
 * the guard mode, and a text area holds the Jython expression used by the JYTHON mode. Each radio
 * reports its mode to the controler's onGuardChanged. The text area reports its content on focus
 * loss to onJythonExpressionChange. Both change the node only when the value differs, and then
 * fire a node change. In the other direction, setInput stores the Guard and update copies its mode
 * and expression into the widgets. createUi must be called before setInput, because update touches
 * every button and the text field.
 */
package com.ralvodex.module.templateeditor.editor.gui.guardpanel;

import com.ralvodex.module.documentpublisher.core.api.node.Guard;
import com.ralvodex.module.documentpublisher.core.api.node.Guard.GuardMode;
import com.ralvodex.module.templateeditor.module.I18nMessageService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.platform.ui.UIColor;

/**
 * Panel editing the guard of a template node.
 */
public class GuardPanelUi {

    private GuardPanelControler controler;
    private Text jythonText;
    private Composite top;
    private Button noGuardButton;
    private Button disabledButton;
    private Button jythonGuardButton;
    /**
     * Guard being shown, or null when the panel has no template node. update reads only this
     * field, so it must be set through setInput.
     */
    private Guard guard;
    private Button firstIterButton;
    private Button lastIterButton;
    private Button innerIterButton;


    /**
     * @return the top component
     */
    public Composite getTop() {
        return this.top;
    }
    
    /**
     * Panel builder
     * 
     * @param parent a non null composite.
     * @return the panel top component.
     */
    public Composite createUi(Composite parent) {
        this.top = new Composite(parent,SWT.NONE);
        this.top.setLayout( new GridLayout(1, true));
        
        Label descriptionLabel = new Label(this.top, SWT.NONE);
        descriptionLabel.setForeground(UIColor.LABEL_TIP_FG);
        descriptionLabel.setText(I18nMessageService.getString("Ui.GuardPanel.Description.label"));
        descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

        // Buttons for selecting the generation option

        Group group = new Group(this.top, SWT.NONE);
        // Three equal columns place the six radio buttons in two rows, in creation order: no
        // guard, disabled and Jython on the first row, then first, inner and last iteration on the
        // second.
        group.setLayout(new GridLayout(3, true));
        
        this.noGuardButton = new Button(group, SWT.RADIO);
        this.noGuardButton.setText(I18nMessageService.getString("Ui.GuardPanel.Button.NoGuard.label"));
        this.noGuardButton.setToolTipText(I18nMessageService.getString("Ui.GuardPanel.Button.NoGuard.tooltip"));
        // The listeners only push a mode to the controler and do not call update. Within this
        // class update runs only from setInput, so the Jython area's visibility is refreshed on
        // the next setInput.
        this.noGuardButton.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent evt) {
                GuardPanelUi.this.controler.onGuardChanged(GuardMode.ALWAYS);
            }
        });
        this.disabledButton = new Button(group, SWT.RADIO);
        this.disabledButton.setText(I18nMessageService.getString("Ui.GuardPanel.Button.Disable.label"));
        this.disabledButton.setToolTipText(I18nMessageService.getString("Ui.GuardPanel.Button.Disable.tooltip"));
        this.disabledButton.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent evt) {
                GuardPanelUi.this.controler.onGuardChanged(GuardMode.NEVER);
            }
        });
        this.jythonGuardButton = new Button(group, SWT.RADIO);
        this.jythonGuardButton.setText(I18nMessageService.getString("Ui.GuardPanel.Button.Jython.label"));
        this.jythonGuardButton.setToolTipText(I18nMessageService.getString("Ui.GuardPanel.Button.Jython.tooltip"));
        this.jythonGuardButton.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent evt) {
                GuardPanelUi.this.controler.onGuardChanged(GuardMode.JYTHON);
            }
        });
        this.firstIterButton = new Button(group, SWT.RADIO);
        this.firstIterButton.setText(I18nMessageService.getString("Ui.GuardPanel.Button.FirstIter.label"));
        this.firstIterButton.setToolTipText(I18nMessageService.getString("Ui.GuardPanel.Button.FirstIter.tooltip"));
        this.firstIterButton.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent evt) {
                GuardPanelUi.this.controler.onGuardChanged(GuardMode.FIRST);
            }
        });
        this.innerIterButton = new Button(group, SWT.RADIO);
        this.innerIterButton.setText(I18nMessageService.getString("Ui.GuardPanel.Button.InnerIter.label"));
        this.innerIterButton.setToolTipText(I18nMessageService.getString("Ui.GuardPanel.Button.InnerIter.tooltip"));
        this.innerIterButton.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent evt) {
                GuardPanelUi.this.controler.onGuardChanged(GuardMode.INNER);
            }
        });
        this.lastIterButton = new Button(group, SWT.RADIO);
        this.lastIterButton.setText(I18nMessageService.getString("Ui.GuardPanel.Button.LastIter.label"));
        this.lastIterButton.setToolTipText(I18nMessageService.getString("Ui.GuardPanel.Button.LastIter.tooltip"));
        this.lastIterButton.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent evt) {
                GuardPanelUi.this.controler.onGuardChanged(GuardMode.LAST);
            }
        });
        
        group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        // Jython definition area

        Group codeGroup = new Group(top, SWT.NONE);
        // The code group takes all remaining space, so the Jython editor grows with the panel
        // while the button group keeps its natural height.
        codeGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout gl = new GridLayout(1, true);
        // GridLayout adds marginLeft to marginWidth. With marginWidth and marginHeight at zero,
        // the explicit values give exact insets: 2 pixels left and right, 4 on top and 2 at the
        // bottom. Zero vertical spacing keeps the signature line flush against the editor.
        gl.verticalSpacing = 0;
        gl.marginTop = 4;
        gl.marginBottom = 2;
        gl.marginLeft = 2;
        gl.marginRight = 2;
        gl.marginWidth = 0;
        gl.marginHeight = 0;
        codeGroup.setLayout(gl);
    
        // Read-only header that shows a localized signature tip above the expression. It is styled
        // as non-modifiable text on white, so it reads as part of the editor.
        Text signatureText = new Text(codeGroup, SWT.MULTI);
        signatureText.setText(I18nMessageService.getString("Ui.GuardPanel.Text.JythonSignature.tip"));
        signatureText.setBackground(UIColor.WHITE);
        signatureText.setForeground(UIColor.NONMODIFIABLE_ELEMENT_FG);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        signatureText.setLayoutData(gd);
        signatureText.setEditable(false);
        
        this.jythonText = new Text(codeGroup, SWT.WRAP | SWT.MULTI | SWT.V_SCROLL);
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        this.jythonText.setLayoutData(gd);
        this.jythonText.setToolTipText(I18nMessageService.getString("Ui.GuardPanel.Text.JythonCode.tooltip"));
        // The expression is committed on focus loss only. onJythonExpressionChange also does
        // nothing when the text equals the stored expression, so leaving the field without edits
        // fires no node change.
        this.jythonText.addFocusListener(new FocusListener() {
            
            @Override
            public void focusLost(FocusEvent evt) {
                GuardPanelUi.this.controler.onJythonExpressionChange(
                        GuardPanelUi.this.jythonText.getText());
            }
            
            @Override
            public void focusGained(FocusEvent evt) {
            }
        });
        
        return this.top;
    }

    public GuardPanelUi(GuardPanelControler controler) {
        this.controler = controler;
    }

    public void setInput(Guard guard) {
        this.guard = guard;
        update();
    }

    /**
     * SWT setSelection does not send selection events, so refreshing the radios here never calls
     * back into the controler's onGuardChanged.
     */
    public void update() {
        if (this.guard != null) {
            // Each radio is selected only when its mode equals the guard's mode. For mode LAST,
            // only lastIterButton is selected.
            this.noGuardButton.setSelection(this.guard.getMode() == GuardMode.ALWAYS);
            this.noGuardButton.setEnabled(true);
            this.disabledButton.setSelection(this.guard.getMode() == GuardMode.NEVER);
            this.disabledButton.setEnabled(true);
            this.firstIterButton.setSelection(this.guard.getMode() == GuardMode.FIRST);
            this.firstIterButton.setEnabled(true);
            this.innerIterButton.setSelection(this.guard.getMode() == GuardMode.INNER);
            this.innerIterButton.setEnabled(true);
            this.lastIterButton.setSelection(this.guard.getMode() == GuardMode.LAST);
            this.lastIterButton.setEnabled(true);
            this.jythonGuardButton.setSelection(this.guard.getMode() == GuardMode.JYTHON);
            this.jythonGuardButton.setEnabled(true);
            this.jythonText.setText(this.guard.getJythonExpression());
            // getParent() is the code group, so the signature tip and the editor are shown
            // together, and only in JYTHON mode.
            this.jythonText.getParent().setVisible(this.guard.getMode() == GuardMode.JYTHON);
        } else {
            // With no guard, every button is disabled and the Disable radio is shown selected.
            // This gives the same look as a NEVER guard, but with no way to change it.
            this.noGuardButton.setSelection(false);
            this.noGuardButton.setEnabled(false);
            this.disabledButton.setSelection(true);
            this.disabledButton.setEnabled(false);
            this.firstIterButton.setSelection(false);
            this.firstIterButton.setEnabled(false);
            this.innerIterButton.setSelection(false);
            this.innerIterButton.setEnabled(false);
            this.lastIterButton.setSelection(false);
            this.lastIterButton.setEnabled(false);
            this.jythonGuardButton.setSelection(false);
            this.jythonGuardButton.setEnabled(false);
            this.jythonText.setText("");
            // The Jython area is emptied and hidden, so no expression from a previous node stays
            // visible.
            this.jythonText.getParent().setVisible(false);
        }
    }
}
