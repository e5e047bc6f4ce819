package com.ralvodex.module.togafarchitect.matrix.generator.impl;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.List;
import java.util.stream.Collectors;

import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

/**
 * Creates a matrix in the model: its rows are the elements extended by the y stereotypes, its columns those
 * extended by the x stereotypes, and a cell names the link stereotypes of the links between the two. The
 * stereotypes are kept, by uuid, in the "stereotypes" local property of each definition.
 */
public class MatrixFactory {

    /** The local property of a query or value definition that lists its stereotypes' uuids. */
    public static final String STEREOTYPES = "stereotypes";

    public MatrixDefinition createMatrix(String name, ModelElement owner, List<Stereotype> xTypes, List<Stereotype> yTypes, List<Stereotype> linkTypes) {
        IUmlModel model = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel();
        MatrixDefinition matrix = (MatrixDefinition) model.createElement("MatrixDefinition");
        matrix.setName(name);
        matrix.setOwner(owner);
        matrix.setLinesDefinition(query(model, yTypes));
        matrix.setColumnsDefinition(query(model, xTypes));
        MatrixValueDefinition values = (MatrixValueDefinition) model.createElement("MatrixValueDefinition");
        values.setImplementation(LinkContentAccessor.class.getName());
        values.setLocalProperty(STEREOTYPES, uuids(linkTypes));
        matrix.setValuesDefinition(values);
        return matrix;
    }

    private static QueryDefinition query(IUmlModel model, List<Stereotype> types) {
        QueryDefinition query = (QueryDefinition) model.createElement("QueryDefinition");
        query.setImplementation(StereotypedElementsQuery.class.getName());
        query.setLocalProperty(STEREOTYPES, uuids(types));
        return query;
    }

    private static String uuids(List<Stereotype> types) {
        return types.stream().map(Stereotype::getUuid).collect(Collectors.joining(","));
    }

    /** The stereotypes that a definition lists. */
    static List<Stereotype> stereotypes(ModelElement definition) {
        String ids = definition.getLocalProperty(STEREOTYPES);
        return ids == null || ids.isEmpty() ? List.of()
                : java.util.Arrays.stream(ids.split(",")).map(id -> TogafArchitectModule.getInstance().getModuleContext()
                        .getModelingSession().findElementById(Stereotype.class, id)).collect(Collectors.toList());
    }
}
