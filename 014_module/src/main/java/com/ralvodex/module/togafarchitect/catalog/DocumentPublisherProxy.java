/*
 * Connects this module to the document publisher peer module. The constructor looks the peer up
 * through the module service. activateTemplate picks a locale and a style sheet from the language
 * and the output format, hands the template to the peer and then opens the result with the system
 * opener. installTemplate passes a template file straight on. hasDocumentPublisher is static and
 * uses no peer, so it can be called before any proxy exists.
 */
package com.ralvodex.module.togafarchitect.catalog;

import com.ralvodex.module.documentpublisher.api.IDocumentPublisherPeerModule;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.togafarchitect.i18n.GeneratorMessages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.io.File;
import java.nio.file.Paths;
import java.util.List;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.desktop.SystemOpener;

/**
 * Proxy class to communicate with documentPublisher module.
 */
public class DocumentPublisherProxy {

    /**
     * The peer found at construction; every instance method calls through it.
     */
    private IDocumentPublisherPeerModule peer;

    public DocumentPublisherProxy() {
        if (peer == null) {
            peer = (IDocumentPublisherPeerModule) TogafArchitectModule.getInstance().getModuleContext().getModelioServices()
                    .getModuleService().getPeerModule(IDocumentPublisherPeerModule.class);
        }
    }

    public void activateTemplate(String template, String lang, String destination, List<ModelElement> elems, DocumentFormat type) {
        try {
        	
        	 // Only "fr" gives French; any other language, such as "de", falls back to English.
        	 Locale l =null;
        	 if (lang.equals("fr"))
        		 l =Locale.FRENCH;
        	 else 
        		 l =Locale.ENGLISH;
        	 // Stays null for formats other than OPENXML and HTML; for those formats no document
        	 // is opened after generation either.
        	 String style=null;
        	 if (type==DocumentFormat.OPENXML){
        		  if (lang.equals("fr"))
        			  style= peer.getConfiguration().getModuleResourcesPath().resolve("res/style/Modern_fr.docx").toString();
        		  else
        			  style= peer.getConfiguration().getModuleResourcesPath().resolve("res/style/Modern.docx").toString();
        	 }
        	 else if (type==DocumentFormat.HTML){
        		 style= peer.getConfiguration().getModuleResourcesPath().resolve("res/style/Modern.css").toString();
        	 }
        	 
        	 
        	
        	 Map<String,String> properties = new HashMap<String,String>(); 
        	 properties.put("Title",template);
        	 // The subject uses only the first element, so an empty list throws here and ends in
        	 // the error dialog below.
        	 properties.put("Subject","Togaf :"+elems.get(0).getName());
       	
        	 // After generation the result is opened. For OPENXML that is the destination itself.
        	 // For HTML the last five characters are dropped and /index.html is added, so
        	 // "out/report.html" opens "out/report/index.html".
        	 peer.activateTemplate(template, style,destination, elems,type, l,properties );   
        	 
        	// Open the document
        	 if (type==DocumentFormat.OPENXML)
        		 SystemOpener.open(Paths.get(destination));
        	 else  if (type==DocumentFormat.HTML)
        		 SystemOpener.open(Paths.get(destination.substring(0,destination.length()-5)+"/index.html"));
        		 
            
        } catch (Exception e) {
            // Display the error in a dialog box
            MessageDialog.openError(Display.getDefault().getActiveShell(), GeneratorMessages.getString("Ui.ErrorTitle"), e.getMessage());
        }
    }
    
    public void installTemplate(File f){
    	 peer.installTemplate(f);
    }
    
    
    
    /**
     * Check if documentPublisher module is present.
     * @return <code>True</code> if documentPublisher is present,<code>False</code> otherwise
     */
    public static boolean hasDocumentPublisher() {
        for (IPeerModule mod : TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getModuleService().getAllPeerModules()) {
            // The name must match exactly, so a different spelling or case counts as absent.
            if (mod.getName().equals("DocumentPublisher")) {
                return true;
            }
            
        }
        return false;
    }

}
