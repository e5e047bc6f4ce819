// Stand-in for the host's form property page of a module (page.<id> of its descriptor): when the selection
// is relevant, the page shows one tab a FormFieldPage of its field factory, each filled with the factory's
// fields for the element.
package org.modelio.api.module.propertiesPage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.module.IModule;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.IFieldFactory;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public abstract class ElementFormPropertyPanel {
    private final IModule module;

    private final String name;

    private final String label;

    private IFieldFactory factory;

    public ElementFormPropertyPanel(IModule module, String name, String label, String image) {
        this.module = module;
        this.name = name;
        this.label = label;
    }

    public IModule getModule() {
        return this.module;
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    /** Whether the page shows anything for the selection (an element, or a structured selection of them). */
    public abstract boolean isRelevantFor(Object selection);

    /** Called once, when the page is first shown. */
    protected abstract IFieldFactory initFactory();

    public String getRelevance() {
        return null;
    }

    /** Shows the element in the parent: one composite a tab, with its fields, in the factory's order. */
    public Map<FormFieldPage, List<IField>> setInput(Composite parent, ModelElement element) {
        if (this.factory == null) {
            this.factory = initFactory();
        }
        FormToolkit toolkit = new FormToolkit(parent.getDisplay());
        Map<FormFieldPage, List<IField>> res = new LinkedHashMap<>();
        List<FormFieldPage> pages = this.factory.createFieldPages(element);
        // no pages: the fields go in one unnamed tab
        for (FormFieldPage page : pages == null ? java.util.Collections.<FormFieldPage>singletonList(null) : pages) {
            Composite tab = toolkit.createComposite(parent, SWT.NONE);
            tab.setLayout(new GridLayout(1, false));
            res.put(page, this.factory.createFields(toolkit, tab, element, page));
        }
        return res;
    }
}
