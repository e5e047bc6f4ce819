/*
 * Supplies the element axis of the application matrix: every Component stereotyped TogafArchitect
 * TogafApplication under the model tree that owns the matrix, at any depth. Like XQuery it is its
 * own result, and each getContent call recomputes the list.
 */
package com.ralvodex.module.togafarchitect.matrix.generator.impl.application;

import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.statik.Component;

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
        // Two steps up the composition chain from the query definition reach the node owning the
        // matrix; the cast requires that node to be a ModelTree.
        ModelTree matrixOwner = (ModelTree) this.getDefinition().getCompositionOwner().getCompositionOwner();
        final List<Object> result = new ArrayList<>();
        // Components are gathered node by node in the order findNode visits them, so a parent's
        // components come before those of its descendants.
        for (ModelTree node : this.findNode(matrixOwner)) {
            result.addAll(
                    node.getOwnedElement(Component.class).stream().filter(
                            p -> p.isStereotyped("TogafArchitect", "TogafApplication"))
                            .collect(Collectors.toList()));
        }
        return result;
    }

    /**
     * Collects the given node and all its owned nodes, recursively.
     */
    private List<ModelTree> findNode(ModelTree matrixOwner) {
        // Depth-first pre-order: for a package P with sub-packages Q and R, the result is P, then
        // Q and its descendants, then R and its descendants.
        List<ModelTree> result = new ArrayList<>();
        result.add(matrixOwner);
        for (ModelTree sub : matrixOwner.getOwnedElement()) {
            result.addAll(this.findNode(sub));
        }
        return result;
    }

}
