/*
 * Opens the generated file of each selected document artifact with the desktop's default
 * application, as a module command. accept requires every selected artifact to carry the document
 * stereotype, isActiveFor requires each target path to exist, and actionPerformed passes each
 * artifact to visualizeDocument. An HTML output folder is opened through its index page. Any
 * failure to open shows an SWT error box instead of propagating.
 */
package com.ralvodex.module.documentpublisher.impl.commands;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.utils.modelio.ModelUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.platform.ui.desktop.SystemOpener;
import org.modelio.vcore.smkernel.mapi.MObject;

public class Visualize extends DefaultModuleCommandHandler {

	@Override
	public boolean accept(final List<MObject> selectedElements, final IModule module) {
		if (getScopes() != null) {
			if (!super.accept(selectedElements, module)) {
				return false;
			}
		}
		List<Artifact> artifacts = new ArrayList<>();
		for(MObject selected : selectedElements){
			if (selected instanceof Artifact){
				if (!((Artifact) selected).isStereotyped(DocumentPublisherDocument.MdaTypes.STEREOTYPE_ELT)){
					return false;
				}
				artifacts.add((Artifact) selected);
				
			}
			
		}
		
		// No format check is made here, so artifacts of any target format qualify.
		return artifacts.size() > 0;
	}

	@Override
	public void actionPerformed(final List<MObject> selectedElements, final IModule module) {
		for(MObject selected : selectedElements){
			if(selected instanceof Artifact){
				visualizeDocument((Artifact) selected, module);
			}
		}
	}
	
	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		if (!super.isActiveFor(selectedElements, module)) {
			return false;
		}
		for(MObject selected : selectedElements){
			if(selected instanceof Artifact){
				String targetFile = ModelUtils.getFileName((Artifact) selected);
				File target = new File(targetFile);
				// Only existence is checked, so a directory passes as well as a file;
				// visualizeDocument handles the directory case.
				if (!target.exists()) {
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * display an error message when the loading failed
	 */
	private void showErrorBox() {
		// Falls back to the default display when called off the UI thread, where getCurrent
		// returns null.
		Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		Shell activeShell = display.getActiveShell();
		MessageBox messageBox = new MessageBox(activeShell, SWT.ICON_ERROR);
		messageBox.setMessage(I18nMessageService.getString("documentPublisher.error.loadingDocument"));
		messageBox.setText(I18nMessageService.getString("documentPublisher.error.opening"));
		messageBox.open();
	}
	
	public void visualizeDocument(Artifact selected, IModule module) {
		
		String fileName =  ModelUtils.getFileName(selected);
		module.getModuleContext().getLogService().info(I18nMessageService.getString("documentPublisher.command.open", fileName));
		Path path = Paths.get(fileName);
		// For a directory out/doc holding only pages/index.html, the root index is not found and
		// out/doc/pages/index.html is opened; with neither file present, the directory itself goes
		// to the opener.
		if (Files.isDirectory(path)) {
			// Try with "index.html" at the root
			Path index = path.resolve("index.html");
			if (Files.isRegularFile(index)) {
				path = index;
			} else {
				// Try with "pages/index.html".
				index = path.resolve("pages/index.html");
				if (Files.isRegularFile(index)) {
					path = index;
				}
			}
		}
		try {
			SystemOpener.open(path);
		} catch (Exception e) {
			showErrorBox();
		}
	}
}
