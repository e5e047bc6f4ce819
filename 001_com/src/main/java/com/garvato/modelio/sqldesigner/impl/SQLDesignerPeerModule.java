/*
 * Connects the SQLDesigner module's features to callers through the peer-module interface. Most
 * calls are handed to the owning module or to helper classes. Reverse engineering builds a
 * connection URL from the connection data and uses it to open a database introspector. The
 * introspector lists the matching tables, and those tables, the credentials and the filters are
 * passed to the reverse service. Script generation picks a generator from the database's SQL type
 * and writes the whole script to the target file. The two model/table transformations each create
 * a new manager object and pass it this module.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.sqldesigner.api.ConnectionData;
import com.garvato.modelio.sqldesigner.api.DiagramConfiguration;
import com.garvato.modelio.sqldesigner.api.Filter;
import com.garvato.modelio.sqldesigner.api.ISQLDesignerPeerModule;
import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlgenerator.generator.DB2As400Generator;
import com.garvato.modelio.sqldesigner.sqlgenerator.generator.MySQLGenerator;
import com.garvato.modelio.sqldesigner.sqlgenerator.generator.OracleGenerator;
import com.garvato.modelio.sqldesigner.sqlgenerator.generator.PostgreGenerator;
import com.garvato.modelio.sqldesigner.sqlgenerator.generator.SQLGenerator;
import com.garvato.modelio.sqldesigner.sqlgenerator.generator.SQLServerGenerator;
import com.garvato.modelio.sqldesigner.sqlgenerator.gui.SQLGeneratorData;
import com.garvato.modelio.sqldesigner.sqlreverse.SQLReverseFactory;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversData;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversService;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.IDataBaseInstrospector;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.data.SearchFilter;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;
import com.garvato.modelio.sqldesigner.tablemodel.modeltotable.ModelToTableManager;
import com.garvato.modelio.sqldesigner.tablemodel.tabletomodel.TableToModelManager;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.vbasic.version.Version;

public class SQLDesignerPeerModule implements ISQLDesignerPeerModule {

    /**
     * Configuration supplied by the caller at construction and returned as is by getConfiguration.
     */
    private IModuleAPIConfiguration peerConfiguration;
    /**
     * Owning module: description, name and version are read from it, and the transformation
     * managers receive it as a parameter.
     */
    private SQLDesignerModule module = null;

    /**
     * Default constructor.
     * 
     * @param module
     *            The module implementation.
     * @param peerConfiguration
     *            The configuration of the peer module.
     */
    public SQLDesignerPeerModule(SQLDesignerModule module, IModuleAPIConfiguration peerConfiguration) {
        this.module = module;
        this.peerConfiguration = peerConfiguration;
    }

    public IModuleAPIConfiguration getConfiguration() {
        return peerConfiguration;
    }

    public String getDescription() {
        return module.getDescription();
    }

    public String getName() {
        return module.getName();
    }

    public Version getVersion() {
        return module.getVersion();
    }

    public void init() {

    }

    /**
     * Get the JMDAC module.
     * 
     * @return the JMDAC module.
     */
    public SQLDesignerModule getMdac() {
        return this.module;
    }

    /**
     * Description : Effectue la retro conception du modéle de la BDD clci dessous.
     * 
     * @param filterData
     *            Les donnée de filtre pour la base de donnée.
     * @param confData
     *            C'est les information sur le diagramme crée.
     */
    @Override
	public void reverseSQLDataBase(String modelName, ModelTree root, ConnectionData connectionData, Filter filterData, DiagramConfiguration confData) {
        SQLTYPE type = null;
        // The URL is built once and used twice: the factory opens the introspection connection
        // with it, and reversData stores it for the reverse service.
        String url = formateConnectionUrl(connectionData);

        // The factory is chosen by the connection's SQL type, so the introspector speaks that
        // database's dialect, and it connects with the same login and password that are later
        // stored in reversData.
        SQLReverseFactory factory = new SQLReverseFactory(connectionData.getType());
        IDataBaseInstrospector introspector = factory.createDatabaseConnection(url, connectionData.getLogin(), connectionData.getPassword());
        // The filter must be set on the introspector before listTables, so that the listing keeps
        // only the catalogue, schema pattern and table-name pattern the caller gave.
        SearchFilter filter = new SearchFilter();
        filter.setCatalog(filterData.getCatalogue());
        filter.setSchemaPattern(filterData.getSchemaPattern());
        filter.setTableNamePattern(filterData.getTableNamePattern());
        introspector.setSearchFilter(filter);

        // Only objects of type TABLE and SYSTEM TABLE are listed. The whole list becomes the
        // selection, so every table that matches the filter is reverse engineered without any
        // further choice.
        List<String> tables = introspector.listTables(new String[] {"TABLE", "SYSTEM TABLE" });

        SQLReversData reversData = new SQLReversData();
        reversData.setType(connectionData.getType());
        reversData.setConnectionURL(url);
        reversData.setSelectedTables(tables);
        reversData.setIp(connectionData.getIp());
        reversData.setLogin(connectionData.getLogin());
        reversData.setPassword(connectionData.getPassword());
        reversData.setPort(connectionData.getPort());
        reversData.setDatabase(connectionData.getDatabase());
        // The caller's model name is stored as the database name of the reversed model, not the
        // server's database name set on the line above.
        reversData.setDbName(modelName);
        reversData.setCatalogue(filterData.getCatalogue());
        reversData.setTableNamePattern(filterData.getTableNamePattern());
        reversData.setSchemaPattern(filterData.getSchemaPattern());

        // With a null confData the three show flags are not set, so they keep the defaults
        // SQLReversData gives them.
        if (confData != null) {
            reversData.setShowAttributes(confData.isShowAttributes());
            reversData.setShowConstraintes(confData.isShowConstraintes());
            reversData.setShowFkLinks(confData.isShowFkLinks());
        }

        // The reverse service gets the target model tree and the module singleton, not the module
        // field, and is run with a null argument.
        new SQLReversService(reversData, root, SQLDesignerModule.getInstance()).revers(null);
    }

    /**
     * Construit l'URL de connexion à partir des données de connexion, selon le type de base.
     */
    private String formateConnectionUrl(ConnectionData data) {
        // Empty fields are replaced by placeholder text so that every URL template still gets its
        // three arguments. A null field is not replaced, because "".equals(null) is false.
        String curlIp = data.getIp();
        if ("".equals(curlIp)) {
            curlIp = "<hostname>";
        }
        String curlPort = data.getPort();
        if ("".equals(curlPort)) {
            curlPort = "<port>";
        }
        String curlDb = data.getDatabase();
        if ("".equals(curlDb)) {
            curlDb = "<database_name>";
        }

        // The template is chosen from the raw database value, not from curlDb. For example, MySQL
        // with ip "dbhost", port "" and database "" uses key ConnectionURL.MySQL with the
        // arguments dbhost, <port>, <database_name>. A non-empty database selects
        // ConnectionURL.DB.MySQL instead.
        if (SQLTYPE.MySQL.equals(data.getType())) {
            if ("".equals(data.getDatabase())) {
                return Messages.getString("ConnectionURL.MySQL", curlIp, curlPort, curlDb);
            } else {
                return Messages.getString("ConnectionURL.DB.MySQL", curlIp, curlPort, curlDb);
            }
        } else if (SQLTYPE.Oracle.equals(data.getType())) {
            if ("".equals(data.getDatabase())) {
                return Messages.getString("ConnectionURL.Oracle", curlIp, curlPort, curlDb);
            } else {
                return Messages.getString("ConnectionURL.DB.Oracle", curlIp, curlPort, curlDb);
            }
        } else if (SQLTYPE.SQLServer.equals(data.getType())) {
            if ("".equals(data.getDatabase())) {
                return Messages.getString("ConnectionURL.SQLServer", curlIp, curlPort, curlDb);
            } else {
                return Messages.getString("ConnectionURL.DB.SQLServer", curlIp, curlPort, curlDb);
            }
        } else if (SQLTYPE.Postgre.equals(data.getType())) {
            if ("".equals(data.getDatabase())) {
                return Messages.getString("ConnectionURL.Postgre", curlIp, curlPort, curlDb);
            } else {
                return Messages.getString("ConnectionURL.DB.Postgre", curlIp, curlPort, curlDb);
            }
        } else if (SQLTYPE.DB2As400.equals(data.getType())) {
            // DB2As400 has a single template whether or not a database name was given.
            return Messages.getString("ConnectionURL.DB2As400", curlIp, curlPort, curlDb);
        }

        // For a type with no branch above, an empty URL is returned.
        return "";
    }

    /**
     * Description : Génère le script SQL de la base de données dans le fichier cible.
     * 
     * @param data
     *            Les données de génération (base de données et fichier cible).
     */
    @Override
	public void generateSQLDataBase(SQLGeneratorData data) {
        SQLGenerator generator = null;
        // The generator class follows the SQL type recorded on the database being generated.
        switch (data.getDataBase().getSQLType()) {
        case Oracle:
            generator = new OracleGenerator();
            break;
        case MySQL:
            generator = new MySQLGenerator();
            break;
        case SQLServer:
            generator = new SQLServerGenerator();
            break;
        case Postgre:
            generator = new PostgreGenerator();
            break;
        case DB2As400:
            generator = new DB2As400Generator();
            break;
        default:
            break;
        }
        // Any existing target file is deleted before generation starts, so if generate then fails
        // no older script is left behind.
        if (data.getTargetFile().exists()) {
            data.getTargetFile().delete();
        }
        // The full script is built in memory first and then written in a single call.
        StringBuffer buffer = generator.generate(data);
        try (FileWriter writer = new FileWriter(data.getTargetFile());
                BufferedWriter br = new BufferedWriter(writer);) {
            br.write(buffer.toString());
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception so it can leave a method that
            // declares no checked exceptions.
            throw new UncheckedIOException(e);
        }

    }

    /**
     * Description : Transforme une base de donnée en modèle de données.
     * 
     * @param database
     *            La base de données provenant d'un transformation, via
     * @see com.garvato.modelio.sqldesigner.impl.SQLDesignerPeerModule#transformModelToDabaBase()
     * @return retourn le modèle de données.
     */
    @Override
	public RootDataModel transformDabaBaseToModel(DataBase database) {
        // A new TableToModelManager is created on each call and given this module.
        return new TableToModelManager().transformeModelToTable(database, module);
    }

    /**
     * 
     * Description : Transforme un modèle de données en base de donnée SQL.
     * 
     * @param model
     *            Le {@link RootDataModel} qui correspond à un modèle de Données Modelio.
     * @param type
     *            Le type de la base de données SQL cible.
     * @return la transformation du modéle en base de données.
     */
    @Override
	public DataBase transformModelToDabaBase(RootDataModel model, SQLTYPE type) {
        // A new ModelToTableManager is created on each call and given the module and the target
        // SQL type.
        return new ModelToTableManager().transformeModelToTable(model, module, type);
    }
}
