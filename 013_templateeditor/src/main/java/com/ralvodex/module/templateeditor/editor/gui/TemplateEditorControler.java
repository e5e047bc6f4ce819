package com.ralvodex.module.templateeditor.editor.gui;

import com.ralvodex.module.documentpublisher.core.api.node.Guard;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateModel;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateModelChangeListener;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootType;
import com.ralvodex.module.templateeditor.editor.TemplatePathHelper;
import com.ralvodex.module.templateeditor.editor.gui.styles.edition.StylesEditor;
import com.ralvodex.module.templateeditor.editor.gui.templateparameter.TemplateParameterEditor;
import com.ralvodex.module.templateeditor.editor.gui.testpanel.ConfigureTestsDialog;
import com.ralvodex.module.templateeditor.editor.model.Model;
import com.ralvodex.module.templateeditor.editor.packaging.TemplatePackager;
import com.ralvodex.module.templateeditor.editor.preview.TestDocumentManager;
import com.ralvodex.module.templateeditor.module.I18nMessageService;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;

/**
 * This class holds the callbacks for the {@link TemplateEditor}
 * 
 */
class TemplateEditorControler implements ITemplateModelChangeListener {

	/**
	 * Constructor of the controler
	 * 
	 * @param editor
	 *            the template editor
	 */
	public TemplateEditorControler(TemplateEditor editor) {
		this.editor = editor;
	}

	/**
	 * This method is called when the template model changes. The changed node is audited again and the editor is
	 * refreshed and marked dirty.
	 */
	public void modelChanged(ITemplateModel changedModel, ITreeNode node) {
		if (node instanceof ITemplateNode) {
			ITemplateNode templateNode = (ITemplateNode) node;
			// Stale results are cleared first so the audit below starts from an empty check state;
			// a node whose guard is NEVER keeps that empty state.
			templateNode.getCheckState().clear();
			// auditing if not never
			if (templateNode.getGuard().getMode() != Guard.GuardMode.NEVER) {
				templateNode.getType().getExpert().audit(templateNode);
			}
		}
		// Every model change, including one fired from the parameter editor, marks the editor
		// dirty.
		this.editor.refresh(node);

		this.editor.setDirty(true);
	}

	/**
	 * Callback on 'close' operation. Just closes the editor.
	 */
	public void onClose() {
		this.editor.close();
	}

	/**
	 * Callback on 'configure styles' operation. Starts the styles editor on the current template model.
	 */
	public void onConfigureStyles() {
		Model model = this.editor.getModel();

		// A null artifact means the template was never saved. Cancelling the confirmation aborts
		// the styles editor, and accepting saves before it opens.
		if (model.getTemplateArtifact() == null) {
			if (!MessageDialog.openConfirm(Display.getDefault().getActiveShell(),
					I18nMessageService.getString("Ui.TemplateEditor.confirmsavebeforeconfigure.title"),
					I18nMessageService.getString("Ui.TemplateEditor.confirmsavebeforeconfigure.message"))) {
				return;
			}
			this.onSaveModel();
		}

		StylesEditor stylesEditor = new StylesEditor(this.editor.getShell(), model);

		stylesEditor.setBlockOnOpen(true);
		stylesEditor.open();
	}

	/**
	 * Callback on 'configure template parameters' operation. Starts the template parameters editor on the current
	 * template model.
	 */
	public void onConfigureTemplateParameters() {

		// Only the first root node whose type is RootType carries the template parameters. If
		// there is none, this callback does nothing.
		Optional<ITemplateNode> templateNode = this.editor.getModel().getTemplate().getRoots().stream() //
				.filter(n -> n instanceof TemplateNode).filter(n -> ((TemplateNode) n).getType() instanceof RootType) //
				.map(n -> (ITemplateNode) n).findFirst();

		if (templateNode.isPresent()) {
			RootNode rootNode = new RootNode(templateNode.get());

			List<TemplateParameter> parameters = rootNode.getParameters();
			TemplateParameterEditor diag = new TemplateParameterEditor(this.editor.getShell(), parameters);
			// On OK, the list given to the dialog is written back, and fireNodeChanged reaches
			// modelChanged, which re-audits the node and marks the editor dirty.
			if (diag.open() == Window.OK) {
				rootNode.setParameters(parameters);
				rootNode.getTemplateNode().fireNodeChanged();
			}
		}
	}

	/**
	 * Callback on 'configure tests' operation. Packages the template and, on success, opens the test documents
	 * configuration through {@link ConfigureTestsDialog}.
	 */
	public void onConfigureTests() {
		Model model = this.editor.getModel();

		// Same save-first rule as for styles: cancelling aborts the test configuration.
		if (model.getTemplateArtifact() == null) {
			if (!MessageDialog.openConfirm(Display.getDefault().getActiveShell(),
					I18nMessageService.getString("Ui.TemplateEditor.confirmsavebeforepreview.title"),
					I18nMessageService.getString("Ui.TemplateEditor.confirmsavebeforepreview.message"))) {
				return;
			}
			this.onSaveModel();
		}
		try {

			// Each call packages into a fresh temporary folder, into a jar named after the
			// template, for example "MyTemplate.jar". The tests dialog opens only if packaging
			// succeeds, and the jar itself is not passed on.
			Path tempDirectory = Files.createTempDirectory("TemplateEditor");
			File tempTemplateFile = new File(tempDirectory.toFile(), model.getTemplateName() + ".jar");

			// phase 1: Packaging
			if (this.packageTemplate(tempTemplateFile.toString())) {
				// phase 2: test documents configuration
				ConfigureTestsDialog.configureTestDocuments(this.editor.getShell(), model);
			}

			// The jar is deleted before its folder because Files.delete fails on a non-empty
			// directory. File.delete only returns false and does not throw.
			tempTemplateFile.delete();
			Files.delete(tempDirectory);

		} catch (IOException e) {
			TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
		}
	}

	/**
	 * This method is called when the whole GUI is done loading. It sets the editor input, audits the template model
	 * and refreshes the editor.
	 */
	public void onGuiReady() {
		Model model = this.editor.getModel();
		this.editor.setInput(model);

		// Loading the model into the editor is not a user change, so it starts clean.
		this.editor.setDirty(false);

		// The audit runs before the refresh so the displayed tree shows the new check states.
		model.getTemplate().audit();

		if (!model.getTemplate().getRoots().isEmpty()) {
			ITreeNode rootNode = model.getTemplate().getRoots().get(0);
			this.editor.refresh(rootNode);
		} else {
			// An empty template has no root to show.
			this.editor.refresh(null);
		}
	}

	/**
	 * Callback on 'generate template' operation. Asks for package destination and generates the package.
	 */
	public void onJava() {
		try {
			String jarName = this.chooseFileName(SWT.SAVE, "*.jar", this.editor.getModel().getTemplateName());
			// Null means the dialog was cancelled; an empty name is treated the same way.
			if (jarName != null && !"".equals(jarName)) {

				boolean ret = this.packageTemplate(jarName);

				String msg;
				int type;
				if (ret) {
					msg = I18nMessageService.getString("Ui.TemplateEditor.packagingSuccessfull", jarName);
					type = SWT.ICON_INFORMATION;
				} else {
					msg = I18nMessageService.getString("error.packaging");
					type = SWT.ICON_ERROR;
				}
				this.showMessageBox(I18nMessageService.getString("Ui.TemplateEditor.templateGeneration"), msg, type);
			}
		} catch (Exception e) {
			TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
		}
	}

	/**
	 * Callback on 'import template model' operation. Asks for an xml file name and imports the template model from it.
	 */
	public void onLoadModel() {
		String xmlFile = this.chooseFileName(SWT.OPEN, "*.xml", "");
		if (xmlFile != null) {
			Model model = this.editor.getModel();
			// The new model keeps the document folder and artifact, so a later save writes into
			// the same artifact.
			Model newModel = new Model(model.getDocumentFolder(), model.getTemplateArtifact());
			newModel.importTemplateModel(xmlFile);

			this.initModel(newModel);

			// modify & refresh GUI
			this.onGuiReady();
			// This runs after onGuiReady, which clears the dirty flag, because imported content is
			// not yet saved.
			this.editor.setDirty(true);
		}
	}

	/**
	 * Callback on 'preview' operation. Packages the template and, on success, generates the test documents with
	 * {@link TestDocumentManager}. Errors are reported in an error dialog.
	 */
	public void onPreview() {
		Model model = this.editor.getModel();

		// The generator below reads the template artifact, so an unsaved template must be saved
		// first or the preview is aborted.
		if (model.getTemplateArtifact() == null) {
			if (!MessageDialog.openConfirm(Display.getDefault().getActiveShell(),
					I18nMessageService.getString("Ui.TemplateEditor.confirmsavebeforepreview.title"),
					I18nMessageService.getString("Ui.TemplateEditor.confirmsavebeforepreview.message"))) {
				return;
			}
			this.onSaveModel();
		}

		try {
			Path tempDirectory = Files.createTempDirectory("TemplateEditor");
			File tempTemplateFile = new File(tempDirectory.toFile(), model.getTemplateName() + ".jar");

			try {
				// phase 1: Packaging
				if (this.packageTemplate(tempTemplateFile.toString())) {
					// phase 2: test document generation, on the jar handed to the document publisher
					new TestDocumentManager().generateTestDocuments(tempTemplateFile, model.getTemplateArtifact(), model.getDocumentFolder());
				}
			} finally {
				tempTemplateFile.delete();
				Files.delete(tempDirectory);
			}

		} catch (IOException | IDocumentFormatterFactory.FormatNotImplementedException | InvalidTemplateException
				| TemplateNodeException e) {
			TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);

			List<Status> childStatuses = new ArrayList<>();

			if (e instanceof TemplateNodeException) {
				TemplateNodeException tne = (TemplateNodeException) e;
				String nodeId = tne.getErrorSource();
				Status errorNode = new Status(IStatus.ERROR, "TemplateEditor",
						I18nMessageService.getString("Ui.TemplateEditor.preview.error.errornode", nodeId));
				childStatuses.add(errorNode);
				String localizedMessage = tne.getLocalizedMessage();
				// Only the text after the first line break is kept. For example, "Error in
				// node\nBad query" becomes "Bad query".
				if (localizedMessage.contains("\n")) {
					localizedMessage = localizedMessage.substring(localizedMessage.indexOf("\n") + 1);
				}
				Status errorCause = new Status(IStatus.ERROR, "TemplateEditor",
						I18nMessageService.getString("Ui.TemplateEditor.preview.error.errorcause", localizedMessage));
				childStatuses.add(errorCause);

				// get node and select it
				ITreeNode node = model.getTemplate().getRoots().get(0).findNodeById(nodeId);
				this.editor.getNodeSelectionService().selectNode(null, node);

			} else {
				Status status = new Status(IStatus.ERROR, "TemplateEditor", e.getLocalizedMessage());
				childStatuses.add(status);
			}

			MultiStatus ms = new MultiStatus("TemplateEditor", IStatus.ERROR, childStatuses.toArray(new Status[] {}),
					I18nMessageService.getString("Ui.TemplateEditor.preview.error.message"), null);
			ErrorDialog.openError(Display.getCurrent().getActiveShell(),
					I18nMessageService.getString("Ui.TemplateEditor.preview.error"), null, ms);
		}
	}

	/**
	 * Callback on 'save template model' operation. Saves the template model in the modeling session.
	 */
	public void onSaveModel() {
		IModelingSession session = TemplateEditorModule.getInstance().getModuleContext().getModelingSession();

		// The transaction is closed on exit from this block; it is committed only if saving
		// returned normally.
		try (ITransaction transaction = session.createTransaction("save template")) {
			this.editor.getModel().saveTemplateModel(session);
			transaction.commit();
			// The dirty flag is cleared only after a successful commit. On
			// ExtensionNotFoundException it stays set and the error is only logged.
			this.editor.setDirty(false);
		} catch (ExtensionNotFoundException e) {
			TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
		}
	}

	/**
	 * Callback on 'export template model' operation. Asks for file name and exports the template model to xml.
	 */
	public void onSaveModelAs() {
		Model model = this.editor.getModel();
		String xmlFile = this.chooseFileName(SWT.SAVE, "*.xml", model.getTemplateName());
		if (xmlFile != null) {
			model.exportTemplateModel(xmlFile);
		}
	}

	/**
	 * Method called right after the editor is open The goal is provide a <code>Model</code> instance to the editor and
	 * link it with other sub components of the editor
	 *
	 * @param newModel
	 */
	public void initModel(Model newModel) {
		// Remove the controller from the notification from the old model
		Model model = this.editor.getModel();
		// There is no previous model on the first call. Otherwise this controller is detached so
		// changes in the discarded model no longer refresh the editor or mark it dirty.
		if (model != null) {
			model.getTemplate().removeListener(this);
		}
		this.editor.setModel(newModel);

		// Register the controller for notification from the new model
		newModel.getTemplate().addListener(this);
	}

	/**
	 * Asks for a file name with the jface {@link FileDialog}.
	 * 
	 * @param style
	 *            the style of the dialog to open (passed on to jface's FileDialog)
	 * @param extension
	 *            the extension of the file (like '*.jar')
	 * @param name
	 *            the default name of the file
	 * @return the chosen file name.
	 */
	private String chooseFileName(int style, String extension, String name) {
		String path = TemplatePathHelper.getTemplateXMLPath();

		FileDialog dialog = new FileDialog(this.editor.getShell(), style);
		dialog.setFilterPath(path);
		dialog.setFilterExtensions(new String[] { extension });
		dialog.setFileName(name);

		// present the dialog to the user and wait
		String ret = dialog.open();

		// The chosen file's folder becomes the start folder for the next dialog, shared by xml and
		// jar choices. A cancelled dialog keeps the previous folder.
		if (ret != null && !ret.isEmpty()) {
			TemplatePathHelper.setTemplateXMLPath(new File(ret).getParent());
		}

		return ret;
	}

	/**
	 * Just a call to {@link TemplatePackager#packageTemplate(Model, String)}.
	 * 
	 * @param jarName
	 *            the name of the zipfile to create
	 * @return true if the creation is successfull, false otherwise.
	 */
	private boolean packageTemplate(String jarName) {
		return new TemplatePackager().packageTemplate(this.editor.getModel(), jarName);

	}

	/**
	 * Displays a message box using jface controls.
	 * 
	 * @param title
	 *            the title of the dialog box
	 * @param message
	 *            the message to display
	 * @param icon
	 *            the icon to associate with this dialog
	 */
	private void showMessageBox(String title, String message, int icon) {
		MessageBox messageBox = new MessageBox(this.editor.getShell(), icon);
		messageBox.setMessage(message);
		messageBox.setText(title);
		messageBox.open();
	}

	private TemplateEditor editor;

}
