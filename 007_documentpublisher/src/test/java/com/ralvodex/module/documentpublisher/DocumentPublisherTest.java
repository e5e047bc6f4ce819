package com.ralvodex.module.documentpublisher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument;
import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.package_.DocumentPublisherDocumentFolder;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;
import com.ralvodex.module.documentpublisher.impl.commands.CreateDocumentFolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * The module as the host makes it from its descriptor. Its start stops at the licence check, so the jobs
 * are called behind it, on the module the host made. The project folder is a temporary one, holding the
 * test template's jar in its template folder.
 */
class DocumentPublisherTest {
    static Path project;

    static Host host;

    static String started;

    static DocumentPublisherModule module;

    @BeforeAll
    static void start() throws Exception {
        project = Files.createTempDirectory("project");
        System.setProperty("host.project", project.toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
        module = (DocumentPublisherModule) host.modules.get("DocumentPublisher").module;
        jarTemplate(project.resolve("data/templates/sample.jar"));
        host.action("new", "Package", "Root/Model");
        host.action("new", "Class", "Root/Model/Order");
        host.action("new", "Class", "Root/Model/Invoice");
        host.action("note", "Root/Model/Order", "ModelerModule", "description", "An order of goods");
    }

    /** Packs the test template's class in a jar. */
    static void jarTemplate(Path jarFile) throws Exception {
        Files.createDirectories(jarFile.getParent());
        String entry = SampleTemplate.class.getName().replace('.', '/') + ".class";
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(jarFile)); InputStream in = SampleTemplate.class.getResourceAsStream("/" + entry)) {
            jar.putNextEntry(new JarEntry(entry));
            jar.write(in.readAllBytes());
        }
    }

    static ModelElement element(String path) {
        return (ModelElement) host.find(path);
    }

    @Test
    void startIsRefusedByTheLicenceCheck() {
        assertTrue(started.contains("module DocumentPublisher: not started"), started);
        assertTrue(started.contains("DocumentPublisher has no valid licence"), started);
        // the profile is deployed all the same: the proxies found their types
        assertNotNull(DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_TEMPLATE_TAGTYPE_ELT);
    }

    @Test
    void peerWritesTheTemplatesMarkdownDocument() throws Exception {
        Path target = project.resolve("out/catalog.mkd");
        Files.createDirectories(target.getParent());
        ModelElement order = element("Root/Model/Order");
        module.getPeerModule().activateTemplate("Sample", null, target.toString(), List.of(order, element("Root/Model/Invoice")), DocumentFormat.MKD, Locale.ENGLISH,
                Map.of("Title", "Catalogue"));

        String md = Files.readString(project.resolve("out/catalog_mkd/catalog.mkd"));
        assertTrue(md.contains("# Catalogue"), md);
        // the description is marked with the element and its note type
        assertTrue(md.contains("Order: @An order of goods@" + order.getUuid() + " description"), md);
        // the table, cells published through the document, in HTML then in pipes
        assertTrue(md.contains("<td>\nOrder  </td>"), md);
        assertTrue(md.matches("(?s).*\\|\\s*Invoice\\s*\\|\\s*Class\\s*\\|.*"), md);
    }

    @Test
    void unknownTemplateIsRefused() {
        assertThrows(InvalidTemplateException.class, () -> module.getPeerModule().activateTemplate("Nothing", null, project.resolve("x.mkd").toString(),
                List.of(element("Root/Model/Order")), DocumentFormat.MKD, Map.of()));
    }

    @Test
    void documentFoldersGetUniqueNames() throws Exception {
        host.action("new", "Package", "Root/Docs");
        Package owner = (Package) host.find("Root/Docs");
        new CreateDocumentFolder().actionPerformed(List.of(owner), module);
        new CreateDocumentFolder().actionPerformed(List.of(owner), module);
        Package second = (Package) host.find("Root/Docs/Documents1");
        assertTrue(second.isStereotyped(DocumentPublisherDocumentFolder.MdaTypes.STEREOTYPE_ELT));
        assertNotNull(host.find("Root/Docs/Documents"));
        assertEquals(2, owner.getOwnedElement().size());
    }
}
