/*
 * A module command that creates an SQL database diagram from the current selection and opens it in
 * an editor. accept enables the command only when the first selected element is a ModelElement
 * that carries the SQLDesigner DataBase stereotype or is a ModelTree. actionPerformed then takes
 * one of two paths: it builds a diagram on the existing database package, or it first creates a
 * new database under the model tree, deploys the model components for its database kind and builds
 * the diagram there. All model changes happen inside one transaction, and the editor opens only
 * after the commit.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBaseDiagram;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.MLDFactory;
import com.garvato.modelio.sqldesigner.utils.ModelComponentUtils;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.vcore.smkernel.mapi.MObject;

public class SQLDiagramCommand extends DefaultModuleCommandHandler {
    /*
     * (non-Javadoc)
     * 
     * @see org.modelio.api.module.command.DefaultModuleCommandHandler#accept(java.util.List, org.modelio.api.module.IModule)
     */
    @Override
    public boolean accept(List<MObject> selected_element, IModule module) {
        // Only the first selected element is checked; an empty selection disables the command.
        if (selected_element.size() > 0) {
            MObject owner = selected_element.get(0);
            if (owner instanceof ModelElement) {
                ModelElement element = (ModelElement) owner;
                if (element.isStereotyped("SQLDesigner", "DataBase") || element instanceof ModelTree) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.modelio.api.module.command.DefaultModuleCommandHandler#actionPerformed(java.util.List,
     * org.modelio.api.module.IModule)
     */
    @Override
    public void actionPerformed(List<MObject> selected_element, IModule module) {
        if (selected_element.size() > 0) {
            // The cast relies on accept having checked that the first element is a ModelElement.
            ModelElement owner = (ModelElement) selected_element.get(0);
            IModelingSession session = SQLDesignerModule.getInstance().getModuleContext().getModelingSession();
            try (ITransaction transaction = session.createTransaction("")) {
                DataBaseDiagram diagram = null;
                // An element already stereotyped DataBase is wrapped as it is and must be a
                // Package for the cast to succeed; any other element is treated as a ModelTree
                // that receives a new database.
                if (owner.isStereotyped("SQLDesigner", "DataBase")) {
                    diagram = MLDFactory.createDataBaseDiagram(new DataBase((org.modelio.metamodel.uml.statik.Package) owner));
                } else {
                    DataBase base = MLDFactory.createDataBase((ModelTree) owner);
                    diagram = MLDFactory.createDataBaseDiagram(base);
                    // At most one deployment runs, chosen by the first matching stereotype in this
                    // chain; a database with none of these stereotypes gets no deployment.
                    if (base.getElement().isStereotyped("SQLDesigner", "DataBaseMySQL")) {
                        ModelComponentUtils.deployMySQL(module);
                    } else if (base.getElement().isStereotyped("SQLDesigner", "DataBaseOracle")) {
                        ModelComponentUtils.deployOracle11g(module);
                    } else if (base.getElement().isStereotyped("SQLDesigner", "DataBaseSQLServer")) {
                        ModelComponentUtils.deploySQLServer2008(module);
                    } else if (base.getElement().isStereotyped("SQLDesigner", "DataBasePostgrey9")) {
                        ModelComponentUtils.deployPostgre(module);
                    } else {
                        if (base.getElement().isStereotyped("SQLDesigner", "DataBaseDB2As400")) {
                            ModelComponentUtils.deployDB2As400(module);
                        }
                    }
                }
                transaction.commit();
                if (diagram != null) {
                    module.getModuleContext().getModelioServices().getEditionService().openEditor(diagram.getElement());
                }
            } catch (RuntimeException e) {
                module.getModuleContext().getLogService().error(e);
            }
        }
    }

}
