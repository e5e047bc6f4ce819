/*
 * Lets the user pick a directory, by typing it or through a directory dialog, and lists every file
 * under it at any depth whose extension is among the model's valid ones. Each listed file starts
 * checked and is in the model's files-to-import list; checking or unchecking a row adds or removes
 * that file. Whenever a new valid directory is entered, the rows and the chosen files are rebuilt
 * from scratch, so earlier checks are lost.
 */
package com.ralvodex.module.cxxreverser.impl.reverse.wizard.filechooser;

import com.ralvodex.module.cxxreverser.i18n.Messages;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.ImageManager;
import com.ralvodex.module.cxxreverser.impl.reverse.wizard.api.IFileChooserModel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * The file chooser tab: a directory, and the C++ files found under it, each checked to be reversed.
 */
public class FileChooserComposite extends Composite implements Listener {
    protected IFileChooserModel model;

    protected Text directoryText;

    protected Button browseButton;

    protected Table fileTable;

    public FileChooserComposite(Composite parent, IFileChooserModel model) {
        super(parent, SWT.NONE);
        this.model = model;
        createContent();
    }

    private void createContent() {
        setLayout(new GridLayout(3, false));
        new Label(this, SWT.NONE).setText(Messages.getString("Gui.CxxReverseWizardView.FileChooserTab.Directory"));
        this.directoryText = new Text(this, SWT.BORDER);
        this.directoryText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        this.browseButton = new Button(this, SWT.PUSH);
        this.browseButton.setText(Messages.getString("Gui.CxxReverseWizardView.FileChooserTab.Browse"));

        Label filesLabel = new Label(this, SWT.NONE);
        filesLabel.setText(Messages.getString("Gui.CxxReverseWizardView.FileChooserTab.Files"));
        filesLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 3, 1));
        this.fileTable = new Table(this, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        this.fileTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));

        // The text is set before the modify listener is added, so this first setText does not list
        // the files a second time; refreshFiles is called directly instead.
        this.directoryText.setText(this.model.getInitialDirectory().toString());
        refreshFiles();
        this.directoryText.addListener(SWT.Modify, this);
        this.browseButton.addListener(SWT.Selection, this);
        this.fileTable.addListener(SWT.Selection, this);
    }

    @Override
    public void handleEvent(Event event) {
        if (event.widget == this.browseButton) {
            DirectoryDialog dialog = new DirectoryDialog(getShell());
            dialog.setFilterPath(this.directoryText.getText());
            String dir = dialog.open();
            if (dir != null) {
                // the modify listener lists the new directory
                this.directoryText.setText(dir);
            }
        } else if (event.widget == this.directoryText) {
            // Text that is not an existing directory, such as a half-typed path, is ignored, and
            // the model keeps the last valid directory.
            Path dir = Paths.get(this.directoryText.getText());
            if (Files.isDirectory(dir)) {
                this.model.setInitialDirectory(dir);
                refreshFiles();
            }
        } else if (event.detail == SWT.CHECK) {
            Path file = (Path) event.item.getData();
            if (((TableItem) event.item).getChecked()) {
                this.model.getFilesToImport().add(file);
            } else {
                this.model.getFilesToImport().remove(file);
            }
        }
    }

    /**
     * Lists the files with a valid extension under the model's directory; all of them are chosen to
     * start with.
     */
    private void refreshFiles() {
        this.fileTable.removeAll();
        // The chosen files are cleared together with the rows, so a file from a previous directory
        // never stays chosen without being shown.
        this.model.getFilesToImport().clear();
        Path dir = this.model.getInitialDirectory();
        List<String> extensions = this.model.getValidExtensions();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir)) {
            files = walk.filter(p -> Files.isRegularFile(p) && extensions.contains(extension(p))).sorted().collect(Collectors.toList());
        } catch (IOException | RuntimeException e) {
            MessageBox box = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
            box.setMessage(e.toString());
            box.open();
            return;
        }
        for (Path file : files) {
            TableItem item = new TableItem(this.fileTable, SWT.NONE);
            // Rows show the path relative to the directory: with /src as the directory,
            // /src/a/b.cpp reads a/b.cpp.
            item.setText(dir.relativize(file).toString());
            item.setImage(ImageManager.getInstance().getIcon(this.model.getHeaderExtensions().contains(extension(file)) ? "header" : "file"));
            item.setData(file);
            item.setChecked(true);
            this.model.getFilesToImport().add(file);
        }
    }

    private static String extension(Path file) {
        String name = file.getFileName().toString();
        // Returns the text after the last dot. With no dot, lastIndexOf gives -1 and the whole
        // name comes back, e.g. Makefile, so such a file matches only if that name is itself
        // listed. The list lookup is case-sensitive, so A.CPP does not match cpp.
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
