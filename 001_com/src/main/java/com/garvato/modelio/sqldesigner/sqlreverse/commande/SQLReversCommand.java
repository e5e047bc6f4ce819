/*
 * Handles the reverse command: offered for any single selected package, it opens the reverse
 * wizard on a fresh SQLReversData with that package as root.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.commande;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.SQLReversWizard;
import com.garvato.modelio.sqldesigner.utils.EditorManager;

import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command: reverse a database into the selected package, through the reverse wizard.
 */
public class SQLReversCommand extends DefaultModuleCommandHandler {
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Any package qualifies, stereotyped or not, but only when exactly one element is
        // selected.
        return selectedElements.size() == 1 && selectedElements.get(0) instanceof Package;
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // Each run starts from new data, so no connection settings carry over from an earlier
        // reverse.
        SQLReversWizard wizard = new SQLReversWizard(new SQLReversData(), (Package) selectedElements.get(0), (SQLDesignerModule) module);
        WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
        // create builds the shell, and getShell returns null before it, so registering the shell
        // with EditorManager must come after create and before open.
        dialog.create();
        EditorManager.instance().add(dialog.getShell());
        dialog.open();
    }
}
