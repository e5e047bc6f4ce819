// Stand-in for the host's modelling session (org.modelio.host.Session carries it out).
package org.modelio.api.modelio.model;

import java.util.Collection;
import org.modelio.api.modelio.model.event.IModelChangeHandler;
import org.modelio.api.modelio.model.event.IModelChangeListener;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public interface IModelingSession {
    IUmlModel getModel();

    IMetamodelExtensions getMetamodelExtensions();

    ITransaction createTransaction(String name);

    <T extends MObject> T findElementById(Class<T> metaclass, String uuid);

    /** The element of that uuid when it is of the metaclass (or of a sub metaclass). */
    default MObject findElementById(org.modelio.vcore.smkernel.mapi.MClass metaclass, String uuid) {
        return findElementById(metaclass.<MObject>getJavaInterface(), uuid);
    }

    /** The element of the reference; typed by the caller (the reference names its metaclass). */
    <T extends MObject> T findByRef(MRef ref);

    <T extends MObject> Collection<T> findByClass(Class<T> metaclass);

    /** The elements of a metaclass (and of its sub metaclasses). */
    default Collection<MObject> findByClass(org.modelio.vcore.smkernel.mapi.MClass metaclass) {
        return findByClass(metaclass.<MObject>getJavaInterface());
    }

    <T extends MObject> Collection<T> findByAtt(Class<T> metaclass, String attName, Object value);

    /** The elements of a metaclass (and its sub-metaclasses) whose attribute has that value. */
    default Collection<MObject> findByAtt(org.modelio.vcore.smkernel.mapi.MClass metaclass, String attName, Object value) {
        return findByAtt(metaclass.<MObject>getJavaInterface(), attName, value);
    }

    void addModelHandler(IModelChangeHandler handler);

    void removeModelHandler(IModelChangeHandler handler);

    void addModelListener(IModelChangeListener listener);

    void removeModelListener(IModelChangeListener listener);

    void addStatusListener(org.modelio.api.modelio.model.event.IStatusChangeListener listener);

    void removeStatusListener(org.modelio.api.modelio.model.event.IStatusChangeListener listener);
}
