/*
 * Builds and refreshes the widgets that let a user edit the description of one tree node. createUi
 * lays out a label above a multi-line text field. The field's content is written back only when
 * the field loses focus, through the controler's onDescriptionChange, which stores the text on the
 * node and fires a node change. In the other direction, setInput stores the node and calls update,
 * which copies the node's description into the field. createUi must run before setInput or update,
 * since both use the text field it creates.
 */
package com.ralvodex.module.templateeditor.editor.gui.descpanel;

import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.templateeditor.module.I18nMessageService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.platform.ui.UIColor;

/**
 * Panel editing the description of a tree node.
 */
public class NotesPanelUi {

    private NotesPanelControler controler;
    private Text text;
    private Composite top;
    private ITreeNode node;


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
        descriptionLabel.setText(I18nMessageService.getString("Ui.NotesPanel.Description.label"));
        descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        
        this.text = new Text(this.top, SWT.BORDER | SWT.WRAP | SWT.MULTI | SWT.V_SCROLL);
        this.text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Edits are committed on focus loss rather than on each keystroke, so the node changes
        // once per editing session. The controler drops the text when it has no node.
        this.text.addFocusListener(new FocusListener() {
            
            @Override
            public void focusLost(FocusEvent evt) {
                NotesPanelUi.this.controler.onDescriptionChange(NotesPanelUi.this.text.getText());
            }
            
            @Override
            public void focusGained(FocusEvent evt) {
            }
        });
        return this.top;
    }

    public NotesPanelUi(NotesPanelControler controler) {
        this.controler = controler;
    }

    public void setInput(ITreeNode node) {
        this.node = node;
        update();
    }

    public void update() {
        if (this.node != null) {
            this.text.setEnabled(true);
            this.text.setText(this.node.getDescription());
        } else {
            // With no node the field is emptied and disabled, so nothing can be typed that the
            // controler would then discard.
            this.text.setEnabled(false);
            this.text.setText("");
        }
    }
}
