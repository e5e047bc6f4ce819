/*
 * Lists the BPM processes for the other axis of the matrix. It does this by walking the namespace
 * that owns the matrix and every namespace nested under it. From each namespace it keeps the owned
 * behaviors stereotyped BPMCore "BpmProcess".
 */
package com.ralvodex.module.bpmarchitect.impl.handler.matrix.bpmprocess;

import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.statik.NameSpace;

public class YQuery extends AbstractQuery implements IQueryResult {

	public YQuery(QueryDefinition def) {
		super(def);
	}
	
	@Override
	public IQueryResult execute() {
		return this;
	}

	@Override
	public Iterable<Object> getContent() {
		// Goes two composition levels up from the query definition to reach the namespace holding
		// the matrix. The cast fails if that owner is not a NameSpace.
		NameSpace matrixOwner = (NameSpace) getDefinition().getCompositionOwner().getCompositionOwner();
		
		List<Object> result = new ArrayList<>();
		for (NameSpace sub : findNode(matrixOwner)) {
			result.addAll(sub.getOwnedBehavior().stream().filter(p -> p.isStereotyped("BPMCore", "BpmProcess")).collect(Collectors.toList()));
		}
		
		return result;
	}

	/**
	 * Depth-first, parent before children, and the start namespace is included. Children that are
	 * not namespaces are skipped together with whatever they own.
	 */
	private List<NameSpace> findNode(NameSpace matrixOwner) {
		List<NameSpace> result = new ArrayList<>();
		result.add(matrixOwner);
		for (ModelTree sub : matrixOwner.getOwnedElement()) {
			if (sub instanceof NameSpace) {
				result.addAll(findNode((NameSpace)sub));
			}
		}
		return result;
	}

}
