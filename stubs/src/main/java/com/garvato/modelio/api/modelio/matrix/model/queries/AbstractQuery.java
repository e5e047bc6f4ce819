// Stand-in for the maker's matrix library: base of the queries that give a matrix its rows or columns. The
// host makes the query named by a QueryDefinition's implementation with that definition, then executes it.
package com.garvato.modelio.api.modelio.matrix.model.queries;

import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

public abstract class AbstractQuery {
    private final QueryDefinition definition;

    public AbstractQuery(QueryDefinition definition) {
        this.definition = definition;
    }

    public QueryDefinition getDefinition() {
        return this.definition;
    }

    public abstract IQueryResult execute();

    /** The elements added by hand to the query's definition. */
    public java.util.List<org.modelio.metamodel.uml.infrastructure.Element> getAddedElementsBag() {
        return this.definition.getAdded();
    }
}
