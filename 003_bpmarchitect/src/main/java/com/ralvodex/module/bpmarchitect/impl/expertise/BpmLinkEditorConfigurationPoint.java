/*
 * Builds three link editor presets for the BPM expertise: BPMN flows, trace/refine dependencies,
 * and methodological links. Each SmartConfiguration combines an id, a localized description, an
 * icon and a LinkEditorConfiguration whose filter works in two stages. isLinkTypeEnabled chooses
 * which link metaclasses are considered, by their Java interface. accept then keeps or drops each
 * link by its stereotype. getConfigurations fetches the Modelio services and the modeling session
 * from the module singleton and rebuilds all three presets on every call.
 */
package com.ralvodex.module.bpmarchitect.impl.expertise;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.SmartConfiguration;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.linkeditor.panel.ILinkEditorConfiguration;
import org.modelio.linkeditor.panel.ILinkEditorFilter;
import org.modelio.linkeditor.panel.LinkEditorConfiguration;
import org.modelio.metamodel.bpmn.flows.BpmnMessageFlow;
import org.modelio.metamodel.bpmn.flows.BpmnSequenceFlow;
import org.modelio.metamodel.bpmn.objects.BpmnDataAssociation;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.MethodologicalLink;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;

public class BpmLinkEditorConfigurationPoint implements ILinkEditorConfigurationPoint {
    /**
     * Set only through initializeProvider and read only by getProvider.
     */
    private IExpertise provider;

    /**
     * Retrieve the expertise that own this configuration point
     *
     * @return the expertise
     */
    @Override
    public IExpertise getProvider() {
        return this.provider;
    }

    /**
     * Initialize the expertise that own the configuration point
     *
     * @param vp the expertise
     */
    @Override
    public void initializeProvider(IExpertise vp) {
        this.provider = vp;
    }

    @Override
    public List<SmartConfiguration> getConfigurations() {
        IModelioServices modelioServices = BPMArchitectModule.getInstance().getModuleContext().getModelioServices();

        SmartConfiguration flowConfig = new SmartConfiguration("BpmnFlows",
                Messages.getString("LinkConfiguration.flows.description"),
                modelioServices.getImageService().getIcon(BpmnSequenceFlow.class),
                new LinkEditorConfiguration(1, 1, ILinkEditorConfiguration.Orientation.Horizontal, new ILinkEditorFilter() {

                    @Override
                    public boolean isLinkTypeEnabled(MClass mc) {
                        // isAssignableFrom also matches sub-interfaces, so metaclasses derived
                        // from any of these three link kinds are enabled as well.
                        return BpmnSequenceFlow.class.isAssignableFrom(mc.getJavaInterface())
                                || BpmnMessageFlow.class.isAssignableFrom(mc.getJavaInterface())
                                || BpmnDataAssociation.class.isAssignableFrom(mc.getJavaInterface());
                    }

                    @Override
                    public boolean accept(MClass enabledLinkType, Stereotype st) {
                        // Only links with no stereotype pass. A sequence flow that carries any
                        // stereotype is hidden in this preset.
                        return st == null;
                    }

                }));

        IModelingSession session = BPMArchitectModule.getInstance().getModuleContext().getModelingSession();
        // Both stereotypes are looked up by a fixed element id, and either lookup may return null.
        // The final locals let the anonymous filter below capture them.
        final Stereotype traceStereotype = session.findElementById(Stereotype.class, "01280500-0000-0b37-0000-000000000000");

        // The refine stereotype might not be present
        final Stereotype refineStereotype = session.findElementById(Stereotype.class, "01ec12fc-0000-021f-0000-000000000000");
        // When the trace stereotype is not found, the generic Dependency icon is used instead, so
        // the preset still has an icon.
        Image traceIcon = traceStereotype != null ? modelioServices.getImageService().getStereotypeIcon(traceStereotype)
                : modelioServices.getImageService().getIcon(Dependency.class);

        SmartConfiguration traceConfig = new SmartConfiguration("UMLtraces",
                Messages.getString("LinkConfiguration.tracesrefine.description"),
                traceIcon,
                new LinkEditorConfiguration(1, 1, ILinkEditorConfiguration.Orientation.Horizontal, new ILinkEditorFilter() {

                    @Override
                    public boolean isLinkTypeEnabled(MClass mc) {
                        // Every Dependency kind is enabled here, and accept then narrows the
                        // result to the two stereotypes.
                        return Dependency.class.isAssignableFrom(mc.getJavaInterface());
                    }

                    @Override
                    public boolean accept(MClass enabledLinkType, Stereotype st) {
                        // A null stereotype is rejected first, so unstereotyped dependencies are
                        // hidden. If a lookup returned null, st.equals(null) is false, so that
                        // stereotype never matches and only the other one can.
                        return st != null && (st.equals(traceStereotype) || st.equals(refineStereotype));
                    }

                }));

        SmartConfiguration methoLinksConfig = new SmartConfiguration("MDAmethodologicallinks",
                Messages.getString("LinkConfiguration.methodologicallinks.description"),
                modelioServices.getImageService().getIcon(MethodologicalLink.class),
                new LinkEditorConfiguration(1, 1, ILinkEditorConfiguration.Orientation.Horizontal, new ILinkEditorFilter() {

                    @Override
                    public boolean isLinkTypeEnabled(MClass mc) {
                        // Enables MethodologicalLink and every metaclass whose interface derives
                        // from it.
                        return MethodologicalLink.class.isAssignableFrom(mc.getJavaInterface());
                    }

                    // Abstract stereotypes are rejected. The base class test is a substring match,
                    // so a stereotype whose base class name merely contains "MethodologicalLink"
                    // is also accepted. Links with no stereotype are rejected.
                    @Override
                    public boolean accept(MClass enabledLinkType, Stereotype st) {
                        // Accept extensions of MethodologicalLink
                        return st != null && !st.isIsAbstract() && st.getBaseClassName().contains("MethodologicalLink");
                    }

                }));

        // Arrays.asList gives a fixed-size list, so callers can replace entries but cannot add or
        // remove them. The order is flows, traces, methodological links.
        return Arrays.asList(flowConfig, traceConfig, methoLinksConfig);
    }
}
