/*
 * Box tool that adds a table to a database package. dataBase resolves the drop target to that
 * package, either directly or through a diagram whose origin it is. acceptElement allows the drop
 * only when that lookup succeeds. actionPerformed then creates the table and shows it at the drop
 * point inside one transaction.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande.tools;

import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.MLDFactory;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.Table;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Palette tool: a new table in the database, dropped on the database diagram or the database.
 */
public class TableDiagramCommande extends DefaultBoxTool {

    /** The database package that the graphic shows, itself or as the origin of its diagram; null for none. */
    static Package dataBase(IDiagramGraphic target) {
        MObject element = target.getElement();
        // A drop on the diagram background gives the diagram itself, so its origin stands for the
        // database it shows.
        if (element instanceof AbstractDiagram) {
            element = ((AbstractDiagram) element).getOrigin();
        }
        // Any other element, or a package without the database stereotype, yields null.
        return element instanceof Package && ((Package) element).isStereotyped("SQLDesigner", DataBase.stereotype) ? (Package) element : null;
    }

    @Override
    public boolean acceptElement(IDiagramHandle diagramHandle, IDiagramGraphic targetNode) {
        return dataBase(targetNode) != null;
    }

    @Override
    public void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic targetNode, Rectangle rect) {
        try (ITransaction transaction = getModule().getModuleContext().getModelingSession().createTransaction("Create table")) {
            // dataBase is looked up again here; acceptElement has already made it non-null for
            // this target.
            Table table = MLDFactory.createTable(new DataBase(dataBase(targetNode)));
            // The table is placed at the top-left corner of the drawn rectangle.
            diagramHandle.unmask(table.getElement(), rect.x, rect.y);
            // The commit comes only after the table is shown; if either step throws, the
            // transaction closes without a commit.
            transaction.commit();
        }
    }
}
