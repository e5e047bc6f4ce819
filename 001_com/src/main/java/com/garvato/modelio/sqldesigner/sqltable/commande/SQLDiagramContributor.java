/*
 * A diagram-wizard contribution that creates the same SQL database diagram as the menu command,
 * but from the diagram creation wizard. The constructor sets the wizard's preview image, icon,
 * information text and label. It also limits the allowed owners to packages with one given
 * stereotype and to model trees. actionPerformed follows the same path as SQLDiagramCommand: it
 * wraps an existing database package or creates a new database under a model tree, deploys the
 * components that match its database stereotype, commits, opens the editor and hands the new
 * diagram back to the wizard. getCreatedElementType tells the wizard that the result is a
 * StaticDiagram with the DataBaseDiagram stereotype.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande;

import com.garvato.modelio.persistentprofile.utils.PMResourcesManager;
import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBaseDiagram;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.MLDFactory;
import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;
import com.garvato.modelio.sqldesigner.utils.ModelComponentUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.contributor.ElementDescriptor;
import org.modelio.api.module.contributor.diagramcreation.AbstractDiagramWizardContributor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

public class SQLDiagramContributor extends AbstractDiagramWizardContributor {
    /**
     * Returns the diagram element after opening it in an editor. It returns null when the factory
     * yields no diagram, and also when the block throws a RuntimeException, which is logged here
     * rather than passed on to the wizard.
     */
    @Override
    public AbstractDiagram actionPerformed(ModelElement owner, String name, String description) {
        IModelingSession session = SQLDesignerModule.getInstance().getModuleContext().getModelingSession();
        try (ITransaction transaction = session.createTransaction("")) {
            DataBaseDiagram diagram = null;
            // The casts here depend on the owners admitted by the scopes set in the constructor; a
            // cast that fails throws ClassCastException, which ends up in the catch below.
            if (owner.isStereotyped("SQLDesigner", "DataBase")) {
                diagram = MLDFactory.createDataBaseDiagram(new DataBase((org.modelio.metamodel.uml.statik.Package) owner));
            } else {
                DataBase base = MLDFactory.createDataBase((ModelTree) owner);
                diagram = MLDFactory.createDataBaseDiagram(base);
                // Only the first matching database stereotype triggers a deployment, which uses
                // this contributor's module; when no stereotype matches, nothing is deployed.
                if (base.getElement().isStereotyped("SQLDesigner", "DataBaseMySQL")) {
                    ModelComponentUtils.deployMySQL(this.getModule());
                } else if (base.getElement().isStereotyped("SQLDesigner", "DataBaseOracle")) {
                    ModelComponentUtils.deployOracle11g(this.getModule());
                } else if (base.getElement().isStereotyped("SQLDesigner", "DataBaseSQLServer")) {
                    ModelComponentUtils.deploySQLServer2008(this.getModule());
                } else if (base.getElement().isStereotyped("SQLDesigner", "DataBasePostgrey9")) {
                    ModelComponentUtils.deployPostgre(this.getModule());
                } else {
                    if (base.getElement().isStereotyped("SQLDesigner", "DataBaseDB2As400")) {
                        ModelComponentUtils.deployDB2As400(this.getModule());
                    }
                }
            }
            transaction.commit();
            if (diagram != null) {
                this.getModule().getModuleContext().getModelioServices().getEditionService().openEditor(diagram.getElement());
                return diagram.getElement();
            }
        } catch (RuntimeException e) {
            this.getModule().getModuleContext().getLogService().error(e);
        }
        return null;
    }

    /**
     * Puts no restriction of its own on the owner: the scopes set at construction limit the owners
     * to those that the casts in actionPerformed take.
     */
    @Override
    protected boolean checkCanCreateIn(ModelElement element) {
        return true;
    }

    /**
     * Retrieves the type of element to create when creating a diagram.
     * 
     * @return the StaticDiagram metaclass with the DataBaseDiagram stereotype
     */
    @Override
    public org.modelio.api.module.contributor.ElementDescriptor getCreatedElementType() {
        MClass metaclass = getModule().getModuleContext().getModel().getMClass().getMetamodel().getMClass(StaticDiagram.class);
        Stereotype stereotype = findStereotypeFromSpec(metaclass, "DataBaseDiagram");
        return new ElementDescriptor(metaclass, stereotype);
    }

    public SQLDiagramContributor() {
        super();
        // A null location makes JFace read the string returned by the resources manager as a plain
        // file path rather than one relative to a class.
        ImageDescriptor desc = ImageDescriptor.createFromFile(null, TMResourcesManager.instance().getImage("/res/MLD/sqldiagrampreview.png"));
        this.setPreviewImage(desc);
        ImageDescriptor iconDesc = ImageDescriptor.createFromFile(null, TMResourcesManager.instance().getImage("/res/MLD/DataBaseDiagram16.png"));
        this.setIconDescriptor(iconDesc);
        this.setInformation(PMResourcesManager.instance().getCommandeToolType("DataBaseDiagram"));
        this.setLabel(TMResourcesManager.instance().getCommandeName("DataBaseDiagram"));
        List<ElementScope> scopes = new ArrayList<>();
        IModuleContext moduleContext = SQLDesignerModule.getInstance().getModuleContext();
        MMetamodel metamodel = moduleContext.getModel().getMClass().getMetamodel();
        // The stereotype is looked up by a fixed element id in the current modeling session and
        // sets the condition for the Package scope below.
        Stereotype databaseStereotype = moduleContext.getModelingSession().findElementById(Stereotype.class, "809dde2d-5689-11de-b1d0-001111ead0dd");
        // Two kinds of owner are admitted: packages that carry that stereotype, and model trees
        // with no stereotype condition.
        scopes.add(new ElementScope(metamodel.getMClass(org.modelio.metamodel.uml.statik.Package.class), true, databaseStereotype, true));
        scopes.add(new ElementScope(metamodel.getMClass(ModelTree.class), true, null, true));
        this.setScope(scopes);
    }

    /**
     * Nothing to release here: this contributor holds only image descriptors, and the category
     * icon is disposed by DiagramContributions when the contributors are unregistered.
     */
    @Override
    public void dispose() {
        // nothing
    }

}
