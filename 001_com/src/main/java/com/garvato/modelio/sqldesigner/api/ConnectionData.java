/*
 * Holds what a reverse needs to reach a database server: its kind, host, port, database, login and
 * password. The constructor stores each value as given, with no check, and nothing changes them
 * afterwards.
 */
package com.garvato.modelio.sqldesigner.api;

import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

/**
 * The connection to a database server, for a reverse through the peer module.
 */
public class ConnectionData {
    private final SQLTYPE type;

    private final String ip;

    private final String port;

    private final String database;

    private final String login;

    private final String password;

    /**
     * The port is a string, so an empty or non-numeric value is kept as it is.
     */
    public ConnectionData(SQLTYPE type, String ip, String port, String database, String login, String password) {
        this.type = type;
        this.ip = ip;
        this.port = port;
        this.database = database;
        this.login = login;
        this.password = password;
    }

    public SQLTYPE getType() {
        return this.type;
    }

    public String getIp() {
        return this.ip;
    }

    public String getPort() {
        return this.port;
    }

    public String getDatabase() {
        return this.database;
    }

    public String getLogin() {
        return this.login;
    }

    public String getPassword() {
        return this.password;
    }
}
