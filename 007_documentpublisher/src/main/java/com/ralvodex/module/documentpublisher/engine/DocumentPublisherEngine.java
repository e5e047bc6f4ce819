/*
 * Generates documents from model artifacts. generate rejects artifacts with manifestation cycles,
 * reads the output format and starts the artifact as a MASTER document. The artifact-level
 * activateTemplate loads the template and fills its parameters, and for MASTER also gathers
 * revisions, content and language. It then runs the template and recurses into owned artifacts as
 * EMBEDDED_GROUP or EMBEDDED_SEQUENCE. Every level shares the genCtx field: a MASTER run creates
 * it, nested runs reuse it and swap its mode, and closeMaster disposes it. keepMasterOpen stops
 * the low-level activateTemplate from closing the master context before nested documents are
 * written.
 */
package com.ralvodex.module.documentpublisher.engine;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument.MdaTypes;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory.FormatNotImplementedException;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate.GenerationMode;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IDocumentConfiguration.DocumentContent;
import com.ralvodex.module.documentpublisher.core.api.rt.context.ITemplateGenerator;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;
import com.ralvodex.module.documentpublisher.engine.parser.DescriptionNoteParser;
import com.ralvodex.module.documentpublisher.engine.parser.RevisionNoteParser;
import com.ralvodex.module.documentpublisher.engine.parser.TemplateLoader;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;
import com.ralvodex.module.documentpublisher.utils.modelio.ManifestationCycleDetector;
import com.ralvodex.module.documentpublisher.utils.modelio.ModelUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;

public class DocumentPublisherEngine implements ITemplateGenerator {
	/**
	 * Generation context shared by the master document and all documents nested in it; null
	 * outside a MASTER run, so non-MASTER calls need an open master.
	 */
	private ActivationContextImpl genCtx;

	/** Set while a MASTER document's template runs, so that its context outlives it for the nested documents. */
	private boolean keepMasterOpen;
	private IProgressMonitor monitor;
	
	public DocumentPublisherEngine(IProgressMonitor monitor) {
		// A null monitor becomes a NullProgressMonitor, so later progress calls need no null
		// checks.
		this.monitor = (monitor != null) ? monitor : new NullProgressMonitor();
	}

	/**
	 * Runs one template over the given elements into the current or a new context; when the target
	 * folder is neither present, accepted for creation nor "", it returns without generating
	 * anything.
	 */
	public void activateTemplate(ITemplate template, String initialBaseFile, String initialTargetFile,
			List<ModelElement> elements, GenerationMode mode, DocumentFormat target, Locale generationLanguage, 
			int titleLevel, List<DocumentContent> docContent, List<Revision> revisions, List<TemplateParameter> templateParameters) 
					throws TemplateNodeException, FormatNotImplementedException {
		// An empty element list is rejected before any file or context work.
		if (elements.isEmpty()) {
			throw new FormatNotImplementedException(I18nMessageService.getString("documentPublisher.engine.noModelElement"));
		}
		else if (targetDirectoryExists(initialTargetFile) || "".equals(initialTargetFile)) {
			// Reached with an empty target file too, which is what nested documents pass; new
			// File("") has no parent, so no folder dialog appears for them.
			Class<? extends ITemplate> templateClass = template.getClass();
			// Both paths are expanded against the template's class, so macros resolve relative to
			// that template.
			String targetFile = ResourcesManager.getInstance().expandMacros(initialTargetFile, templateClass);
			String baseFile = ResourcesManager.getInstance().expandMacros(initialBaseFile, templateClass);

			if (target == DocumentFormat.HTML)
			{
				// If the result still begins with $TEMPLATE, the macro was not expanded, and the
				// module's own browser.zip under documentPublisherPath is used as the HTML
				// structure instead.
				String HtmlStructureZip = ResourcesManager.getInstance().expandMacros("$TEMPLATE/default.zip", templateClass);
				if (HtmlStructureZip.startsWith("$TEMPLATE"))
				{
					HtmlStructureZip =  ResourcesManager.getInstance().getRessource("documentPublisherPath") + "/res/html/browser.zip";
				}
				ResourcesManager.getInstance().setRessource("HtmlStructure", HtmlStructureZip);
			}
			// MASTER opens a fresh context; any other mode reuses the open one and saves its mode
			// so the parent can continue in it afterwards.
			GenerationMode previousMode = null;
			if (mode == GenerationMode.MASTER) {
				monitor.setTaskName(I18nMessageService.getString("documentPublisher.command.generate.file", new File(targetFile).getName()));
				try {
					genCtx = new ActivationContextImpl(new DefaultDocumentFactory(),
							this, docContent, revisions, generationLanguage, targetFile, baseFile, monitor);
				} catch (IOException e) {
					// Context creation failures surface as a TemplateNodeException naming the
					// template.
					throw new TemplateNodeException("ActivationContext", template.getTemplateName(), e);
				}
			}
			else {
				previousMode = genCtx.getMode();
			}
			monitor.subTask(I18nMessageService.getString("documentPublisher.command.generate.template", template.getTemplateName()));
			// Output settings are applied per template, so each nested document can set its own
			// mode, style map and parameters on the shared context.
			genCtx.configureOutput(
					mode,
					target,
					template.getStyleMap(target),
					templateParameters
			);
			// The template runs inside a transaction that is rolled back afterwards, so model
			// edits made while generating are discarded.
			try (ITransaction safetyTransaction = genCtx.getModelingSession().createTransaction("safetyTransaction")) {
				template.activate(genCtx, elements, titleLevel);
				safetyTransaction.rollback();
			}
			finally {
				// A MASTER run closes its context here unless the artifact-level caller has asked
				// to keep it open for nested documents.
				if (mode == GenerationMode.MASTER) {
					if (!keepMasterOpen) {
						closeMaster();
					}
				}
				else {
					// Nested runs hand the context back in the mode the parent was using.
					genCtx.setMode(previousMode);
				}
			}
		}
	}
	
	/**
	 * Generates a nested document for one manifested element, as used for EMBEDDED_SEQUENCE; it
	 * writes into the open context with empty content and revision lists.
	 */
	protected void activateTemplate(Artifact selected, int level, GenerationMode mode, DocumentFormat target,
			Locale generationLanguage, ModelElement toGenerate) 
			throws InvalidTemplateException, TemplateNodeException, FormatNotImplementedException {
		List<ModelElement> elementsToGenerate = new ArrayList<ModelElement>();
		elementsToGenerate.add(toGenerate);
		
		String templateName = ModelUtils.getFirstValueOfTag(selected, MdaTypes.DOCUMENTPUBLISHER_TEMPLATE_TAGTYPE_ELT);
		// The template is closed when this block ends, even on failure.
		try (ITemplate template = new TemplateLoader().getTemplate(templateName)) {
			if (template == null) {
				throw new InvalidTemplateException(I18nMessageService.getString("documentPublisher.engine.templateUnavailable"));
			}
			String properties = ModelUtils.getFirstNoteContent(selected, MdaTypes.DOCUMENTPUBLISHER_PROPERTIES_NOTETYPE_ELT);
			List<TemplateParameter> templateParameters = template.getParameters();
			// Fills the parameters' effective values from the artifact's properties note.
			new DescriptionNoteParser(properties).initTemplateParameterEffectiveValues(templateParameters);
			
			String targetFile = ModelUtils.getFileToGenerate(selected, mode);

			// Generation happens only for non-MASTER modes; a MASTER call loads the template and
			// closes it without output.
			if (mode != GenerationMode.MASTER) {
				activateTemplate(
						template,
						targetFile,
						targetFile,
						elementsToGenerate,
						mode,
						target,
						generationLanguage,
						level,
						new ArrayList<DocumentContent>(),
						new ArrayList<Revision>(),
						templateParameters
				);
			}
		}
	}
	
	/**
	 * Picks the base file: nested modes reuse the target file, while MASTER takes it from the
	 * stylesheet tag.
	 */
	protected void activateTemplate(Artifact selected, int level, GenerationMode mode, DocumentFormat target) 
			throws InvalidTemplateException, TemplateNodeException, FormatNotImplementedException {
		String targetFile = ModelUtils.getFileToGenerate(selected, mode);

		if (mode != GenerationMode.MASTER) {
			activateTemplate(
					selected,
					targetFile,
					targetFile,
					mode,
					target,
					level
			);
		}
		else {
			String baseFile = ModelUtils.getFirstValueOfTag(selected, MdaTypes.DOCUMENTPUBLISHER_STYLESHEET_TAGTYPE_ELT);
			activateTemplate(
					selected,
					baseFile,
					targetFile,
					mode,
					target,
					level
			);
		}
	}

	/**
	 * Generates the artifact's document, then its owned artifacts one title level deeper, all in
	 * the same context.
	 */
	public void activateTemplate(Artifact selected, String baseFile, String targetFile, GenerationMode mode, DocumentFormat target,
			int titleLevel) 
			throws InvalidTemplateException, TemplateNodeException, FormatNotImplementedException {
		List<ModelElement> elementsToGenerate = getElementsToGenerate(selected);
		
		String templateName = selected.getTagValue(MdaTypes.DOCUMENTPUBLISHER_TEMPLATE_TAGTYPE_ELT);
		try (ITemplate template = new TemplateLoader().getTemplate(templateName)) {
			if (template == null) {
				throw new InvalidTemplateException(I18nMessageService.getString("documentPublisher.engine.templateUnavailable"));
			}
			String properties = selected.getNoteContent(MdaTypes.DOCUMENTPUBLISHER_PROPERTIES_NOTETYPE_ELT);
			List<TemplateParameter> templateParameters = template.getParameters();
			new DescriptionNoteParser(properties).initTemplateParameterEffectiveValues(templateParameters);

			List<DocumentContent> documentContent = new ArrayList<DocumentContent>();
			List<Revision> revisions = new ArrayList<Revision>(); 
			Locale generationLanguage;
			if (mode == GenerationMode.MASTER) {
				revisions = loadRevisionHistory(selected);
				
				// The content tag is a '|' separated list of DocumentContent names; if X and Y
				// name constants, "X|Y|X" yields [X, Y], and names valueOf rejects are logged and
				// skipped.
				String content = ModelUtils.getFirstValueOfTag(selected, MdaTypes.DOCUMENTPUBLISHER_CONTENT_TAGTYPE_ELT);
				for (String s:content.split("\\|")) {
					try {
						if (!documentContent.contains(DocumentContent.valueOf(s))) {
							documentContent.add(DocumentContent.valueOf(s));
						}
					}
					catch (Exception e) {
						DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
					}
				}
				
                String langString = selected.getTagValue(MdaTypes.DOCUMENTPUBLISHER_LANGUAGE_TAGTYPE_ELT);
                // An absent or empty language tag falls back to the default locale's language.
                generationLanguage = new Locale((langString != null && !langString.isEmpty()) ?
						langString : Locale.getDefault().getLanguage());
			}
			else {
				// Nested documents inherit the master's language from the open context.
				generationLanguage = genCtx.getGenerationLanguage();
			}
			// The MASTER context stays open until its nested documents are written into it.
			if (mode == GenerationMode.MASTER) {
				keepMasterOpen = true;
			}
			try {
			activateTemplate(
					template,
					baseFile,
					targetFile,
					elementsToGenerate,
					mode,
					target,
					generationLanguage,
					titleLevel,
					documentContent,
					revisions,
					templateParameters
			);
			
			// No MASTER context was created, so there is nothing to write nested documents into.
			if (mode == GenerationMode.MASTER && genCtx == null) {
				// This happens when the low-level call generated nothing, e.g. the user declined
				// to create the target folder.
				return;
			}
			// Group mode is read from the tag only for MASTER and SLAVE; embedded documents always
			// nest as a sequence.
			boolean isGroup = ((mode == GenerationMode.MASTER) || (mode == GenerationMode.SLAVE)) ?
					selected.isTagged(MdaTypes.DOCUMENTPUBLISHER_GROUPMODE_TAGTYPE_ELT) : false;
			if (isGroup) {
				// Group: each owned artifact is generated once over the elements it resolves
				// itself.
				for (ModelElement nestedDoc : selected.getOwnedElement(Artifact.class)) {
					activateTemplate(
							(Artifact)nestedDoc,
							titleLevel + 1,
							GenerationMode.EMBEDDED_GROUP,
							target
					);
				}
			}
			else {
				// Sequence: each owned artifact is generated once per manifested element, element
				// by element; 2 elements and 3 owned artifacts give 6 runs.
				for (ModelElement utilizedElement : ModelUtils.getManifested(selected)) {
					for (ModelElement nestedDoc : selected.getOwnedElement(Artifact.class)) {
						activateTemplate(
								(Artifact)nestedDoc,
								titleLevel + 1,
								GenerationMode.EMBEDDED_SEQUENCE,
								target,
								generationLanguage,
								utilizedElement
						);
					}
				}
			}
			} finally {
				// Closes the master even when nested generation fails, but only if a context was
				// actually opened.
				if (mode == GenerationMode.MASTER && genCtx != null) {
					keepMasterOpen = false;
					closeMaster();
				}
			}
		}
	}

	/**
	 * Disposes before clearing the field, and reports one unit of progress per closed master.
	 */
	private void closeMaster() throws TemplateNodeException {
		genCtx.dispose();
		genCtx = null;
		monitor.worked(1);
	}

	/**
	 * Generates document(s)
	 * @param selected Document or Document group descriptor
	 * @param level title level of the generated document
	 */
	public void generate(Artifact selected, int level) 
			throws InvalidTemplateException, TemplateNodeException, FormatNotImplementedException {
		// An artifact with manifestation cycles is skipped without generating anything.
		if (new ManifestationCycleDetector().getManifCycles(selected).isEmpty()) {
			// The target-file tag must hold a DocumentFormat constant name; other values make
			// valueOf throw.
			DocumentFormat target = DocumentFormat.valueOf(ModelUtils.getFirstValueOfTag(selected,
					MdaTypes.DOCUMENTPUBLISHER_TARGETFILE_TAGTYPE_ELT));
			activateTemplate(
					selected,
					level,
					GenerationMode.MASTER,
					target
			);
		}
	}
	
	/**
	 * Embedded documents climb the owner chain and use the manifested elements of the first
	 * non-embedded ancestor.
	 */
	protected List<ModelElement> getElementsToGenerate(Artifact selected) {
		List<ModelElement> toGenerate;
		if (!ModelUtils.isEmbeddedDocument(selected)) {
			toGenerate = ModelUtils.getManifested(selected);
		}
		else {
			toGenerate = getElementsToGenerate((Artifact)selected.getOwner());
		}
		return toGenerate;
	}
	
	private List<Revision> loadRevisionHistory(Artifact selected) {
		String noteContent = ModelUtils.getFirstNoteContent(selected,
				MdaTypes.DOCUMENTPUBLISHER_REVISIONHISTORY_NOTETYPE_ELT);
		return new RevisionNoteParser().parseNoteContent(noteContent);
	}
	
	/**
	 * Shows a yes/no dialog on the UI thread and blocks until it is answered; the answer comes
	 * back through the runnable's ret field.
	 */
	private boolean openQuestion(final String aTitle, final String aMessage)
	{
		Display aDisplay = Display.getDefault();
		
		class MyRunnable implements Runnable
		{
	
			public MyRunnable(String aTitle, String aMessage, Display aDisplay)
			{
				this.title = aTitle;
				this.message = aMessage;
				this.display = aDisplay;
				this.ret = false;
			}
			
			
			public String title;
			public String message;
			public Display display;
			public boolean ret;
			
			public void run()
			{
				Shell aShell = display.getActiveShell();
				ret = MessageDialog.openQuestion(aShell,
						 title,
						 message);
			}		
		};
			
		MyRunnable myRunnable = new MyRunnable(aTitle, aMessage, aDisplay);
		aDisplay.syncExec(myRunnable);
		
		return myRunnable.ret;			
	}	
	
	/**
	 * True when the parent folder exists or the user agreed to create it; false for a path with no
	 * parent or a declined dialog.
	 */
	private boolean targetDirectoryExists(String initialTargetFile) {
		boolean ret = false;
		File file = new File(initialTargetFile);
		
		File destinationFolder = file.getParentFile();
		if (destinationFolder != null) {
			if (!destinationFolder.exists()) {
				ret = openQuestion(I18nMessageService.getString("documentPublisher.gui.swt.edit.document"),
						I18nMessageService.getString("documentPublisher.gui.swt.edit.createFolder") + destinationFolder + "?");
				if (ret) {
					destinationFolder.mkdirs();
					destinationFolder.mkdir();
				}
			}
			else {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Called back by templates to generate a nested artifact into the open context, using its
	 * current target format and empty file paths.
	 */
	@Override
	public void generateTemplate(Artifact selected,	GenerationMode mode, int titleLevel) 
			throws InvalidTemplateException, TemplateNodeException, FormatNotImplementedException {
		activateTemplate(
				selected,
				"",
				"",
				mode,
				this.genCtx.getDocumentConfiguration().getTargetFormat(),
				titleLevel
		);
	}
	
}
