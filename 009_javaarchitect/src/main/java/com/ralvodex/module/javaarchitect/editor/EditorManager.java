package com.ralvodex.module.javaarchitect.editor;

import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.impl.Generator;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The text editors of generated files: one window per file, saved back to the file when it is
 * closed and before a generation writes the file again.
 */
public class EditorManager {
    private final Generator generator;

    private final Map<Path, Shell> editors = new LinkedHashMap<>();

    private Charset charset = StandardCharsets.UTF_8;

    public EditorManager(Generator generator) {
        this.generator = generator;
    }

    /**
     * Take the encoding of new module parameters.
     */
    public void reload(IEditorConfig config) {
        this.charset = config.getCharset();
    }

    /**
     * Open (or bring forward) the editor of the code unit's file.
     * @return the editor's text.
     */
    public Text openEditor(ICodeUnit codeUnit) {
        final Path file = codeUnit.getFilePath();
        Shell shell = this.editors.get(file);
        if (shell == null || shell.isDisposed()) {
            shell = new Shell(Display.getDefault(), SWT.SHELL_TRIM);
            shell.setText(codeUnit.getPrimaryElement().getName() + " - " + file.getFileName());
            shell.setLayout(new FillLayout());
            final Text text = new Text(shell, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
            shell.setData(text);
            shell.addListener(SWT.Close, e -> save(file));
            shell.addDisposeListener(e -> this.editors.remove(file));
            this.editors.put(file, shell);
            load(file, text);
            shell.setSize(700, 500);
            shell.open();
        }
        shell.setActive();
        return (Text) shell.getData();
    }

    /**
     * Save the open editors of the files the generation is about to write.
     */
    public void saveEditorsBeforeGeneration(Set<? extends ICodeUnit> codeUnits) {
        for (ICodeUnit codeUnit : codeUnits) {
            // the generation runs in a progress dialog's thread: the editor is read on the UI thread, which it waits for
            Display.getDefault().syncExec(() -> save(codeUnit.getFilePath()));
        }
    }

    /**
     * Read the open editors' files again (after a generation).
     */
    public void reloadEditors() {
        for (Map.Entry<Path, Shell> e : this.editors.entrySet()) {
            if (!e.getValue().isDisposed()) {
                load(e.getKey(), (Text) e.getValue().getData());
            }
        }
    }

    /**
     * Save and close every editor.
     */
    public void closeAllEditors() {
        for (Shell shell : new ArrayList<>(this.editors.values())) {
            if (!shell.isDisposed()) {
                shell.close();
            }
        }
        this.editors.clear();
    }

    private void save(Path file) {
        Shell shell = this.editors.get(file);
        if (shell != null && !shell.isDisposed() && ((Text) shell.getData()).getEditable()) {
            try {
                Files.write(file, ((Text) shell.getData()).getText().getBytes(this.charset));
            } catch (IOException e) {
                this.generator.getModuleContext().getLogService().error(e);
            }
        }
    }

    private void load(Path file, Text text) {
        try {
            text.setText(Files.exists(file) ? new String(Files.readAllBytes(file), this.charset) : "");
            text.setEditable(true);
        } catch (IOException e) {
            text.setText(e.toString());
            text.setEditable(false);
        }
    }
}
