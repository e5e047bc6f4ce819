/*
 * Supplies the property-name axis of the application matrix: the localized name label first, then
 * the names in TogafApplicationFieldFactory.OVERVIEW_PAGE_PROPERTIES. It is its own result, so
 * execute returns itself and each getContent call builds the list anew.
 */
package com.ralvodex.module.togafarchitect.matrix.generator.impl.application;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togafarchitect.mda.applicationarchitecture.properties.TogafApplicationFieldFactory;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

public class XQuery extends AbstractQuery implements IQueryResult {

    public XQuery(QueryDefinition def) {
        super(def);
    }

    @Override
    public IQueryResult execute() {
        return this;
    }

    @Override
    public Iterable<Object> getContent() {
        List<Object> ret = new ArrayList<>();
        // Uses the same message key that ContentAccessor checks to route this cell to the
        // component's name.
        ret.add(Messages.getString("Matrix.application.name"));
        ret.addAll(TogafApplicationFieldFactory.OVERVIEW_PAGE_PROPERTIES);
        return ret;
    }

}
