/*
 * Defines the expertise registered under the id "GDPR", with a localized label and tooltip and the
 * module's image as its icon. When asked to set up its configuration points, it ties three
 * platform interfaces (metamodel mask, module activation and link editor) to the GDPR
 * implementations in this package.
 */
package com.ralvodex.module.privacizmodel.impl.expertise;

import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;
import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;

/**
 * The "GDPR" expertise, selected by the GDPR workbench.
 */
public class GdprExpertise extends AbstractInjectableExpertise {

    /**
     * Constructor.
     */
    public GdprExpertise() {
        // This id must match the one GdprWorkbench looks up through the expertise service.
        super("GDPR");
        setLabel(Messages.getString("GdprExpertise.label"));
        setTooltip(Messages.getString("GdprExpertise.tooltip"));
        setIcon(PrivacizModelModule.getInstance().getModuleImage());
    }

    @Override
    public void initConfigurationPoints() {
        addConfigurationPoint(IMetamodelConfigurationPoint.class, GdprMetamodelConfigurationPoint.class);
        addConfigurationPoint(IModuleConfigurationPoint.class, GdprModuleConfigurationPoint.class);
        addConfigurationPoint(ILinkEditorConfigurationPoint.class, GdprLinkEditorConfigurationPoint.class);
    }
}
