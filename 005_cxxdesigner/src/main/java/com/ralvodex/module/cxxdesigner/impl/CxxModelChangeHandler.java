package com.ralvodex.module.cxxdesigner.impl;

import com.ralvodex.module.cxxdesigner.impl.editor.CxxEditionManager;
import com.ralvodex.module.cxxdesigner.impl.events.EventHandlerFactory;
import com.ralvodex.module.cxxdesigner.impl.events.IEventHandler;

import java.util.Set;
import java.util.TreeSet;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.event.IElementMovedEvent;
import org.modelio.api.modelio.model.event.IModelChangeEvent;
import org.modelio.api.modelio.model.event.IModelChangeHandler;
import org.modelio.api.module.IModule;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.mda.ModuleParameter;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * React to model changes and dispatch them to the matching event handlers.
 */
public class CxxModelChangeHandler implements IModelChangeHandler {
    /**
     * The Module.
     */
    private final IModule module;

    /**
     * Chooses the event handler for an element. A null result means the element type is ignored.
     */
    private final EventHandlerFactory factory = new EventHandlerFactory();

    private final ILogService log;

    /**
     * Constructor.
     * @param module the reference to the module.
     */
    public CxxModelChangeHandler(IModule module) {
        this.module = module;
        this.log = module.getModuleContext().getLogService();
    }

    /**
     * Within a transaction, called on model changes: created, updated and moved elements are passed to their event
     * handler. The transaction is committed only if a handler did some work.
     */
    @Override
    public void handleModelChange(IModelingSession session, IModelChangeEvent event) {

        // All handler work runs in one transaction, which try-with-resources always closes. The
        // text editors are reloaded afterwards whether or not the transaction committed or failed.
        try (ITransaction t = session.createTransaction("Cxx handleModelChange")) {
            boolean hasDoneWork = false;
            
            // A set, so an element that is both updated and moved is handled only once.
            Set<MObject> updatedElements = new TreeSet<>();
            updatedElements.addAll(event.getUpdateEvents());
            
            for (IElementMovedEvent moveEvent : event.getMoveEvents()) {
                updatedElements.add(moveEvent.getMovedElement());
            }
            
            for (MObject createdElement : event.getCreationEvents()) {
                MStatus status = createdElement.getStatus();
                
                // Deleted or read-only created elements are skipped.
                if (createdElement.isValid() && status.isModifiable()){
                    IEventHandler eventHandler = this.factory.getEventHandler(createdElement);
                    
                    if (eventHandler != null) {
                        // The non-short-circuit |= still calls every handler once one has reported
                        // work, and keeps the flag true.
                        hasDoneWork |= eventHandler.handleCreate(session, this.module);
                    }
                }
            }

            for (MObject updatedElement : updatedElements) {
                MStatus status = updatedElement.getStatus();
                
                // Only modifiable elements are handled, module parameters excepted.
                if (updatedElement.isValid() && ((updatedElement instanceof ModuleParameter)||  status.isModifiable())) {
                    IEventHandler eventHandler = this.factory.getEventHandler(updatedElement);
                    
                    if (eventHandler != null) {
                        hasDoneWork |= eventHandler.handleUpdate(session, this.module);
                    }
                }
            }
            
            // If nothing has changed no need of the expensive commit.
            if (hasDoneWork) {
                t.commit();
            } else {
                // A rollback discards any partial change made by handlers that reported no work.
                t.rollback();
            }
        } catch (Exception e) {
            // A failure from any handler aborts the remaining ones. The transaction then closes
            // without a commit.
            this.log.error("An error occured during the automatic model update");
            this.log.error(e);
        }

        // Reload the text editors
        CxxEditionManager.getInstance().reloadAllEditors();
    }

}
