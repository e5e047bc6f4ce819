/*
 * Adapts a record component's collection settings to the shared collection-accessor contract used
 * by the type section. The settings are map key, thread safety, null support, collection interface
 * and implementation names, uniqueness and ordering. Each method fetches the controller's current
 * input at call time and forwards to it. The accessor keeps no copy of that data, so a new input
 * set on the controller is used without rebuilding the accessor.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javarecordcomponent;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type.ICollectionAccessor;

import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * A collection type impl for record component.
 */
class RcCollAccessor implements ICollectionAccessor {

    /**
     * Kept instead of the input itself, so every call reaches whatever facade the controller holds
     * at that moment.
     */
    private final RecordComponentPropertyPanelController c;

    public RcCollAccessor(RecordComponentPropertyPanelController c) {
        this.c = c;
    }

    @Override
    public void setMapKey(GeneralClass newElement) {
        // Both branches of the conditional yield newElement, so a null element is passed on
        // unchanged as the qualifier.
        c.getInput().setQualifier(newElement == null ? null : newElement);
    }

    @Override
    public void setJavaThreadSafe(boolean isThreadSafe) {
        c.getInput().setJavaThreadSafe(isThreadSafe);
    }

    @Override
    public void setJavaNullSupport(boolean supportsNull) {
        c.getInput().setJavaNullSupport(supportsNull);
    }

    @Override
    public void setJavaCollectionInterface(String interfaceName) {
        c.getInput().setJavaCollectionInterface(interfaceName);
    }

    @Override
    public void setJavaCollectionImpl(String implName) {
        c.getInput().setJavaCollectionImpl(implName);
    }

    @Override
    public void setIsUnique(boolean isUnique) {
        c.getInput().setIsUnique(isUnique);
    }

    @Override
    public void setIsOrdered(boolean isOrdered) {
        c.getInput().setIsOrdered(isOrdered);
    }

    @Override
    public GeneralClass getMapKey() {
        JavaStandardGeneralClass q = c.getInput().getQualifier();
        // The qualifier comes back wrapped in a JavaStandardGeneralClass, so the GeneralClass is
        // unwrapped from it. A missing qualifier gives null instead of a NullPointerException.
        return q == null ? null :  q.getElement();
    }

    @Override
    public String getJavaCollectionInterface() {
        return c.getInput().getJavaCollectionInterface();
    }

    @Override
    public String getJavaCollectionImpl() {
        return c.getInput().getJavaCollectionImpl();
    }
}
