// Stand-in for the host's metaclass handle: one per metamodel interface.
package org.modelio.vcore.smkernel.mapi;

public interface MClass {
    String getName();

    String getQualifiedName();

    /** The metamodel interface, typed as the caller needs it. */
    <T extends MObject> Class<T> getJavaInterface();

    MClass getSuper();

    boolean hasBase(MClass other);

    /** The metamodel the metaclass belongs to. */
    default MMetamodel getMetamodel() {
        return org.modelio.host.Metamodel::mclass;
    }

    MMetamodelFragment getOrigin();

    /** The metaclasses that specialise this one: all of them, or the direct ones only. */
    default java.util.List<MClass> getSub(boolean recursive) {
        return org.modelio.host.Metamodel.subs(this, recursive);
    }

    /** True for a metaclass whose elements the host stores as separate units: packages, ArchiMate models and
     * folders, classifiers and diagrams; false for their parts. */
    default boolean isCmsNode() {
        Class<?> i = getJavaInterface();
        return org.modelio.metamodel.uml.statik.Package.class.isAssignableFrom(i)
                || org.modelio.archimate.metamodel.core.structure.Folder.class.isAssignableFrom(i)
                || org.modelio.metamodel.uml.statik.Classifier.class.isAssignableFrom(i)
                || org.modelio.metamodel.diagrams.AbstractDiagram.class.isAssignableFrom(i);
    }

    /** The attribute of that name (a feature with a setter of one argument), or null. */
    default MAttribute getAttribute(String name) {
        for (java.lang.reflect.Method m : getJavaInterface().getMethods()) {
            if (m.getName().equals("set" + name) && m.getParameterCount() == 1 && !m.getParameterTypes()[0].isInterface()) {
                return new MAttribute(name, m.getParameterTypes()[0]);
            }
        }
        return null;
    }
}
