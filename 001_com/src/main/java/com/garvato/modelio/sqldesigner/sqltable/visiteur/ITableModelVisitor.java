/*
 * Declares the callbacks that a walk over the database model makes, one for each kind of element
 * from a single column up to a table and a link between keys. What each returned Object means is
 * left to the implementing visitor.
 */
package com.garvato.modelio.sqldesigner.sqltable.visiteur;

import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignKeyLink;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignPrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.PrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.SQLColumn;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.Table;

/**
 * A visitor of the database model: each element calls the method of its kind.
 */
public interface ITableModelVisitor {
    Object visiteSQLColumn(SQLColumn column);

    Object visitePrimaryKey(PrimaryKey key);

    Object visiteForeignKey(ForeignKey key);

    Object visiteForeignPrimaryKey(ForeignPrimaryKey key);

    Object visiteTable(Table table);

    Object visiteForeignKeyLink(ForeignKeyLink link);
}
