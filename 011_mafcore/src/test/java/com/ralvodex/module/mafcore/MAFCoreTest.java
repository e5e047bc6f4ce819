package com.ralvodex.module.mafcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.mafcore.api.businessarchitecture.dependency.Habilitation;
import com.ralvodex.module.mafcore.api.businessarchitecture.node.TogafLocation;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.parameter.IParameterGroupModel;
import org.modelio.api.module.parameter.IParameterModel;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.statik.Node;

class MAFCoreTest {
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
    void hostStartsMafCoreFromItsDescriptor() {
        assertTrue(started.contains("module MAFCore: started"), started);
    }

    @Test
    void parameterPageShowsDisplayNoteFromTheConfiguration() {
        IParameterGroupModel group = MAFCoreModule.getInstance().getParametersEditionModel().getGroups().get(0);
        IParameterModel displayNote = group.getParameters().get(0);
        assertEquals("DisplayNote", displayNote.getName());
        assertEquals("TRUE", displayNote.getValue());
        assertEquals(displayNote, MAFCoreModule.getInstance().getParametersEditionModel().getGroups().get(0).getParameters().get(0));
    }

    @Test
    void proxiesCreateStereotypedElementsWithTypedProperties() throws Exception {
        try (ITransaction t = host.session.createTransaction("test")) {
            TogafLocation location = TogafLocation.create();
            assertTrue(location.getElement().isStereotyped("MAFCore", "TogafElement"));
            location.setCategory("site");
            // the parent stereotype's table is reached through the child's
            location.setReference("R-1");
            assertEquals("site", location.getCategory());
            assertEquals("R-1", location.getReference());

            Habilitation habilitation = Habilitation.create();
            habilitation.setRead(true);
            assertEquals(Boolean.TRUE, habilitation.getRead());
            Dependency plain = (Dependency) host.session.getModel().createElement("Dependency");
            assertThrows(Exception.class, () -> Habilitation.instantiate(plain));
        }
    }

    @Test
    void deployAppliesTheFrameworkPatternAndTagsTheProjectVersion() throws Exception {
        host.action("new", "Package", "Root/Deployed");
        host.action("project", "DeployedProject", "Root/Deployed");
        assertEquals("ran MAFCore DeployFrameworkCommand", host.action("run", "MAFCore", "DeployFrameworkCommand", "Root/Deployed"));
        assertTrue(((ModelElement) host.find("Root/Deployed/BusinessEntities")).isStereotyped("MAFCore", "BusinessEntities"));
        assertEquals("3.4.0", ((ModelElement) host.find("DeployedProject")).getTagValue("MAFCore", "mafcore.modelVersion"));
        // an up-to-date project is not offered the migration
        assertTrue(host.action("run", "MAFCore", "ModelMigrationCommand", "Root/Deployed").contains("not available"));
    }

    @Test
    void migrationTurnsOldTagsAndFlowsIntoTheNewForms() throws Exception {
        for (String line : new String[] { "new Package Root/Old", "project OldProject Root/Old", "new Node Root/Old/Paris",
                "stereotype Root/Old/Paris MAFCore TogafLocation", "tag Root/Old/Paris MAFCore TogafLocation_category site",
                "new Class Root/Old/Order", "new Class Root/Old/Invoice", "link Dependency Root/Old/Order Root/Old/Invoice rights",
                "stereotype Root/Old/Order/rights MAFCore IOFlow", "tag Root/Old/Order/rights MAFCore IOFlow_habilitation -R-D",
                "link Dependency Root/Old/Invoice Root/Old/Order billing", "stereotype Root/Old/Invoice/billing MAFCore IOFlow",
                "run MAFCore ModelMigrationCommand Root/Old" }) {
            host.action(line.split(" "));
        }
        TogafLocation paris = TogafLocation.instantiate((Node) host.find("Root/Old/Paris"));
        assertEquals("site", paris.getCategory());
        assertNull(paris.getElement().getTag("MAFCore", "TogafLocation_category"));
        Habilitation rights = Habilitation.instantiate((Dependency) host.find("Root/Old/Order/rights"));
        assertEquals(List.of(false, true, false, true), List.of(rights.getCreate(), rights.getRead(), rights.getUpdate(), rights.getDelete()));
        InformationFlow billing = (InformationFlow) host.find("Root/Old/Invoice/billing");
        assertTrue(billing.isStereotyped("MAFCore", "IOFlow"));
        assertEquals(List.of(host.find("Root/Old/Order")), billing.getInformationTarget());
        assertTrue(((ModelElement) host.find("Root/Old/Invoice")).getDependsOnDependency().isEmpty());
        assertEquals("3.4.0", ((ModelElement) host.find("OldProject")).getTagValue("MAFCore", "mafcore.modelVersion"));
    }
}
