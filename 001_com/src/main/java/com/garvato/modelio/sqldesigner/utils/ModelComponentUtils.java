package com.garvato.modelio.sqldesigner.utils;

import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Deploys the column types of a kind of database into the project: a package of that kind's name at the
 * model root holding one DataType a type, tagged with its default length, precision and scale. The types
 * come from the module's resources, res/ramc/&lt;name&gt;.types: one type a line, "NAME length precision
 * scale" with "-" for a dimension the type lacks; the first line is the default type.
 */
public class ModelComponentUtils {

    private ModelComponentUtils() {
    }

    public static Package deployMySQL(IModule module) {
        return deploy(module, "MySQL");
    }

    public static Package deployOracle11g(IModule module) {
        return deploy(module, "Oracle11g");
    }

    public static Package deploySQLServer2008(IModule module) {
        return deploy(module, "SQLServer2008");
    }

    public static Package deployPostgre(IModule module) {
        return deploy(module, "Postgre");
    }

    public static Package deployDB2As400(IModule module) {
        return deploy(module, "DB2As400");
    }

    /** The name of the types package (and resource files) of a kind of database. */
    public static String getComponentName(SQLTYPE type) {
        switch (type) {
        case Oracle:
            return "Oracle11g";
        case SQLServer:
            return "SQLServer2008";
        case Postgre:
            return "Postgre";
        case DB2As400:
            return "DB2As400";
        default:
            return "MySQL";
        }
    }

    /** The types of a kind of database, deployed first when the project has none. */
    public static List<DataType> getTypes(IModule module, SQLTYPE type) {
        Package types = deploy(module, getComponentName(type));
        List<DataType> res = new ArrayList<>();
        for (ModelTree e : types.getOwnedElement()) {
            if (e instanceof DataType) {
                res.add((DataType) e);
            }
        }
        return res;
    }

    /** The package of that name at the model root, made with its types when absent. */
    private static Package deploy(IModule module, String name) {
        IModelingSession session = module.getModuleContext().getModelingSession();
        Package root = (Package) session.getModel().getModelRoots().get(0);
        for (ModelTree e : root.getOwnedElement()) {
            if (e instanceof Package && name.equals(e.getName())) {
                return (Package) e;
            }
        }
        Path file = module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/ramc/" + name + ".types");
        try (ITransaction t = session.createTransaction("deploy " + name)) {
            Package types = session.getModel().createPackage();
            types.setName(name);
            types.setOwner(root);
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] w = line.trim().split("\\s+");
                if (w.length < 4 || w[0].startsWith("#")) {
                    continue;
                }
                DataType type = (DataType) session.getModel().createElement("DataType");
                type.setName(w[0]);
                type.setOwner(types);
                String[] tags = { "sql.mld.databasetype.length", "sql.mld.databasetype.precision", "sql.mld.databasetype.scale" };
                for (int i = 0; i < 3; i++) {
                    if (!"-".equals(w[i + 1])) {
                        type.putTagValue(module.getName(), tags[i], w[i + 1]);
                    }
                }
            }
            t.commit();
            return types;
        } catch (IOException e) {
            throw new IllegalStateException("no types for " + name + ": " + file, e);
        }
    }

}
