package com.ralvodex.module.privacizmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.privacizmodel.api.PrivacizModelProxyFactory;
import com.ralvodex.module.privacizmodel.focus.FocusDiagramResolver;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.DPO;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.InternalPerson;
import com.ralvodex.module.privacizmodel.api.participants.archimate.businessactor.Participant;
import com.ralvodex.module.privacizmodel.api.participants.archimate.serving.DelegationLink;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import org.eclipse.draw2d.geometry.Rectangle;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramLink;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.core.structure.ViewPoint;
import org.modelio.archimate.metamodel.core.structure.folder.BusinessFolder;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration;
import org.modelio.host.Host;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

class PrivacizModelTest {
    static Host host;

    static String started;

    static ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws Exception {
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
    }

    @Test
    void hostStartsPrivacizModelWithItsProxiesResolved() {
        assertTrue(started.contains("module PrivacizModel: started"), started);
        assertNotNull(DPO.MdaTypes.STEREOTYPE_ELT);
        assertNotNull(DelegationLink.MdaTypes.STEREOTYPE_ELT);
    }

    @Test
    void createGdprModelSeedsTheProcessingTheViewpointAndItsThreeDiagrams() throws Exception {
        host.action("new", "ArchimateProject", "Root/J1");
        assertEquals("ran PrivacizModel CreateGDPRModelHandler", host.action("run", "PrivacizModel", "CreateGDPRModelHandler", "Root/J1"));
        Model model = (Model) host.find("Root/J1/GDPRModel");
        BusinessCollaboration processing = (BusinessCollaboration) model.getFolder(BusinessFolder.class).get(0).getContent().get(0);
        assertEquals("DataProcessing", processing.getName());
        ViewPoint vp = (ViewPoint) host.find("Root/J1/GDPRViews");
        assertEquals(model, vp.getContext());
        List<ArchimateView> views = vp.getProduct(ArchimateView.class);
        assertEquals(List.of("GDPRFunctionalDiagram", "GDPRTechnicalDiagram", "GDPRRiskDiagram"), views.stream().map(ModelElement::getName).toList());
        for (AbstractDiagram view : views) {
            IDiagramHandle h = host.services.getDiagramService().getDiagramHandle(view);
            assertEquals("GDPR", h.getDiagramNode().getStyle().getName());
            IDiagramGraphic box = h.getDiagramGraphics(processing).get(0);
            Rectangle r = ((IDiagramNode) box).getBounds();
            assertEquals(100, r.x);
            assertEquals(100, r.y);
        }
    }

    /** A GDPR model under Root/name: process Payroll, performed by Employee, reading Salary. */
    static void gdprModel(String name) throws Exception {
        host.action("new", "ArchimateProject", "Root/" + name);
        host.action("run", "PrivacizModel", "CreateGDPRModelHandler", "Root/" + name);
        String b = "Root/" + name + "/GDPRModel/Business/";
        for (String[] e : new String[][] { { "BusinessProcess", "Payroll", "Process" }, { "BusinessObject", "Salary", "FinancialData" },
                { "BusinessActor", "Employee", "ExternalPerson" } }) {
            host.action("new", "Archimate." + e[0], b + e[1]);
            host.action("stereotype", b + e[1], "PrivacizModel", e[2]);
        }
        host.action("link", "Archimate.Access", b + "Payroll", b + "Salary", "reads");
        host.action("stereotype", b + "Payroll/reads", "PrivacizModel", "DataUsageLink");
        host.action("link", "Archimate.Assignment", b + "Employee", b + "Payroll", "performs");
        host.action("stereotype", b + "Employee/performs", "PrivacizModel", "PerformLink");
    }

    @Test
    void processFocusDiagramShowsTheProcessBetweenWhatLeadsToItAndWhatItUses() throws Exception {
        gdprModel("J2");
        host.action("run", "PrivacizModel", "CreateProcessFocusDiagram", "Root/J2/GDPRModel");
        ModelElement payroll = (ModelElement) host.find("Root/J2/GDPRModel/Business/Payroll");
        ArchimateView view = ((ViewPoint) host.find("Root/J2/FocusDiagrams/GDPRModel")).getProduct(ArchimateView.class).get(0);
        assertEquals("Payroll - Focus", view.getName());
        assertTrue(view.isStereotyped("PrivacizModel", "ProcessFocusDiagram"));
        assertEquals(view, FocusDiagramResolver.getFocusDiagram((Concept) payroll));
        IDiagramHandle h = host.services.getDiagramService().getDiagramHandle(view);
        assertEquals("Focus", h.getDiagramNode().getStyle().getName());
        assertEquals(420, x(h, payroll));
        assertEquals(100, x(h, host.find("Root/J2/GDPRModel/Business/Employee")));
        assertEquals(900, x(h, host.find("Root/J2/GDPRModel/Business/Salary")));
        IDiagramLink reads = (IDiagramLink) h.getDiagramGraphics(host.find("Root/J2/GDPRModel/Business/Payroll/reads")).get(0);
        assertEquals(IDiagramLink.LinkRouterKind.BENDPOINT, reads.getRouterKind());
        assertEquals(3, reads.getPath().getPoints().size());
        // run again: the same view is reused, not a second one
        host.action("run", "PrivacizModel", "CreateProcessFocusDiagram", "Root/J2/GDPRModel/Business/Payroll");
        assertEquals(1, ((ViewPoint) host.find("Root/J2/FocusDiagrams/GDPRModel")).getProduct(ArchimateView.class).size());
    }

    private static int x(IDiagramHandle h, MObject element) {
        return ((IDiagramNode) h.getDiagramGraphics(element).get(0)).getBounds().x;
    }

    @Test
    void proxiesAreChosenByMetaclassAndStereotypeWithTheirParents() {
        try (ITransaction t = host.session.createTransaction("test")) {
            InternalPerson person = InternalPerson.create(host.session);
            assertInstanceOf(InternalPerson.class, PrivacizModelProxyFactory.instantiate(person.getElement()));
            // a sub-stereotype counts as its ancestors: InternalPerson < DataSubject < Role < Participant
            assertTrue(Participant.canInstantiate(person.getElement()));
            assertNull(DPO.instantiate(person.getElement()));
            person.setKind("customer");
            assertEquals("customer", person.getKind());
            // the same stereotype name on another metaclass gives another proxy
            ModelElement serving = (ModelElement) host.session.getModel().createElement("Archimate.Serving");
            serving.getExtension().add(DelegationLink.MdaTypes.STEREOTYPE_ELT);
            assertInstanceOf(DelegationLink.class, PrivacizModelProxyFactory.instantiate(serving));
        }
    }
}
