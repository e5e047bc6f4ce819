/*
 * Lets the user edit the script file path of a generation. The field starts from the data's target
 * file, and only OK writes the edited path back into the same data object the caller passed in.
 */
package com.garvato.modelio.sqldesigner.sqlgenerator.gui;

import java.io.File;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The generation dialog: the script file to write for the database; OK keeps it in the data.
 */
public class SQLGeneratorDialog extends Dialog {
    private final SQLGeneratorData data;

    private Text fileText;

    public SQLGeneratorDialog(Shell parent, SQLGeneratorData data) {
        super(parent);
        this.data = data;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        // The title reads the database name from the data, so the data must hold a database before
        // the shell is configured.
        shell.setText("SQL script of " + this.data.getDataBase().getName());
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(new GridLayout(2, false));
        new Label(area, SWT.NONE).setText("Script file");
        this.fileText = new Text(area, SWT.BORDER);
        this.fileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // With no target file, the field starts empty.
        if (this.data.getTargetFile() != null) {
            this.fileText.setText(this.data.getTargetFile().getPath());
        }
        return area;
    }

    @Override
    protected void okPressed() {
        // The path is read before super.okPressed closes the dialog and disposes the text field.
        // Surrounding spaces are trimmed, and an empty field yields a File with an empty path;
        // Cancel leaves the previous target file in place.
        this.data.setTargetFile(new File(this.fileText.getText().trim()));
        super.okPressed();
    }
}
