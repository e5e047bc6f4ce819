/*
 * Exercises the BPMCore module inside one host started once for all tests, with the host's console
 * output captured in a shared buffer. Each test opens a transaction on the host session, creates
 * or wraps elements through the proxy classes and BPMCoreProxyFactory, and checks stereotypes,
 * property values and wrapping. Tests that do not commit rely on closing the transaction to roll
 * it back. The last test drives the host's text commands and reads back what they printed.
 */
package com.ralvodex.module.bpmcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.bpmcore.api.BPMCoreProxyFactory;
import com.ralvodex.module.bpmcore.api.bpm.infrastructure.dependency.Responsible;
import com.ralvodex.module.bpmcore.api.bpm.standard.actor.BpmRole;
import com.ralvodex.module.bpmcore.api.bpm.standard.bpmnprocess.BpmProcess;
import com.ralvodex.module.bpmcore.api.bpm.standard.package_.BpmLayer;
import com.ralvodex.module.bpmcore.api.bpm.standard.package_.BpmOrganizationUnit;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.statik.Package;

class BPMCoreTest {
    static Host host;

    /**
     * Output up to the end of start, so a later test can cut this prefix off the buffer to see
     * only what came after startup.
     */
    static String started;

    /**
     * Shared by every test, so it keeps growing across tests and is never cleared.
     */
    static ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws Exception {
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
    }

    @Test
    void hostStartsBpmCoreFromItsDescriptor() {
        // Passing the captured output as the message shows the whole startup log when the line is
        // missing.
        assertTrue(started.contains("module BPMCore: started"), started);
    }

    @Test
    void createdElementIsStereotypedAndWrappedAgainByTheFactory() {
        try (ITransaction t = host.session.createTransaction("test")) {
            BpmRole role = BpmRole.create();
            assertTrue(role.getElement().isStereotyped("BPMCore", "BpmRole"));
            // the parent stereotype counts too
            assertTrue(role.getElement().isStereotyped("BPMCore", "BpmOrganizationParticipant"));
            // Re-wrapping the same element yields an equal proxy; equality is checked, not
            // identity.
            assertEquals(role, BPMCoreProxyFactory.instantiate(role.getElement()));

            Package unit = BpmOrganizationUnit.create().getElement();
            assertInstanceOf(BpmOrganizationUnit.class, BPMCoreProxyFactory.instantiate(unit));
            // a name that does not fit the metaclass falls to the default visit
            assertNull(BPMCoreProxyFactory.instantiate(unit, "BpmRole"));
            t.commit();
        }
    }

    @Test
    void instantiateChecksMetaclassAndStereotype() {
        try (ITransaction t = host.session.createTransaction("test")) {
            // A package without the BpmLayer stereotype must be refused: instantiate gives null,
            // safeInstantiate throws, canInstantiate answers false.
            Package plain = host.session.getModel().createPackage();
            assertNull(BpmLayer.instantiate(plain));
            assertThrows(IllegalArgumentException.class, () -> BpmLayer.safeInstantiate(plain));
            assertFalse(BpmRole.canInstantiate(plain));
            assertNull(BPMCoreProxyFactory.instantiate(plain));
            // Carrying only the parent stereotype is not enough for an element to wrap as a
            // BpmRole. The transaction is never committed, so these elements are rolled back when
            // it closes.
            Actor actor = (Actor) host.session.getModel().createElement("Actor");
            actor.addStereotype("BPMCore", "BpmOrganizationParticipant");
            assertNull(BpmRole.instantiate(actor));
        }
    }

    @Test
    void stereotypePropertiesReadDefaultsAndKeepWrittenValues() {
        try (ITransaction t = host.session.createTransaction("test")) {
            BpmProcess process = BpmProcess.create();
            // A property never written reads as FALSE, not null.
            assertEquals(Boolean.FALSE, process.getIsAutomated());
            process.setIsAutomated(true);
            process.setKPI("lead time");
            // a BpmElement property, read under the parent stereotype
            process.setCategory("core");
            // A fresh wrapper reads the values back from the element, which shows they were stored
            // on the model and not in the first proxy.
            BpmProcess again = BpmProcess.instantiate(process.getElement());
            assertEquals(Boolean.TRUE, again.getIsAutomated());
            assertEquals("lead time", again.getKPI());
            assertEquals("core", again.getCategory());

            Dependency d = Responsible.create().getElement();
            assertInstanceOf(Responsible.class, BPMCoreProxyFactory.instantiate(d));
            t.commit();
        }
    }

    @Test
    void rollbackUndoesTheTransaction() {
        // Looked up outside the transaction, so it is the committed root that is checked after the
        // rollback.
        Package root = (Package) host.find("Root");
        try (ITransaction t = host.session.createTransaction("test")) {
            BpmLayer layer = BpmLayer.create();
            layer.getElement().setOwner(root);
            layer.getElement().setName("Undone");
        }
        // Runs after the try block, when the uncommitted transaction has been closed and its
        // changes undone.
        assertTrue(root.getOwnedElement().stream().noneMatch(e -> e.getName().equals("Undone")));
    }

    @Test
    void aWrongActionPrintsAnErrorAndTheNextGoesOn() throws Exception {
        // The second command misspells the path as Slaes, so it fails. The lines after it must
        // still run, which the tree output checked below proves.
        host.run(new java.io.BufferedReader(new java.io.StringReader("new Package Root/Sales\nnew Class Root/Slaes/Order\n"
                + "new Class Root/Sales/Order\nstereotype Root/Sales/Order BPMCore BpmProcess\ntree\n")));
        // Skips the startup text only; output of other tests that ran earlier may still be in it,
        // so the checks use contains.
        String text = out.toString().substring(started.length());
        assertTrue(text.contains("error: new Class Root/Slaes/Order: no element at Root/Slaes"), text);
        // The tree lists the class with its stereotype, which shows that the commands after the
        // failed one took effect.
        assertTrue(text.contains("Class Order <<BPMCore:BpmProcess>>"), text);
    }
}
