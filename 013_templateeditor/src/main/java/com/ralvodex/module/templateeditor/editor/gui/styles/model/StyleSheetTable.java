package com.ralvodex.module.templateeditor.editor.gui.styles.model;

import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.Document;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ResourceType;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Reads and writes the per-format style resources of a template artifact. Each one is an extern
 * document of module "TemplateEditor" attached to the artifact, keyed by a type name:
 * HtmlStylesheet, HtmlStructure, OdtStylesheet or OxmlStylesheet.
 */
public class StyleSheetTable {

	private Artifact templateArtifact;
	
	/**
	 * Constructor.
	 * @param templateArtifact
	 */
	public StyleSheetTable(Artifact templateArtifact) {
		this.templateArtifact= templateArtifact;
	}
	
	/**
	 * Clear the HTML stylesheet file.
	 */
	public void clearHtmlStyleSheet() {
		deleteResourceFile(this.templateArtifact,"HtmlStylesheet");
	}

	/**
	 * Clear the HTML template file.
	 */
	public void clearHtmlTemplate() {
		deleteResourceFile(this.templateArtifact,"HtmlStructure");		
	}

	/**
	 * Clear the Odt stylesheet file.
	 */
	public void clearOdtStyleSheet() {
		deleteResourceFile(this.templateArtifact,"OdtStylesheet");
	}

	/**
	 * Clear the OpenXML stylesheet file.
	 */
	public void clearOpenXmlStyleSheet() {
		deleteResourceFile(this.templateArtifact,"OxmlStylesheet");
	}

	/**
	 * Gets the oDT stylesheet path in the editor workspace.
	 * @return the path
	 */
	public Path getOdtStyleSheet() {
		// Returns null when no document of this type is attached. An IOException from the edition
		// service is rethrown as an UncheckedIOException.
		try {
			return getResourceFile(this.templateArtifact,"OdtStylesheet");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	/**
	 * Gets the HTML stylesheet path in the editor workspace.
	 * @return the path
	 */
	public Path getHtmlStyleSheet() {
		try {
			return getResourceFile(this.templateArtifact,"HtmlStylesheet");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Gets the HTML template path in the editor workspace.
	 * @return the path
	 */
	public Path getHtmlTemplate() {
		try {
			return getResourceFile(this.templateArtifact,"HtmlStructure");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Gets the Open XML path in the editor workspace.
	 * @return the path
	 */
	public Path getOpenXmlStyleSheet(){
		try {
			return getResourceFile(this.templateArtifact,"OxmlStylesheet");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Set the Odt stylesheet file for the current template artifact.
	 * @param odtFile  file path
	 * @throws Exception 
	 */
	public void setOdtStyleSheet(Path odtFile) throws Exception {
		synchronizeResourceFile(this.templateArtifact,"OdtStylesheet", "application/vnd.oasis.opendocument.text", odtFile);
	}
	
	
	/**
	 * Set the Html stylesheet file for the current template artifact.
	 * @param cssFile css file path
	 * @throws Exception 
	 */
	public void setHtmlStyleSheet(Path cssFile) throws Exception {
		synchronizeResourceFile(this.templateArtifact,"HtmlStylesheet", "text/css", cssFile);
	}
	
	/**
	 * Set the html structure file for the current template artifact. 
	 * @param htmlFile html file path
	 * @throws Exception 
	 */
	public void setHtmlTemplate(Path htmlFile) throws Exception {
		// The HTML structure is stored with the zip mime type, unlike the other resources.
		synchronizeResourceFile(this.templateArtifact,"HtmlStructure", "application/zip", htmlFile);	
	}
	
	/**
	 * Set the OpenXml stylesheet file for the current template artifact  
	 * @param docxFile docx file path
	 * @throws Exception 
	 */
	public void setOpenXmlStyleSheet(Path docxFile) throws Exception {
		synchronizeResourceFile(this.templateArtifact,"OxmlStylesheet", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", docxFile);
	}
	
	/**
	 * Delete a resource file 
	 * @param  artifact
	 * @param  docTypeName
	 */
	private void deleteResourceFile(Artifact artifact, String docTypeName) {
		
		IModelingSession session = TemplateEditorModule.getInstance().getModuleContext().getModelingSession();
 
		// The delete runs in a model transaction. When no document is attached, the transaction
		// still commits, with no change.
		try (
			ITransaction t =  session.createTransaction("Delete stylesheet");
		) {
			Document document = this.getExternDocument(artifact, "TemplateEditor", docTypeName);
			if (document != null) {
				document.delete();
			}
		 	t.commit();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Provides the extern document for the given type for the element.
	 * @param elt the element the extern document is attached to
	 * @param moduleName the module owning the extern document type
	 * @param docTypeName extern document type name
	 * @return the attached Extern document or null if the element is not defined or has no such document.
	 */
 	private final Document getExternDocument(ModelElement elt, String moduleName, String docTypeName) {
		// A null element yields null. If several documents match both type and module, the first
		// one returned by getAttached wins.
		if (elt != null) {
			for (Document doc : elt.getAttached(Document.class)) {
			    ResourceType docType = doc.getType();
			    // Documents without a type are skipped. Both the type name and the owning module
			    // name must match.
			    if (docType != null && docType.getName().equals(docTypeName) ) {
			    	if (moduleName.equals(docType.getModule().getName()))
			    		return doc;
			    }
			}
		}
		return null;
	}
 	
	/**
	 * Retrieve the file associated with model element extern document.
	 * Synchronize it with local file if required. 
	 * @param template corresponding Artifact
	 * @param docTypeName the name of the extern document 
	 * @return the synchronize file
	 * @throws IOException 
	 */
	private Path getResourceFile(Artifact template, String docTypeName) throws IOException {
		// Returns the path the edition service gives for the document content, or null when no
		// document of this type is attached.
		Document document = this.getExternDocument(template, "TemplateEditor", docTypeName);
		if (document != null) {
			return TemplateEditorModule.getInstance().getModuleContext().getModelioServices().getEditionService().editRichNote(document ,null);
		}
		return null;
	}
	

	/**
	 * Synchronize a created/modified resource file from a given path
	 * @param template
	 * @param docTypeName
	 * @param mimeType
	 * @param defaultPath
	 * @throws Exception
	 */
	private void synchronizeResourceFile(Artifact template, String docTypeName, String mimeType, Path defaultPath) throws Exception {
		
		IModelingSession session = TemplateEditorModule.getInstance().getModuleContext().getModelingSession();
		 
		try (
				ITransaction t =  session.createTransaction("Delete stylesheet");
			) {
			// An existing document gets its content replaced from the given path. Otherwise a new
			// extern document is created with the given mime type.
			Document document = this.getExternDocument(template, "TemplateEditor", docTypeName );
			if (document == null) {
				document = session.getModel().createExternDocument("TemplateEditor", docTypeName, template, mimeType, defaultPath);
			} else {
				TemplateEditorModule.getInstance().getModuleContext().getModelioServices().getEditionService().setDocumentContent(this.getExternDocument(template, "TemplateEditor", docTypeName), defaultPath);
			}
			document.setName(defaultPath.toString());
			t.commit();		
			} catch (Exception e) {
				throw e;
			}
	}
	
	/*
	 * Test the existence of an Odt user stylesheet.
	 * */
	public boolean hasUserOdtStyleSheet() {
		return (this.getExternDocument(this.templateArtifact,"TemplateEditor","OdtStylesheet") != null);
	}
	
	/*
	 * Get the name of stylesheet file that can be used to set as title 
	 * the place where to change that stylesheet.
	 * */
	public String getOdtStyleSheetName() {
		Document document= this.getExternDocument(this.templateArtifact,"TemplateEditor","OdtStylesheet"); 
		// "Default" is returned when no user stylesheet is attached.
		return document != null ? document.getName():"Default"; 
	}
	
	
	
	/*
	 * Test the existence of an Html user stylesheet.
	 * */
	public boolean hasUserHtmlStyleSheet() {
		return (this.getExternDocument(this.templateArtifact,"TemplateEditor","HtmlStylesheet") != null);
	}
	
	/*
	 * Get the name of stylesheet file  that can be used to set as title 
	 * the place where to change that stylesheet. 
	 * */
	public String getHtmlStyleSheetName() {
		Document document= this.getExternDocument(this.templateArtifact,"TemplateEditor","HtmlStylesheet"); 
		return document != null ? document.getName() : "Default";
	}
	
	/*
	 * Test the existence of an OpenXml user stylesheet.
	 * */
	public boolean hasUserOpenXmlStyleSheet(){
		return (this.getExternDocument(this.templateArtifact,"TemplateEditor","OxmlStylesheet") != null);
	}
	
	/*
	 * Get the name of stylesheet file  that can be used to set as title 
	 * the place where to change that stylesheet. 
	 * */
	public String getOpenXmlStyleSheetName() {
		Document document= this.getExternDocument(this.templateArtifact,"TemplateEditor","OxmlStylesheet"); 
		return document != null ? document.getName() : "Default";
	}
	
	
	/*
	 * Test the existence of an Html user template.
	 * */
	public boolean hasUserHtmlTemplate() {
		return (this.getExternDocument(this.templateArtifact,"TemplateEditor","HtmlStructure") != null);
	}	
	
	/*
	 * Get the name of the template file  that can be used to set as title 
	 * the place where to change that stylesheet. 
	 * */
	public String getHtmlTemplateName() {
		Document document= this.getExternDocument(this.templateArtifact,"TemplateEditor","HtmlStructure"); 
		return document != null ? document.getName() : "Default";
	}

	
}
