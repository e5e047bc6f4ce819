// Stand-in for the host's modelling session (org.modelio.host.Session carries it out).
package org.modelio.api.modelio.model;

import java.util.Collection;
import org.modelio.api.modelio.model.event.IModelChangeHandler;
import org.modelio.api.modelio.model.event.IModelChangeListener;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IModelingSession {
    IUmlModel getModel();

    IMetamodelExtensions getMetamodelExtensions();

    ITransaction createTransaction(String name);

    MObject findElementById(Class<? extends MObject> metaclass, String uuid);

    <T extends MObject> Collection<T> findByClass(Class<T> metaclass);

    <T extends MObject> Collection<T> findByAtt(Class<T> metaclass, String attName, Object value);

    void addModelHandler(IModelChangeHandler handler);

    void removeModelHandler(IModelChangeHandler handler);

    void addModelListener(IModelChangeListener listener);

    void removeModelListener(IModelChangeListener listener);
}
