package com.garvato.modelio.sqldesigner.sqltable.commande.tools;

import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignPrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.MLDFactory;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.PrimaryKey;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;

/**
 * Palette tool: the link from a foreign primary key column to the primary key it refers to, whose type the column takes.
 */
public class ForeignPrimaryKeyLinkDiagramCommande extends ColumnLinkDiagramCommande {
    @Override
    protected boolean acceptSource(Attribute source) {
        return is(source, ForeignPrimaryKey.stereotype);
    }

    @Override
    protected boolean acceptTarget(Attribute source, Attribute target) {
        return is(target, PrimaryKey.stereotype);
    }

    @Override
    protected ModelElement createLink(Attribute source, Attribute target) {
        // the column takes the type of the key it refers to, as a foreign key made from a primary key does
        ForeignPrimaryKey key = new ForeignPrimaryKey(source);
        PrimaryKey primary = new PrimaryKey(target);
        key.setType(primary.getType());
        return MLDFactory.createForeignKeyLink(key, primary).getElement();
    }
}
