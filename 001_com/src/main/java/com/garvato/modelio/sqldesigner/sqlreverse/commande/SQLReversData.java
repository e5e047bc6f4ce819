/*
 * Mutable state that the reverse wizard pages fill and SQLReversService then reads: connection
 * settings, the search filter and table choices, and the diagram options. Setting the type, host,
 * port or database rebuilds connectionURL through formatConnectionURL and overwrites any URL typed
 * through setConnectionURL. Login, password and the other fields are stored as given. The
 * connection check result starts null and only its setter changes it.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.commande;

import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

import java.util.ArrayList;
import java.util.List;

/**
 * What the reverse of a database needs: the database to create, the connection, the table search and
 * selection, and what the diagram shows. The wizard pages edit one of them. A change of type, host, port
 * or database builds the connection URL again from the ConnectionURL templates; an URL set by hand
 * stays until then.
 */
public class SQLReversData {
    /**
     * Null until chosen. While it is null the URL is never rebuilt, so a host, port or database
     * set earlier shows up only once a type is set.
     */
    private SQLTYPE type;

    private String connectionURL = "";

    private String login = "";

    private String password = "";

    private String ip = "";

    private String port = "";

    private String database = "";

    private String dbName = "";

    private String catalogue = "";

    /**
     * % is the SQL LIKE wildcard for any text, so by default every schema and every table matches.
     */
    private String schemaPattern = "%";

    private String tableNamePattern = "%";

    /**
     * Tables found by the search and tables chosen for the reverse are separate lists, and the
     * setters keep the caller's list itself.
     */
    private List<String> selectedTables = new ArrayList<>();

    private List<String> findTables = new ArrayList<>();

    private boolean showAttributes = true;

    private boolean showConstraintes = true;

    private boolean showFkLinks = true;

    /** Null until the connection was tested. */
    private Boolean validatedConnection;

    private String validateMessage = "";

    public SQLTYPE getType() {
        return this.type;
    }

    public void setType(SQLTYPE type) {
        this.type = type;
        formatConnectionURL();
    }

    public String getConnectionURL() {
        return this.connectionURL;
    }

    public void setConnectionURL(String connectionURL) {
        // A URL typed here lasts until the next change of type, host, port or database.
        this.connectionURL = connectionURL;
    }

    /**
     * The URL of the type's template, an empty host or port shown as a placeholder. An empty database
     * takes the template without database; DB2As400 has only one template, where it is a placeholder.
     */
    private void formatConnectionURL() {
        // Without a type nothing is built and the current URL stays as it was.
        if (this.type != null) {
            // Each empty field becomes a visible placeholder. For example, host db1 with an empty
            // port and database gives db1, <port> and <database_name> as the three template
            // parameters.
            String host = "".equals(this.ip) ? "<hostname>" : this.ip;
            String p = "".equals(this.port) ? "<port>" : this.port;
            String db = "".equals(this.database) ? "<database_name>" : this.database;
            // For example, type Oracle gives the key ConnectionURL.Oracle when the database is
            // empty and ConnectionURL.DB.Oracle otherwise, while DB2As400 always uses
            // ConnectionURL.DB2As400.
            String key = this.type == SQLTYPE.DB2As400 ? "ConnectionURL.DB2As400"
                    : ("".equals(this.database) ? "ConnectionURL." : "ConnectionURL.DB.") + this.type.name();
            // A key missing from the bundle gives the key between exclamation marks instead of a
            // URL.
            this.connectionURL = Messages.getString(key, host, p, db);
        }
    }

    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
        formatConnectionURL();
    }

    public String getPort() {
        return this.port;
    }

    public void setPort(String port) {
        this.port = port;
        formatConnectionURL();
    }

    public String getDatabase() {
        return this.database;
    }

    public void setDatabase(String database) {
        this.database = database;
        formatConnectionURL();
    }

    public String getDbName() {
        return this.dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getCatalogue() {
        return this.catalogue;
    }

    public void setCatalogue(String catalogue) {
        this.catalogue = catalogue;
    }

    public String getSchemaPattern() {
        return this.schemaPattern;
    }

    public void setSchemaPattern(String schemaPattern) {
        this.schemaPattern = schemaPattern;
    }

    public String getTableNamePattern() {
        return this.tableNamePattern;
    }

    public void setTableNamePattern(String tableNamePattern) {
        this.tableNamePattern = tableNamePattern;
    }

    public List<String> getSelectedTables() {
        return this.selectedTables;
    }

    public void setSelectedTables(List<String> selectedTables) {
        this.selectedTables = selectedTables;
    }

    public List<String> getFindTables() {
        return this.findTables;
    }

    public void setFindTables(List<String> findTables) {
        this.findTables = findTables;
    }

    public boolean isShowAttributes() {
        return this.showAttributes;
    }

    public void setShowAttributes(boolean showAttributes) {
        this.showAttributes = showAttributes;
    }

    public boolean isShowConstraintes() {
        return this.showConstraintes;
    }

    public void setShowConstraintes(boolean showConstraintes) {
        this.showConstraintes = showConstraintes;
    }

    public boolean isShowFkLinks() {
        return this.showFkLinks;
    }

    public void setShowFkLinks(boolean showFkLinks) {
        this.showFkLinks = showFkLinks;
    }

    public Boolean isValidatedConnection() {
        return this.validatedConnection;
    }

    public void setValidatedConnection(Boolean validatedConnection) {
        this.validatedConnection = validatedConnection;
    }

    public String getValidateMessage() {
        return this.validateMessage;
    }

    public void setValidateMessage(String validateMessage) {
        this.validateMessage = validateMessage;
    }
}
