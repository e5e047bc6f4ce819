// Stand-in for the host's form property pages: one tab of a form, by id and label.
package org.modelio.api.ui.form;

public interface FormFieldPage {
    int getId();

    String getLabel();
}
