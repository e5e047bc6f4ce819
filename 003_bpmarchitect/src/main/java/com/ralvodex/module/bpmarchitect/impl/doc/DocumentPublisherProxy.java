/*
 * Wraps the DocumentPublisher peer module behind the few calls the BPM commands use. The
 * constructor looks the peer up, and the static hasDocumentPublisher checks by module name, so
 * callers test for the peer before building a proxy. activateTemplate derives a locale and a
 * bundled style file from the language and output format. It passes Title and Subject properties
 * to the peer, then opens the produced file or HTML index with the desktop's default application.
 * installTemplate and reverse forward straight to the peer.
 */
package com.ralvodex.module.bpmarchitect.impl.doc;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.documentpublisher.api.IDocumentPublisherPeerModule;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.desktop.SystemOpener;

public class DocumentPublisherProxy {


    private IDocumentPublisherPeerModule peer;
    
    public  DocumentPublisherProxy(){
         // A new instance starts with peer null, so the module service lookup runs on every
         // construction.
         if(peer ==null) {
             peer = (IDocumentPublisherPeerModule) BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getModuleService().getPeerModule(IDocumentPublisherPeerModule.class);
             
         }
    }

    /**
     * The form that the catalogue commands call: the document is titled after its first element.
     */
    public  void activateTemplate(String template,String lang,String destination,List<ModelElement> elements, DocumentFormat type) {
        // Title and root both come from the first list element, e.g. a package named "Sales" gives
        // title "Sales" and subject "Sales".
        activateTemplate(template, elements.get(0).getName(), lang, destination, elements.get(0), type);
    }

    public  void activateTemplate(String template,String title,String lang,String destination,ModelElement root, DocumentFormat type) {

        try {

            Locale loc;
            // Only the exact string "fr" selects French; every other value, including "en", gives
            // English.
            if(lang.equals("fr"))
                loc = Locale.FRENCH;
            else
                loc = Locale.ENGLISH;
            
            // Each of the three formats gets its own style file from the peer's resources folder.
            // Any other format leaves style null.
            String style = null;
            if(type==DocumentFormat.OPENXML)
                style = peer.getConfiguration().getModuleResourcesPath().resolve("res/style/SimpleCobalt.docx").toString();
            else if (type==DocumentFormat.HTML)
                style = peer.getConfiguration().getModuleResourcesPath().resolve("res/style/Modern.css").toString();
            else if (type==DocumentFormat.ODT)
                style = peer.getConfiguration().getModuleResourcesPath().resolve("res/style/Modern.odt").toString();
            
       

            // These become document properties. Title is the caller's title, Subject is the root's
            // name.
            Map<String,String> properties = new HashMap<String,String>();
            properties.put("Title", title);
            properties.put("Subject", root.getName());


            peer.activateTemplate(template, style, destination, Arrays.asList(root), type ,loc,properties);

            // Word and ODT output is opened directly from the destination path.
            if(type == DocumentFormat.OPENXML || type==DocumentFormat.ODT)
                this.visualize(destination);
            else if(type == DocumentFormat.HTML) {
                // For HTML, the last five characters (".html") are cut off and "/index.html" is
                // appended. For example, "/p/ProcessCatalog.html" opens
                // "/p/ProcessCatalog/index.html".
                this.visualize(destination.substring(0,destination.length()-5)+"/index.html");
            }
        } catch (Exception e) {
            // Any exception from generation or from opening the result ends up here. It is shown
            // as an error dialog with its message and does not reach the command.
            MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), e.getMessage());
            
        }

    }

    public  void installTemplate(File file) {
        peer.installTemplate(file);
    }

    public  static boolean hasDocumentPublisher() {
        for(IPeerModule m : BPMArchitectModule.getInstance().getModuleContext().getModelioServices().getModuleService().getAllPeerModules()) {
            // The peer is identified only by the exact module name "DocumentPublisher".
            if (m.getName().equals("DocumentPublisher")) {
                return true;
            }
        }
        return false;
    }

    private void visualize(String fileName) throws IOException {
        // The path is handed to Modelio's SystemOpener. An IOException from it is caught by
        // activateTemplate.
        SystemOpener.open(Paths.get(fileName));
        
    }
    
    public void reverse(File documentFile) {
        peer.reverse(documentFile);
    }

    
}
