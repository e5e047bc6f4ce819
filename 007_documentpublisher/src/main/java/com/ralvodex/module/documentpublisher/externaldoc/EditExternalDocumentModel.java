package com.ralvodex.module.documentpublisher.externaldoc;

import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;

import java.io.File;

/**
 * Document selection model.
 */
public class EditExternalDocumentModel {
    private ExternalDocument document = new ExternalDocument();

    /**
     * Default constructor.
     */
    public EditExternalDocumentModel() {
    }
    
    /**
     * Constructeur
     * @param label the label
     * @param filename the filename
     * @param isLink is the file is a local file or a link (url)
     */
    public EditExternalDocumentModel(String label, String filename, boolean isLink) {
        this();
        this.document.setLabel(label);
        this.document.setFilename(filename);
        this.document.setLink(isLink);
    }    

    /**
     * @return the document
     */
    public ExternalDocument getDocument() {
        return this.document;
    }

    // ---------------------------------------------------------------------------------------------
    // Validation
    // ---------------------------------------------------------------------------------------------

    /**
     * Validate the 'Filename' field.
     * 
     * @return the result of the validation of the field.
     */
    public ValidationStatus validateFilename() {
        // The null check has to come before trim().
        String filename = this.document.getFilename();
        if (filename == null) {
            return new ValidationStatus(ValidationSeverity.ERROR, I18nMessageService
                    .getString("Ui.ExternalDocumentDialog.Validation.Filename.NotNull"));
        } else if (filename.trim().length() == 0) {
            return new ValidationStatus(ValidationSeverity.ERROR, I18nMessageService
                    .getString("Ui.ExternalDocumentDialog.Validation.Filename.NotEmpty"));
        }
        
        File file = new File(filename);
        // Accepted if it is an existing regular file or a URL. The isLink flag is not consulted,
        // so a URL passes even when isLink is false.
        if (!file.isFile() && !ExternalDocument.isUrl(filename)) {
            return new ValidationStatus(ValidationSeverity.ERROR, I18nMessageService
                    .getString("Ui.ExternalDocumentDialog.Validation.Filename.NotAFile"));
        }
        
        return new ValidationStatus(ValidationSeverity.OK, "");
    }

    /**
     * Validate the 'Label' field.
     * 
     * @return the result of the validation of the field.
     */
    public ValidationStatus validateLabel() {
        String label = this.document.getLabel();
        // A null or whitespace-only label is rejected.
        if (label != null && label.trim().length() > 0) {
            return new ValidationStatus(ValidationSeverity.OK, "");
        }
        return new ValidationStatus(ValidationSeverity.ERROR,
                I18nMessageService.getString("Ui.ExternalDocumentDialog.Validation.Label.NotNull"));
    }

}
