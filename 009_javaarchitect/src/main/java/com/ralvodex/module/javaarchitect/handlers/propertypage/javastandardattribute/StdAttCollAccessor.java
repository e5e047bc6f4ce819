/*
 * Adapts the Java attribute shown by a composite controller to the collection interface used by
 * the shared type section. Each getter and setter reads the controller's input on every call, so
 * the accessor follows whichever attribute the panel currently shows. Ordering and uniqueness are
 * written on the UML element. The interface name, implementation name, thread-safety flag,
 * null-support flag and map key are written on the Java extension. The map key is converted
 * between a plain GeneralClass and its Java wrapper in both directions, and null passes through as
 * no key.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardattribute;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type.ICollectionAccessor;

import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * Collection settings of the Java attribute. Ordering and uniqueness are stored on the UML
 * attribute; the collection interface, implementation, flags and map key on the Java extension.
 */
public class StdAttCollAccessor implements ICollectionAccessor {

    /**
     * Source of the current input. It is dereferenced on each call rather than cached, so a change
     * of panel input needs no new accessor.
     */
    private final AbstractJavaCompositeController<? extends JavaStandardAttribute> c;

    public StdAttCollAccessor(AbstractJavaCompositeController<? extends JavaStandardAttribute> c) {
        this.c = c;
    }

    /**
     * Null clears the qualifier. Any other class is wrapped with instantiate before it is stored,
     * so the attribute holds the Java extension view of the key class.
     */
    @Override
    public void setMapKey(GeneralClass newElement) {
        // The map key is the attribute's qualifier dependency.
        this.c.getInput().setQualifier(newElement == null ? null : JavaStandardGeneralClass.instantiate(newElement));
    }

    @Override
    public void setJavaThreadSafe(boolean isThreadSafe) {
        this.c.getInput().setJavaThreadSafe(isThreadSafe);
    }

    @Override
    public void setJavaNullSupport(boolean supportsNull) {
        this.c.getInput().setJavaNullSupport(supportsNull);
    }

    @Override
    public void setJavaCollectionInterface(String interfaceName) {
        this.c.getInput().setJavaCollectionInterface(interfaceName);
    }

    @Override
    public void setJavaCollectionImpl(String implName) {
        this.c.getInput().setJavaCollectionImpl(implName);
    }

    @Override
    public void setIsUnique(boolean isUnique) {
        this.c.getInput().getElement().setIsUnique(isUnique);
    }

    @Override
    public void setIsOrdered(boolean isOrdered) {
        this.c.getInput().getElement().setIsOrdered(isOrdered);
    }

    /**
     * Unwraps the stored qualifier back to its UML class, giving null when no qualifier is set,
     * the same value setMapKey(null) leaves behind.
     */
    @Override
    public GeneralClass getMapKey() {
        JavaStandardGeneralClass q = this.c.getInput().getQualifier();
        return q == null ? null : q.getElement();
    }

    @Override
    public String getJavaCollectionInterface() {
        return this.c.getInput().getJavaCollectionInterface();
    }

    @Override
    public String getJavaCollectionImpl() {
        return this.c.getInput().getJavaCollectionImpl();
    }
}
