/*
 * Holds the settings of one document artifact in plain fields for editing, filled by loadModel
 * from the artifact's tags, its owned stereotyped artifacts and its manifested elements, or set to
 * defaults when there is no artifact. The tag types come from DocumentPublisherDocument.MdaTypes,
 * so those must have been found in the session first. Getters hand out the live lists, so a caller
 * that changes them changes the descriptor; setters only change fields, and no method here writes
 * back to the artifact.
 */
package com.ralvodex.module.documentpublisher.api;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument.MdaTypes;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IDocumentConfiguration.DocumentContent;
import com.ralvodex.module.documentpublisher.utils.modelio.ModelUtils;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * The settings of a document as its artifact holds them: name, target folder and format, template,
 * stylesheet, language, generated tables, nested documents and documented elements. A new document
 * (no artifact) starts with a table of contents and no template.
 */
public class DocumentDescriptor {
    private static final String EMPTY = "";

    /**
     * Null for a new document; only loadModel sets it.
     */
    protected Artifact document;

    /**
     * Kept as given on both constructor paths; loadModel does not touch it.
     */
    protected NameSpace documentOwner;

    protected String documentName = EMPTY;

    /**
     * Ordered, and holds an entry twice when the content tag repeats it.
     */
    protected List<DocumentContent> documentContent = new ArrayList<>();

    protected List<Artifact> nestedDocuments = new ArrayList<>();

    protected String targetDir = EMPTY;

    protected boolean diagramGenerated;

    protected boolean groupMode;

    /**
     * The elements the document covers; addGenerationRoot keeps it free of duplicates, and
     * loadModel fills it from ModelUtils.getManifested.
     */
    protected List<ModelElement> generationRoots = new ArrayList<>();

    protected String templateName = EMPTY;

    protected String stylesheet = EMPTY;

    /**
     * Null when no format is set.
     */
    protected DocumentFormat targetFormat;

    protected String language = EMPTY;

    public DocumentDescriptor(Artifact document, NameSpace documentOwner) {
        this.documentOwner = documentOwner;
        if (document != null) {
            loadModel(document);
        } else {
            // Only a new document gets the TOC default; a loaded one whose content tag is absent
            // ends with an empty list.
            this.documentContent.add(DocumentContent.TOC);
        }
    }

    /**
     * Reads the settings from the document's tags, its nested documents and its documented elements.
     */
    protected void loadModel(Artifact doc) {
        this.document = doc;
        this.documentName = orEmpty(ModelUtils.getFirstValueOfTag(doc, MdaTypes.DOCUMENTPUBLISHER_NAME_TAGTYPE_ELT));
        this.targetDir = orEmpty(ModelUtils.getFirstValueOfTag(doc, MdaTypes.DOCUMENTPUBLISHER_TARGETDIR_TAGTYPE_ELT));
        String format = ModelUtils.getFirstValueOfTag(doc, MdaTypes.DOCUMENTPUBLISHER_TARGETFILE_TAGTYPE_ELT);
        // A missing or empty tag leaves the format null; any other text must be the exact name of
        // a DocumentFormat constant, or valueOf throws IllegalArgumentException and the rest of
        // the load is skipped.
        this.targetFormat = format == null || format.isEmpty() ? null : DocumentFormat.valueOf(format);
        this.templateName = orEmpty(ModelUtils.getFirstValueOfTag(doc, MdaTypes.DOCUMENTPUBLISHER_TEMPLATE_TAGTYPE_ELT));
        this.stylesheet = orEmpty(ModelUtils.getFirstValueOfTag(doc, MdaTypes.DOCUMENTPUBLISHER_STYLESHEET_TAGTYPE_ELT));
        // The language is read with the element's own getTagValue instead of ModelUtils; null
        // still becomes empty.
        this.language = orEmpty(doc.getTagValue(MdaTypes.DOCUMENTPUBLISHER_LANGUAGE_TAGTYPE_ELT));
        // These two flags are true as soon as the tag is present on the artifact.
        this.groupMode = doc.isTagged(MdaTypes.DOCUMENTPUBLISHER_GROUPMODE_TAGTYPE_ELT);
        this.diagramGenerated = doc.isTagged(MdaTypes.DOCUMENTPUBLISHER_GENERATEDIAGRAM_TAGTYPE_ELT);
        // Each list is cleared before refilling, so a second load does not add to the first.
        this.documentContent.clear();
        // The content tag is a |-separated list of constant names: TOC||TOC gives [TOC, TOC], the
        // empty piece skipped, and an absent tag splits to one empty piece, giving an empty list;
        // an unknown name throws from valueOf.
        for (String s : orEmpty(ModelUtils.getFirstValueOfTag(doc, MdaTypes.DOCUMENTPUBLISHER_CONTENT_TAGTYPE_ELT)).split("\\|")) {
            if (!s.isEmpty()) {
                this.documentContent.add(DocumentContent.valueOf(s));
            }
        }
        this.nestedDocuments.clear();
        // Only owned artifacts carrying the Document stereotype count as nested documents.
        for (Artifact a : doc.getOwnedElement(Artifact.class)) {
            if (a.isStereotyped(MdaTypes.STEREOTYPE_ELT)) {
                this.nestedDocuments.add(a);
            }
        }
        this.generationRoots.clear();
        this.generationRoots.addAll(ModelUtils.getManifested(doc));
    }

    private static String orEmpty(String s) {
        return s != null ? s : EMPTY;
    }

    public void addGenerationRoot(ModelElement elt) {
        // Adding an element already in the list does nothing.
        if (!this.generationRoots.contains(elt)) {
            this.generationRoots.add(elt);
        }
    }

    public void removeGenerationRoot(ModelElement elt) {
        // Removes the first equal entry; an element not in the list leaves it unchanged.
        this.generationRoots.remove(elt);
    }

    public List<ModelElement> getGenerationRoots() {
        return this.generationRoots;
    }

    public boolean isNested(Artifact artifact) {
        // Checks the list built at load, so artifacts nested afterwards are not seen until
        // loadModel runs again.
        return this.nestedDocuments.contains(artifact);
    }

    public Artifact getDocument() {
        return this.document;
    }

    public NameSpace getDocumentOwner() {
        return this.documentOwner;
    }

    public String getDocumentName() {
        return this.documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public List<DocumentContent> getDocumentContent() {
        return this.documentContent;
    }

    public List<Artifact> getNestedDocuments() {
        return this.nestedDocuments;
    }

    public String getTargetDir() {
        return this.targetDir;
    }

    public void setTargetDir(String targetDir) {
        this.targetDir = targetDir;
    }

    public boolean isDiagramGenerated() {
        return this.diagramGenerated;
    }

    public void setDiagramGenerated(boolean diagramGenerated) {
        this.diagramGenerated = diagramGenerated;
    }

    public boolean isGroupMode() {
        return this.groupMode;
    }

    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getStylesheet() {
        return this.stylesheet;
    }

    public void setStylesheet(String stylesheet) {
        this.stylesheet = stylesheet;
    }

    public DocumentFormat getTargetFormat() {
        return this.targetFormat;
    }

    public void setTargetFormat(DocumentFormat targetFormat) {
        this.targetFormat = targetFormat;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
