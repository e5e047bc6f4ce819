/*
 * Shared base for panel controllers: it holds the input element and the module, forwards each new
 * input to the subclass's UI, and runs model edits in a transaction before telling registered
 * panel listeners that the data changed. Subclasses supply the UI through getUi, which setInput
 * and dispose both call.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure;

import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.ITransaction;
import org.modelio.platform.ui.panel.IPanelListener;

public abstract class AbstractJavaController<E> implements IPanelProviderController<E>{

    /**
     * Input Element
     */
    protected E inputElement;

    /**
     * Notified listener
     */
    private List<IPanelListener> listeners = new ArrayList<>();

    protected JavaArchitectModule javaModule;

    public AbstractJavaController(JavaArchitectModule javaModule) {
        this.javaModule = javaModule;
    }

    @Override
    public final E getInput() {
        return inputElement;
    }

    /**
     * Stores the element before passing it on, so a UI that calls getInput while handling setInput
     * sees the new value; getUi must return non-null here, unlike in dispose, which checks for
     * null.
     */
    @Override
    public final void setInput(final E inputElement) {
        this.inputElement = inputElement;
        getUi().setInput(inputElement);
    }

    @Override
    public void dispose() {
        if (getUi() != null)
            getUi().dispose();
    }

    /**
     * Notify the listeners that data have changed
     */
    public final void firePanelListeners() {
        // Each listener receives the current input with true as the second argument.
        for (IPanelListener l: this.listeners)
            l.dataChanged(this.inputElement, true);
    }

    @Override
    public final void addListener(IPanelListener l) {
        this.listeners.add(l);
    }

    @Override
    public final void removeListener(IPanelListener l) {
        this.listeners.remove(l);
    }

    /**
     * The callback runs and is committed inside one transaction named "Update model". If the
     * callback throws, try-with-resources closes the transaction without reaching commit, and the
     * exception propagates before firePanelListeners, so listeners are notified only after a
     * successful commit.
     */
    protected final void executeInTransaction(final Runnable callback) {
        try (ITransaction t = javaModule.getModuleContext().getModelingSession().createTransaction("Update model")) {
            callback.run();
            t.commit();
        } 
        firePanelListeners();
    }
    
    /**
     * @return the javaModule
     */
    public final JavaArchitectModule getJavaModule() {
        return this.javaModule;
    }

    public final IGeneratorAccess getGenerator() {
        return javaModule.getGenerator();
    }

    public abstract IPanelProviderUI<E> getUi();

}
