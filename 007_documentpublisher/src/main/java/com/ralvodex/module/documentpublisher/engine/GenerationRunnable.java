/*
 * Runs document generation as a progress-reporting task, handling the given artifacts in order
 * with one shared RevisionManager and engine. For each artifact it updates revisions, generates
 * it, optionally opens the result, and reports a step. Cancellation is checked after each
 * document, so the current one always finishes. Failures are logged and rethrown as an
 * InterruptedGenerationException when the run was cancelled, otherwise as an InterruptedException
 * with a localized message.
 */
package com.ralvodex.module.documentpublisher.engine;

import com.ralvodex.module.documentpublisher.core.api.rt.InterruptedGenerationException;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;
import com.ralvodex.module.documentpublisher.impl.commands.Visualize;
import com.ralvodex.module.documentpublisher.revision.RevisionManager;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;
import org.modelio.metamodel.uml.statik.Artifact;

public class GenerationRunnable  implements IRunnableWithProgress {

	private Shell currentShell;

	private List<Artifact> documents;

	public GenerationRunnable(List<Artifact> documents, Shell currentShell2) {
		this.documents = documents;
		this.currentShell =  currentShell2;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		DocumentPublisherModule module = DocumentPublisherModule.getInstance();
		try {
			// The budget is three units per document; this loop reports one per document and the
			// engine another each time a master context closes.
			monitor.beginTask(I18nMessageService.getString("documentPublisher.command.generate.init"), documents.size()*3);
			String s = module.getModuleContext().getConfiguration().getParameterValue("AutomaticallyOpenDocument");
			// Only a case-insensitive "TRUE" turns on opening documents after generation.
			boolean isVisualizationOn = "TRUE".equalsIgnoreCase(s);

			RevisionManager revisionManager = new RevisionManager(monitor,currentShell);
			DocumentPublisherEngine engine = new DocumentPublisherEngine(monitor);

			for (Artifact document : documents) {
				module.getModuleContext().getLogService().info(I18nMessageService.getString("documentPublisher.command.generate.file", document.getName()));
				monitor.subTask(I18nMessageService.getString("documentPublisher.command.generate.init"));
				
				// Revisions are updated before the document is generated.
				revisionManager.updateRevisions(document);

				engine.generate(document, 1);

				if (isVisualizationOn) {
					monitor.subTask(I18nMessageService.getString("documentPublisher.command.generate.visualize"));
					new Visualize().visualizeDocument(document, module);
				}
				monitor.worked(1);
				if(monitor.isCanceled()) {
					// Thrown here so the catch below turns it into an
					// InterruptedGenerationException.
					throw new RuntimeException("Generation Interrupted");
				}
			}

			module.getModuleContext().getLogService().info(I18nMessageService.getString("documentPublisher.command.generationDone"));
		}		
		catch(Exception e){
			module.getModuleContext().getLogService().error(e);

			if(monitor.isCanceled()){
				InterruptedGenerationException ige = new InterruptedGenerationException();
				ige.initCause(e);
				throw ige;
			}
			else {
				module.getModuleContext().getLogService().error(e);
				// The original failure is attached as the cause.
				InterruptedException newException = new InterruptedException(I18nMessageService.getString("documentPublisher.error.generation.message"));
				newException.initCause(e);
				throw newException;
			}

		}
		catch (OutOfMemoryError e){
			// OutOfMemoryError is not an Exception, so it needs its own handler; it is attached as
			// suppressed rather than as the cause.
			module.getModuleContext().getLogService().error(e);
			InterruptedException newException = new InterruptedException(I18nMessageService.getString("documentPublisher.error.generation.outofmemory"));
			newException.addSuppressed(e);
			throw newException;
		}
		finally{
			// The monitor is closed on success, cancellation and failure alike.
			monitor.done();
		}

	}

}
