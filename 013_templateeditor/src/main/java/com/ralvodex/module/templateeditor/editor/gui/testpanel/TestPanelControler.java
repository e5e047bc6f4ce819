/*
 * Handles the actions of the test-document panel: each toolbar action asks a TestDocumentManager
 * to create, add, edit or remove a test document for the current model's template artifact and
 * document folder, then tells the UI to reload the model's documents. init must be called with the
 * UI before setInput, because setInput ignores the model while no UI is set.
 */
package com.ralvodex.module.templateeditor.editor.gui.testpanel;

import com.ralvodex.module.templateeditor.editor.model.Model;
import com.ralvodex.module.templateeditor.editor.preview.TestDocument;
import com.ralvodex.module.templateeditor.editor.preview.TestDocumentManager;

public class TestPanelControler {

    private TestPanelUi ui;

    private Model model;
    
    private TestDocumentManager documentManager = new TestDocumentManager();
    
    public Model getInput() {
        return this.model;
    }
    
    public void setInput(final Model model) {
        if (this.ui != null) {
            this.model = model;
            this.ui.setInput(this.model);
        }
    }
    
    public void init(final TestPanelUi theUi) {
        this.ui = theUi;
    }
    
    public void onCreateTestDocument() {
        // Reads the model without a check, so setInput must have given a non-null model first.
        this.documentManager.createTestDocument(this.model.getTemplateArtifact(), this.model.getDocumentFolder());
        this.ui.update();
    }
    
    public void onDeleteTestDocument(final TestDocument selectedDocument) {
        if (selectedDocument != null) {
            this.documentManager.removeTestDocument(this.model.getTemplateArtifact(), selectedDocument);
        }
        
        this.ui.update();
    }
    
    public void onEditTestDocument(final TestDocument selectedDocument) {
        if (selectedDocument != null) {
            this.documentManager.editTestDocument(selectedDocument);
        }
        
        this.ui.update();
    }
    
    public void onAddExistingTestDocument() {
        this.documentManager.addExistingTestDocument(this.model.getTemplateArtifact(), this.model.getDocumentFolder());
        this.ui.update();
    }
}
