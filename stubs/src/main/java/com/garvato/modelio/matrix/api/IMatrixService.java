// Stand-in for the maker's matrix service: opens a matrix to read its lines (served by
// org.modelio.host.MatrixService, see services.properties).
package com.garvato.modelio.matrix.api;

import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

public interface IMatrixService {
    IMatrixHandle getMatrixHandle(MatrixDefinition matrix);
}
