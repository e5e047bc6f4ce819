// Stand-in for the host's form property pages: a label and the names of the elements of a list value (read
// only here: the host's chooser of candidates is not rebuilt).
package org.modelio.api.ui.form.fields;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MultipleElementField extends TextField {
    public MultipleElementField(IModuleContext moduleContext, FormToolkit toolkit, Composite parent, IFormFieldData model) {
        super(toolkit, parent, model, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
        List<String> names = new ArrayList<>();
        if (model.getValue() instanceof List) {
            for (Object o : (List<?>) model.getValue()) {
                names.add(((MObject) o).getName());
            }
        }
        this.text.setText(String.join(", ", names));
    }
}
