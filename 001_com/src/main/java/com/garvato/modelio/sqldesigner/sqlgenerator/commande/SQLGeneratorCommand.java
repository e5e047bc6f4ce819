/*
 * Offers SQL generation on one selected database package. It builds the generation data with a
 * default script path in the user's home, lets the dialog change that path, and passes the data to
 * the peer module only when the dialog ends with OK.
 */
package com.garvato.modelio.sqldesigner.sqlgenerator.commande;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqlgenerator.gui.SQLGeneratorData;
import com.garvato.modelio.sqldesigner.sqlgenerator.gui.SQLGeneratorDialog;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.utils.EditorManager;

import java.io.File;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command: generate the SQL script of the selected database, into the file chosen in the generation
 * dialog (by default &lt;database&gt;.sql in the user's home).
 */
public class SQLGeneratorCommand extends DefaultModuleCommandHandler {
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // The command shows only for exactly one selected element that is a package carrying the
        // SQLDesigner DataBase stereotype.
        return selectedElements.size() == 1 && selectedElements.get(0) instanceof Package
                && ((Package) selectedElements.get(0)).isStereotyped("SQLDesigner", DataBase.stereotype);
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        DataBase database = new DataBase((Package) selectedElements.get(0));
        // For example, a database named shop starts with shop.sql in the user.home directory.
        SQLGeneratorData data = new SQLGeneratorData(database, new File(System.getProperty("user.home"), database.getName() + ".sql"));
        SQLGeneratorDialog dialog = new SQLGeneratorDialog(Display.getDefault().getActiveShell(), data);
        dialog.create();
        // The shell exists only after create, so registering it with EditorManager has to come
        // between create and open.
        EditorManager.instance().add(dialog.getShell());
        // The dialog writes the edited path into the data before it closes, so the peer module
        // receives that path; Cancel generates nothing.
        if (dialog.open() == Window.OK) {
            ((SQLDesignerModule) module).getPeerModule().generateSQLDataBase(data);
        }
    }
}
