package com.garvato.modelio.sqldesigner.sqltable.commande.tools;

import com.garvato.modelio.sqldesigner.sqltable.model.MLD.MLDFactory;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.SQLColumn;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.Table;

/**
 * Palette tool: a foreign key column, in the table it is dropped on.
 */
public class ForeignKeyDiagramCommande extends ColumnDiagramCommande {
    @Override
    protected SQLColumn createColumn(Table table) {
        return MLDFactory.createForeignKey(table);
    }
}
