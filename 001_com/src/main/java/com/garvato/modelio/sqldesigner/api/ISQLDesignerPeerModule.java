package com.garvato.modelio.sqldesigner.api;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.sqldesigner.sqlgenerator.gui.SQLGeneratorData;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.uml.infrastructure.ModelTree;

/**
 * What the SQLDesigner module offers the other modules: reverse a database, generate its script,
 * and turn a persistent data model into a database and back.
 */
public interface ISQLDesignerPeerModule extends IPeerModule {
    void reverseSQLDataBase(String modelName, ModelTree root, ConnectionData connectionData, Filter filterData, DiagramConfiguration confData);

    void generateSQLDataBase(SQLGeneratorData data);

    RootDataModel transformDabaBaseToModel(DataBase database);

    DataBase transformModelToDabaBase(RootDataModel model, SQLTYPE type);
}
