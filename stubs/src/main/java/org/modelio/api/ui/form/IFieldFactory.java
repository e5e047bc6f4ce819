// Stand-in for the host's form property pages: what makes the tabs of an element's form and the fields of
// each tab.
package org.modelio.api.ui.form;

import java.util.List;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface IFieldFactory {
    List<FormFieldPage> createFieldPages(ModelElement input);

    List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input, FormFieldPage page);
}
