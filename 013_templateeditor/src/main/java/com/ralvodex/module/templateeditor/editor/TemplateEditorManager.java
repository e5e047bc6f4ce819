/*
 * Keeps one shared registry that maps each template artifact to its open editor, so a repeated
 * open request focuses the existing editor instead of creating a second one. An entry exists only
 * while that editor's run call is in progress, and closeAllEditors cancels whatever is registered
 * at that moment.
 */
package com.ralvodex.module.templateeditor.editor;

import com.ralvodex.module.templateeditor.i18n.I18nMessageService;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.metamodel.uml.statik.Artifact;

public class TemplateEditorManager {

	private static TemplateEditorManager INSTANCE = new TemplateEditorManager();
	
	private Map<Artifact,TemplateEditor> openedEditors = new HashMap<Artifact, TemplateEditor>();
	
	private TemplateEditorManager() {
	}
	
	public static TemplateEditorManager getInstance() {
		return INSTANCE;
	}

	public boolean openTemplateEditor(Artifact template, org.modelio.metamodel.uml.statik.Package documentFolder) {

		TemplateEditor editor = openedEditors.get(template);
		if (editor != null) {
			editor.getShell().setFocus();
			return true;
		}
		// getCurrent is null off the UI thread, so the default display is used instead to find the
		// parent shell.
		Display display = Display.getCurrent();
		if (display == null)
			display = Display.getDefault();
		editor = new TemplateEditor(display.getActiveShell());
		openedEditors.put(template,editor);
		boolean ret = editor.run(template, documentFolder);
		// The entry is removed once run returns, whatever the result, so a later request for this
		// template builds a fresh editor.
		openedEditors.remove(template);
		return ret;
	}

	public void closeAllEditors() {
		for (Artifact template : openedEditors.keySet()) {
			TemplateEditor editor = openedEditors.get(template);
			editor.cancel();
		}
	}

	public int getSaveBehavior(String templateName) {
		MessageDialog dialog = new MessageDialog(Display.getDefault().getActiveShell(),I18nMessageService.getString("Ui.Save.DialogTitle"),null, 
				I18nMessageService.getString("Ui.Save.DialogLabel",templateName), MessageDialog.QUESTION, new String [] {I18nMessageService.getString("Ui.Save.SaveButton"),I18nMessageService.getString("Ui.Save.SaveAllButton"),I18nMessageService.getString("Ui.Save.DiscardButton"),I18nMessageService.getString("Ui.Save.DiscardAllButton")}, 0);
		// The result is the pressed button's index in label order: 0 save, 1 save all, 2 discard,
		// 3 discard all, with 0 also being the default button.
		int actionId = dialog.open();
		return actionId;
	}

}
