/*
 * Joins any two distinct columns of one table into a table-level constraint, with the drag's start
 * column first and its end column second.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande.tools;

import com.garvato.modelio.sqldesigner.sqltable.model.MLD.MLDFactory;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.SQLColumn;
import com.garvato.modelio.sqldesigner.sqltable.type.TableConstraintType;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;

/**
 * Palette tool: a table constraint over two columns of one table.
 */
public class TableConstraintDiagramCommande extends ColumnLinkDiagramCommande {
    @Override
    protected boolean acceptSource(Attribute source) {
        // Any owned column may start it, whatever its stereotype; an unowned attribute has no
        // table to constrain.
        return source.getOwner() != null;
    }

    @Override
    protected boolean acceptTarget(Attribute source, Attribute target) {
        // Both ends must share one owner and be different columns, so this tool never names the
        // same column twice in a constraint.
        return target != source && target.getOwner() == source.getOwner();
    }

    @Override
    protected ModelElement createLink(Attribute source, Attribute target) {
        List<SQLColumn> columns = new ArrayList<>();
        columns.add(new SQLColumn(source));
        columns.add(new SQLColumn(target));
        // TABLE kind, because the constraint spans two columns.
        return MLDFactory.createTableConstraint(columns, TableConstraintType.TABLE).getElement();
    }
}
