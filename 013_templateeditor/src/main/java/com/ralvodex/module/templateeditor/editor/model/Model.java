/*
 * Keeps one publishing template in memory and ties it to a model artifact, or to no artifact while
 * the template is still new. The constructor runs a fixed order. It first loads the content from
 * the artifact's note, or builds an empty model. It then builds the style sheet table, selects the
 * platform language and upgrades the content through the chained migration steps. Content stored
 * before 3.7.0, or with no version tag, is converted through the legacy v1 persistence and stamped
 * 3.7.0, so the whole migration chain then runs on it. Saving writes the serialized content, the
 * latest version tag, the root name and a stereotype chosen from the root node type back onto the
 * artifact. Importing replaces the roots, style map and i18n tables from an XML file in place.
 */
package com.ralvodex.module.templateeditor.editor.model;

import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.impl.NodeManager;
import com.ralvodex.module.documentpublisher.core.impl.i18n.I18nTable;
import com.ralvodex.module.documentpublisher.core.impl.node.ContainerNode;
import com.ralvodex.module.documentpublisher.core.impl.node.NodeParameters;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateModel;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.section.SectionNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.section.SectionType;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.document.DocumentType;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.presentation.PresentationType;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.website.WebSiteType;
import com.ralvodex.module.documentpublisher.core.oldapi.node.NodeInstance;
import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;
import com.ralvodex.module.templateeditor.api.templateeditor.standard.artifact.DocumentPublisherDocumentTemplate;
import com.ralvodex.module.templateeditor.api.templateeditor.standard.artifact.DocumentPublisherPresentationTemplate;
import com.ralvodex.module.templateeditor.api.templateeditor.standard.artifact.DocumentPublisherTemplate;
import com.ralvodex.module.templateeditor.api.templateeditor.standard.artifact.DocumentPublisherWebSiteTemplate;
import com.ralvodex.module.templateeditor.editor.gui.styles.model.StyleSheetTable;
import com.ralvodex.module.templateeditor.editor.persistence.v1.TemplateModelConverter;
import com.ralvodex.module.templateeditor.editor.persistence.v1.TemplateXmlPersistence;
import com.ralvodex.module.templateeditor.editor.persistence.v2.TemplateLoader;
import com.ralvodex.module.templateeditor.editor.persistence.v2.TemplateWriter;
import com.ralvodex.module.templateeditor.editor.preview.TestDocument;
import com.ralvodex.module.templateeditor.editor.preview.TestDocumentManager;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;

import org.eclipse.emf.common.util.EList;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Document;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ResourceType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vbasic.version.Version;

/**
 * Abstraction of template in document publisher.
 * <p>
 * The model is where the template is stored in the GUI memory.<br>
 * The content is a {@link TemplateModel}.<br>
 * 
 */
public class Model {
    /**
     * Folder in which saveTemplateModel creates a new artifact when templateArtifact is still
     * null.
     */
    private NameSpace documentFolder;

    /**
     * Null for a template that has never been saved; saveTemplateModel creates and assigns it on
     * the first save.
     */
    private Artifact templateArtifact;

    /**
     * Assigned only in the constructor; importTemplateModel and the migrations change this object
     * in place rather than replacing it.
     */
    private TemplateModel templateModel;

    /**
     * @objectclass com.ralvodex.module.templateeditor.editor.gui.styles.model.StyleSheetTable
     * @associates <{com.ralvodex.module.templateeditor.editor.gui.styles.model.StyleSheetTable}>
     */
    public StyleSheetTable styleSheetTable;

    /**
     * Each of these constants is a step in the migrateToLastVersion chain.
     */
    public static final Version VERSION_3_7_0 = new Version(3, 7, 0);

    public static final Version VERSION_3_7_1 = new Version(3, 7, 1);

    public static final Version VERSION_3_8_0 = new Version(3, 8, 0);

    public static final Version VERSION_4_1_0 = new Version(4, 1, 0);

    /**
     * Stamped on new empty models and written to the artifact's version tag by every save.
     */
    public static final Version LATEST_VERSION = VERSION_4_1_0;

    /**
     * Create a new instance
     * 
     * @param documentFolder the folder holding the templates
     * @param templateArtifact the template artifact
     */
    public Model(final NameSpace documentFolder, final Artifact templateArtifact) {
        this.documentFolder = documentFolder;
        this.templateArtifact = templateArtifact;

        // templateArtifact must be assigned before this line, because both branches read it:
        // loading reads its note and tag, and createEmptyTemplateModel reads its stereotype to
        // pick the root type.
        this.templateModel = templateArtifact != null ? loadTemplateModel() : createEmptyTemplateModel();
        this.styleSheetTable = new StyleSheetTable(this.templateArtifact);

        // Must run after templateModel is assigned, since it reads and may extend that model's
        // i18n tables.
        this.setLang(TemplateEditorModule.getInstance().getModuleContext().getModelioContext().getLanguage());

        // Runs last, so that legacy content converted at 3.7.0 is brought up to LATEST_VERSION; a
        // model already at 4.1.0 passes through unchanged.
        this.migrateToLastVersion(this.templateModel);
    }

    /**
     * Export the {@link TemplateModel} if no prior conditions failed.
     * 
     * @param xmlFile the absolute XML file path the template model is exported to.
     * @return true if the export succeeded, false otherwise.
     * @see #loadTemplateModel()
     */
    public boolean exportTemplateModel(final String xmlFile) {
        // Uses the same serializer as saveTemplateModel, but writes to a file; the template name
        // comes from the root node, as getTemplateName resolves it.
        return new TemplateWriter().write(this.getTemplateName(), this.getTemplate(), xmlFile);
    }

    public NameSpace getDocumentFolder() {
        return this.documentFolder;
    }

    /**
     * Get the formatter resource file for the designated formatter.
     * 
     * @param docTypeName The formatter name.<br>
     * Possible values:
     * <ul>
     * <li>"Macros"</li>
     * <li>"HtmlStylesheet"</li>
     * <li>"HtmlStructure"</li>
     * <li>"OdtStylesheet"</li>
     * <li>"OxmlStylesheet"</li>
     * </ul>
     * @return the resource file path or <code>null</code> in no attached text file exists on the artifact.
     * @throws IOException if I/O errors occurred.
     */
    public Path getResourceFile(final String docTypeName) throws IOException {
        // Only an attached document whose resource type is named docTypeName and belongs to the
        // module named "TemplateEditor" matches; the first match wins.
        Document externDocument = this.getExternDocument(this.templateArtifact, "TemplateEditor", docTypeName);
        if (externDocument != null) {
            // The returned path is whatever the platform edition service gives for this rich note,
            // opened with a null second argument.
            return TemplateEditorModule.getInstance().getModuleContext().getModelioServices().getEditionService()
                    .editRichNote(externDocument, null);
        }
        return null;
    }

    public StyleSheetTable getStyleSheetTable() {
        return this.styleSheetTable;
    }

    public TemplateModel getTemplate() {
        return this.templateModel;
    }

    public Artifact getTemplateArtifact() {
        return this.templateArtifact;
    }

    public String getTemplateName() {
        if (this.templateModel != null) {
            // The name comes from the first root that is a TemplateNode with a RootType type;
            // failing that, the artifact name is used, and with no artifact the result is "".
            Optional<String> rootName = this.templateModel.getRoots().stream()
                    .filter(n -> n instanceof TemplateNode)
                    .filter(n -> ((TemplateNode) n).getType() instanceof RootType)
                    .map(n -> n.getName())
                    .findFirst();
            if (rootName.isPresent()) {
                return rootName.get();
            }
        }

        if (this.templateArtifact != null) {
            return this.templateArtifact.getName();
        }
        return "";
    }

    /**
     * Get the list of resources formatter used for this template.
     * 
     * @return a nonnull list of resources.
     */
    public List<TemplateResource> getTemplateResources() {
        // Each of the four formats is looked up on its own, so an IOException on one is logged and
        // the rest are still collected. For example, if only an OdtStylesheet document is
        // attached, the result holds a single entry deployed as default.odt.
        List<TemplateResource> ret = new ArrayList<>();

        try {
            Path resourceFile = this.getResourceFile("HtmlStylesheet");
            if (resourceFile != null) {
                ret.add(new TemplateResource(resourceFile.toFile(), "default.css"));
            }
        } catch (IOException e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
        }
        try {
            Path resourceFile = this.getResourceFile("HtmlStructure");
            if (resourceFile != null) {
                ret.add(new TemplateResource(resourceFile.toFile(), "default.zip"));
            }
        } catch (IOException e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
        }
        try {
            Path resourceFile = this.getResourceFile("OdtStylesheet");
            if (resourceFile != null) {
                ret.add(new TemplateResource(resourceFile.toFile(), "default.odt"));
            }
        } catch (IOException e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
        }
        try {
            Path resourceFile = this.getResourceFile("OxmlStylesheet");
            if (resourceFile != null) {
                ret.add(new TemplateResource(resourceFile.toFile(), "default.docx"));
            }
        } catch (IOException e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
        }

        return ret;
    }

    public String getTemplateVersion() {
        if (this.templateArtifact != null) {
            // Only the first tag value is used; with no artifact, or with a null or empty value
            // list, the result is "".
            List<String> values = this.templateArtifact
                    .getTagValues(DocumentPublisherTemplate.MdaTypes.TEMPLATEVERSION_TAGTYPE_ELT);
            if (values != null && !values.isEmpty()) {
                return values.get(0);
            }
        }
        return "";
    }

    /**
     * Get the list of {@link TestDocument} associated with this template
     * 
     * @return a nonnull list of test documents.
     */
    public List<TestDocument> getTestDocuments() {
        // The artifact may be null here for a template that has never been saved.
        return new TestDocumentManager().getTestDocuments(this.templateArtifact);
    }

    /**
     * Import a template model from XML.
     * 
     * @param xmlFile the absolute path to the XML template file.
     */
    @SuppressWarnings("deprecation")
    public void importTemplateModel(final String xmlFile) {
        // Try loading the file as a v2 template first, then as a v1 template
        File templateFile = new File(xmlFile);
        try {
            // First attempt: the v2 format. Any exception is logged, and both that case and a null
            // result fall through to the legacy parser below.
            TemplateModel newTemplateModel = new TemplateLoader().loadXmlFile(templateFile.toURI().toURL());
            if (newTemplateModel != null) {
                // The style map is taken from the file; the current model object is kept, so
                // references held elsewhere stay valid.
                this.templateModel.setStyleMap(newTemplateModel.getStyleMap());

                // Iterating over a copy lets delete change the roots list during the loop.
                for (ITreeNode oldRoot : new ArrayList<>(this.templateModel.getRoots())) {
                    this.templateModel.delete(oldRoot);
                }
                // A copy is iterated so that changes to the source roots list during addRoot
                // cannot disturb the loop.
                for (ITreeNode newRoot : new ArrayList<>(newTemplateModel.getRoots())) {
                    this.templateModel.addRoot(newRoot);
                }

                // Deal with i18n
                String currentLang = this.getLang();
                List<I18nTable> i18nTables = this.templateModel.getI18nTables();
                // The old tables are dropped and the imported ones are added. The table matching
                // the current language is selected, and if several match, the last one stays
                // selected. For example, with current language "de" and imported tables en and fr,
                // the list becomes en, fr, de and de is selected.
                i18nTables.clear();
                boolean createTable = true;
                for (I18nTable i18nTable : newTemplateModel.getI18nTables()) {
                    i18nTables.add(i18nTable);
                    if (i18nTable.getLang().equals(currentLang)) {
                        this.templateModel.setSelectedI18nTable(i18nTable);
                        createTable = false;
                    }
                }
                if (createTable) {
                    I18nTable newTable = new I18nTable(currentLang);
                    i18nTables.add(newTable);
                    this.templateModel.setSelectedI18nTable(newTable);
                }

                // The file's own version is copied, so a file saved at 3.7.1 is migrated through
                // 3.8.0 to 4.1.0 on the next line.
                this.templateModel.setVersion(newTemplateModel.getVersion());

                this.migrateToLastVersion(this.templateModel);
                // Returning here skips the legacy attempt once the v2 load has succeeded.
                return;
            }
        } catch (Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
        }

        // Did not succeed with the v2 so we try with the legacy code
        try {
            // Legacy path: the converter writes into the existing templateModel. Unlike
            // loadTemplateModel, it always uses the macros.py bundled under the editor path, not a
            // Macros document attached to the artifact.
            NodeInstance oldTemplate = new TemplateXmlPersistence().loadXmlFile(templateFile);
            if (oldTemplate != null) {
                Path macrosFile = Paths.get(ResourcesManager.getInstance()
                        .expandMacros(ResourcesManager.getInstance().getRessource("editorPath"), null),
                        "/res/macros.py");

                TemplateModelConverter converter = new TemplateModelConverter();
                converter.convert(oldTemplate, this.templateModel, this.templateArtifact, macrosFile);
                // Forcing 3.7.0 makes migrateToLastVersion apply every migration step to the
                // converted content.
                this.templateModel.setVersion(VERSION_3_7_0);

                this.migrateToLastVersion(this.templateModel);
            }
        } catch (Exception e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    /**
     * Load the {@link TemplateModel} if no prior conditions failed.
     * 
     * @return the loaded model, or an empty one if the loading failed.
     * @see #getTemplateArtifact()
     * @see #exportTemplateModel(String)
     */
    public TemplateModel loadTemplateModel() {
        // A null or empty note means nothing is stored yet, and an empty model is returned.
        String xmlTemplate = this.templateArtifact
                .getNoteContent(DocumentPublisherTemplate.MdaTypes.TEMPLATECONTENT_NOTETYPE_ELT);
        if (xmlTemplate != null && !xmlTemplate.isEmpty()) {
            String templateVersion = this.templateArtifact
                    .getTagValue(DocumentPublisherTemplate.MdaTypes.TEMPLATEVERSION_TAGTYPE_ELT);

            // A tag version of at least 3.7.0 goes to the v2 loader and its result is returned as
            // is, with no fallback. For example, "3.8.0" uses the v2 loader, while "3.6.0" or a
            // missing tag uses the legacy parser.
            if (templateVersion != null && !new Version(templateVersion).isOlderThan(VERSION_3_7_0)) {
                return new TemplateLoader().load(xmlTemplate);
            }

            // Missing or older template version, so we try with the legacy code
            try {
                NodeInstance oldTemplate = new TemplateXmlPersistence().loadTemplate(xmlTemplate, templateVersion);
                if (oldTemplate != null) {
                    TemplateModel newTemplateModel = this.createEmptyTemplateModel();
                    newTemplateModel.setVersion(VERSION_3_7_0);

                    // A Macros document attached to the artifact takes precedence; otherwise the
                    // macros.py bundled under the editor path is used.
                    Path macrosFile = this.getResourceFile("Macros");
                    if (macrosFile == null) {
                        macrosFile = Paths.get(ResourcesManager.getInstance()
                                .expandMacros(ResourcesManager.getInstance().getRessource("editorPath"), null),
                                "/res/macros.py");
                    }

                    TemplateModelConverter converter = new TemplateModelConverter();
                    // The converter fills newTemplateModel, which is stamped 3.7.0 so that the
                    // constructor's migration step upgrades it.
                    converter.convert(oldTemplate, newTemplateModel, this.templateArtifact, macrosFile);
                    return newTemplateModel;
                }
            } catch (Exception e) {
                TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            }

            // A legacy parse that throws or returns null yields an empty model, already at
            // LATEST_VERSION.
            return this.createEmptyTemplateModel();
        }

        return this.createEmptyTemplateModel();
    }

    /**
     * Save the model into the template artifact
     * 
     * @param session the current session
     * @throws ExtensionNotFoundException if the modules are not started
     */
    public void saveTemplateModel(final IModelingSession session) throws ExtensionNotFoundException {
        // Starts from the generic template stereotype. The first template root typed as a
        // document, presentation or website replaces it with the matching stereotype, and the loop
        // stops there.
        Stereotype nature = DocumentPublisherTemplate.MdaTypes.STEREOTYPE_ELT;
        for (ITreeNode root : this.templateModel.getRoots()) {
            if (!(root instanceof ITemplateNode)) {
                continue;
            }

            INodeType type = ((ITemplateNode) root).getType();
            if (type instanceof DocumentType) {
                nature = DocumentPublisherDocumentTemplate.MdaTypes.STEREOTYPE_ELT;
                break;
            } else if (type instanceof PresentationType) {
                nature = DocumentPublisherPresentationTemplate.MdaTypes.STEREOTYPE_ELT;
                break;
            } else if (type instanceof WebSiteType) {
                nature = DocumentPublisherWebSiteTemplate.MdaTypes.STEREOTYPE_ELT;
                break;
            }
        }

        // A new artifact starts with an empty name; it is renamed from the template name at the
        // end of this method.
        if (this.templateArtifact == null) {
            this.templateArtifact = session.getModel().createArtifact("", this.getDocumentFolder(), nature);
        } else if (!this.templateArtifact.isStereotyped(nature)) {
            // All four template stereotypes are removed before nature is added, so only the target
            // one of them remains; any other stereotype on the artifact is kept.
            EList<Stereotype> extension = this.templateArtifact.getExtension();
            extension.remove(DocumentPublisherTemplate.MdaTypes.STEREOTYPE_ELT);
            extension.remove(DocumentPublisherDocumentTemplate.MdaTypes.STEREOTYPE_ELT);
            extension.remove(DocumentPublisherPresentationTemplate.MdaTypes.STEREOTYPE_ELT);
            extension.remove(DocumentPublisherWebSiteTemplate.MdaTypes.STEREOTYPE_ELT);
            extension.add(nature);
        }

        // Set potential new modification date
        this.setModificationDate();

        // The content is written with the LATEST_VERSION tag, which loadTemplateModel will route
        // to the v2 loader next time.
        String data = new TemplateWriter().write(this.getTemplateName(), this.getTemplate());
        this.templateArtifact.putNoteContent(DocumentPublisherTemplate.MdaTypes.TEMPLATECONTENT_NOTETYPE_ELT, data);
        this.templateArtifact.putTagValue(DocumentPublisherTemplate.MdaTypes.TEMPLATEVERSION_TAGTYPE_ELT,
                LATEST_VERSION.toString());
        this.templateArtifact.setName(this.getTemplateName());
    }

    /**
     * Accepts only a Package, although the field is typed as the wider NameSpace.
     */
    public void setDocumentFolder(final org.modelio.metamodel.uml.statik.Package p) {
        this.documentFolder = p;
    }

    public void setTemplateArtifact(final Artifact artifact) {
        this.templateArtifact = artifact;
    }

    /**
     * The root type follows the artifact's stereotype; a null artifact, the document stereotype,
     * or any other stereotype gives a DocumentType root. The model also gets two container roots
     * and en and fr tables. No table is selected here; the constructor's setLang does that.
     */
    private TemplateModel createEmptyTemplateModel() {
        TemplateModel newTemplateModel = new TemplateModel(LATEST_VERSION);
        if (this.templateArtifact == null || this.templateArtifact
                .isStereotyped(DocumentPublisherDocumentTemplate.MdaTypes.STEREOTYPE_ELT)) {
            newTemplateModel.addRoot(new TemplateNode(new DocumentType()));
        } else if (this.templateArtifact
                .isStereotyped(DocumentPublisherPresentationTemplate.MdaTypes.STEREOTYPE_ELT)) {
            newTemplateModel.addRoot(new TemplateNode(new PresentationType()));
        } else if (this.templateArtifact
                .isStereotyped(DocumentPublisherWebSiteTemplate.MdaTypes.STEREOTYPE_ELT)) {
            newTemplateModel.addRoot(new TemplateNode(new WebSiteType()));
        } else {
            newTemplateModel.addRoot(new TemplateNode(new DocumentType()));
        }
        newTemplateModel.addRoot(new ContainerNode("Procedures"));
        newTemplateModel.addRoot(new ContainerNode("Jython code"));

        // Deal with i18n
        List<I18nTable> i18nTables = newTemplateModel.getI18nTables();
        i18nTables.add(new I18nTable("en"));
        i18nTables.add(new I18nTable("fr"));

        return newTemplateModel;
    }

    /**
     * A null element yields null, and attached documents that have no resource type are skipped.
     */
    private final Document getExternDocument(final ModelElement elt, final String moduleName, final String docTypeName) {
        if (elt != null) {
            for (Document doc : elt.getAttached(Document.class)) {
                ResourceType docType = doc.getType();
                if (docType != null && docType.getName().equals(docTypeName)
                        && moduleName.equals(docType.getModule().getName())) {
                    return doc;
                }
            }
        }
        return null;
    }

    private void setModificationDate() {
        // Wraps the first template root of a RootType in a RootNode and stores the current time as
        // Date.toString text; a model with no such root gets no date.
        Optional<RootNode> rootNode = this.templateModel.getRoots().stream()
                .filter(n -> n instanceof TemplateNode)
                .filter(n -> ((TemplateNode) n).getType() instanceof RootType)
                .map(n -> new RootNode((TemplateNode) n))
                .findFirst();
        if (rootNode.isPresent()) {
            rootNode.get().setModificationDate(Calendar.getInstance().getTime().toString());
        }
    }

    public String getLang() {
        // Relies on a table being selected; the constructor's setLang and importTemplateModel both
        // make sure one is.
        return this.templateModel.getSelectedI18nTable().getLang();
    }

    public void setLang(final String language) {
        // Matching is exact string equality. For example, "de" against en and fr finds no match,
        // so a new "de" table is appended and selected.
        List<I18nTable> tables = this.templateModel.getI18nTables();
        for (I18nTable i18nTable : tables) {
            if (i18nTable.getLang().equals(language)) {
                this.templateModel.setSelectedI18nTable(i18nTable);
                return;
            }
        }

        // The selected language is not in the list, we should create it
        I18nTable newTable = new I18nTable(language);
        tables.add(newTable);
        this.templateModel.setSelectedI18nTable(newTable);
    }

    /**
     * Perform all the migrations from the template as required
     * @param template the template to migrate
     */
    private void migrateToLastVersion(final TemplateModel template) {
        // These are separate ifs rather than else-if, so each step's new version triggers the next
        // in the same call: 3.7.0 goes to 3.7.1, then 3.8.0, then 4.1.0. A version outside this
        // chain is left unchanged.
        if (template.getVersion().equals(VERSION_3_7_0)) {
            this.migrateTo3_7_1(template);
        }
        if (template.getVersion().equals(VERSION_3_7_1)) {
            this.migrateTo3_8_0(template);
        }
        if (template.getVersion().equals(VERSION_3_8_0)) {
            this.migrateTo4_1_0(template);
        }
    }

    /**
     * Migration from version 3.7.0 to 3.7.1.
     * <p>
     * Migrations from Modelio 3.7.0:
     * <ul>
     * <li>A root DocumentNode has been added</li>
     * <li>Section: parameter removeEmptySection converted to a property</li>
     * <li>Paragraph: parameter removeEmptyParagraph converted to a property</li>
     * </ul>
     * 
     * @param template the template to migrate
     */
    private void migrateTo3_7_1(final TemplateModel template) {
        // Add a DocumentNode as root
        // Check if the root exists in the template
        ITemplateNode documentNode = new TemplateNode(NodeManager.getInstance().getType(DocumentType.class.getName()));
        // Looks for an existing RootType template root that will receive the DocumentNode.
        Optional<TemplateNode> root = template.getRoots().stream()
                .filter(n -> n instanceof TemplateNode)
                .map(n -> (TemplateNode) n)
                .filter(n -> n.getType() instanceof RootType)
                .findFirst();

        // With a root present, the root's children move under the new DocumentNode, which takes
        // the root's name and description and is then added as a child of the root.
        if (root.isPresent()) {
            TemplateNode rootNode = root.get();
            // Everything below becomes a child of the DocumentNode
            for (ITreeNode child : new ArrayList<>(rootNode.getChildren())) {
                // Iterating over a copy guards the loop if addChild changes the source list.
                documentNode.addChild(child);
            }

            documentNode.setName(rootNode.getName());
            documentNode.setDescription(rootNode.getDescription());

            rootNode.addChild(documentNode);
        } else {
            // Every other node becomes a child of the DocumentNode
            template.getRoots().stream().filter(n -> n instanceof TemplateNode)
                    .map(n -> (TemplateNode) n).forEach(n -> documentNode.addChild(n));

            // With no RootType root, every TemplateNode root is moved under the DocumentNode, and
            // the artifact name, when there is an artifact, names it.
            if (this.templateArtifact != null) {
                // take the artifact name as the document name
                documentNode.setName(this.templateArtifact.getName());
            }
            template.addRoot(documentNode);
            // After the DocumentNode is added as a root, its new children are removed from the
            // roots list so they appear only beneath it.
            template.getRoots().removeAll(documentNode.getChildren());
        }

        // Enhance paragraphs
        for (ITemplateNode paragraph : template.findNodeByType(ParagraphType.class)) {
            // The removeEmptyParagraph parameter becomes a node property. If the getter throws
            // IllegalArgumentException, the parameter is left as it was and the paragraph is
            // skipped.
            NodeParameters parameters = paragraph.getParameters();
            ParagraphNode paragraphNode = new ParagraphNode(paragraph);

            try {
                paragraphNode.setRemoveEmptyParagraph(parameters.getBooleanValue("removeEmptyParagraph"));
                parameters.remove("removeEmptyParagraph");
            } catch (IllegalArgumentException e) {
                // Ignore the exception, in the new keys are != null
            }
        }

        // Enhance sections
        for (ITemplateNode section : template.findNodeByType(SectionType.class)) {
            NodeParameters parameters = section.getParameters();
            SectionNode sectionNode = new SectionNode(section);

            // Each parameter has its own try block, so a failure on removeEmptySection does not
            // stop alternativeText from being converted.
            try {
                sectionNode.setRemoveEmptySection(parameters.getBooleanValue("removeEmptySection"));
                parameters.remove("removeEmptySection");
            } catch (IllegalArgumentException e) {
                // Ignore the exception, in the new keys are != null
            }

            try {
                // The i18n alternativeText parameter moves to a node property the same way, and is
                // removed only after the set succeeds.
                sectionNode.setAlternativeText(parameters.getI18nStringValue("alternativeText"));
                parameters.remove("alternativeText");
            } catch (IllegalArgumentException e) {
                // Ignore the exception, in the new keys are != null
            }
        }

        // Setting the version here is what lets the next check in migrateToLastVersion run the
        // following step.
        template.setVersion(VERSION_3_7_1);
    }

    /**
     * Migration from version 3.7.1 to 3.8.0.
     * 
     * @param template the template to migrate
     */
    @SuppressWarnings({ "static-method", "unused" })
    private void migrateTo3_8_0(final TemplateModel template) {
        // Nothing to do
        template.setVersion(VERSION_3_8_0);
    }

    /**
     * Migration from version 3.8.0 to 4.1.0
     * @param template the template to migrate
     */
    @SuppressWarnings({ "static-method", "unused" })
    private void migrateTo4_1_0(final TemplateModel template) {
        // Nothing to do
        template.setVersion(VERSION_4_1_0);
    }
}
