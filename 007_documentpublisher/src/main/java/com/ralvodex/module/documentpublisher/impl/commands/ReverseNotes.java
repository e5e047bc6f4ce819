/*
 * Reads notes back from an already generated OpenXML document into each selected document
 * artifact, as a module command. accept allows only stereotyped artifacts whose target-file tag
 * names OPENXML, and isActiveFor also requires each artifact's target file to exist.
 * actionPerformed then parses each file inside its own modeling transaction. Problems found by the
 * parser go into a per-artifact report, which is shown whenever it is not empty.
 */
package com.ralvodex.module.documentpublisher.impl.commands;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.engine.parser.DocumentPropertyParser;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.report.ReportManager;
import com.ralvodex.module.documentpublisher.report.ReportModel;
import com.ralvodex.module.documentpublisher.utils.modelio.ModelUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ReverseNotes extends DefaultModuleCommandHandler {

	@Override
	public boolean accept(final List<MObject> selectedElements, final IModule module) {
		// The base scope check runs only when scopes are configured; with none, the loop below
		// alone judges the selection.
		if (getScopes() != null) {
			if (!super.accept(selectedElements, module)) {
				return false;
			}
		}
		List<Artifact> artifacts = new ArrayList<Artifact>();
		try{
			for(MObject selected : selectedElements){
				if (selected instanceof Artifact){
					// One artifact without the document stereotype disables the command for the
					// whole selection.
					if (!((Artifact) selected).isStereotyped(DocumentPublisherDocument.MdaTypes.STEREOTYPE_ELT)){
						return false;
					}
					artifacts.add((Artifact) selected);
					
				}
				// verifie que le format soit propriété docx
				String format = ModelUtils.getFirstValueOfTag((Artifact) selected,DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_TARGETFILE_TAGTYPE_ELT);
				// The tag value must exactly match a DocumentFormat constant name; a missing tag
				// or unknown name throws from valueOf and ends in the catch, as does any other
				// runtime failure in the loop.
				switch (DocumentFormat.valueOf(format)) {
					case OPENXML:
						break;
					default:
						return false;
				}
				
			}
			
		}catch (RuntimeException exception) {
			return false;
		}
		
		// A selection with no artifacts leaves the list empty and yields false.
		return artifacts.size() > 0;
	}

	@Override
	public void actionPerformed(final List<MObject> selectedElements, final IModule module) {
		IModelingSession session = module.getModuleContext().getModelingSession();
		
		for(MObject selected : selectedElements){
			if(selected instanceof Artifact){
				String fileName =  ModelUtils.getFileName((Artifact) selected);
				module.getModuleContext().getLogService().info(I18nMessageService.getString("documentPublisher.command.reverse", fileName));
				// A fresh report per artifact keeps one document's messages out of the next one's
				// dialog.
				ReportModel report = ReportManager.getNewReport();
				DocumentPropertyParser dcp = new DocumentPropertyParser(report);
				try(ITransaction t = session.createTransaction(I18nMessageService.getString("documentPublisher.transaction.reverseDocument"))){
					int nbComment = dcp.reverseNotesFromDocument(fileName, DocumentPublisherDocument.instantiate((Artifact) selected));
					// The count picks the message key: 0 uses noLoadedProperties, 1 uses
					// loadedProperty, and 3 uses loadedProperties with the text "3".
					if(nbComment==0){
						module.getModuleContext().getLogService().error(I18nMessageService.getString("documentPublisher.error.reverse.noLoadedProperties",Integer.toString(nbComment)));
					}else if(nbComment==1){
						module.getModuleContext().getLogService().error(I18nMessageService.getString("documentPublisher.error.reverse.loadedProperty",Integer.toString(nbComment)));
					}else{
						module.getModuleContext().getLogService().error(I18nMessageService.getString("documentPublisher.error.reverse.loadedProperties",Integer.toString(nbComment)));
					}
					
					// Commit happens only once parsing returns; if parsing throws,
					// try-with-resources closes the transaction uncommitted and the catch logs the
					// file name and exception.
					t.commit();
				} catch (Exception e) {
					module.getModuleContext().getLogService().error(I18nMessageService.getString("documentPublisher.error.reverse.parsingError", fileName));
					module.getModuleContext().getLogService().error(e);
				}finally {
					// Runs after a failure too, so messages gathered before the exception are
					// still shown.
					if (!report.isEmpty()) {
						ReportManager.showGenerationReport(report);
					}
				}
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
				// One missing target file deactivates the command; elements that are not artifacts
				// are skipped.
				if (!target.exists()) {
					return false;
				}
			}
		}
		
		return true;
	}
}
