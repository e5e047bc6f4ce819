package com.ralvodex.module.cxxdesigner.impl.events;

import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.infrastructure.ModelTree;

/**
 * Signal event handler.
 * <ul>
 * <li>add a default {@code Cxx.CLI.Event} stereotype to a signal created in a Cxx element.</li>
 * </ul>
 */
class SignalEventHandler implements IEventHandler {

    private Signal theSignal;

    /**
     * Constructor.
     *
     * @param theSignal the subject of the event
     */
    SignalEventHandler(final Signal theSignal) {
        this.theSignal = theSignal;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ralvodex.module.cxxdesigner.impl.events.IEventHandler#handleCreate(org.modelio.api.modelio.model.IModelingSession,
     * org.modelio.api.module.IModule)
     */
    @Override
    public boolean handleCreate(final IModelingSession session, final IModule module) {
        final ModelTree owner = this.theSignal.getOwner();

        // Only signals whose owner is a Cxx element get the stereotype; any other signal falls
        // through and the method returns false.
        if (CxxUtils.getInstance().isCxxElement(owner)) {
            try {
                // A signal that is already a Cxx element is not stereotyped again
                if (CxxUtils.getInstance().isCxxElement(this.theSignal)) {
                    return false;
                }

                // If the stereotype cannot be found, the exception is logged below and the method
                // returns false, so the creation is not reported as handled.
                this.theSignal.addStereotype("CxxDesigner", "Cxx.CLI.Event");
                // True only when the stereotype was actually added.
                return true;
            } catch (final ExtensionNotFoundException e) {
                CxxDesignerModule.getInstance().getModuleContext().getLogService()
                        .error(CxxMessages.getString("Error.StereotypeNotFound"));
            }
        }
        
        // nothing to do
        return false;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ralvodex.module.cxxdesigner.impl.events.IEventHandler#handleUpdate(org.modelio.api.modelio.model.IModelingSession,
     * org.modelio.api.module.IModule)
     */
    @Override
    public boolean handleUpdate(final IModelingSession session, final IModule module) {
        // nothing to do
        return false;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ralvodex.module.cxxdesigner.impl.events.IEventHandler#handleDelete(org.modelio.api.modelio.model.IModelingSession,
     * org.modelio.api.module.IModule)
     */
    @Override
    public boolean handleDelete(final IModelingSession session, final IModule module) {
        // nothing to do
        return false;
    }

}
