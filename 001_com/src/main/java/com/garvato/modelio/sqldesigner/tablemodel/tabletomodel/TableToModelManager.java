/*
 * Builds or refreshes a persistent data model from a database inside one modelling transaction, in
 * three passes over the tables. The first pass makes an entity with its attributes for each
 * non-join table that has none traced. The second maps every table element to its entity. The
 * third makes the relationships for join tables and foreign keys, skipping each one once a trace
 * shows it was already made. Traces are read in both directions: from an SQL element to its model
 * element, and from an entity to the tables traced from it.
 */
package com.garvato.modelio.sqldesigner.tablemodel.tabletomodel;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Relationship;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignKeyLink;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignPrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.PrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.SQLColumn;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.Table;
import com.garvato.modelio.sqldesigner.tablemodel.typesmanager.TypeManager;
import com.garvato.modelio.sqldesigner.tablemodel.utils.TracabilityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Turns a database into a persistent data model beside it: an entity a table (primary keys as
 * identifiers, other columns as persistent attributes), a many-to-one relationship a foreign key (one
 * to one when the key is unique; a foreign key in the primary key too), and a many-to-many relationship a
 * join table. The data model, its entities and relationships are traced to the database, its tables and
 * keys, so a second run fills the same model.
 */
public class TableToModelManager {

    public RootDataModel transformeModelToTable(DataBase database, SQLDesignerModule module) {
        IModelingSession session = module.getModuleContext().getModelingSession();
        // Built before the transaction opens, so a missing type mapping file fails before anything
        // is changed.
        TypeManager types = new TypeManager(module, database.getSQLType());
        try (ITransaction transaction = session.createTransaction("Database to data model")) {
            // Found through the trace that the database element depends on. Otherwise a new data
            // model is made beside the database and named after it.
            ModelElement traced = TracabilityManager.getModelElement(database.getElement());
            RootDataModel model;
            if (traced instanceof Package) {
                model = new RootDataModel((Package) traced);
            } else {
                model = RootDataModel.create(session, database.getElement().getOwner(), database.getName());
                TracabilityManager.addTrace(model.getElement(), database.getElement(), session.getModel());
            }
            Map<ModelElement, Entity> entities = new HashMap<>();
            List<Table> tables = database.getTables();
            for (Table table : tables) {
                // Columns are read only when the entity is made; an entity already traced keeps
                // the attributes it has.
                if (!table.isJoinTable() && entity(model, table) == null) {
                    Entity entity = model.addEntity(session, table.getName());
                    TracabilityManager.addTrace(entity.getElement(), table.getElement(), session.getModel());
                    for (SQLColumn column : table.getSQLColumn()) {
                        // Foreign keys become relationships in the third pass, not attributes. The
                        // primary key flag makes the attribute an identifier.
                        if (!(column instanceof ForeignKey || column instanceof ForeignPrimaryKey)) {
                            entity.addAttribute(session, column.getName(), modelType(session, types, column), column instanceof PrimaryKey);
                        }
                    }
                }
            }
            for (Table table : tables) {
                // By now every non-join table has an entity; a join table with no traced entity
                // maps to null.
                entities.put(table.getElement(), entity(model, table));
            }
            for (Table table : tables) {
                if (table.isJoinTable()) {
                    if (TracabilityManager.getModelElement(table.getElement()) == null) {
                        List<Table> joined = table.getJoinTable();
                        // The first two tables of the join become the two ends, both with
                        // multiplicity "*". A join table must list at least two tables, or get(1)
                        // throws.
                        Relationship r = Relationship.create(session, entities.get(joined.get(0).getElement()), "*", entities.get(joined.get(1).getElement()), "*", true);
                        r.getElement().setName(table.getName());
                        TracabilityManager.addTrace(r.getElement(), table.getElement(), session.getModel());
                    }
                } else {
                    // foreign keys, those in the primary key too; each one's relationship is traced to its columns (those that share its constraint name)
                    List<SQLColumn> keys = new ArrayList<>(table.getForeignKey());
                    keys.addAll(table.getForeignPrimaryKey());
                    for (SQLColumn key : keys) {
                        List<ForeignKeyLink> links = key instanceof ForeignKey ? ((ForeignKey) key).getForeignKeyLink()
                                : ((ForeignPrimaryKey) key).getForeignKeyLink();
                        // The constraint name is read through a ForeignKey wrapper, whatever the
                        // column's kind.
                        String name = new ForeignKey(key.getElement()).getFKConstaintName();
                        for (ForeignKeyLink link : links) {
                            // A link with no primary key, or one pointing to a table with no
                            // entity, makes no relationship.
                            Entity target = link.getPrimaryKey() == null ? null : entities.get(link.getPrimaryKey().getTable().getElement());
                            // The trace check prevents duplicates. Once a relationship is made,
                            // every column sharing its constraint name is traced to it. For
                            // key_line_note's fk_note_line over order_id and product_id, the
                            // second column is then already traced and is skipped, as are all keys
                            // on a second run.
                            if (target != null && TracabilityManager.getModelElement(key.getElement()) == null) {
                                // The table holding the key is the "1" end. The referenced
                                // entity's end is "1" when the key is unique, else "*".
                                Relationship r = Relationship.create(session, entities.get(table.getElement()), "1", target, key.isUnique() ? "1" : "*", false);
                                r.getElement().setName(key.getName());
                                for (SQLColumn column : keys) {
                                    // && binds before ||, so an empty constraint name traces only
                                    // the key itself.
                                    if (column == key || !name.isEmpty() && name.equals(new ForeignKey(column.getElement()).getFKConstaintName())) {
                                        TracabilityManager.addTrace(r.getElement(), column.getElement(), session.getModel());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            transaction.commit();
            return model;
        }
    }

    /** The entity of the data model traced to the table, or null. */
    private static Entity entity(RootDataModel model, Table table) {
        // A linear scan over every entity and all the SQL elements traced from each one.
        for (Entity e : model.getEntities()) {
            if (TracabilityManager.getSQLElement(e.getElement()).contains(table.getElement())) {
                return e;
            }
        }
        return null;
    }

    /** The predefined type that the column's type maps back to. */
    private static DataType modelType(IModelingSession session, TypeManager types, SQLColumn column) {
        IUMLTypes uml = session.getModel().getUmlTypes();
        // A column with no type becomes string. A database type that no model type maps to also
        // comes back as string from getModelType, and any model type name outside these cases
        // falls to STRING.
        switch (column.getType() == null ? "string" : types.getModelType(column.getType().getName())) {
        case "integer":
            return uml.getINTEGER();
        case "long":
            return uml.getLONG();
        case "short":
            return uml.getSHORT();
        case "byte":
            return uml.getBYTE();
        case "float":
            return uml.getFLOAT();
        case "double":
            return uml.getDOUBLE();
        case "boolean":
            return uml.getBOOLEAN();
        case "char":
            return uml.getCHAR();
        case "date":
            return uml.getDATE();
        default:
            return uml.getSTRING();
        }
    }
}
