/*
 * Base for diagram tools that add a column. The tool accepts only a UML class carrying the
 * SQLDesigner Table stereotype. Within one model transaction it wraps that class as a Table, lets
 * the subclass create the column, and shows the column at the drop point.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande.tools;

import com.garvato.modelio.sqldesigner.sqltable.model.MLD.SQLColumn;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.Table;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Palette tools that add a column of their kind to the table they are dropped on.
 */
public abstract class ColumnDiagramCommande extends DefaultBoxTool {

    /** The new column, in the table. */
    protected abstract SQLColumn createColumn(Table table);

    @Override
    public boolean acceptElement(IDiagramHandle diagramHandle, IDiagramGraphic targetNode) {
        // The instanceof test runs first, so the cast to ModelElement only runs on a class.
        return targetNode.getElement() instanceof org.modelio.metamodel.uml.statik.Class
                && ((ModelElement) targetNode.getElement()).isStereotyped("SQLDesigner", Table.stereotype);
    }

    @Override
    public void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic targetNode, Rectangle rect) {
        // If createColumn or unmask throws, commit is never reached, but the try block still
        // closes the transaction.
        try (ITransaction transaction = getModule().getModuleContext().getModelingSession().createTransaction("Create column")) {
            SQLColumn column = createColumn(new Table((org.modelio.metamodel.uml.statik.Class) targetNode.getElement()));
            diagramHandle.unmask(column.getElement(), rect.x, rect.y);
            transaction.commit();
        }
    }
}
