package com.ralvodex.module.cxxdesigner.engine.api;

import java.nio.file.Path;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Where the generated files of elements lie and whether they were edited since generated.
 */
public interface IFileManager {
    /**
     * @return true when the file was changed after the element's last generation, so that its edits must
     * be read back into the model
     */
    boolean needRetrieve(ModelElement element, String filename, Artifact target);

    /** @return the file of that name generated for the element */
    Path resolveFile(ModelElement element, String filename, Artifact target);
}
