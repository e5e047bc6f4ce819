/*
 * Starts a host on a temporary project, packs the WebPublisher template class with its English and
 * French message bundles into a jar under the project's data/templates folder, and builds a small
 * model through host actions. The first test saves a document model on Root that names the
 * template, runs the Generate command on it and checks the HTML pages written under "out". The
 * second test activates the template directly with the French locale. Both tests use the static
 * project, host and module that start sets up once, so they rely on it running first.
 */
package com.ralvodex.module.webmodelpublisher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.document.models.DocumentModel;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;
import com.ralvodex.module.documentpublisher.impl.commands.Generate;
import com.ralvodex.module.webmodelpublisher.impl.templates.WebPublisher;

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

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

/**
 * The WebPublisher template shipped as a template jar in the project's template folder, where the
 * DocumentPublisher module the host made (its start refused by its licence check) finds it.
 */
class WebPublisherTest {
    /**
     * The temporary project folder: the jar, the generated pages and the French page all go under
     * it.
     */
    static Path project;

    static Host host;

    static DocumentPublisherModule module;

    @BeforeAll
    static void start() throws Exception {
        project = Files.createTempDirectory("project");
        // The project path is published as the host.project system property before the host is
        // made and started.
        System.setProperty("host.project", project.toString());
        // The host prints to an in-memory stream that nothing reads, so its output is discarded.
        host = new Host(new PrintStream(new ByteArrayOutputStream(), true));
        host.start();
        // The module registered under "DocumentPublisher" must be a DocumentPublisherModule,
        // otherwise the cast throws and setup fails.
        module = (DocumentPublisherModule) host.modules.get("DocumentPublisher").module;
        Path jar = project.resolve("data/templates/webpublisher.jar");
        Files.createDirectories(jar.getParent());
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
            // Three entries: the template's class file, whose name comes from its binary name with
            // dots turned into slashes plus ".class", and the English and French bundles.
            for (String entry : List.of(WebPublisher.class.getName().replace('.', '/') + ".class",
                    "com/ralvodex/module/webmodelpublisher/i18n/templatesmessages_en.properties",
                    "com/ralvodex/module/webmodelpublisher/i18n/templatesmessages_fr.properties")) {
                // The leading slash makes the resource name absolute on the test classpath. A
                // missing resource gives null here, so readAllBytes throws and setup fails.
                try (InputStream in = WebPublisher.class.getResourceAsStream("/" + entry)) {
                    // The entry is opened before its bytes are written, so that the bytes land
                    // inside that entry.
                    out.putNextEntry(new JarEntry(entry));
                    out.write(in.readAllBytes());
                }
            }
        }
        // The rows create Shop and its four classifiers before the stereotype, links, note and tag
        // that refer to them. Order extends Entity, realizes Payable and gets a description;
        // Secret is tagged nodoc.
        for (String[] action : new String[][] {
                { "new", "Package", "Root/Shop" }, { "new", "Class", "Root/Shop/Entity" }, { "new", "Interface", "Root/Shop/Payable" },
                { "new", "Class", "Root/Shop/Order" }, { "new", "Class", "Root/Shop/Secret" },
                { "stereotype", "Root/Shop/Entity", "DocumentPublisher", "DocumentPublisher.Document" },
                { "link", "Generalization", "Root/Shop/Order", "Root/Shop/Entity" },
                { "link", "InterfaceRealization", "Root/Shop/Order", "Root/Shop/Payable" },
                { "note", "Root/Shop/Order", "ModelerModule", "description", "An order of goods" },
                { "tag", "Root/Shop/Secret", "ModelerModule", "nodoc" } }) {
            host.action(action);
        }
    }

    static ModelElement element(String path) {
        // A found object that is not a ModelElement makes this cast throw.
        return (ModelElement) host.find(path);
    }

    /** @return the HTML pages written under the folder, one after the other in the order of their paths */
    static String html(Path dir) throws Exception {
        StringBuilder site = new StringBuilder();
        try (var files = Files.walk(dir)) {
            // Only regular files ending in .html are read, and they are sorted by path so the
            // concatenation is the same on every run.
            for (Path f : files.filter(f -> Files.isRegularFile(f) && f.toString().endsWith(".html")).sorted().toList()) {
                site.append(Files.readString(f));
            }
        }
        return site.toString();
    }

    @Test
    void generateWritesTheWebPublicationOfTheModel() throws Exception {
        DocumentModel model = new DocumentModel(null, (Package) host.find("Root"));
        model.setDocumentName("Site");
        model.setTemplateName("WebPublisher");
        model.setTargetFormat(DocumentFormat.HTML);
        model.setTargetDir(project.resolve("out").toString());
        model.addGenerationRoot(element("Root/Shop"));
        // The document model is saved inside a transaction, which is committed before generation.
        try (ITransaction t = host.session.createTransaction("document")) {
            model.saveModel();
            t.commit();
        }
        List<org.modelio.vcore.smkernel.mapi.MObject> selection = List.of(model.getDocument());
        // The command must accept the selection of the saved document before it is run.
        assertTrue(new Generate().accept(selection, module));
        // an error dialog would wait for a person: it is closed after a while, and the checks below fail
        Display display = Display.getDefault();
        Runnable closeAll = () -> java.util.Arrays.stream(display.getShells()).forEach(Shell::close);
        // Schedules closeAll 30000 ms ahead. The delay -1 below cancels it once generation has
        // returned.
        display.timerExec(30000, closeAll);
        new Generate().actionPerformed(selection, module);
        display.timerExec(-1, closeAll);

        String html = html(project.resolve("out"));
        // a section per element, its description, its stereotypes, its super class and its interfaces
        assertTrue(html.contains("Shop") && html.contains("Order") && html.contains("An order of goods"), html);
        // (?s) lets the dot match line breaks, and the group skips any tags between the label and
        // the name, as in "Extends: <a href=...>Entity".
        assertTrue(html.matches("(?s).*Extends:\\s*(<[^>]*>\\s*)*Entity.*"), html);
        assertTrue(html.matches("(?s).*Implements:\\s*(<[^>]*>\\s*)*Payable.*"), html);
        assertTrue(html.matches("(?s).*Stereotypes:\\s*(<[^>]*>\\s*)*DocumentPublisher.Document.*"), html);
        // an element tagged nodoc is left out; every text came from the bundle
        assertFalse(html.contains("Secret"), html);
        assertFalse(html.contains("!"), html);
    }

    @Test
    void textsFollowTheGenerationLanguage() throws Exception {
        // The parent folder is made first, and every page under it is read back afterwards.
        Path target = project.resolve("fr/site.html");
        Files.createDirectories(target.getParent());
        // Roots the generation at Shop, with the French locale and no parameters.
        module.getPeerModule().activateTemplate("WebPublisher", null, target.toString(), List.of(element("Root/Shop")), DocumentFormat.HTML, Locale.FRENCH, Map.of());
        String site = html(target.getParent());
        // The French label is expected with its accent written as an HTML entity.
        assertTrue(site.matches("(?s).*Impl&eacute;mente :\\s*(<[^>]*>\\s*)*Payable.*"), site);
    }
}
