/*
 * Declares the TOGAF expertise. Its constructor sets the name that other modules check, along with
 * the label, tooltip and icon. initConfigurationPoints maps four configuration-point interfaces to
 * the TOGAF classes implementing them: metamodel mask, module configuration, diagram toolbar and
 * model browser.
 */
package com.ralvodex.module.togaf.impl;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.app.metamodel.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.creation.wizard.cp.IDiagramToolbarConfigurationPoint;
import com.garvato.modelio.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.model.browser.api.cp.IModelBrowserConfigurationPoint;

import org.eclipse.swt.graphics.Image;

/**
 * TOGAF expertise, declaring its configuration points.
 */
public class TogafExpertise extends AbstractInjectableExpertise {

    /**
     * Name used by other modules to know if the Expertise is activated or not.
     */
    public static final String EXPERTISE_NAME = "Togaf";

    /**
     * Initialize the expertise with its name.
     */
    public TogafExpertise() {
        super(TogafExpertise.EXPERTISE_NAME);

        this.setLabel(Messages.getString("TogafExpertise.label"));
        this.setTooltip(Messages.getString("TogafExpertise.tooltip"));

        // Needs TogafArchitectModule's instance and its context to be available when the expertise
        // is built; the icon is read from res/bmp/togaf16.png under that resources directory.
        String resources = TogafArchitectModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath().toString();

        this.setIcon( new Image(null,resources + "/res/bmp/togaf16.png"));
    }

    @Override
    public void initConfigurationPoints() {
        // Each call pairs an interface with the class to create for it, not with an instance.
        this.addConfigurationPoint(IMetamodelConfigurationPoint.class, TogafMetamodelConfigurationPoint.class);
        this.addConfigurationPoint(IModuleConfigurationPoint.class, TogafModuleConfigurationPoint.class);
        this.addConfigurationPoint(IDiagramToolbarConfigurationPoint.class, TogafDiagramToolbarConfigurationPoint.class);
        this.addConfigurationPoint(IModelBrowserConfigurationPoint.class, TogafModelBrowserConfigurationPoint.class);

    }
}
