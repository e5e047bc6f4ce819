// Stand-in for the host metamodel (metaclass MatrixDefinition): a matrix, known here by its stereotypes and tags.
package org.modelio.metamodel.uml.infrastructure.matrix;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface MatrixDefinition extends ModelElement {
    ModelElement getOwner();

    void setOwner(ModelElement value);

    String getDescription();

    void setDescription(String value);

    QueryDefinition getLinesDefinition();

    void setLinesDefinition(QueryDefinition value);

    QueryDefinition getColumnsDefinition();

    void setColumnsDefinition(QueryDefinition value);

    QueryDefinition getDepthDefinition();

    void setDepthDefinition(QueryDefinition value);

    MatrixValueDefinition getValuesDefinition();

    void setValuesDefinition(MatrixValueDefinition value);
}
