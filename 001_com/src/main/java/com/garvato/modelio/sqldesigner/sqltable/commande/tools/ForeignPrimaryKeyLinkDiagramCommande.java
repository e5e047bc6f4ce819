package com.garvato.modelio.sqldesigner.sqltable.commande.tools;

import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignPrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.MLDFactory;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.PrimaryKey;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;

/**
 * Palette tool: the link from a foreign primary key column to the primary key it refers to.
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
        return MLDFactory.createForeignKeyLink(new ForeignPrimaryKey(source), new PrimaryKey(target)).getElement();
    }
}
