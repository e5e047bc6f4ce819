/*
 * Collects diagram wizard contributors and registers them with Modelio's diagram service under a
 * single SQL category, then undoes that registration. Contributors must be added before
 * registerDiagramContributor runs, because registration walks the list only once. The category and
 * its icon image are created during registration and kept, so that unregisterDiagramContributor
 * can remove the same contributors from the same category and then release the image.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande;

import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.diagram.ContributorCategory;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.module.IModule;
import org.modelio.api.module.contributor.diagramcreation.IDiagramWizardContributor;

public class DiagramContributions {
    /**
     * Contributors in the order they were added; both registration and unregistration walk the
     * list in that order.
     */
    private java.util.List<IDiagramWizardContributor> contributors;

    private IModule module;

    private ContributorCategory category;

    private Image categoryImage;

    public DiagramContributions(final IModule module) {
        this.contributors = new ArrayList<>();
        this.module = module;
    }

    public List<IDiagramWizardContributor> getContributors() {
        return this.contributors;
    }

    public void addContributors(final IDiagramWizardContributor contributor) {
        this.contributors.add(contributor);
    }

    public ContributorCategory getCategory() {
        return this.category;
    }

    /**
     * Loads the category icon from the module's resources path on the default SWT display; the SWT
     * Image holds a native resource until unregistration disposes it.
     */
    public void registerDiagramContributor() {
        final String modulePath = this.module.getModuleContext().getConfiguration().getModuleResourcesPath().toString();
        this.categoryImage = new Image(Display.getDefault(), modulePath + "/res/bmp/SQL16.png");
        this.category = new ContributorCategory("SQL", "SQL", this.categoryImage);
        
        final IDiagramService diagramService = SQLDesignerModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        for (final IDiagramWizardContributor contributor : this.contributors) {
            diagramService.registerDiagramContributor(this.category, contributor);
        }
    }

    public void unregisterDiagramContributor(IModule module) {
        
        final IDiagramService diagramService = SQLDesignerModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        for (final IDiagramWizardContributor contributor : this.contributors) {
            diagramService.unregisterDiagramContributor(this.category, contributor);
        }
        // Disposing the image and then nulling it makes a second unregistration skip disposal
        // instead of disposing the image twice.
        if (this.categoryImage != null) {
            this.categoryImage.dispose();
            this.categoryImage = null;
        }
    }

}
