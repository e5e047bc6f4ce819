package com.ralvodex.module.mafcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.mafcore.api.businessarchitecture.dependency.Habilitation;
import com.ralvodex.module.mafcore.api.businessarchitecture.node.TogafLocation;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.parameter.IParameterGroupModel;
import org.modelio.api.module.parameter.IParameterModel;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.infrastructure.Dependency;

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
}
