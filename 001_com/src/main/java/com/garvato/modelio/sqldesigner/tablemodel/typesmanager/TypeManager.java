package com.garvato.modelio.sqldesigner.tablemodel.typesmanager;

import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBaseType;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTypeManager;
import com.garvato.modelio.sqldesigner.utils.ModelComponentUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.modelio.api.module.IModule;

/**
 * The type mapping of a kind of database, from the module's resources res/ramc/&lt;name&gt;.map: one
 * "modelType DATABASE_TYPE" a line. A model type it does not name gets the database's default type.
 */
public class TypeManager implements ITypeManager {
    private final SQLTYPE type;

    private final Map<String, String> toTable = new LinkedHashMap<>();

    public TypeManager(IModule module, SQLTYPE type) {
        this.type = type;
        try {
            for (String line : Files.readAllLines(module.getModuleContext().getConfiguration().getModuleResourcesPath()
                    .resolve("res/ramc/" + ModelComponentUtils.getComponentName(type) + ".map"), StandardCharsets.UTF_8)) {
                String[] w = line.trim().split("\\s+");
                if (w.length == 2 && !w[0].startsWith("#")) {
                    this.toTable.put(w[0], w[1]);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("no type mapping for " + type, e);
        }
    }

    @Override
    public TypeStructure getType(String modelType) {
        DataBaseType t = modelType == null ? null : SQLTypeManager.getType(this.type, this.toTable.getOrDefault(modelType, ""));
        return new TypeStructure((t != null ? t : SQLTypeManager.getDefaultType(this.type)).getElement());
    }

    /** The model type a database type maps back to: the first one mapped to it, else "string". */
    public String getModelType(String databaseType) {
        for (Map.Entry<String, String> e : this.toTable.entrySet()) {
            if (e.getValue().equalsIgnoreCase(databaseType)) {
                return e.getKey();
            }
        }
        return "string";
    }
}
