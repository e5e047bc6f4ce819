/*
 * Holds the editable state of a published document on top of DocumentDescriptor and writes it back
 * to a model Artifact as tags and notes. That state covers the template, its parameters, the
 * revision history, the stylesheet and the generation roots. The template is loaded lazily by name
 * through TemplateLoader, and each template's parameter list is cached in param and seeded from
 * persistedProperties, the text of the properties note. Deleted generation roots are pruned before
 * most reads and changes. After each root is added or removed, manifestation cycles are recomputed
 * and registered listeners are told to update. The default stylesheet depends on the target format
 * and is looked up first in the template, then in ResourcesManager, then in a localized message.
 */
package com.ralvodex.module.documentpublisher.document.models;

import com.ralvodex.module.documentpublisher.api.DocumentDescriptor;
import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument.MdaTypes;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IDocumentConfiguration;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;
import com.ralvodex.module.documentpublisher.engine.parser.DescriptionNoteParser;
import com.ralvodex.module.documentpublisher.engine.parser.RevisionNoteParser;
import com.ralvodex.module.documentpublisher.engine.parser.TemplateLoader;
import com.ralvodex.module.documentpublisher.gui.swt.models.IDocumentChangeListener;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;
import com.ralvodex.module.documentpublisher.utils.modelio.DiagramCreator;
import com.ralvodex.module.documentpublisher.utils.modelio.ManifestationCycleDetector;
import com.ralvodex.module.documentpublisher.utils.modelio.ModelUtils;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Descriptor for synthesis documents.
 */
public class DocumentModel extends DocumentDescriptor {

    /**
     * Appended after every content entry in saveModel, so two entries A and B are stored as
     * "A|B|", with a trailing separator.
     */
    private static final String CONTENT_SEPARATOR = "|";
    private static final String EMPTY = "";
    /**
     * Platform line separator, used to join cycle messages and the lines of toString.
     */
    private static final String NEWLINE = System.getProperty("line.separator");

    /**
     * Set from the DocumentPublisher.revisionMode tag when the model is loaded.
     */
    protected boolean revisionMode;
    /**
     * Raw text of the properties note; it seeds a template's parameter values only the first time
     * that template gets an entry in param.
     */
    protected String  persistedProperties;
    /**
     * Keyed by template instance, so lookups rely on ITemplate equality; once a template has an
     * entry, later loads of an equal template keep the values already edited there.
     */
    protected Map<ITemplate, List<TemplateParameter>> param;
    protected List<IDocumentChangeListener> registered = new ArrayList<>();
    protected List<Revision>  revisions;
    protected ITemplate template;
    /**
     * Null when no cycle was found or none was computed yet; otherwise it holds the localized
     * error message.
     */
    private StringBuilder cycles;

    /**
     * Creates a descriptor for a given source model document.
     * 
     * @param document the source model document element.
     * @param documentOwner the namespace that will own the document when saving the model.
     */
    public DocumentModel(final Artifact document, final NameSpace documentOwner) {
        super(document, documentOwner);
        // These fields have no initializer, so a value assigned while the superclass constructor
        // ran (for example, if it calls the overridden loadModel) survives; the null checks fill
        // only what is still unset.
        if (param == null) {
            param = new HashMap<>();
        }

        if (revisions == null) {
            revisions = new ArrayList<>();
        }

        if (persistedProperties == null) {
            persistedProperties = EMPTY;
        }

    }

    @Override
    public void addGenerationRoot(final ModelElement elt) {
        // Deleted elements are pruned before the add, and computeCycles then recomputes cycles and
        // notifies listeners.
        checkGenerationRootsAreStillValid();
        super.addGenerationRoot(elt);
        computeCycles();
    }

    /**
     * Notifies the UI clients that document has changed.
     */
    public void fireDocumentChanged() {
        // Listeners run in registration order; registering or unregistering from inside update
        // would change the list mid-iteration and raise ConcurrentModificationException.
        for (final IDocumentChangeListener elt : this.registered) {
            elt.update();
        }
    }
    
    public String getCycles() {
    	// Returns null when no cycle was detected.
    	return this.cycles != null ? this.cycles.toString() : null;
    }

    @Override
    public List<ModelElement> getGenerationRoots() {
        checkGenerationRootsAreStillValid();
        return super.getGenerationRoots();
    }

    /**
     * Needs a template that already has an entry in param; it does not load the template lazily,
     * and a null entry or bad index throws.
     */
    public TemplateParameter getParameter(final int index) {
        return this.param.get(this.template).get(index);
    }

    /**
     * Get the current list of template parameters.
     * 
     * @return the current list of template parameters.
     */
    public List<TemplateParameter> getParameters() {
        // Reads the field rather than getTemplate(), so nothing is loaded here; without a template
        // it returns a fresh empty list, and edits to that list are not kept.
        final ITemplate t = this.template;
        if (t != null) {
            return this.param.get(t);
        }
        return new ArrayList<>();
    }

    public List<Revision> getRevisions() {
        return this.revisions;
    }

    @Override
    public String getStylesheet() {
        // An empty stylesheet is replaced by the format default before delegating; for example,
        // HTML with a template holding /default.css yields "$TEMPLATE/default.css".
        if (this.stylesheet.isEmpty()) {
            this.stylesheet = getDefaultStylesheet();
        }
        return super.getStylesheet();
    }

    /**
     * Get the current template.
     * 
     * @return the current template.
     */
    public ITemplate getTemplate() {
        // When loading fails the field stays null, so each later call tries again.
        if (this.template == null) {
            this.template = getTemplate(this.templateName);
        }
        return this.template;
    }

    /**
     * Is this document in revision mode.
     * 
     * @return true if this document is in revision mode
     */
    public boolean isRevisionMode() {
        return this.revisionMode;
    }

    /**
     * Is this element a generation root.
     * 
     * @param elt an element
     * @return true if this element is a generation root
     */
    public boolean isGenerationRoot(final Object elt) {
        checkGenerationRootsAreStillValid();
        // Matching uses equals, so any object can be tested; after pruning, deleted elements never
        // match.
        return this.generationRoots.contains(elt);
    }

    /**
     * Swaps elt with its successor in place, and does nothing when elt is absent or last; [a,b,c]
     * moving b gives [a,c,b]. Only the first occurrence of a duplicate moves.
     */
    public void moveElementDown(final Object elt, @SuppressWarnings("rawtypes") final List list) {
        final int index = list.indexOf(elt);

        if ((index > -1) && ((index + 1) < list.size())) {
            list.set(index, list.get(index + 1));
            list.set(index + 1, elt);
        }
    }

    /**
     * Swaps elt with its predecessor; an index of 0 or -1 leaves the list unchanged, and [a,b,c]
     * moving b gives [b,a,c].
     */
    public void moveElementUp(final Object elt, @SuppressWarnings("rawtypes") final List list) {
        final int index = list.indexOf(elt);

        if (index > 0) {
            list.set(index, list.get(index - 1));
            list.set(index - 1, elt);
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is updated twice per change and
     * unregister removes only one copy.
     */
    public void register(final IDocumentChangeListener elt) {
        this.registered.add(elt);
    }

    @Override
    public void removeGenerationRoot(final ModelElement elt) {
        checkGenerationRootsAreStillValid();
        super.removeGenerationRoot(elt);
        computeCycles();
    }

    /**
     * Save the model.
     * 
     * @throws ExtensionNotFoundException when the DocumentPublisher metamodel extensions are not found.
     */
    public void saveModel() throws ExtensionNotFoundException {
        // A missing or deleted artifact is recreated under documentOwner with an empty name; the
        // real name is set further down from documentName.
        if ((this.document == null) || !this.document.isValid()) {
            final IModelingSession session = DocumentPublisherModule.getInstance().getModuleContext().getModelingSession();
            this.document = session.getModel().createArtifact(EMPTY, this.documentOwner, "DocumentPublisher",
                                                              "DocumentPublisher.Document");
        }

        ModelUtils.setTag(getDocument(), MdaTypes.DOCUMENTPUBLISHER_GROUPMODE_TAGTYPE_ELT, this.groupMode);
        ModelUtils.setTag(getDocument(), MdaTypes.DOCUMENTPUBLISHER_GENERATEDIAGRAM_TAGTYPE_ELT,
                          this.diagramGenerated);

        ModelUtils.setFirstValueOfTag(getDocument(), MdaTypes.DOCUMENTPUBLISHER_NAME_TAGTYPE_ELT, this.documentName);
        ModelUtils.setFirstValueOfTag(getDocument(), MdaTypes.DOCUMENTPUBLISHER_TARGETDIR_TAGTYPE_ELT, this.targetDir);
        // Uses the field directly, so targetFormat must be non-null at this point.
        ModelUtils.setFirstValueOfTag(getDocument(), MdaTypes.DOCUMENTPUBLISHER_TARGETFILE_TAGTYPE_ELT,
                                      this.targetFormat.toString());
        getDocument().putTagValue("DocumentPublisher", "DocumentPublisher.language", this.language);

        if (this.template != null) {
            ModelUtils.setFirstValueOfTag(getDocument(), MdaTypes.DOCUMENTPUBLISHER_TEMPLATE_TAGTYPE_ELT,
                                          this.template.getTemplateName());
            // The empty seed is enough because this parser only serializes the current template's
            // effective values into the properties note.
            final DescriptionNoteParser dnp = new DescriptionNoteParser(EMPTY);
            ModelUtils.setFirstValueOfNote(getDocument(), MdaTypes.DOCUMENTPUBLISHER_PROPERTIES_NOTETYPE_ELT,
                                           dnp.getNoteContentFromTemplateParameterEffectiveValues(this.param.get(this.template)));
            // Closes the class loader that loaded the template class; a failed cast or any other
            // exception is ignored, and the template object stays in the field.
            try {
                ((URLClassLoader) this.template.getClass().getClassLoader()).close();
            } catch (final Exception e) {
                // Do nothing
            }
        }

        this.document.setFileName(ModelUtils.getFileName(getDocument()));

        // Update the composition of the new model document
        checkGenerationRootsAreStillValid();
        // Roots were pruned just before, so only valid elements are written as manifestations.
        ModelUtils.setManifestations(getDocument(), this.generationRoots);
        ModelUtils.setEmbedded(getDocument(), this.nestedDocuments);
        getDocument().setName(this.documentName);

        // Each entry's toString is followed by the separator.
        final StringBuilder content = new StringBuilder();
        for (IDocumentConfiguration.DocumentContent dc : this.documentContent) {
            content.append(dc);
            content.append(CONTENT_SEPARATOR);
        }
        ModelUtils.setFirstValueOfTag(getDocument(), MdaTypes.DOCUMENTPUBLISHER_CONTENT_TAGTYPE_ELT,
                                      content.toString());
        // Runs only when diagram generation is on, after manifestations and embedded documents are
        // updated.
        if (this.diagramGenerated) {
            DiagramCreator.createDeploymentDiagram(getDocument());
        }

        ModelUtils.setFirstValueOfTag(getDocument(), MdaTypes.DOCUMENTPUBLISHER_STYLESHEET_TAGTYPE_ELT,
                                      this.stylesheet);

        // Serializes the revision list into the revision history note, which loadModel parses
        // back.
        final RevisionNoteParser rnp = new RevisionNoteParser();
        final String noteContent = rnp.getNoteContentFromRevisions(this.revisions);
        ModelUtils.setFirstValueOfNote(getDocument(), MdaTypes.DOCUMENTPUBLISHER_REVISIONHISTORY_NOTETYPE_ELT,
                                       noteContent);
    }

    @Override
    public void setTargetFormat(final DocumentFormat targetFormat) {
        // Any format change resets the stylesheet to the new format's default and drops a custom
        // one; for example, switching to ODT with a template lacking /default.odt gives the
        // ODTStylesheet resource.
        super.setTargetFormat(targetFormat);
        this.stylesheet = getDefaultStylesheet();
    }

    /**
     * Sets the template name and reloads the template instance.
     * 
     * @param templateName the name of the template.
     */
    @Override
    public void setTemplateName(final String templateName) {
        // Computed with the old template before the switch, so the comparison below can tell
        // whether the user changed the stylesheet.
        final String oldDefaultStyleSheet = getDefaultStylesheet();
        super.setTemplateName(templateName);
        if (this.template != null) {
            // Closes the previous template's class loader before the new template is loaded; any
            // failure is ignored.
            try {
                ((URLClassLoader) this.template.getClass().getClassLoader()).close();
            } catch (final Exception e) {
                // Do nothing
            }
        }
        // May add a param entry for the new template, seeded from persistedProperties.
        this.template = getTemplate(templateName);

        // The stylesheet is replaced only if the old default was empty or the stylesheet still
        // equals it; for example, "$TEMPLATE/default.css" left unchanged becomes the new
        // template's default, while a custom path is kept.
        if (oldDefaultStyleSheet.isEmpty() || oldDefaultStyleSheet.equals(this.stylesheet)) {
            this.stylesheet = getDefaultStylesheet();
        }
    }

    @Override
    public String toString() {
        String result = "name : " + this.documentName + NEWLINE;
        result += "target dir : " + this.targetDir + NEWLINE;
        result += "target format : " + this.targetFormat + NEWLINE;
        result += "template : " + this.template + NEWLINE;
        result += "group mode : " + this.groupMode + NEWLINE;
        // Prints the persisted note text, not the live parameter values.
        result += "properties : " + this.persistedProperties + NEWLINE;
        return result;
    }

    public void unregister(final IDocumentChangeListener elt) {
        this.registered.remove(elt);
    }

    /**
     * Check every added generation root and remove deleted elements.
     */
    protected void checkGenerationRootsAreStillValid() {
        // Invalid elements are collected first and removed afterwards, because removing inside the
        // for-each would throw ConcurrentModificationException.
        if (this.generationRoots != null) {
            final List<ModelElement> toRemove = new ArrayList<>();
            for (final ModelElement manifestedElement : this.generationRoots) {
                if (!manifestedElement.isValid()) {
                    toRemove.add(manifestedElement);
                }
            }
            for (final ModelElement manifestedElement : toRemove) {
                this.generationRoots.remove(manifestedElement);
            }
        }
    }
    
    private void computeCycles() {
        // Rebuilt from scratch on each call: each cycle is followed by a newline, and the joined
        // text is wrapped in the localized error message.
        this.cycles = new StringBuilder();
        for (final String cycle: new ManifestationCycleDetector().getManifCycles(getDocument())) {
        	this.cycles.append(cycle);
        	this.cycles.append(NEWLINE);
        }
        if (this.cycles.length() > 0) {
        	this.cycles = new StringBuilder(I18nMessageService
        			.getString("documentPublisher.error.cycle", this.cycles.toString()));
        } else {
        	this.cycles = null;
        }
        // Listeners are notified even when no cycle is found.
        fireDocumentChanged();
    }
    
    /**
     * Get the default stylesheet filename.
     * 
     * @return the default stylesheet filename.
     */
    private String getDefaultStylesheet() {
        String defaultStylesheet;
        // Each format tries the template file, then the ResourcesManager entry, then the localized
        // string; a result of length 1 is treated like null. Any other format yields an empty
        // string.
        if (DocumentFormat.OPENXML == this.targetFormat) {
            defaultStylesheet = loadFileFromTemplate("default.docx");

            if ((defaultStylesheet == null) || (defaultStylesheet.length() == 1)) {
                defaultStylesheet = ResourcesManager.getInstance().getRessource("DOCXStylesheet");
            }
            if ((defaultStylesheet == null) || (defaultStylesheet.length() == 1)) {
                defaultStylesheet = I18nMessageService.getString("documentPublisher.stylesheets.openXML");
            }
            
            
        } else if (DocumentFormat.HTML == this.targetFormat) {
            defaultStylesheet = loadFileFromTemplate("default.css");
            
            if ((defaultStylesheet == null) || (defaultStylesheet.length() == 1)) {
                defaultStylesheet = ResourcesManager.getInstance().getRessource("HTMLStylesheet");
            }
            if ((defaultStylesheet == null) || (defaultStylesheet.length() == 1)) {
            	defaultStylesheet = I18nMessageService.getString("documentPublisher.stylesheets.html");
            }
        } else if (DocumentFormat.ODT == this.targetFormat) {
            defaultStylesheet = loadFileFromTemplate("default.odt");

            if ((defaultStylesheet == null) || (defaultStylesheet.length() == 1)) {
                defaultStylesheet = ResourcesManager.getInstance().getRessource("ODTStylesheet");
            }

            if ((defaultStylesheet == null) || (defaultStylesheet.length() == 1)) {
                defaultStylesheet = I18nMessageService.getString("documentPublisher.stylesheets.odt");
            }
        } else {
            defaultStylesheet = EMPTY;
        }
        return defaultStylesheet;
    }

    private ITemplate getTemplate(final String templateName) {
        // A null or empty name returns null without touching the loader.
        if ((templateName == null) || templateName.equals(EMPTY)) {
            return null;
        }

        try {
            final ITemplate tpt = new TemplateLoader().getTemplate(templateName);

            // Only the first load of a template reads values from persistedProperties; later loads
            // reuse the stored list.
            if (!this.param.containsKey(tpt)) {
                final List<TemplateParameter> p = tpt.getParameters();

                new DescriptionNoteParser(this.persistedProperties).initTemplateParameterEffectiveValues(p);

                this.param.put(tpt, p);
            }
            return tpt;
        } catch (final InvalidTemplateException e) {
            return null;
        }
    }

    /**
     * Look up the stylesheet in the target template otherwise return null.
     * 
     * @param fileName the stylesheet filename in the template.
     * @return the stylesheet path inside the template or null.
     */
    private String loadFileFromTemplate(final String fileName) {
        // Returns a "$TEMPLATE/"-prefixed name, not the file content, when the template class
        // finds the file at its resource root; otherwise it returns null.
        if (this.template != null) {
            try {
                final URL resource = this.template.getClass().getResource("/" + fileName);
                if (resource == null) {
                    return null;
                } else {
                    return "$TEMPLATE/" + fileName;
                }
            } catch (final Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Creates a descriptor from given default values.
     * 
     * @param descriptor the data used to initialize.
     */
    public DocumentModel(final DocumentDescriptor descriptor) {
        // Starts from a null artifact and copies the descriptor's fields. setTemplateName and
        // setTargetFormat each recompute the default stylesheet, so the descriptor's stylesheet
        // must be assigned last to survive.
        super(null, descriptor.getDocumentOwner());
        if (this.persistedProperties == null) {
            this.persistedProperties = EMPTY;
        }
        this.document = descriptor.getDocument();
        this.documentName = descriptor.getDocumentName();

        // Clears first so content set by the superclass constructor is not duplicated.
        this.documentContent.clear();
        this.documentContent.addAll(descriptor.getDocumentContent());

        this.nestedDocuments.addAll(descriptor.getNestedDocuments());
        this.targetDir = descriptor.getTargetDir();
        this.diagramGenerated = descriptor.isDiagramGenerated();
        this.groupMode = descriptor.isGroupMode();
        this.generationRoots.clear();
        this.generationRoots.addAll(descriptor.getGenerationRoots());
        setTemplateName(descriptor.getTemplateName());
        setTargetFormat(descriptor.getTargetFormat());
        this.stylesheet = descriptor.getStylesheet();
    }

    @Override
    public DocumentFormat getTargetFormat() {
        // A missing format defaults to HTML and is stored in the field.
        if (this.targetFormat == null) {
            this.targetFormat = DocumentFormat.HTML;
        }
        return super.getTargetFormat();
    }

    @Override
    protected void loadModel(final Artifact document) {
        super.loadModel(document);
        this.persistedProperties = ModelUtils.getFirstNoteContent(document, MdaTypes.DOCUMENTPUBLISHER_PROPERTIES_NOTETYPE_ELT);
        // A fresh map makes every template's parameters get re-initialized from the properties
        // note that was just read. The persistedProperties assignment above must run before
        // getTemplate, which reads it.
        this.param = new HashMap<>();

        this.template = getTemplate(this.templateName);

        // True only when the artifact carries the revisionMode tag.
        this.revisionMode = document.isTagged("DocumentPublisher", "DocumentPublisher.revisionMode");

        final RevisionNoteParser rnp = new RevisionNoteParser();
        // Parses the revision history note written by saveModel.
        this.revisions = rnp.parseNoteContent(document.getNoteContent("DocumentPublisher",
                                                                      "DocumentPublisher.revisionHistory"));
    }
}
