package com.ralvodex.module.cxxdesigner.impl.events;

import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;

import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.GeneralClass;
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
        if (element instanceof GeneralClass && CxxUtils.getInstance().isCxxElement(element)) {
            return new NameSpaceEventHandler((GeneralClass) element);
        }
        return null;
    }
}
