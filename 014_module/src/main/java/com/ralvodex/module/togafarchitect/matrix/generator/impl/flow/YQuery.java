/*
 * Lists as matrix rows every information flow returned by getSentInfo on the matrix owner
 * namespace or on any namespace nested below it. Namespaces are visited depth-first with the owner
 * first, and each namespace's flows follow in getSentInfo order.
 */
package com.ralvodex.module.togafarchitect.matrix.generator.impl.flow;

import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.statik.NameSpace;

public class YQuery extends AbstractQuery implements IQueryResult {

	/**
	 * Creates the query for the given definition.
	 * 
	 * @param definition the query definition
	 */
	public YQuery(QueryDefinition definition) {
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
		
		// The query definition's composition owner is the matrix definition, and that matrix's
		// owner must be a NameSpace, or the casts fail.
		MatrixDefinition matrix = (MatrixDefinition) getDefinition().getCompositionOwner();
		NameSpace container = (NameSpace) matrix.getOwner();		
		
		for (NameSpace node : this.findNodes(container)) {
			for (InformationFlow flow : node.getSentInfo()) {
				ret.add(flow);
			}
		}	
		return ret;
	}

	/**
	 * Recursive preorder walk: the given namespace first, then each owned NameSpace with its own
	 * descendants.
	 */
	private List<NameSpace> findNodes(NameSpace matrixOwner ) {
		List<NameSpace> result = new ArrayList<> ();
		result.add(matrixOwner);

		for (ModelTree sub : matrixOwner.getOwnedElement() ) {
			if( sub instanceof NameSpace) {
				result.addAll(findNodes((NameSpace)sub));
			}
		}	
		return result;
	}

}
