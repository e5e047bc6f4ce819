package com.ralvodex.module.templateeditor.editor.preview;

import com.ralvodex.module.documentpublisher.api.IDocumentPublisherPeerModule;
import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory.FormatNotImplementedException;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.impl.gui.ArrayListTreeContentProvider;
import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.NodeImageRegistry;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;
import com.ralvodex.module.templateeditor.module.I18nMessageService;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.api.ui.labelprovider.ElementLabelProvider;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Manages the test document list
 */
public class TestDocumentManager {

    /**
     * Looked up once at construction and used for creating, generating and visualizing documents.
     */
    private IDocumentPublisherPeerModule docPubPeer;

    /**
     * Constructor, looks up the Document publisher peer module.
     */
    public TestDocumentManager() {
        docPubPeer = (IDocumentPublisherPeerModule) TemplateEditorModule.getInstance().getModuleContext().getModelioServices().getModuleService().getPeerModule(IDocumentPublisherPeerModule.class);
    }

    /**
     * Get the list of test documents for a given document template
     * 
     * @param templateArtifact
     *            The document template, may be null
     * @return The test documents referenced by the template
     */
    public List<TestDocument> getTestDocuments(Artifact templateArtifact) {
        // A new mutable list is returned each time; generateTestDocuments appends to it.
        List<TestDocument> ret = new ArrayList<>();

        // A null template gives an empty list.
        if (templateArtifact != null) {

            // Get test documents from document template
            ret.addAll(templateArtifact.getUtilized()
                    .stream()
                    .map(m -> m.getUtilizedElement())
                    .filter(a -> a.isStereotyped(DocumentPublisherDocument.MdaTypes.STEREOTYPE_ELT))
                    .map(a -> new TestDocument((Artifact) a))
                    .collect(Collectors.toList()));
        }

        return ret;
    }

    /**
     * Generate test documents for the document template. If there are no test
     * document, it creates one.
     * 
     * @param templateJar
     *            The packaged template: it is installed where the document publisher looks for templates, as a built jar is
     * @param templateArtifact
     *            The document template
     * @param ownerFolder
     *            The folder where test document will be created
     * @throws InvalidTemplateException
     */
    public void generateTestDocuments(File templateJar, Artifact templateArtifact, NameSpace ownerFolder) throws FormatNotImplementedException, InvalidTemplateException, TemplateNodeException {
        docPubPeer.installTemplate(templateJar);
        List<TestDocument> testDocuments = getTestDocuments(templateArtifact);

        // If there are no test documents, create one
        if (testDocuments.isEmpty()) {
            // Requires a non-null template, since the new document is named after it.
            TestDocument newTestDocument = createTestDocument(templateArtifact, ownerFolder);
            if (newTestDocument != null) {
                testDocuments.add(newTestDocument);
            }
        }

        // Generate all test documents
        for (TestDocument testDocument : testDocuments) {
            // Each document is generated, then visualized. An exception stops the loop, so later
            // documents are left ungenerated.
            generateTestDocument(testDocument);
        }
    }

    /**
     * Generate test document
     * 
     * @param testDocument
     *            The test document to generate and visualize
     * @throws InvalidTemplateException
     * @throws FormatNotImplementedException
     * @throws TemplateNodeException
     */
    private void generateTestDocument(TestDocument testDocument) throws FormatNotImplementedException, InvalidTemplateException, TemplateNodeException {
        Artifact testArtifact = testDocument.getTestArtifact();
        // Generation comes first so the viewer opens the fresh output.
        docPubPeer.generateTemplate(testArtifact);
        docPubPeer.visualize(testArtifact);
    }

    /**
     * Create test document
     * 
     * @param templateArtifact
     *            The document template
     * @param ownerFolder
     *            The folder where the test document will be created
     * 
     * @return The newly create {@link TestDocument}, <code>null</code>
     *         otherwise
     */
    public TestDocument createTestDocument(Artifact templateArtifact, NameSpace ownerFolder) {

        IModuleContext moduleContext = TemplateEditorModule.getInstance().getModuleContext();

        // Creating the document and linking it happen in one transaction, so the link never exists
        // without the document.
        try (ITransaction t = moduleContext.getModelingSession().createTransaction("Create test document")) {

            // Create test document
            Artifact newDocument = docPubPeer.createDocument(ownerFolder, templateArtifact.getName());

            if (newDocument != null) {

                // Add new document to template document
                IUmlModel factory = moduleContext.getModelingSession().getModel();
                Manifestation manif = factory.createManifestation();
                // The manifestation is owned by the template, which is what getTestDocuments reads
                // back.
                manif.setOwner(templateArtifact);
                manif.setUtilizedElement(newDocument);

                t.commit();

                return new TestDocument(newDocument);
            }

            // Nothing is kept when the peer module returned no document.
            t.rollback();
        }

        return null;
    }

    /**
     * Delete the test document.
     * 
     * @param templateArtifact
     *            The document template
     * @param selectedDocument
     *            The test document to delete
     */
    public void removeTestDocument(Artifact templateArtifact, TestDocument selectedDocument) {
        IModuleContext moduleContext = TemplateEditorModule.getInstance().getModuleContext();

        try (ITransaction t = moduleContext.getModelingSession().createTransaction("Delete test document")) {

            // If the document is modifiable (from current project), delete it
            Artifact testArtifact = selectedDocument.getTestArtifact();
            // A modifiable document is deleted outright; one from elsewhere is only unlinked from
            // the template.
            if (testArtifact.isModifiable()) {
                testArtifact.delete();
            } else {

                // Delete its link to the template document
                for (Manifestation m : templateArtifact.getUtilized()) {
                    if (testArtifact.equals(m.getUtilizedElement())) {
                        m.delete();
                        // Only the first matching link is removed; any duplicate link remains.
                        break;
                    }
                }

            }
            // Committed in both branches; if no link matched, the transaction changes nothing.
            t.commit();
        }
    }

    /**
     * Edit test document properties
     * 
     * @param selectedDocument
     *            The test document to edit
     */
    public void editTestDocument(TestDocument selectedDocument) {
        IModuleContext moduleContext = TemplateEditorModule.getInstance().getModuleContext();
        IDocumentPublisherPeerModule docPub = (IDocumentPublisherPeerModule) moduleContext.getModelioServices().getModuleService().getPeerModule(IDocumentPublisherPeerModule.class);

        try (ITransaction t = moduleContext.getModelingSession().createTransaction("Edit test document")) {

            Artifact testArtifact = selectedDocument.getTestArtifact();
            // The transaction is committed whenever editProperties returns normally.
            docPub.editProperties(testArtifact);
            t.commit();
        }
    }

    /**
     * Add document already created as test document.
     * 
     * @param templateArtifact
     *            The document template
     * @param ownerFolder
     *            Not used
     * @return The test documents that were referenced
     */
    public List<TestDocument> addExistingTestDocument(Artifact templateArtifact, NameSpace ownerFolder) {
        IModuleContext moduleContext = TemplateEditorModule.getInstance().getModuleContext();

        IUmlModel factory = moduleContext.getModelingSession().getModel();

        List<TestDocument> ret = new ArrayList<>();

        // Display.getCurrent() is null outside the UI thread, so this must run on the SWT thread.
        // Already referenced documents are passed in so the dialog hides them.
        DocumentChooser chooser = new DocumentChooser(Display.getCurrent().getActiveShell(), templateArtifact, getTestDocuments(templateArtifact));
        chooser.create();
        // Cancel returns an empty list and opens no transaction.
        if (chooser.open() == Window.OK) {

            List<Artifact> documents = chooser.getDocuments();
            try (ITransaction t = moduleContext.getModelingSession().createTransaction("Reference test document")) {

                // An empty selection rolls back, so nothing is changed.
                if (!documents.isEmpty()) {
                    for (Artifact document : documents) {
                        // One new manifestation is created per selected document. The chooser only
                        // lists documents that are not yet referenced, which keeps links from
                        // being duplicated.
                        Manifestation manif = factory.createManifestation();
                        manif.setOwner(templateArtifact);
                        manif.setUtilizedElement(document);
                        ret.add(new TestDocument(document));
                    }

                    t.commit();
                } else {
                    t.rollback();
                }
            }

        }

        // Holds only the documents referenced by this call, not the earlier ones.
        return ret;
    }

    /**
     * Document chooser dialog.
     */
    private static class DocumentChooser extends ModelioDialog {

        private String templateName;
        /**
         * Replaced on every selection event, so after the dialog closes it holds the last
         * selection.
         */
        private List<Artifact> documents = new ArrayList<>();
        private Tree tree;
        private TreeViewer treeViewer;

        private List<Artifact> referencedDocuments;

        public DocumentChooser(Shell parent, Artifact templateArtifact, List<TestDocument> referencedDocuments) {
            super(parent);

            // Compared as artifacts, so the filter in getTreeViewer can use contains.
            this.referencedDocuments = referencedDocuments.stream().map(td -> td.getTestArtifact()).collect(Collectors.toList());
            this.templateName = templateArtifact.getName();
        }

        @Override
        protected void configureShell(Shell shell) {
            super.configureShell(shell);
            shell.setText(I18nMessageService.getString("Ui.TemplateEditor.TestDialog.adddocument.title"));
            shell.setImage(NodeImageRegistry.getInstance().getIcon("garvato"));

        }

        @Override
        public void addButtonsInButtonBar(Composite parent) {
            // Create OK button and cancel button
            createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
            createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
        }

        @Override
        public Control createContentArea(Composite parent) {

            // No extra composite is made; the tree is placed straight in the parent.
            Composite area = parent;

            getTreeViewer(area);

            return area;
        }

        public List<Artifact> getDocuments() {
            return documents;
        }

        private Tree getTree(Composite parent) {
            if (tree == null) {
                // MULTI lets several documents be referenced at once.
                tree = new Tree(parent, SWT.BORDER | SWT.MULTI);
                tree.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        // Cleared first so the list mirrors the current selection instead of
                        // piling up earlier ones.
                        documents.clear();
                        documents.addAll(SelectionHelper.toList(treeViewer.getSelection(), Artifact.class));
                    }
                });
                tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            }
            return tree;
        }

        private TreeViewer getTreeViewer(Composite parent) {
            // Built once; later calls return the same viewer whatever parent they pass.
            if (treeViewer == null) {
                treeViewer = new TreeViewer(getTree(parent));
                treeViewer.setContentProvider(new ArrayListTreeContentProvider());
                treeViewer.setLabelProvider(new ElementLabelProvider());

                // Documents of this template that are not referenced yet, sorted by name
                List<Artifact> testDocuments = DocumentPublisherModule.getInstance()
                        .getModuleContext()
                        .getModelingSession()
                        .findByClass(Artifact.class)
                        .stream()
                        .filter(a -> a.isStereotyped(DocumentPublisherDocument.MdaTypes.STEREOTYPE_ELT))
                        .filter(a -> templateName.equals(a.getTagValue(DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_TEMPLATE_TAGTYPE_ELT)))
                        .filter(a -> !referencedDocuments.contains(a))
                        .sorted((o1, o2) -> o1.getName().compareTo(o2.getName()))
                        .collect(Collectors.toList());
                treeViewer.setInput(testDocuments);

            }
            return treeViewer;
        }

        @Override
        protected void init() {
            setTitle(I18nMessageService.getString("Ui.TemplateEditor.TestDialog.adddocument.title"));
            setMessage(I18nMessageService.getString("Ui.TemplateEditor.TestDialog.adddocument.message"), IMessageProvider.INFORMATION);
        }

    }

}
