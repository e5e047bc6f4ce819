// Stand-in for the host's form property pages: a label and a multi-line text on a note's content.
package org.modelio.api.ui.form.fields;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.models.IFormFieldData;

public class NoteField extends TextField {
    public NoteField(FormToolkit toolkit, Composite parent, IFormFieldData model) {
        super(toolkit, parent, model, SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL);
    }
}
