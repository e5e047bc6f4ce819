package com.ralvodex.module.archimatearchitect.documentations;

import com.ralvodex.module.archimatearchitect.i18n.Messages;
import com.ralvodex.module.archimatearchitect.impl.ArchiMateArchitectModule;
import com.ralvodex.module.documentpublisher.api.IDocumentPublisherPeerModule;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.desktop.SystemOpener;
import org.modelio.vbasic.files.FileUtils;

/**
 * This class is a Document Publisher proxy used to generate documentations from ArchiMate elements.
 */
public class DocumentPublisherProxy {
	/**
	 * The DocumentPublisher peer module. Every generation and template install in this class goes
	 * through it.
	 */
	private IDocumentPublisherPeerModule peer;
	
    /**
     * Constructor.
     */
    public DocumentPublisherProxy() {
    	if (this.peer == null) {
	        // load the DocumentPublishing module
	        this.peer = (IDocumentPublisherPeerModule) ArchiMateArchitectModule.getInstance()
	                .getModuleContext()
	                .getModelioServices()
	                .getModuleService()
	                .getPeerModule(IDocumentPublisherPeerModule.class);
    	}
    }

    /**
     * Activate the template to generate the document from the elements.
     * @param template the template name to use to do the generation.
     * @param lang the archimateArchitect language.
     * @param destination the path where to save the document
     * @param elements the elements that are the basis of the generation
     * @param type the document format type
     */
    public void activateTemplate(final String template, final String lang, final String destination,
			final List<ModelElement> elements, final DocumentFormat type) {
        IModuleContext moduleContext = ArchiMateArchitectModule.getInstance().getModuleContext();
    	try {
			final String style;
			// lang is used as the locale language; for example "fr" gives a French locale for the
			// generation.
			final Locale locale = new Locale(lang);
	        Path docPubResDir = peer.getConfiguration().getModuleResourcesPath();
				// Formats other than the three listed here get a null style.
				switch (type) {
				case OPENXML:
					if (lang.equals("fr"))
						style = docPubResDir.resolve("res/style/SimpleCobalt.docx").toString();
					else
						style = docPubResDir.resolve("res/style/SimpleCobalt.docx").toString();
					break;
				case HTML:
					style = docPubResDir.resolve("res/style/Modern_blue.css").toString();
					break;
				case ODT:
					style = docPubResDir.resolve("res/style/Modern_blue.odt").toString();
					break;
				default:
					style = null;
					break;
				}
			
			
	        Path destinationPath = Paths.get(destination);
			// Parent folders are created first so the peer can write the destination file.
			Files.createDirectories(destinationPath.getParent());

			
			Map<String, String> properties = new HashMap<String, String>();
			// An empty elements list throws here. The RuntimeException handler then logs it and
			// shows an error dialog, and nothing is generated.
			properties.put("Title", elements.get(0).getName());
			Map<String, String> parameters = moduleContext.getPeerConfiguration().getParameters();
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				// Underscores are dropped from parameter keys, so "Doc_Author" becomes
				// "DocAuthor". Keys are copied after Title, so a key that maps to "Title" replaces
				// it.
				properties.put(entry.getKey().replace("_", ""), entry.getValue());
			}
	        
			this.peer.activateTemplate(template, style, destination, elements, type, locale, properties);
	        
			switch (type) {
			case HTML:
				// The HTML site is generated in a folder named after the destination file without its ".html" suffix
				String fileName = destinationPath.getFileName().toString();
				// Assumes a five-character ".html" suffix. For example, "report.html" gives
				// "report", so the page opened is report/index.html beside the destination file.
				String lastDirName = fileName.substring(0, fileName.length() - 5);
				Path indexPath = destinationPath.resolveSibling(lastDirName).resolve("index.html");
				SystemOpener.browse(indexPath.toUri());
				break;
			default:
				SystemOpener.open(destinationPath);
				break;
			}
		} catch (RuntimeException | IDocumentFormatterFactory.FormatNotImplementedException | InvalidTemplateException | TemplateNodeException e) {
			// Failures are logged and shown in a dialog rather than rethrown, so callers get no
			// failure signal.
			moduleContext.getLogService().error(e);
			MessageDialog.openError(
					Display.getDefault().getActiveShell(),
					Messages.getString("Ui.ErrorTitle"), e.getMessage());
		} catch (IOException e) {
			moduleContext.getLogService().error(e);
			// I/O failures, including folder creation, are shown with a localized message instead
			// of the raw exception text.
			MessageDialog.openError(
					Display.getDefault().getActiveShell(),
					Messages.getString("Ui.ErrorTitle"), FileUtils.getLocalizedMessage(e));
		}
		
	}

    /**
    * Installs the given template files in the user document publisher template folder.
    * @param file the file of the template
    */
	public void installTemplate(final File file) {
        this.peer.installTemplate(file);
	}	

	/**
	 * @return true if DocumentPublisher module is installed, false otherwise
	 */
	public static boolean hasDocumentPublisher() {
		return ArchiMateArchitectModule.getInstance().getModuleContext().getModelioServices().getModuleService().getPeerModule("DocumentPublisher") != null;
	}
}
