package com.ralvodex.module.togafarchitect.matrix.generator.impl;

import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

/**
 * The rows or columns of a matrix made by {@link MatrixFactory}: the elements extended by its stereotypes, in
 * their order.
 */
public class StereotypedElementsQuery extends AbstractQuery {

    public StereotypedElementsQuery(QueryDefinition definition) {
        super(definition);
    }

    @Override
    public IQueryResult execute() {
        List<Object> res = new ArrayList<>();
        for (Stereotype stereotype : MatrixFactory.stereotypes(getDefinition())) {
            res.addAll(stereotype.getExtendedElement());
        }
        return () -> res;
    }
}
