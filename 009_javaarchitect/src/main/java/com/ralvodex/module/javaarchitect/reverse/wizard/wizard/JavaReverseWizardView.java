/*
 * Dialog where the user picks a folder, checks which matching files under it to reverse, chooses a
 * reverse mode and lists extra class path entries. Typing in the folder field or browsing fires a
 * Modify event, which rebuilds the file table by walking the folder tree; every file found starts
 * checked. On OK, the folder, the checked files and the chosen mode go into the file chooser
 * model, and the class path lines replace the external-jars model's list in place. The class path
 * model is only held and handed back by its getter.
 */
package com.ralvodex.module.javaarchitect.reverse.wizard.wizard;

import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.reverse.GeneralReverseMode;
import com.ralvodex.module.javaarchitect.reverse.wizard.api.IClasspathModel;
import com.ralvodex.module.javaarchitect.reverse.wizard.api.IExternalJarsModel;
import com.ralvodex.module.javaarchitect.reverse.wizard.api.IFileChooserModel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * The reverse wizard: the folder to read, the files of it to reverse (checked), how much of
 * them goes into the model, and the jars added to the class path for the reverse (one a line).
 */
public class JavaReverseWizardView extends Dialog {
    private final IFileChooserModel fileChooserModel;

    private final IClasspathModel classpathModel;

    private final IExternalJarsModel externalJarsModel;

    private Text directory;

    private Table files;

    private Combo granularity;

    private Text jars;

    public JavaReverseWizardView(Shell parentShell, IFileChooserModel fileChooserModel, IClasspathModel classpathModel, IExternalJarsModel externalJarsModel) {
        super(parentShell);
        this.fileChooserModel = fileChooserModel;
        this.classpathModel = classpathModel;
        this.externalJarsModel = externalJarsModel;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.getString("reverse.wizard.title"));
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        // Three columns: label, field and browse button on the first row; the file table spans all
        // three, and the combo and class path text span the two after their labels.
        area.setLayout(new GridLayout(3, false));
        new Label(area, SWT.NONE).setText(Messages.getString("reverse.wizard.directory"));
        this.directory = new Text(area, SWT.BORDER);
        this.directory.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).create());
        Path initial = this.fileChooserModel.getInitialDirectory();
        this.directory.setText(initial == null ? "" : initial.toString());
        Button browse = new Button(area, SWT.PUSH);
        browse.setText("...");
        // A cancelled directory dialog returns null and leaves the field unchanged; a chosen
        // folder is written into the field, whose Modify listener then lists that folder's files.
        browse.addListener(SWT.Selection, e -> {
            String dir = new DirectoryDialog(getShell()).open();
            if (dir != null) {
                this.directory.setText(dir);
            }
        });
        // Registered after the initial text is set, so setting that text does not list files;
        // createDialogArea does the first listing itself at its end.
        this.directory.addListener(SWT.Modify, e -> listFiles());

        this.files = new Table(area, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL);
        this.files.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(3, 1).hint(500, 200).create());

        new Label(area, SWT.NONE).setText(Messages.getString("reverse.wizard.granularity"));
        this.granularity = new Combo(area, SWT.READ_ONLY);
        // Items are added in enum declaration order, so a mode's ordinal is its combo index;
        // okPressed maps the selected index back through values().
        for (GeneralReverseMode m : GeneralReverseMode.values()) {
            this.granularity.add(m.name());
        }
        this.granularity.select(this.fileChooserModel.getGranularity().ordinal());
        this.granularity.setLayoutData(GridDataFactory.fillDefaults().span(2, 1).create());

        new Label(area, SWT.NONE).setText(Messages.getString("reverse.wizard.classpath"));
        this.jars = new Text(area, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
        this.jars.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).hint(400, 60).create());
        this.jars.setText(this.externalJarsModel.getClasspath().stream().map(Path::toString).collect(Collectors.joining("\n")));
        // First listing of the initial folder; it is needed because the Modify listener was not
        // yet attached when the initial text was set.
        listFiles();
        return area;
    }

    /** The files of the folder, and of its sub folders, that the reverse reads; all checked. */
    private void listFiles() {
        // The table is emptied first, so a path that is not an existing directory leaves it empty
        // rather than showing the previous folder's files.
        this.files.removeAll();
        Path dir = Paths.get(this.directory.getText().trim());
        if (!Files.isDirectory(dir)) {
            return;
        }
        List<Path> found = new ArrayList<>();
        try {
            // Recursive walk. A file is kept when its path string ends with any valid extension,
            // e.g. ".java" keeps "src/com/x/A.java"; the model's extension list is read again for
            // each file.
            Files.walkFileTree(dir, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path f, BasicFileAttributes attrs) {
                    if (JavaReverseWizardView.this.fileChooserModel.getValidExtensions().stream().anyMatch(x -> f.toString().endsWith(x))) {
                        found.add(f);
                    }
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFileFailed(Path f, IOException exc) {
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path d, IOException exc) {
                    return FileVisitResult.CONTINUE;
                }
            });
        } catch (IOException | UncheckedIOException e) {
            // an unreadable folder lists nothing
        }
        // Sorting by Path's natural order gives the same row order each time the folder is
        // relisted.
        found.sort(null);
        for (Path p : found) {
            TableItem item = new TableItem(this.files, SWT.NONE);
            // The row shows the path relative to the chosen folder, e.g. "com/x/A.java", while the
            // full path is stored as item data for getCheckedFiles.
            item.setText(dir.relativize(p).toString());
            item.setData(p);
            item.setChecked(true);
        }
    }

    /** The checked files. */
    public List<Path> getCheckedFiles() {
        // Full paths come from the item data set in listFiles, in table order, and include only
        // the rows that are still checked.
        List<Path> ret = new ArrayList<>();
        for (TableItem item : this.files.getItems()) {
            if (item.getChecked()) {
                ret.add((Path) item.getData());
            }
        }
        return ret;
    }

    public Text getDirectoryField() {
        return this.directory;
    }

    public Combo getGranularityField() {
        return this.granularity;
    }

    @Override
    protected void okPressed() {
        // The folder text is trimmed exactly as in listFiles, so the stored directory is the one
        // whose files were listed.
        this.fileChooserModel.setInitialDirectory(Paths.get(this.directory.getText().trim()));
        this.fileChooserModel.setFilesToImport(getCheckedFiles());
        // An index of -1, meaning no selection, becomes 0, so the first mode is stored rather than
        // an array index failure.
        this.fileChooserModel.setGranularity(GeneralReverseMode.values()[Math.max(0, this.granularity.getSelectionIndex())]);
        // Same in-place replacement as the class path editor: the list is cleared, then refilled
        // from the non-blank trimmed lines split on any line break.
        List<Path> cp = this.externalJarsModel.getClasspath();
        cp.clear();
        for (String l : this.jars.getText().split("\\R")) {
            if (!l.isBlank()) {
                cp.add(Paths.get(l.trim()));
            }
        }
        // Called after all models are updated, so the dialog closes only once they hold the
        // choices.
        super.okPressed();
    }

    /** The class path the reverse also reads (the module's, from the parameters). */
    public IClasspathModel getClasspathModel() {
        return this.classpathModel;
    }
}
