package com.ralvodex.module.excel.ui;

import com.ralvodex.module.excel.tables.ITableTemplate;
import com.ralvodex.module.excel.utils.I18nMessageService;

import java.util.Set;

/**
 * Model for the template selection dialog.
 * 
 */
public class SelectTemplateModel {
	private Set<ITableTemplate> templates = null;
	private ITableTemplate selectedTemplate;

	/**
	 * Create the model with the available templates.
	 */
	public SelectTemplateModel(Set<ITableTemplate> templates) {
		this.templates = templates;
	}
	
	/**
	 * update the business model.
	 */
	public boolean updateModel() {
		return true;
	}

	/**
	 * Validate the selected template.
	 * 
	 * @return an instance of ValidationStatus
	 */
	public ValidationStatus validateTemplate() {
		return new ValidationStatus(ValidationSeverity.ERROR, I18nMessageService.getString("Ui.ModuleDialog.Validation.Identifier.NotNull"));
	}

	public ITableTemplate getTemplate() {
		return selectedTemplate;
	}
	
	/**
	 * This is set from the dialog's list selection and stays null until the user picks an entry.
	 */
	public void setTemplate(ITableTemplate template) {
		this.selectedTemplate = template;
	}

	/**
	 * This is the same set passed to the constructor, and it becomes the dialog's list input.
	 */
	public Set<ITableTemplate> getTemplates() {
		return templates;
	}
}
