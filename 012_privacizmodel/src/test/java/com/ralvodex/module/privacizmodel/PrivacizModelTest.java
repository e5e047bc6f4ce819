package com.ralvodex.module.privacizmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.privacizmodel.api.PrivacizModelProxyFactory;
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
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.core.structure.ViewPoint;
import org.modelio.archimate.metamodel.core.structure.folder.BusinessFolder;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration;
import org.modelio.host.Host;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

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
        Model model = (Model) host.find("Root/J1/GDPR model");
        BusinessCollaboration processing = (BusinessCollaboration) model.getFolder(BusinessFolder.class).get(0).getContent().get(0);
        assertEquals("DataProcessing", processing.getName());
        ViewPoint vp = (ViewPoint) host.find("Root/J1/GDPR views");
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
