/*
 * Defines the "BPM" expertise. The constructor sets its identifier, localized label and tooltip,
 * and an icon read from the module's resource folder. initConfigurationPoints then pairs each
 * configuration point interface with the BPM implementation class for it. Those five classes cover
 * the metamodel mask, the default module set, diagram toolbar contributions, the model browser
 * filter and link editor presets.
 */
package com.ralvodex.module.bpmarchitect.impl.expertise;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.creation.wizard.cp.IDiagramToolbarConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.model.browser.api.cp.IModelBrowserConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;

import org.eclipse.swt.graphics.Image;

/**
 * BPM expertise.
 */
public class BpmExpertise extends AbstractInjectableExpertise {

    /**
     * Creates a new expertise
     */
    public BpmExpertise() {
        super("BPM");

        // Set the expertise properties here
        setLabel(Messages.getString("BpmExpertise.label"));
        setTooltip(Messages.getString("BpmExpertise.tooltip"));
        // The null device makes SWT use the current display. The path is taken from
        // BPMArchitectModule's singleton module context, so that context must exist before this
        // expertise is constructed.
        setIcon(new Image(null,
                BPMArchitectModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath() + "/res/bmp/bpm16.png"));
    }

    /**
     * Each call registers a class, not an instance, so this class never creates the configuration
     * points itself.
     */
    @Override
    public void initConfigurationPoints() {
        // Add here the configuration point classes this expertise
        // provides
        addConfigurationPoint(IMetamodelConfigurationPoint.class, BpmMetamodelConfigurationPoint.class);
        addConfigurationPoint(IModuleConfigurationPoint.class, BpmModuleConfigurationPoint.class);
        addConfigurationPoint(IDiagramToolbarConfigurationPoint.class, BpmDiagramToolbarConfigurationPoint.class);
        addConfigurationPoint(IModelBrowserConfigurationPoint.class, BpmModelBrowserConfigurationPoint.class);
        addConfigurationPoint(ILinkEditorConfigurationPoint.class, BpmLinkEditorConfigurationPoint.class);
    }

}
