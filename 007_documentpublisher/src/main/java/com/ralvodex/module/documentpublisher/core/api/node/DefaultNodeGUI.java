package com.ralvodex.module.documentpublisher.core.api.node;

import com.ralvodex.module.documentpublisher.core.api.parameters.PValue;
import com.ralvodex.module.documentpublisher.core.api.parameters.Parameters;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The editing panel of a template node's parameters. By default, one field per parameter: a check
 * box for a boolean, a text for the others (a metaclass by its class name); a change is stored at
 * once and told to the node's template. Node types with panels of their own extend it.
 */
public class DefaultNodeGUI extends Composite {
    public DefaultNodeGUI(Composite parent, int style) {
        super(parent, style);
        setLayout(new GridLayout(2, false));
    }

    /**
     * Shows the given node.
     */
    public void setData(ITemplateNode templateNode) {
        for (Control c : getChildren()) {
            c.dispose();
        }
        Parameters parameters = templateNode.getParameters();
        for (String key : parameters.getAllKeys()) {
            PValue value = parameters.getPValue(key);
            new Label(this, SWT.NONE).setText(key);
            if (value.getType() == PValue.Type.BOOLEAN) {
                Button check = new Button(this, SWT.CHECK);
                check.setSelection(value.getBooleanValue());
                check.addListener(SWT.Selection, e -> {
                    parameters.setBooleanValue(key, check.getSelection());
                    templateNode.fireNodeChanged();
                });
            } else {
                Text text = new Text(this, SWT.BORDER);
                text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
                text.setText(PValue.encodeToString(value));
                text.addListener(SWT.FocusOut, e -> {
                    try {
                        if (!text.getText().equals(PValue.encodeToString(parameters.getPValue(key)))) {
                            parameters.setPValue(key, PValue.decodeFromString(text.getText(), value.getType().name()));
                            templateNode.fireNodeChanged();
                        }
                    } catch (IllegalArgumentException ex) {
                        text.setText(PValue.encodeToString(parameters.getPValue(key)));
                    }
                });
            }
        }
        layout(true, true);
    }
}
