package com.garvato.modelio.sqldesigner.sqlgenerator.gui;

import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;

import java.io.File;

/**
 * What a generation needs: the database to generate and the script file to write.
 */
public class SQLGeneratorData {
    private DataBase dataBase;

    private File targetFile;

    public SQLGeneratorData(DataBase dataBase, File targetFile) {
        this.dataBase = dataBase;
        this.targetFile = targetFile;
    }

    public DataBase getDataBase() {
        return this.dataBase;
    }

    public File getTargetFile() {
        return this.targetFile;
    }

    public void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
    }
}
