/*
 * Holds the id, label and image of one property-form page. The field factories build these in
 * createFieldPages, then switch on getId to decide which fields to create.
 */
package com.ralvodex.module.bpmarchitect.impl.properties.factories;

import org.eclipse.swt.graphics.Image;
import org.modelio.api.ui.form.FormFieldPage;

public class PropertyFormFieldPage implements FormFieldPage {

	private int id;
	private String label;
	private Image image;

	public PropertyFormFieldPage(int id, String label, Image image) {
		this.id = id;
		this.label = label;
		this.image = image;
	}

	@Override
	public int getId() {
		return this.id;
	}

	public Image getImage() {
		return this.image;
	}

	public String getLabel() {
		return this.label;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
}
