/*
 * Gives the link editor one configuration, "GDPR.link". It shows only relationship links that
 * carry a stereotype from the PrivacizModel module. The expertise passed to initializeProvider is
 * kept and handed back by getProvider. getConfigurations builds the configuration, its icon and
 * its filter afresh on every call.
 */
package com.ralvodex.module.privacizmodel.impl.expertise;

import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;
import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.SmartConfiguration;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.archimate.metamodel.core.Relationship;
import org.modelio.linkeditor.panel.ILinkEditorConfiguration;
import org.modelio.linkeditor.panel.ILinkEditorFilter;
import org.modelio.linkeditor.panel.LinkEditorConfiguration;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * This is a link editor tab configuration declaration for the PrivacizModel module.
 * <p>
 * It declares the "GDPR" configuration for the link editor
 */
class GdprLinkEditorConfigurationPoint implements ILinkEditorConfigurationPoint {
    private IExpertise provider;

    @Override
    public IExpertise getProvider() {
        return this.provider;
    }

    @Override
    public void initializeProvider(IExpertise vp) {
        this.provider = vp;
    }

    @Override
    public List<SmartConfiguration> getConfigurations() {
        IModuleContext moduleContext = PrivacizModelModule.getInstance().getModuleContext();
        // A null device makes SWT use the current display. The icon file is resolved under the
        // module's resources path.
        Image icon = new Image(null, moduleContext.getConfiguration().getModuleResourcesPath() + "/res/icon/module.png");

        SmartConfiguration gdprLinkConfig = new SmartConfiguration("GDPR.link", //$NON-NLS-1$
                Messages.getString("LinkConfiguration.gdprlink.description"), //$NON-NLS-1$
                icon, new LinkEditorConfiguration(
                        1, 1, ILinkEditorConfiguration.Orientation.Horizontal,
                        new ILinkEditorFilter() {
                            @Override
                            public boolean isLinkTypeEnabled(MClass mc) {
                                // Only metaclasses whose Java interface is Relationship, or a
                                // subtype of it, are offered as link types.
                                return Relationship.class.isAssignableFrom(mc.getJavaInterface());
                            }

                            @Override
                            public boolean accept(MClass enabledLinkType, Stereotype st) {
                                // A link with no stereotype is rejected. So is a link whose
                                // stereotype belongs to any module other than the one named
                                // "PrivacizModel".
                                return st != null && ("PrivacizModel".equals(st.getModule().getName()));
                            }
                        }));
        // Arrays.asList yields a fixed-size list holding just this one configuration.
        return Arrays.asList(gdprLinkConfig);
    }
}
