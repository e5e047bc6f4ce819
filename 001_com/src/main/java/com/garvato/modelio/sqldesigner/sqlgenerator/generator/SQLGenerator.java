/*
 * Builds the SQL script of one database as text in two passes: the CREATE TABLE of every table
 * first, then the foreign keys as ALTER TABLE statements, so each referenced table already exists
 * when a constraint names it. Subclasses supply the name quoting and the auto increment clause,
 * and may mark types that number themselves. Everything else is shared, including the grouping of
 * constraints. generate is the public entry and returns the whole script in a new buffer.
 */
package com.garvato.modelio.sqldesigner.sqlgenerator.generator;

import com.garvato.modelio.sqldesigner.sqlgenerator.gui.SQLGeneratorData;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBaseType;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignKeyLink;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignPrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.PrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.SQLColumn;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.Table;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.TableConstraint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the SQL script of a database: one CREATE TABLE a table (columns with their type, default,
 * NOT NULL and auto increment; primary key, unique and check constraints), then one ALTER TABLE a
 * foreign key. Each kind of database gives its own quoting and auto increment clause.
 */
public abstract class SQLGenerator {

    /** A name as the database reads it. */
    protected abstract String quote(String name);

    /** The clause that makes a column take the next number on insert. */
    protected abstract String autoIncrement();

    /** A type whose columns take the next number by themselves (the auto increment clause is then left out). */
    protected boolean isAutoIncrementType(DataBaseType type) {
        return false;
    }

    public StringBuffer generate(SQLGeneratorData data) {
        StringBuffer sql = new StringBuffer();
        // The header is an SQL comment line naming the database and its SQL type, followed by a
        // blank line.
        sql.append("-- Database ").append(data.getDataBase().getName()).append(" (").append(data.getDataBase().getSQLType()).append(")\n\n");
        List<Table> tables = data.getDataBase().getTables();
        for (Table table : tables) {
            generateTable(table, sql);
        }
        // The second loop starts only after all tables are written; merging the two loops would
        // put an ALTER TABLE before the CREATE TABLE of a table it references.
        for (Table table : tables) {
            generateForeignKeys(table, sql);
        }
        return sql;
    }

    private void generateTable(Table table, StringBuffer sql) {
        List<String> lines = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        // Stays empty unless a key column carries a constraint name. A column with an empty name
        // does not clear a name found earlier, so the last non-empty name wins: for example, names
        // "", "PK_A", "" give PK_A.
        String pkName = "";
        for (SQLColumn column : table.getSQLColumn()) {
            lines.add(column(column));
            // Key columns are gathered in column order into one composite PRIMARY KEY clause, and
            // column() also forces them to NOT NULL.
            if (column instanceof PrimaryKey || column instanceof ForeignPrimaryKey) {
                keys.add(quote(column.getName()));
                String name = column instanceof PrimaryKey ? ((PrimaryKey) column).getPKConstaintName() : ((ForeignPrimaryKey) column).getPKConstaintName();
                pkName = name.isEmpty() ? pkName : name;
            }
            if (column.isFieldUnique()) {
                lines.add("UNIQUE (" + quote(column.getName()) + ")");
            }
            if (!column.getCheck().isEmpty()) {
                lines.add("CHECK (" + column.getCheck() + ")");
            }
        }
        if (!keys.isEmpty()) {
            // On MySQL, keys id and code with no name give PRIMARY KEY (`id`, `code`); with a
            // name, the clause is prefixed by CONSTRAINT and the quoted name.
            lines.add((pkName.isEmpty() ? "" : "CONSTRAINT " + quote(pkName) + " ") + "PRIMARY KEY (" + String.join(", ", keys) + ")");
        }
        for (TableConstraint constraint : table.getConstraints()) {
            List<String> names = new ArrayList<>();
            constraint.getColumns().forEach(c -> names.add(quote(c.getName())));
            // Only a named constraint gets the CONSTRAINT prefix, and the same prefix goes on both
            // its UNIQUE line and its CHECK line when it has both.
            String prefix = constraint.isNamedConstraint() ? "CONSTRAINT " + quote(constraint.getElement().getName()) + " " : "";
            if (constraint.isUnique()) {
                lines.add(prefix + "UNIQUE (" + String.join(", ", names) + ")");
            }
            if (!constraint.getCheck().isEmpty()) {
                lines.add(prefix + "CHECK (" + constraint.getCheck() + ")");
            }
        }
        if (!table.getCheckTable().isEmpty()) {
            lines.add("CHECK (" + table.getCheckTable() + ")");
        }
        // Lines are joined by a comma, a newline and four spaces; a table with no columns and no
        // constraints yields parentheses holding only whitespace.
        sql.append("CREATE TABLE ").append(quote(table.getName())).append(" (\n    ").append(String.join(",\n    ", lines)).append("\n);\n\n");
    }

    private String column(SQLColumn column) {
        StringBuilder sb = new StringBuilder(quote(column.getName()));
        DataBaseType type = column.getType();
        // A column with no type is written with its name only, followed by any default and flags.
        if (type != null) {
            sb.append(' ').append(type.getName());
            // Length wins over precision: a type offering both, with both set, shows only the
            // length. A type named DECIMAL with precision 10 and scale 2 gives DECIMAL(10, 2),
            // while a scale with no precision gives no parentheses.
            if (type.hasLength() && !column.getLength().isEmpty()) {
                sb.append('(').append(column.getLength()).append(')');
            } else if (type.hasPrecision() && !column.getPrecision().isEmpty()) {
                sb.append('(').append(column.getPrecision());
                if (type.hasScale() && !column.getScale().isEmpty()) {
                    sb.append(", ").append(column.getScale());
                }
                sb.append(')');
            }
        }
        if (column.getDefaultValue() != null && !column.getDefaultValue().isEmpty()) {
            sb.append(" DEFAULT ").append(column.getDefaultValue());
        }
        // Key columns are always NOT NULL here, whatever their own flag says.
        if (column.isNotNull() || column instanceof PrimaryKey || column instanceof ForeignPrimaryKey) {
            sb.append(" NOT NULL");
        }
        if (column.isAutogenerated() && !isAutoIncrementType(type)) {
            sb.append(' ').append(autoIncrement());
        }
        return sb.toString();
    }

    private void generateForeignKeys(Table table, StringBuffer sql) {
        // Plain foreign keys come first, then foreign primary keys; this order decides which
        // column of a named constraint writes the statement.
        List<SQLColumn> columns = new ArrayList<>(table.getForeignKey());
        columns.addAll(table.getForeignPrimaryKey());
        // the columns that share a constraint name are one foreign key, written once with all its columns
        Map<String, List<String>> from = new HashMap<>();
        Map<String, List<String>> to = new HashMap<>();
        for (SQLColumn column : columns) {
            ForeignKey fk = new ForeignKey(column.getElement());
            for (ForeignKeyLink link : fk.getForeignKeyLink()) {
                // First pass: only links that reach a key in a table and carry a non-empty
                // constraint name are grouped. Local columns and referenced keys are added in the
                // same order, so the two lists pair up position by position.
                if (link.getPrimaryKey() != null && link.getPrimaryKey().getTable() != null && !fk.getFKConstaintName().isEmpty()) {
                    from.computeIfAbsent(fk.getFKConstaintName(), n -> new ArrayList<>()).add(quote(column.getName()));
                    to.computeIfAbsent(fk.getFKConstaintName(), n -> new ArrayList<>()).add(quote(link.getPrimaryKey().getName()));
                }
            }
        }
        for (SQLColumn column : columns) {
            List<ForeignKeyLink> links = column instanceof ForeignKey ? ((ForeignKey) column).getForeignKeyLink()
                    : ((ForeignPrimaryKey) column).getForeignKeyLink();
            String name = column instanceof ForeignKey ? ((ForeignKey) column).getFKConstaintName() : ((ForeignPrimaryKey) column).getFKConstaintName();
            for (ForeignKeyLink link : links) {
                PrimaryKey key = link.getPrimaryKey();
                // Skipped are links with no key or no table, and named constraints whose entry an
                // earlier column already removed by writing them. Each unnamed link is written
                // alone with its one column.
                if (key == null || key.getTable() == null || !name.isEmpty() && !from.containsKey(name)) {
                    continue;
                }
                sql.append("ALTER TABLE ").append(quote(table.getName())).append(" ADD ");
                if (!name.isEmpty()) {
                    sql.append("CONSTRAINT ").append(quote(name)).append(' ');
                }
                // For example, columns a and b sharing FK_X give FOREIGN KEY (a, b) and the two
                // referenced keys in the same order, written by whichever of the two comes first.
                sql.append("FOREIGN KEY (").append(name.isEmpty() ? quote(column.getName()) : String.join(", ", from.remove(name))).append(") REFERENCES ")
                        .append(quote(key.getTable().getName())).append(" (").append(name.isEmpty() ? quote(key.getName()) : String.join(", ", to.remove(name))).append(')');
                // A cascade-stereotyped link forces ON DELETE CASCADE and hides any onDelete value
                // it has; for a grouped constraint, the first writing link's actions apply to the
                // whole group.
                if (link.getElement().isStereotyped("SQLDesigner", "ForeignKeyCascadeLink")) {
                    sql.append(" ON DELETE CASCADE");
                } else if (!link.getOnDelete().isEmpty()) {
                    sql.append(" ON DELETE ").append(link.getOnDelete());
                }
                if (!link.getOnUpdate().isEmpty()) {
                    sql.append(" ON UPDATE ").append(link.getOnUpdate());
                }
                sql.append(";\n");
            }
        }
    }
}
