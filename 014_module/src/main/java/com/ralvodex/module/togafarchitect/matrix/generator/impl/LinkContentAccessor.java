/*
 * Fills each cell of a matrix with the names of the link stereotypes, taken from the value
 * definition, that a dependency between the cell's row and column elements carries in either
 * direction. Cells are always String-typed, and writes are ignored.
 */
package com.ralvodex.module.togafarchitect.matrix.generator.impl;

import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;

/**
 * The cells of a matrix made by {@link MatrixFactory}: the names of its link stereotypes that a dependency
 * between the row and the column element carries, in either direction, joined by ",". Read only.
 */
public class LinkContentAccessor extends AbstractMatrixContentAccessor {

    public LinkContentAccessor(MatrixValueDefinition definition) {
        super(definition);
    }

    @Override
    public Class<?> getType(Object col, Object row, Object depth) {
        return String.class;
    }

    @Override
    public Object getVal(Object col, Object row, Object depth) {
        // Names follow the stereotype order of the definition's list. A stereotype found in both
        // directions is added once because || stops at the first match. With links A and B and
        // only a col-to-row dependency stereotyped B, the result is "B". With no match, the result
        // is "".
        List<String> names = new ArrayList<>();
        for (Stereotype link : MatrixFactory.stereotypes(getDefinition())) {
            if (linked((ModelElement) col, (ModelElement) row, link) || linked((ModelElement) row, (ModelElement) col, link)) {
                names.add(link.getName());
            }
        }
        return String.join(",", names);
    }

    private static boolean linked(ModelElement from, ModelElement to, Stereotype link) {
        // True only when one of from's outgoing dependencies targets exactly "to" and carries the
        // stereotype.
        for (Dependency d : from.getDependsOnDependency()) {
            if (d.getDependsOn() == to && d.isStereotyped(link)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Values are derived from dependencies, so an entered value is dropped.
     */
    @Override
    public void setVal(Object col, Object row, Object depth, Object value) {
        // read only
    }

    @Override
    public boolean isEditable(Object col, Object row, Object depth) {
        return false;
    }

    /**
     * The cell offers no list of choices.
     */
    @Override
    public List<String> getPossibleValues(Object col, Object row, Object depth) {
        return null;
    }
}
