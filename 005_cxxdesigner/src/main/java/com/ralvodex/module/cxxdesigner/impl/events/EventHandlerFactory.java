package com.ralvodex.module.cxxdesigner.impl.events;

import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Chooses the event handler of a changed element.
 */
public class EventHandlerFactory {
    /**
     * @return the handler of the element's metaclass, or null when the module does not react to it
     */
    public IEventHandler getEventHandler(final MObject element) {
        if (element instanceof AssociationEnd) {
            return new AssociationEndEventHandler((AssociationEnd) element);
        }
        if (element instanceof Signal) {
            return new SignalEventHandler((Signal) element);
        }
        return null;
    }
}
