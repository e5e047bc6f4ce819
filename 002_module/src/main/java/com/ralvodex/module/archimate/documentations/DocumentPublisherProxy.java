/*
 * Forwards document generation to the DocumentPublisher peer module, which the constructor looks
 * up through the module service. activateTemplate picks a style resource by format and language,
 * and builds template properties from the first element's name and this module's parameters. It
 * then calls the peer and opens the output with the desktop. installTemplate hands an archive
 * straight to the peer.
 */
package com.ralvodex.module.archimate.documentations;

import com.ralvodex.module.archimate.i18n.Messages;
import com.ralvodex.module.archimate.impl.ArchiMateArchitectModule;
import com.ralvodex.module.documentpublisher.api.IDocumentPublisherPeerModule;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;

import java.awt.Desktop;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class DocumentPublisherProxy {
	private IDocumentPublisherPeerModule peer;
	/** 
	 * Create proxy to activate a DocPub template
	 */
	public DocumentPublisherProxy() {
		if (peer == null) {
			peer = (IDocumentPublisherPeerModule)ArchiMateArchitectModule.getInstance().getModuleContext().getModelioServices().getModuleService().getPeerModule(IDocumentPublisherPeerModule.class);
		}
	}
	
	/**
	 * Start activation of the following template.
	 * 
	 * @param template template path
	 * @param lang language
	 * @param destination destination
	 * @param elements elements to treat
	 * @param type document type
	 */
	public void activateTemplate(String template, String lang, String destination, List<ModelElement> elements, DocumentFormat type) {
		try {
	        String style = null;
	        // DOCX uses a French or a default Word style depending on lang, HTML uses a CSS file
	        // and ODT uses an ODT style; any other format leaves style null.
	        if(type.equals(DocumentFormat.OPENXML)){
	        	if(lang.equals("fr")) style =  peer.getConfiguration().getModuleResourcesPath().resolve("res/style/Modern_fr.docx").toString();
	        	else style = peer.getConfiguration().getModuleResourcesPath().resolve("res/style/Modern.docx").toString();
	        }else if(type.equals(DocumentFormat.HTML)){
	           style =  peer.getConfiguration().getModuleResourcesPath().resolve("res/style/Modern.css").toString();
	        }else if(type.equals(DocumentFormat.ODT)){
	        	style = peer.getConfiguration().getModuleResourcesPath().resolve("res/style/Modern.odt").toString();
	        }
			
			File destinationFile = new File(destination);
			if (!destinationFile.getParentFile().exists()) {
				Files.createDirectories(destinationFile.getParentFile().toPath());
			}
			
			// pass dynamic parameter need by templates
			Map<String, String> propertiess = new HashMap<>();
			// The first element's name becomes the Title property; an empty list throws here, and
			// the catch below reports it.
			propertiess.put("Title", elements.get(0).getName());
			Map<String,String> parameters = ArchiMateArchitectModule.getInstance().getModuleContext().getPeerConfiguration().getParameters();
			
			for(Map.Entry<String, String> entry : parameters.entrySet()){
					// Underscores are dropped from parameter keys, so a key a_b is passed as ab; a
					// stripped key equal to Title replaces the title set above.
					propertiess.put(entry.getKey().replace("_", ""), entry.getValue());
			}
			
			peer.activateTemplate(template, style, destination, elements, type ,propertiess);
			if (Desktop.isDesktopSupported()) {
				if(type.equals(DocumentFormat.OPENXML) || type.equals(DocumentFormat.ODT)){
					Desktop.getDesktop().open(destinationFile);
				}else if(type.equals(DocumentFormat.HTML)){
					// For HTML the five-character .html suffix is cut and index.html is opened
					// under that path, so out/Doc.html opens out/Doc/index.html.
					Desktop.getDesktop().open(new File(destination.substring(0, destination.length() - 5) + "/index.html"));
				}
			}
		} catch (Exception e) {
			// Any failure, from creating folders, from the peer or from opening the output, ends
			// here as an error dialog instead of propagating.
			MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), e.getMessage());
		}
	}
	
	/**
	 * Install a templates ZIP archive.
	 * 
	 * @param file template zip file to install
	 */
	public void installTemplate(File file){
		peer.installTemplate(file);
	}
	
	/**
	 * @return true if DocumentPublisher module is installed, false otherwise
	 */
	public static boolean hasDocumentPublisher() {
		// Looks the peer up by module name and is static, so callers can check before building a
		// proxy.
		return ArchiMateArchitectModule.getInstance().getModuleContext().getModelioServices().getModuleService().getPeerModule("DocumentPublisher")!=null;
	}
}
