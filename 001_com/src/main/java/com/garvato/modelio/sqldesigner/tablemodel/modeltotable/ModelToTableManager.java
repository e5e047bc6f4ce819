/*
 * Builds or refreshes a database from a persistent data model inside one modelling transaction.
 * The database, each table and each column is first looked up through the traces that
 * TracabilityManager keeps from its model element. It is made and traced only when none is found,
 * so the same lookup-or-create pattern runs at every level. Entities are handled in full first,
 * then relationships through RelationshipService, which reaches the tables by those same traces
 * through TableRepository. The transaction is committed only after the last relationship, and then
 * the database is returned.
 */
package com.garvato.modelio.sqldesigner.tablemodel.modeltotable;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Identifier;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Relationship;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBaseAttribute;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBaseType;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.MLDFactory;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.PrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.SQLColumn;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.Table;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;
import com.garvato.modelio.sqldesigner.tablemodel.modeltotable.services.RelationshipService;
import com.garvato.modelio.sqldesigner.tablemodel.typesmanager.TypeManager;
import com.garvato.modelio.sqldesigner.tablemodel.utils.TracabilityManager;
import com.garvato.modelio.sqldesigner.utils.ModelUtils;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Turns a persistent data model into a database beside it: a table an entity (identifiers and technical
 * key as primary keys, persistent attributes as columns), then the keys, columns and join tables of
 * the relationships. Every SQL element is traced to its model element, so a second run updates the
 * same database.
 */
public class ModelToTableManager {

    /**
     * Only a run that reaches the commit keeps its changes. An exception leaves through the
     * try-with-resources with the transaction uncommitted; one example is the
     * IllegalStateException the TypeManager constructor throws when the mapping file is missing.
     */
    public DataBase transformeModelToTable(RootDataModel model, SQLDesignerModule module, SQLTYPE type) {
        IModelingSession session = module.getModuleContext().getModelingSession();
        IUmlModel uml = session.getModel();
        try (ITransaction transaction = session.createTransaction("Data model to database")) {
            // A traced element that is not a Package counts as absent. A new database is then made
            // in the package that owns the data model and traced back to it, so that the next run
            // finds it.
            ModelElement traced = TracabilityManager.getFirstSQLElement(model.getElement());
            DataBase database;
            if (traced instanceof Package) {
                database = new DataBase((Package) traced);
            } else {
                database = MLDFactory.createDataBase(model.getElement().getOwner(), type);
                TracabilityManager.addTrace(model.getElement(), database.getElement(), uml);
            }
            // Names are written on every run, so a renamed data model renames its existing
            // database.
            database.setName(model.getName());
            TableRepository repository = new TableRepository(database);
            TypeManager types = new TypeManager(module, type);
            for (Entity entity : model.getEntities()) {
                Table table = table(entity, database, uml);
                for (Identifier identifier : entity.getIdentifier()) {
                    column(identifier.getElement(), "", table, true, types, uml);
                }
                if (entity.hasTechnicalkey()) {
                    // The technical key is traced from the entity itself under the label
                    // TechnicalKey, which keeps it apart from the entity's unlabelled trace to its
                    // table. The source is no Attribute, so column() leaves the name and type to
                    // the next two lines. The cast holds because key is true.
                    PrimaryKey key = (PrimaryKey) column(entity.getElement(), "TechnicalKey", table, true, types, uml);
                    key.setName(entity.getTechnicalKey());
                    // A technical key type name that is null or unmapped falls back to the
                    // database's default type inside TypeManager.getType.
                    key.setType(new DataBaseType(types.getType(entity.getTechnicalKeyType()).getType()));
                    key.isTechnicalKey(true);
                }
                for (Attribute attribute : entity.getPersistentAttributes()) {
                    SQLColumn column = column(attribute, "", table, false, types, uml);
                    // Recomputed on each run: an absent tag gives false, and a tag with no value
                    // or any value but "false" gives true.
                    column.setFieldUnique(ModelUtils.hasTaggedValue("persistent.persistentattribute.unique", attribute));
                }
            }
            // Relationships run only after every entity has its table and key columns, so both
            // ends of each relationship already have their tables.
            RelationshipService relationships = new RelationshipService(repository, types, uml);
            for (Relationship relationship : model.getRelationships()) {
                transform(relationships, relationship);
            }
            transaction.commit();
            return database;
        }
    }

    /**
     * Reuses the entity's traced table when it is a UML Class; otherwise it makes one in the
     * database and traces it from the entity. The name follows the entity on every run.
     */
    private static Table table(Entity entity, DataBase database, IUmlModel uml) {
        ModelElement traced = TracabilityManager.getFirstSQLElement(entity.getElement());
        Table table;
        if (traced instanceof org.modelio.metamodel.uml.statik.Class) {
            table = new Table((org.modelio.metamodel.uml.statik.Class) traced);
        } else {
            table = MLDFactory.createTable(database);
            TracabilityManager.addTrace(entity.getElement(), table.getElement(), uml);
        }
        table.setName(entity.getName());
        return table;
    }

    /** The column traced from the model element with that label, made when absent; named and typed after an attribute. */
    private static SQLColumn column(ModelElement source, String label, Table table, boolean key, TypeManager types, IUmlModel uml) {
        // The label picks one trace among several from the same source. An unlabelled trace
        // carries no label tag, which ModelUtils.getTaggedValue reads as an empty string, so the
        // label "" finds it.
        ModelElement traced = TracabilityManager.getFirstSQLElement(source, label);
        SQLColumn column;
        if (traced instanceof Attribute) {
            // A column found by its trace is wrapped according to this call's key flag, whatever
            // kind it was made as.
            column = key ? new PrimaryKey((Attribute) traced) : new DataBaseAttribute((Attribute) traced);
        } else {
            column = key ? MLDFactory.createPrimaryKey(table) : MLDFactory.createDataBaseAttribute(table);
            // Unlabelled traces are made without the tag, so the empty-label lookup above matches
            // them on the next run.
            if (label.isEmpty()) {
                TracabilityManager.addTrace(source, column.getElement(), uml);
            } else {
                TracabilityManager.addTrace(source, column.getElement(), label, uml);
            }
        }
        // Only an attribute source gives a name and type; for the entity source of the technical
        // key, the caller sets them.
        if (source instanceof Attribute) {
            Attribute attribute = (Attribute) source;
            column.setName(attribute.getName());
            // An attribute with no type passes null and gets the default type. In the round-trip
            // test, attributes typed integer, long and string become MySQL columns of INT, BIGINT
            // and VARCHAR.
            column.setType(new DataBaseType(types.getType(attribute.getType() == null ? null : attribute.getType().getName()).getType()));
        }
        return column;
    }

    private static void transform(RelationshipService service, Relationship relationship) {
        // Each relationship kind maps to one creation method of the service. A kind not listed
        // reaches default and creates nothing for that relationship.
        switch (service.getRelationshipType(relationship)) {
        case ONE_TO_ONE_UNIDIRECTIONNAL:
            service.createOneToOneUndirectionnalAssociation(relationship);
            break;
        case ONE_TO_ONE_UNIDIRECTIONNAL_JOINTABLE:
            service.createOneToOneUndirectionnalAssociationJoined(relationship);
            break;
        case ONE_TO_ONE_UNIDIRECTIONNAL_PRIMARYKEY:
            service.createOneToOneUndirectionnalAssociationPrimary(relationship);
            break;
        case ONE_TO_ONE_BIDIRECTIONNAL:
            service.createOneToOneBidirectionnalAssociation(relationship);
            break;
        case ONE_TO_ONE_BIDIRECTIONNAL_JOINTABLE:
            service.createOneToOneBidirectionnalAssociationJoined(relationship);
            break;
        case ONE_TO_ONE_BIDIRECTIONNAL_PRIMARYKEY:
            service.createOneToOneBidirectionnalAssociationPrimary(relationship);
            break;
        case ONE_TO_MANY_UNIDIRECTIONNAL:
            service.createOneToManyUndirectionnalAssociation(relationship);
            break;
        case ONE_TO_MANY_UNIDIRECTIONNAL_JOINTABLE:
            service.createOneToManyUndirectionnalAssociationJoined(relationship);
            break;
        case ONE_TO_MANY_BIDIRECTIONNAL:
            service.createOneToManyBidirectionnalAssociation(relationship);
            break;
        case ONE_TO_MANY_BIDIRECTIONNAL_JOINTABLE:
            service.createOneToManyBidirectionnalAssociationJoined(relationship);
            break;
        case MANY_TO_ONE_UNIDIRECTIONNAL:
            service.createManyToOneUndirectionnalAssociation(relationship);
            break;
        case MANY_TO_ONE_UNIDIRECTIONNAL_JOINTABLE:
            service.createManyToOneUndirectionnalAssociationJoined(relationship);
            break;
        case MANY_TO_MANY_UNIDIRECTIONNAL:
            service.createManyToManyUndirectionnalAssociation(relationship);
            break;
        case MANY_TO_MANY_BIDIRECTIONNAL:
            service.createManyToManyBidirectionnalAssociation(relationship);
            break;
        default:
            break;
        }
    }
}
