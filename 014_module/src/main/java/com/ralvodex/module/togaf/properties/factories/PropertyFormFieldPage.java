/*
 * Holds the id, label and image of a form page. The generic factory chooses which fields to build
 * from the id alone, so changing it with setId changes the page's content.
 */
package com.ralvodex.module.togaf.properties.factories;

import org.eclipse.swt.graphics.Image;
import org.modelio.api.ui.form.FormFieldPage;

public class PropertyFormFieldPage implements FormFieldPage {
    private int id;
    private String label;
    private Image image;

    /**
     * 
     * Class corresponding to the property of the field in the form .
     * 
     */
    public PropertyFormFieldPage(int id, String label, Image image) {
        super();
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
