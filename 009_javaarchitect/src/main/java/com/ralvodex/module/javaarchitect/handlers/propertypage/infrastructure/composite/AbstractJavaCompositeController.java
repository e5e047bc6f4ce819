/*
 * Binds one input object to a panel UI and a set of widget controllers, and writes edits back into
 * the model. setInput stores the input, calls the beforeRefresh hook, hands the input to the UI
 * from getUi, then gives each widget controller the editable flag and asks it to refresh. Widget
 * controllers write through executeInTransaction, which runs their change in a model transaction
 * and then tells every panel listener that the input's data changed. Subclasses supply the UI and
 * map the input to the model element whose modifiable state decides editability.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite;

import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.panel.IPanelListener;

public abstract class AbstractJavaCompositeController<INPUT> implements IPanelProviderController<INPUT> {

    protected INPUT inputElement;

    protected final JavaArchitectModule javaModule;

    /**
     * A copy-on-write list lets a listener add or remove listeners while firePanelListeners
     * iterates over them.
     */
    private final List<IPanelListener> listeners = new CopyOnWriteArrayList<>();

    private final Collection<IWidgetController> widgetControllers = new ArrayList<>();

    public AbstractJavaCompositeController(JavaArchitectModule javaModule) {
        this.javaModule = javaModule;
    }

    /**
     * The widget controller is installed on this root controller as soon as it is added, before
     * any refresh from setInput.
     */
    public final void addController(IWidgetController c) {
        this.widgetControllers.add(c);
        c.install(this);
    }

    @Override
    public final void addListener(IPanelListener l) {
        listeners.add(l);
    }

    @Override
    public void dispose() {
        if (getUi() != null) {
            getUi().dispose();
        }
    }

    public final void executeInTransaction(Runnable callback) {
        // If the callback throws, commit is skipped, the transaction is closed and the exception
        // propagates before any listener is notified.
        try (ITransaction t = javaModule.getModuleContext().getModelingSession().createTransaction("Update model")) {
            callback.run();
            t.commit();
        }
        firePanelListeners();
    }

    public final void firePanelListeners() {
        for (IPanelListener l : listeners) {
            l.dataChanged(this.inputElement, true);
        }

    }

    public final IGeneratorAccess getGenerator() {
        return this.javaModule.getGenerator();
    }

    @Override
    public final INPUT getInput() {
        return this.inputElement;
    }

    public final JavaArchitectModule getJavaModule() {
        return this.javaModule;
    }

    public abstract IPanelProviderUI<INPUT> getUi();

    @Override
    public final void removeListener(IPanelListener l) {
        listeners.remove(l);
    }

    @Override
    public final void setInput(INPUT inputElement) {
        this.inputElement = inputElement;
        beforeRefresh();
        getUi().setInput(inputElement);
        refreshControllersFromInput();
    }

    protected void beforeRefresh() {
        // Called with valid input element, ready to be rendered in UI
    }

    protected abstract ModelElement getElement(INPUT t);

    private void refreshControllersFromInput() {
        boolean editable = isEditable();
        for (IWidgetController widgetController : widgetControllers) {
            widgetController.setEditable(editable);
            widgetController.refresh();
        }
    }

    protected boolean isEditable() {
        // This runs from setInput after the input is stored, so getInput returns the new value
        // here.
        return getElement(getInput()).isModifiable();
    }

}
