/*
 * Runs one reverse for the data the wizard collected. An introspector chosen by type reads the
 * selected tables through the search filter into a Jaxb model, while the producer collects primary
 * key, foreign key and unique constraint rows. Inside one modeling transaction, the first package
 * of that model becomes a database package under the root: first its tables and columns, then
 * links built from the producer's foreign keys and unique constraints, then a diagram laid out in
 * a grid. Every step after the table pass looks columns up in the map that pass builds, by table
 * name and then column name.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.commande;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqlreverse.SQLReverseFactory;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.monitor.MonitorManager;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.IDataBaseInstrospector;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.data.SearchFilter;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.SQLJaxbProducer;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.ForeignKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.PrimaryKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.UniqueConstraint;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBaseDiagram;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBaseType;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignKeyLink;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignPrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.MLDFactory;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.PrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.SQLColumn;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.Table;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.TableConstraint;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTypeManager;
import com.garvato.modelio.sqldesigner.sqltable.type.TableConstraintType;
import com.garvato.modelio.sqldesigner.utils.ModelComponentUtils;
import com.ralvodex.module.xmlreverse.model.JaxbAttribute;
import com.ralvodex.module.xmlreverse.model.JaxbClass;
import com.ralvodex.module.xmlreverse.model.JaxbModel;
import com.ralvodex.module.xmlreverse.model.JaxbPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.graphics.Point;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.DataType;

/**
 * Reverses a database: the introspector of its kind reads the selected tables into a Jaxb model, which
 * is then imported under the root as a database package (tables, columns, keys, foreign key links,
 * unique constraints) with a database diagram showing what the data asks for.
 */
public class SQLReversService {
    private final SQLReversData data;

    private final ModelTree root;

    private final SQLDesignerModule module;

    public SQLReversService(SQLReversData data, ModelTree root, SQLDesignerModule module) {
        this.data = data;
        this.root = root;
        this.module = module;
    }

    /** Runs the reverse; the database made, or null when nothing could be read. */
    public DataBase revers(IProgressMonitor monitor) {
        // The progress monitor goes into the shared MonitorManager before the introspector is
        // made, so it is in place for the reading that follows.
        MonitorManager.monior().setMonitor(monitor);
        IDataBaseInstrospector introspector = new SQLReverseFactory(this.data.getType()).createDatabaseConnection(this.data.getConnectionURL(),
                this.data.getLogin(), this.data.getPassword());
        SearchFilter filter = new SearchFilter();
        filter.setCatalog(this.data.getCatalogue());
        filter.setSchemaPattern(this.data.getSchemaPattern());
        filter.setTableNamePattern(this.data.getTableNamePattern());
        introspector.setSearchFilter(filter);
        JaxbModel model = new JaxbModel();
        SQLJaxbProducer producer = new SQLJaxbProducer();
        // This call fills both the model and the producer; importDataBase and isPrimaryKey read
        // the producer's key lists later.
        introspector.instanceToJaxb(this.data.getDbName(), this.data.getSelectedTables(), producer, model);
        // When nothing was read, no transaction is opened and the caller gets null.
        if (model.getPackage().isEmpty()) {
            return null;
        }
        IModelingSession session = this.module.getModuleContext().getModelingSession();
        // If the import throws, commit is skipped and the try still closes the transaction. Only
        // the first package of the model is imported.
        try (ITransaction transaction = session.createTransaction("Reverse " + this.data.getDbName())) {
            DataBase database = importDataBase(model.getPackage().get(0), producer);
            transaction.commit();
            return database;
        }
    }

    private DataBase importDataBase(JaxbPackage jaxbDataBase, SQLJaxbProducer producer) {
        SQLTYPE type = this.data.getType();
        DataBase database = MLDFactory.createDataBase(this.root, type);
        database.setName(jaxbDataBase.getName());
        // columns by table name, then column name
        Map<String, Map<String, SQLColumn>> columns = new HashMap<>();
        // Insertion order is kept so that the diagram lays tables out in the order they were read.
        Map<String, Table> tables = new LinkedHashMap<>();
        for (JaxbClass jaxbTable : jaxbDataBase.getClazz()) {
            Table table = MLDFactory.createTable(database);
            table.setName(jaxbTable.getName());
            // A table name read twice creates two tables, but only the last one stays in both
            // maps, so later lookups reach only that one.
            tables.put(jaxbTable.getName(), table);
            Map<String, SQLColumn> tableColumns = new HashMap<>();
            columns.put(jaxbTable.getName(), tableColumns);
            for (JaxbAttribute jaxbColumn : jaxbTable.getAttribute()) {
                // A column becomes a primary key when any primary key constraint row names its
                // table and column; the others start as plain attributes and may become foreign
                // keys below.
                SQLColumn column = isPrimaryKey(producer, jaxbTable.getName(), jaxbColumn.getName()) ? MLDFactory.createPrimaryKey(table)
                        : MLDFactory.createDataBaseAttribute(table);
                column.setName(jaxbColumn.getName());
                importColumn(column, jaxbColumn, type);
                tableColumns.put(jaxbColumn.getName(), column);
            }
        }
        List<ForeignKeyLink> links = new ArrayList<>();
        for (List<ForeignKeyConstraint> foreignKey : producer.getForeignKeys()) {
            for (ForeignKeyConstraint pair : foreignKey) {
                // Map.of() stands in for an unknown table, so the lookup yields null instead of
                // throwing.
                SQLColumn child = columns.getOrDefault(pair.getChildTable(), Map.of()).get(pair.getChildColumn());
                SQLColumn parent = columns.getOrDefault(pair.getParentTable(), Map.of()).get(pair.getParentColumn());
                // A parent that is a primary key gives a foreign key link, which is kept for the
                // diagram. A parent that is a plain column gives only a reference link. A missing
                // child or parent drops the pair.
                if (child != null && parent instanceof PrimaryKey) {
                    links.add(linkForeignKey(child, (PrimaryKey) parent, pair.getConstraintName()));
                } else if (child != null && parent != null) {
                    MLDFactory.createReferenceLink(child, parent);
                }
            }
        }
        for (List<UniqueConstraint> unique : producer.getUniqueConstraints()) {
            List<SQLColumn> uniqueColumns = new ArrayList<>();
            for (UniqueConstraint c : unique) {
                SQLColumn column = columns.getOrDefault(c.getTableName(), Map.of()).get(c.getColumnName());
                if (column != null) {
                    uniqueColumns.add(column);
                }
            }
            // A unique constraint on one found column becomes that column's own unique flag; on
            // several columns it becomes a table constraint named after its first row; if none of
            // its columns were found, nothing is made.
            if (uniqueColumns.size() == 1) {
                uniqueColumns.get(0).setFieldUnique(true);
            } else if (uniqueColumns.size() > 1) {
                TableConstraint constraint = MLDFactory.createTableConstraint(uniqueColumns, TableConstraintType.TABLE);
                constraint.setUnique(true);
                constraint.getElement().setName(unique.get(0).getConstraintName());
            }
        }
        // The diagram is built last, once every link exists.
        showDiagram(database, new ArrayList<>(tables.values()), links);
        return database;
    }

    private static boolean isPrimaryKey(SQLJaxbProducer producer, String table, String column) {
        // Scans every constraint row on each call, matching names exactly and with case.
        for (List<PrimaryKeyConstraint> pk : producer.getPrimaryKeys()) {
            for (PrimaryKeyConstraint c : pk) {
                if (table.equals(c.getTableName()) && column.equals(c.getColumnName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void importColumn(SQLColumn column, JaxbAttribute jaxbColumn, SQLTYPE type) {
        // Looks the type up by database kind and the type name read from the database.
        DataBaseType columnType = SQLTypeManager.getType(type, jaxbColumn.getBaseType());
        if (columnType == null) {
            // a type the database's types package lacks joins it, with no dimensions
            DataType defaultType = ModelComponentUtils.getTypes(this.module, type).get(0);
            DataType newType = (DataType) this.module.getModuleContext().getModelingSession().getModel().createElement("DataType");
            newType.setName(jaxbColumn.getBaseType());
            newType.setOwner(defaultType.getOwner());
            columnType = new DataBaseType(newType);
        }
        column.setType(columnType);
        Map<String, String> tags = jaxbColumn.getTaggedValues();
        // Length, precision and scale are kept only when the type accepts that dimension and the
        // producer tagged a value; for example, a scale on a type without scale is dropped.
        if (columnType.hasLength() && tags.get(SQLJaxbProducer.LENGTH) != null) {
            column.setLength(tags.get(SQLJaxbProducer.LENGTH));
        }
        if (columnType.hasPrecision() && tags.get(SQLJaxbProducer.PRECISION) != null) {
            column.setPrecision(tags.get(SQLJaxbProducer.PRECISION));
        }
        if (columnType.hasScale() && tags.get(SQLJaxbProducer.SCALE) != null) {
            column.setScale(tags.get(SQLJaxbProducer.SCALE));
        }
        // A minimum multiplicity of "1" sets the not-null flag, except on primary keys; the
        // generator still writes NOT NULL for every key column.
        if ("1".equals(jaxbColumn.getMultiplicityMin()) && !(column instanceof PrimaryKey)) {
            column.setFieldNotNull(true);
        }
        // the default of an auto increment column is the database's own sequence (nextval(...)): not kept
        if (Boolean.parseBoolean(tags.get(SQLJaxbProducer.AUTOINCREMENT))) {
            column.isAutogenerated(true);
        } else if (jaxbColumn.getValue() != null) {
            column.setDefaultValue(jaxbColumn.getValue());
        }
    }

    /** The child column becomes a foreign key (a foreign primary key when it is in the primary key) linked to the parent key. */
    private static ForeignKeyLink linkForeignKey(SQLColumn child, PrimaryKey parent, String constraintName) {
        ForeignKeyLink link;
        if (child instanceof PrimaryKey) {
            // The primary key stereotype is replaced by the foreign primary key one before the
            // element is wrapped; in the other branch, a plain attribute gets the foreign key
            // stereotype in place of DataBaseAttribute.
            child.updateStereotype(null, "SQLDesigner", ForeignPrimaryKey.stereotype, PrimaryKey.stereotype);
            ForeignPrimaryKey key = new ForeignPrimaryKey(child.getElement());
            // The generator groups multi-column foreign keys by the constraint name set here.
            key.setFKConstaintName(constraintName);
            link = MLDFactory.createForeignKeyLink(key, parent);
        } else {
            child.updateStereotype(null, "SQLDesigner", ForeignKey.stereotype, "DataBaseAttribute");
            ForeignKey key = new ForeignKey(child.getElement());
            key.setFKConstaintName(constraintName);
            link = MLDFactory.createForeignKeyLink(key, parent);
        }
        return link;
    }

    private void showDiagram(DataBase database, List<Table> tables, List<ForeignKeyLink> links) {
        DataBaseDiagram diagram = MLDFactory.createDataBaseDiagram(database);
        // The handle is opened on the new diagram's element, and it is saved and then closed only
        // after every node is placed.
        IDiagramHandle handle = this.module.getModuleContext().getModelioServices().getDiagramService().getDiagramHandle(diagram.getElement());
        // unmaskTable fills this map with the nodes it shows, and the same map is handed to every
        // link unmask below.
        HashMap<String, IDiagramNode> unmasked = new HashMap<>();
        for (int i = 0; i < tables.size(); i++) {
            // Tables go in a grid four wide, 300 units apart, starting at (20, 20): the sixth
            // table, index 5, lands at (320, 320).
            tables.get(i).unmaskTable(new Point(20 + i % 4 * 300, 20 + i / 4 * 300), handle, unmasked, this.data.isShowAttributes(),
                    this.data.isShowFkLinks(), this.data.isShowConstraintes());
        }
        // Links are drawn only when the flag asks for them; the same flag is also passed to each
        // table above.
        if (this.data.isShowFkLinks()) {
            for (ForeignKeyLink link : links) {
                link.unmaskForeignKeyLink(handle, unmasked);
            }
        }
        handle.save();
        handle.close();
    }
}
