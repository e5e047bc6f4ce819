// Stand-in for the host's form property pages: one tab of a form, by id and label.
package org.modelio.api.ui.form;

public interface FormFieldPage {
    int getId();

    String getLabel();

    /** The tab's image; none by default. */
    default org.eclipse.swt.graphics.Image getImage() {
        return null;
    }
}
