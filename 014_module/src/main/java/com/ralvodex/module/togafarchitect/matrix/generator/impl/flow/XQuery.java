package com.ralvodex.module.togafarchitect.matrix.generator.impl.flow;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

/**
 * Column query for the flow matrix. It returns fixed property labels rather than model elements.
 */
public class XQuery extends AbstractQuery implements IQueryResult {

	/**
	 * Creates the query for the given definition.
	 * 
	 * @param definition the query definition
	 */
	public XQuery(QueryDefinition definition) {
		super(definition);
	}

	/**
	 * Required but return this in this case.
	 */
	@Override
	public IQueryResult execute() {
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvato.modelio.api.modelio.matrix.model.IQueryResult#getContent()
	 */
	@Override
	public Iterable<Object> getContent() {
		List<Object> ret = new ArrayList<>();
		
		// The order here sets the column order. These labels must equal the strings
		// ContentAccessor compares against.
		ret.add(Messages.getString("Matrix.flow.sender")); //$NON-NLS-1$
		ret.add(Messages.getString("Matrix.flow.conveyed")); //$NON-NLS-1$
		ret.add(Messages.getString("Matrix.flow.receiver")); //$NON-NLS-1$

		return ret;
	}
}
