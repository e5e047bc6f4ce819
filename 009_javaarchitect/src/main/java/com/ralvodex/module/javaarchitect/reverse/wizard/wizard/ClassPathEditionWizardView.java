/*
 * Dialog that edits, as multi-line text with one path per line, the class path list held by an
 * external-jars model. createDialogArea fills the text from the model's list, and okPressed writes
 * the lines back into that same list before the dialog closes. The model therefore changes in
 * place, and only when the user confirms.
 */
package com.ralvodex.module.javaarchitect.reverse.wizard.wizard;

import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.reverse.wizard.api.IExternalJarsModel;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The class path editor: the jars and folders of the class path, one a line.
 */
public class ClassPathEditionWizardView extends Dialog {
    private final IExternalJarsModel model;

    private Text entries;

    public ClassPathEditionWizardView(Shell parentShell, IExternalJarsModel model) {
        super(parentShell);
        this.model = model;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.getString("classpath.wizard.title"));
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        new Label(area, SWT.NONE).setText(Messages.getString("classpath.wizard.entries"));
        this.entries = new Text(area, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
        this.entries.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).hint(500, 150).create());
        // Entries are joined with newlines so each path sits on its own line, matching the line
        // split done in okPressed.
        this.entries.setText(this.model.getClasspath().stream().map(Path::toString).collect(Collectors.joining("\n")));
        return area;
    }

    public Text getEntriesField() {
        return this.entries;
    }

    @Override
    protected void okPressed() {
        // The model's own list is cleared and refilled, so any holder of that list sees the edited
        // entries; cancelling never reaches this code and leaves the list as it was.
        List<Path> cp = this.model.getClasspath();
        cp.clear();
        // "\\R" splits on any line break, such as \n or \r\n; blank lines are dropped and kept
        // lines are trimmed, so "  lib/a.jar \n\n b.jar" gives the two paths lib/a.jar and b.jar.
        for (String l : this.entries.getText().split("\\R")) {
            if (!l.isBlank()) {
                cp.add(Paths.get(l.trim()));
            }
        }
        // Called last so that the dialog closes only after the model holds the new entries.
        super.okPressed();
    }
}
