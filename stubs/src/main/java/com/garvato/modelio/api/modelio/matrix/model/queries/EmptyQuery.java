// Stand-in for the maker's matrix library: the query that finds nothing by itself; its result is only the
// elements added by hand to its definition.
package com.garvato.modelio.api.modelio.matrix.model.queries;

import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import java.util.ArrayList;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

public class EmptyQuery extends AbstractQuery {
    public EmptyQuery(QueryDefinition definition) {
        super(definition);
    }

    @Override
    public IQueryResult execute() {
        return () -> new ArrayList<Object>(getAddedElementsBag());
    }
}
