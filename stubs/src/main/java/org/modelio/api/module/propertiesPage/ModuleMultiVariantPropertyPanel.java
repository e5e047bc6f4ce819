// Stand-in for the host's module property page with variants: panels registered for element scopes; for a
// selected element the first relevant variant whose scope matches is shown.
package org.modelio.api.module.propertiesPage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.IModule;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Keeps the registered provider and scope pairs in order. find returns the first pair whose scope
 * matches an MObject input and whose provider accepts it, so an input that is not an MObject
 * matches none. setInput makes that variant's panel on first use inside the stack built by
 * createPanel, raises it and passes the input on. Before createPanel it only records the input and
 * the current variant.
 */
public abstract class ModuleMultiVariantPropertyPanel implements IPanelProvider {
    private static final class Variant {
        final IPanelProvider provider;

        final ElementScope scope;

        Control panel;

        Variant(IPanelProvider provider, ElementScope scope) {
            this.provider = provider;
            this.scope = scope;
        }
    }

    private final IModule module;

    private final String name;

    private final String label;

    private final List<Variant> variants = new ArrayList<>();

    private Composite top;

    private Variant current;

    private Object input;

    public ModuleMultiVariantPropertyPanel(IModule module, String name, String label, String image) {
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

    /** Shows the provider's panel for the elements of the scope; the first one registered wins. */
    protected void register(IPanelProvider provider, ElementScope scope) {
        this.variants.add(new Variant(provider, scope));
    }

    @Override
    public Object createPanel(Composite parent) {
        this.top = new Composite(parent, SWT.NONE);
        this.top.setLayout(new StackLayout());
        return this.top;
    }

    @Override
    public Object getPanel() {
        return this.top;
    }

    /** The variant shown for the current input, or null. */
    public IPanelProvider getCurrentProvider() {
        return this.current == null ? null : this.current.provider;
    }

    @Override
    public String getHelpTopic() {
        return this.current == null ? null : this.current.provider.getHelpTopic();
    }

    @Override
    public Object getInput() {
        return this.input;
    }

    @Override
    public boolean isRelevantFor(Object obj) {
        return find(obj) != null;
    }

    @Override
    public void setInput(Object newInput) {
        this.input = newInput;
        Variant v = find(newInput);
        this.current = v;
        if (v == null || this.top == null) {
            return;
        }
        if (v.panel == null || v.panel.isDisposed()) {
            v.panel = (Control) v.provider.createPanel(this.top);
        }
        ((StackLayout) this.top.getLayout()).topControl = v.panel;
        v.provider.setInput(newInput);
        this.top.layout(true, true);
    }

    private Variant find(Object obj) {
        if (!(obj instanceof MObject)) {
            return null;
        }
        for (Variant v : this.variants) {
            if (v.scope.isMatching((MObject) obj) && v.provider.isRelevantFor(obj)) {
                return v;
            }
        }
        return null;
    }

    @Override
    public void dispose() {
        for (Variant v : this.variants) {
            v.provider.dispose();
        }
        if (this.top != null && !this.top.isDisposed()) {
            this.top.dispose();
        }
    }
}
