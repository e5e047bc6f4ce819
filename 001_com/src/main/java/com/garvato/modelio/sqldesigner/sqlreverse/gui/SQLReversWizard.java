/*
 * Gathers the reverse settings through four pages that share one SQLReversData, then on Finish
 * hands that data, the model root and the module to SQLReversService to run the reverse. The pages
 * are shown in the order they are added here, so each page sees what the pages before it wrote
 * into the shared data.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.gui;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversData;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversService;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.connection.ConnectionWizardPage;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.dbselection.DBSelectionWizardPage;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.options.OptionWizardPage;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.tableselection.TableSelectionWizardPage;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.Wizard;
import org.modelio.metamodel.uml.infrastructure.ModelTree;

/**
 * The reverse wizard: database name and type, connection (tested), tables, diagram options; Finish
 * reverses the checked tables under the root.
 */
public class SQLReversWizard extends Wizard {
    private final SQLReversData data;

    private final ModelTree root;

    private final SQLDesignerModule module;

    public SQLReversWizard(SQLReversData data, ModelTree root, SQLDesignerModule module) {
        this.data = data;
        this.root = root;
        this.module = module;
        // The window title is the module's label, so the module must not be null.
        setWindowTitle(module.getLabel());
    }

    @Override
    public void addPages() {
        addPage(new DBSelectionWizardPage(this.data));
        addPage(new ConnectionWizardPage(this.data));
        addPage(new TableSelectionWizardPage(this.data));
        addPage(new OptionWizardPage(this.data));
    }

    @Override
    public boolean performFinish() {
        // The reverse runs in this call with no visible progress, and returning true lets the
        // wizard close once it ends.
        new SQLReversService(this.data, this.root, this.module).revers(new NullProgressMonitor());
        return true;
    }
}
