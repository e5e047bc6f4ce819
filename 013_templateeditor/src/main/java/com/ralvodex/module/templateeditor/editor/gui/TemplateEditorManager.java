package com.ralvodex.module.templateeditor.editor.gui;

import com.ralvodex.module.templateeditor.module.I18nMessageService;
import com.ralvodex.module.templateeditor.module.IModuleLifeCycleListener;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Manages the TemplateEditor open from Modelio.
 */
public class TemplateEditorManager {

	/**
	 * Static instance
	 */
	private static TemplateEditorManager INSTANCE = new TemplateEditorManager();

	/**
	 * contains template artifact and their opened editors.
	 */
	private Map<Artifact, TemplateEditor> openedEditors;

	/**
	 * private constructor (singleton)
	 */
	private TemplateEditorManager() {
		// Built eagerly when the class loads, so the module instance must already exist at that
		// point.
		this.openedEditors = new HashMap<>();

		// module life cycle
		TemplateEditorModule.getInstance().addLifeCycleListener(new IModuleLifeCycleListener() {
			@Override
			public void onStop() {
				// Stopping the module closes every editor still registered.
				TemplateEditorManager.this.closeAllEditors();
			}
		});
	}

	/**
	 * Singleton accessor
	 */
	public static TemplateEditorManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Open a {@link TemplateEditor} on a given model
	 *
	 * @param template
	 *            the template artifact on which the editor is opening.
	 * @return true if the editor could be opened, false otherwise.
	 */
	public boolean openTemplateEditor(Artifact template, NameSpace rootDocumentFolder) {
		TemplateEditor editor = this.openedEditors.get(template);
		// An editor already registered for this artifact is focused instead of opening a second
		// one.
		if (editor != null && editor.getShell() != null) {
			editor.getShell().setFocus();
			return true;
		}

		// Display.getCurrent is null outside the UI thread, so the default display is used
		// instead.
		Display display = Display.getCurrent();
		if (display == null) {
			display = Display.getDefault();
		}

		editor = new TemplateEditor(display.getActiveShell());
		try {
			// The entry exists only while run executes; finally removes it whether run returns or
			// throws.
			this.openedEditors.put(template, editor);
			return editor.run(template, rootDocumentFolder);
		} catch (Exception e) {
			// close the editor & notify the user
			editor.close();
			MessageDialog.openError(display.getActiveShell(),
					I18nMessageService.getString("Ui.TemplateEditor.templateOpening"),
					I18nMessageService.getString("error.opening", e.getMessage()));
			return false;
		} finally {
			this.openedEditors.remove(template);
		}
	}

	/**
	 * Close all the current editors.
	 */
	public void closeAllEditors() {
		for (Artifact template : this.openedEditors.keySet()) {
			TemplateEditor editor = this.openedEditors.get(template);
			editor.close();
		}
	}
}
