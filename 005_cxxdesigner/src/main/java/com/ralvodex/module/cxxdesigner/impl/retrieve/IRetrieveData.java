package com.ralvodex.module.cxxdesigner.impl.retrieve;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Code read back from a generated file, to put into the model.
 */
public interface IRetrieveData {
    /**
     * Puts the code into the model.
     *
     * @param session the modelling session
     * @param fileElement the element whose file the code was read from
     */
    void inject(IModelingSession session, ModelElement fileElement);
}
