package com.ralvodex.module.javaarchitect.reverse.code.md;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

// Retrieve class DTO for use with annotations
interface IRetrieveData {

    /**
     * Inject the data read from the code (note, local properties, ...) in this object into the given model element.
     *
     * @param session the modeling session.
     * @param elementToRetrieve the model element that will own this DTO.
     *
     * @throws Exception in case of error.
     */
    void inject(IModelingSession session, ModelElement elementToRetrieve) throws Exception;
}
