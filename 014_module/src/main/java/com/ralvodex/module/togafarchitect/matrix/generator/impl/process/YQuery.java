/*
 * Lists as matrix rows every behavior stereotyped BPMCore BpmProcess that is owned by the matrix
 * owner namespace or by any namespace nested below it. Namespaces are visited depth-first with the
 * owner first, and each namespace keeps its getOwnedBehavior order.
 */
package com.ralvodex.module.togafarchitect.matrix.generator.impl.process;

import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.modelio.metamodel.uml.infrastructure.ModelTree;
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
		// Two composition-owner steps lead from the query definition through the matrix definition
		// to its owner, which must be a NameSpace.
		NameSpace matrixOwner = (NameSpace) this.getDefinition().getCompositionOwner().getCompositionOwner();
		
		List<Object> result = new ArrayList<> ();
		
		for (NameSpace sub : this.findNode(matrixOwner) ) {
			// Behaviors without the BpmProcess stereotype are skipped.
			result.addAll (
				sub.getOwnedBehavior().stream()
					.filter(p -> p.isStereotyped("BPMCore", "BpmProcess"))
					.collect(Collectors.toList())
				);			
		}
		return result;
	}

	/**
	 * Recursive preorder walk: the given namespace first, then each owned NameSpace with its
	 * descendants.
	 */
	private List<NameSpace> findNode(NameSpace matrixOwner ) {
		List<NameSpace> result = new ArrayList<> ();
		result.add(matrixOwner);

		for (ModelTree sub : matrixOwner.getOwnedElement() ) {
			if( sub instanceof NameSpace) {
				result.addAll(findNode((NameSpace)sub));
			}
		}	
		return result;
	}

	
}
