package com.ralvodex.module.cxxdesigner.impl.editor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * The open editors of generated C++ files, one a file: each shows the file's text for an element, is
 * reloaded from the disk after a generation and saved back on request.
 */
public class CxxEditionManager {
    private static final CxxEditionManager INSTANCE = new CxxEditionManager();

    private final Map<Path, Shell> editors = new LinkedHashMap<>();

    public static CxxEditionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens an editor on a generated file, or brings the one already open to the front.
     *
     * @param element the element whose code the file holds
     * @param file the generated file
     * @return the editor's text
     */
    public Text openEditor(final ModelElement element, final Path file) {
        Shell shell = this.editors.get(file);
        if (shell == null || shell.isDisposed()) {
            shell = new Shell(Display.getDefault(), SWT.SHELL_TRIM);
            shell.setText(element.getName() + " - " + file.getFileName());
            shell.setLayout(new FillLayout());
            final Text text = new Text(shell, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
            shell.setData(text);
            final Path key = file;
            // the edits are written into the file when the editor is closed by the person; when
            // that fails, the person is told why before the editor closes
            shell.addListener(SWT.Close, e -> {
                try {
                    save(key);
                } catch (final IOException ex) {
                    final MessageBox box = new MessageBox(text.getShell(), SWT.ICON_ERROR | SWT.OK);
                    box.setMessage(ex.toString());
                    box.open();
                }
            });
            shell.addDisposeListener(e -> this.editors.remove(key));
            this.editors.put(file, shell);
            load(file, text);
            shell.setSize(600, 400);
            shell.open();
        }
        shell.setActive();
        return (Text) shell.getData();
    }

    /** Saves an open editor's text into its file. */
    public void save(final Path file) throws IOException {
        final Shell shell = this.editors.get(file);
        if (shell != null && !shell.isDisposed() && ((Text) shell.getData()).getEditable()) {
            Files.write(file, ((Text) shell.getData()).getText().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Reads every open editor's file again. */
    public void reloadAllEditors() {
        for (final Map.Entry<Path, Shell> e : this.editors.entrySet()) {
            if (!e.getValue().isDisposed()) {
                load(e.getKey(), (Text) e.getValue().getData());
            }
        }
    }

    /** Closes every open editor. */
    public void closeAllEditors() {
        for (final Shell shell : this.editors.values().toArray(new Shell[0])) {
            if (!shell.isDisposed()) {
                shell.dispose();
            }
        }
        this.editors.clear();
    }

    private static void load(final Path file, final Text text) {
        try {
            text.setText(Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "");
            text.setEditable(true);
        } catch (final IOException e) {
            text.setText(e.toString());
            text.setEditable(false);
        }
    }
}
