/*
 * Integration tests that start one host for the whole class and drive the template editor module
 * inside it. They cover the peer module's export, import and packaging, the packager on editor
 * models, the reading of first-format XML templates, the module's commands and the SWT editor
 * windows. The host refuses the module's start, so start() initialises the proxy factory itself,
 * and the tests reach the module through the host's module table. All tests share host, module,
 * the Root/Templates/Catalog artifact and the folder dir, and each makes its own packages and
 * names. The GUI tests arm display timers before running the command that opens a window; the
 * timers drive and close the windows, and the checks that follow read what the timers collected.
 */
package com.ralvodex.module.templateeditor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.documentpublisher.api.IDocumentPublisherPeerModule;
import com.ralvodex.module.documentpublisher.core.api.node.Guard;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.impl.node.ContainerNode;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.nodecall.NodeCallNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.nodecall.NodeCallType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.procedure.ProcedureType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.section.SectionType;
import com.ralvodex.module.templateeditor.api.ITemplateEditorPeerModule;
import com.ralvodex.module.templateeditor.api.TemplateEditorProxyFactory;
import com.ralvodex.module.templateeditor.api.templateeditor.standard.artifact.DocumentPublisherDocumentTemplate;
import com.ralvodex.module.templateeditor.api.templateeditor.standard.artifact.DocumentPublisherTemplate;
import com.ralvodex.module.documentpublisher.document.models.DocumentModel;
import com.ralvodex.module.templateeditor.editor.gui.TemplateEditor;
import com.ralvodex.module.templateeditor.editor.gui.testpanel.ConfigureTestsDialog;
import com.ralvodex.module.templateeditor.editor.model.Model;
import com.ralvodex.module.templateeditor.editor.packaging.TemplatePackager;
import com.ralvodex.module.templateeditor.editor.persistence.TemplateModelPersistence;
import com.ralvodex.module.templateeditor.editor.persistence.v1.TemplateXmlPersistence;
import com.ralvodex.module.documentpublisher.core.oldapi.node.NodeInstance;
import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.jar.JarFile;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.host.Host;
import org.modelio.host.User;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Document;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The template editor as the host makes it: its licence check refuses the start, so its commands
 * are not offered. The jobs run behind it, on the module the host made, as the start would have
 * left it (its proxies initialised).
 */
class TemplateEditorTest {
    /**
     * Started once in start() and shared by every test; tests find model elements through it by
     * path, such as "Root/Templates".
     */
    static Host host;

    /**
     * The host's start output followed by the title of the refused-start dialog, which
     * startIsRefusedByTheLicenceCheck reads.
     */
    static String started;

    /**
     * Runs once before all tests, in this order: project folder, host start, closing of the start
     * dialog, then the shared model.
     */
    @BeforeAll
    static void start() throws Exception {
        // The project folder property is set before the Host is made and started.
        System.setProperty("host.project", Files.createTempDirectory("project").toString());
        // Host output goes to an in-memory buffer through an autoflushing PrintStream, so all of
        // it can be read right after start.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        host = new Host(new PrintStream(out, true));
        host.start();
        // closeStartErrors runs after start, pumping the display until the refused start's dialog
        // has been seen and closed; its title is appended to the output.
        started = out.toString() + closeStartErrors();
        // Root/Templates/Catalog, stereotyped as a template of the module, is the template several
        // tests start from.
        host.action("new", "Package", "Root/Templates");
        host.action("new", "Artifact", "Root/Templates/Catalog");
        host.action("stereotype", "Root/Templates/Catalog", "TemplateEditor", "DocumentPublisher.Template");
        // The module object exists although its start was refused; the tests call it directly.
        module = (TemplateEditorModule) host.modules.get("TemplateEditor").module;
        // Binds the proxy factory to the module's modeling session, which
        // proxiesViewTheTemplatesThatTheEditorSaves relies on.
        TemplateEditorProxyFactory.initialize(module.getModuleContext().getModelingSession());
        // Exports, jars, macros and outputs of all tests go under this one temporary folder.
        dir = Files.createTempDirectory("resources");
    }

    static TemplateEditorModule module;

    /** Shows the error dialog that a refused start leaves to the display and closes it: its title (waits 2 s at most). */
    static String closeStartErrors() {
        Display display = Display.getDefault();
        StringBuilder seen = new StringBuilder();
        // One-element arrays give the lambda a counter it can change and a reference to itself for
        // rescheduling.
        int[] polls = { 0 };
        Runnable[] closer = new Runnable[1];
        closer[0] = () -> {
            // Every visible shell whose title contains "cannot start" is recorded and closed in
            // the same poll.
            for (Shell shell : display.getShells()) {
                if (shell.isVisible() && shell.getText().contains("cannot start")) {
                    seen.append(shell.getText());
                    shell.close();
                }
            }
            // The timer is re-armed only while nothing has been seen and fewer than 20 polls have
            // run; at 100 ms each, the 20th poll ends the wait after about 2 s.
            if (seen.length() == 0 && ++polls[0] < 20) {
                display.timerExec(100, closer[0]);
            }
        };
        display.timerExec(100, closer[0]);
        // The loop pumps events so that the timers can fire, and display.sleep waits until an
        // event or timer wakes it; it stops on the same two conditions as the timer.
        while (seen.length() == 0 && polls[0] < 20) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        // Empty when no such dialog showed within the limit.
        return seen.toString();
    }

    static Path dir;

    /**
     * Round trip through the peer module: Catalog exported to XML, that XML imported into
     * Root/Templates, then the imported artifact packaged.
     */
    @Test
    void peerExportsImportsAndPackagesATemplate() throws Exception {
        ITemplateEditorPeerModule peer = (ITemplateEditorPeerModule) module.getPeerModule();
        Artifact template = (Artifact) host.find("Root/Templates/Catalog");
        File xml = dir.resolve("catalog.xml").toFile();
        assertTrue(peer.exportTemplateToXml(template, xml));
        NameSpace owner = (NameSpace) host.find("Root/Templates");
        Artifact imported = peer.importTemplateFromXml(owner, xml);
        assertNotNull(imported);
        // The import makes a new artifact owned by the namespace given; Catalog itself is left as
        // it was.
        assertEquals(owner, imported.getCompositionOwner());
        // the imported template bears a template stereotype and the exported content
        assertFalse(imported.getExtension().isEmpty());
        assertTrue(imported.getNoteContent("TemplateEditor", "TemplateContent") != null);
        File jar = dir.resolve("catalog.jar").toFile();
        // A jar file of non-zero length is taken as a successful package.
        assertTrue(peer.packageTemplate(imported, jar));
        assertTrue(jar.length() > 0);
    }

    @Test
    void importOfAMissingFileMakesNoTemplate() throws Exception {
        NameSpace owner = (NameSpace) host.find("Root/Templates");
        int owned = owner.getOwnedElement().size();
        assertNull(((ITemplateEditorPeerModule) module.getPeerModule()).importTemplateFromXml(owner, dir.resolve("missing.xml").toFile()));
        assertEquals(owned, owner.getOwnedElement().size());
    }

    /** A template of the first format, as its bean encoder wrote it: a root and its section with a parameter. */
    static final String V1 = """
            <?xml version="1.0" encoding="UTF-8"?>
            <java version="1.6.0" class="java.beans.XMLDecoder">
             <object class="com.ralvodex.module.documentpublisher.nodes.model.NodeInstance" id="NodeInstance0">
              <void property="children"><void method="add">
               <object class="com.ralvodex.module.documentpublisher.nodes.model.NodeInstance" id="NodeInstance1">
                <void property="children"><void method="add">
                 <object class="com.ralvodex.module.documentpublisher.nodes.model.NodeInstance">
                  <void property="inputMetaclass"><class>org.modelio.metamodel.uml.statik.Artifact</class></void>
                  <void property="bookmark"><boolean>true</boolean></void>
                  <void property="name"><string>Summary</string></void>
                  <void property="nodeTypeClass"><string>com.ralvodex.module.documentpublisher.nodes.production.section.SectionType</string></void>
                  <void property="parent"><object idref="NodeInstance1"/></void>
                  <void property="values"><void method="put"><string>level</string>
                   <object class="com.ralvodex.module.documentpublisher.nodes.model.NodeParameterValue">
                    <void property="type"><object class="java.lang.Enum" method="valueOf">
                     <class>com.ralvodex.module.documentpublisher.nodes.model.ParameterTypes</class><string>INTEGER</string></object></void>
                    <void property="value"><string>2</string></void>
                   </object></void></void>
                 </object></void></void>
                <void property="name"><string>Catalog</string></void>
                <void property="nodeTypeClass"><string>com.ralvodex.module.documentpublisher.nodes.other.root.RootType</string></void>
                <void property="parent"><object idref="NodeInstance0"/></void>
               </object></void></void>
             </object>
            </java>
            """;

    @Test
    void templateOfTheFirstFormatIsImported() throws Exception {
        Path xml = Files.writeString(dir.resolve("first.xml"), V1);
        // The root, its child and that child's child lead to the Summary section, whose level
        // parameter, written as the string 2 with type INTEGER, reads back as the integer 2.
        NodeInstance section = new TemplateXmlPersistence().loadXmlFile(xml.toFile()).getNewChildren().get(0).getNewChildren().get(0);
        assertEquals(2, section.getIntegerParameter("level"));
        assertEquals(Artifact.class, section.getInputMetaclass());
        // the start's resources path, which the conversion reads its macros from
        ResourcesManager.getInstance().setRessource("editorPath", module.getModuleContext().getConfiguration().getModuleResourcesPath().toString());
        Artifact imported = ((ITemplateEditorPeerModule) module.getPeerModule()).importTemplateFromXml((NameSpace) host.find("Root/Templates"), xml.toFile());
        // The content note holds the node name in Base64, so the check looks for the encoding of
        // Summary rather than the plain word.
        assertTrue(imported.getNoteContent("TemplateEditor", "TemplateContent").contains(Base64.getEncoder().encodeToString("Summary".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    void templateNamingAClassOutsideTheTemplateBeansIsRefused() throws Exception {
        // Only the section's name is swapped for a java.util.Date object, so the file differs from
        // V1 by that one class.
        Path xml = Files.writeString(dir.resolve("date.xml"), V1.replace("<string>Summary</string>", "<object class=\"java.util.Date\"/>"));
        // loadXmlFile answers null for the whole file instead of decoding the rest of it.
        assertNull(new TemplateXmlPersistence().loadXmlFile(xml.toFile()));
    }

    /** Runs the module's command on the elements as the host's menu does, its file dialog answered with the path. */
    static boolean run(String command, Path answer, String... paths) {
        // assertDoesNotThrow fails the test when the descriptor names no loadable class or the
        // class has no public no-argument constructor.
        DefaultModuleCommandHandler handler = (DefaultModuleCommandHandler) assertDoesNotThrow(
                () -> Class.forName(host.modules.get("TemplateEditor").descriptor.getProperty("command." + command)).getConstructor().newInstance());
        // Parameters such as type and extension come from the descriptor, where
        // SaveTemplateResource reads them through getParameter.
        handler.setParameters(Host.commandParameters(host.modules.get("TemplateEditor"), command));
        List<MObject> selection = Arrays.stream(paths).map(host::find).toList();
        // A refused selection returns before any answer is queued, so this call leaves no path
        // waiting for a later dialog.
        if (!handler.accept(selection, module)) {
            return false;
        }
        if (answer != null) {
            User.ANSWERS.add(answer.toString());
        }
        User.answering(() -> handler.actionPerformed(selection, module));
        // true means the command ran, not that it did anything; callers check its effects.
        return true;
    }

    @Test
    @Timeout(60)
    void resourceIsAssociatedWithATemplateAndSavedToAFile() throws Exception {
        Path macros = Files.writeString(dir.resolve("macros.py"), "def hello():\n    return 'hello'\n");
        assertTrue(run("AssociateMacros", macros, "Root/Templates/Catalog"));
        Artifact template = (Artifact) host.find("Root/Templates/Catalog");
        // The document is found by its resource type, Macros, among the documents attached to the
        // template.
        Document document = new TemplateModelPersistence().getExternDocument(template, "Macros");
        // The document takes the file's name, not the template's.
        assertEquals("macros.py", document.getName());
        assertEquals("application/x-python", document.getMimeType());
        assertArrayEquals(Files.readAllBytes(macros), document.getContent());
        // a format's resource is offered only for a template of that format
        assertFalse(run("AssociateHtmlStylesheet", macros, "Root/Templates/Catalog"));

        // the dialog offers "Catalog.py" with its name selected: the person types the name over it
        assertTrue(run("SaveMacros", dir.resolve("saved"), "Root/Templates/Catalog"));
        // The answer saved has no extension; the file lands at saved.py, its extension taken from
        // the command's file pattern.
        assertEquals(Files.readString(macros), Files.readString(dir.resolve("saved.py")));
        // nothing to save for a resource the template does not have
        assertFalse(run("SaveHtmlStylesheet", dir.resolve("saved"), "Root/Templates/Catalog"));
    }

    /** A new document template of the editor, as the editor makes it: one section, its title in the translation tables. */
    static Model sectionTemplate(String name) {
        // A model with no artifact exists only in memory until saveTemplateModel is called; its
        // first root is the document root renamed below.
        Model model = new Model((NameSpace) host.find("Root/Templates"), null);
        ITemplateNode root = (ITemplateNode) model.getTemplate().getRoots().get(0);
        root.setName(name);
        TemplateNode section = new TemplateNode(new SectionType());
        // The section's text parameter holds the key greeting, not the text itself; the text comes
        // from the translation tables.
        section.getParameters().setI18nStringValue("text", "greeting");
        root.addChild(section);
        // Every table gets the same value, so the text is found whatever language a generation
        // uses.
        model.getTemplate().getI18nTables().forEach(t -> t.getProperties().setProperty("greeting", "Hello from the editor"));
        return model;
    }

    @Test
    void javaSourceOfATemplateIsGeneratedAndCompiled() throws Exception {
        // The template name Generated becomes both the class name and the expected result of
        // getTemplateName.
        Model model = sectionTemplate("Generated");
        File jar = dir.resolve("Generated.jar").toFile();
        assertTrue(new TemplatePackager().packageTemplate(model, jar.getPath()));
        // The test's class loader is the parent, so the ITemplate used by the jar's class is the
        // same one the cast uses; closing the loader releases the jar.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader())) {
            // The class sits in the generator's package under the template name.
            ITemplate template = (ITemplate) loader.loadClass("com.garvato.templates.Generated").getConstructor().newInstance();
            assertEquals("Generated", template.getTemplateName());
            assertEquals(Set.of(DocumentFormat.HTML, DocumentFormat.OPENXML, DocumentFormat.ODT, DocumentFormat.MKD), Set.copyOf(template.getCompatibleFormats()));
            // en and fr are the languages of the new model's translation tables, which the
            // packager stores as bundles.
            assertEquals(List.of("en", "fr"), template.getSupportedLanguages());
        }
        // a template with no document, presentation or web site root has no source
        model.getTemplate().getRoots().remove(0);
        // Packaging answers false here rather than throwing; removing the root changed only the
        // in-memory model.
        assertFalse(new TemplatePackager().packageTemplate(model, dir.resolve("None.jar").toString()));
    }

    @Test
    void templateWhoseNodeNameHoldsABackslashIsPackaged() throws Exception {
        // Only the section's name changes; the test passes when packaging, compilation included,
        // still succeeds.
        Model model = sectionTemplate("Sales");
        ((ITemplateNode) model.getTemplate().getRoots().get(0).getChildren().get(0)).setName("In\\Out");
        assertTrue(new TemplatePackager().packageTemplate(model, dir.resolve("Sales.jar").toString()));
    }

    @Test
    void templateCallingAnEmptyProcedureIsPackaged() throws Exception {
        Model model = sectionTemplate("Calling");
        // The first ContainerNode among the roots receives the procedure; get() fails the test if
        // there is none.
        ContainerNode procedures = (ContainerNode) model.getTemplate().getRoots().stream().filter(ContainerNode.class::isInstance).findFirst().get();
        TemplateNode procedure = new TemplateNode(new ProcedureType());
        procedures.addChild(procedure);
        TemplateNode call = new TemplateNode(new NodeCallType());
        // The call refers to the procedure by its UID string in the REFERENCE parameter.
        call.getParameters().setStringValue(NodeCallNode.REFERENCE, procedure.getUid().toString());
        // The call goes under the section, the first child of the first root, while the procedure
        // itself has no children.
        model.getTemplate().getRoots().get(0).getChildren().get(0).addChild(call);
        assertTrue(new TemplatePackager().packageTemplate(model, dir.resolve("Calling.jar").toString()));
    }

    @Test
    @Timeout(120)
    void templateBuiltByTheEditorIsInstalledAndGeneratedByThePublisher() throws Exception {
        // saved as the editor's Save does
        Model model = sectionTemplate("RoundTrip");
        // Saving inside a committed transaction gives the model its artifact, which the peer's
        // packageTemplate then takes.
        try (ITransaction t = host.session.createTransaction("save")) {
            model.saveTemplateModel(host.session);
            t.commit();
        }
        File jar = dir.resolve("RoundTrip.jar").toFile();
        // Packages through the peer from the saved artifact, unlike the tests that hand a Model to
        // TemplatePackager.
        assertTrue(((ITemplateEditorPeerModule) module.getPeerModule()).packageTemplate(model.getTemplateArtifact(), jar));

        IDocumentPublisherPeerModule publisher = (IDocumentPublisherPeerModule) host.modules.get("DocumentPublisher").module.getPeerModule();
        // installTemplate answers the installed template's name.
        assertEquals("RoundTrip", publisher.installTemplate(jar));
        Path out = dir.resolve("out/doc.html");
        Files.createDirectories(out.getParent());
        // Generates from Root/Templates into out/doc.html, in HTML and English, with no extra
        // parameters.
        publisher.activateTemplate("RoundTrip", null, out.toString(), List.of((ModelElement) host.find("Root/Templates")), DocumentFormat.HTML, Locale.ENGLISH, Map.of());
        StringBuilder html = new StringBuilder();
        // Every .html file under the output folder is read, so the check does not depend on which
        // file holds the text.
        try (var files = Files.walk(out.getParent())) {
            for (Path f : files.filter(p -> p.toString().endsWith(".html")).toList()) {
                html.append(Files.readString(f));
            }
        }
        assertTrue(html.toString().contains("Hello from the editor"), html.toString());
    }

    @Test
    @Timeout(60)
    void previewGeneratesTheTestDocumentOnTheBuiltTemplate() throws Exception {
        // Its own package keeps this template and its test document apart from the other tests.
        host.action("new", "Package", "Root/Previewed");
        org.modelio.metamodel.uml.statik.Package folder = (org.modelio.metamodel.uml.statik.Package) host.find("Root/Previewed");
        // a template of a root node and a paragraph, saved, with an HTML test document
        Model model = new Model(folder, null);
        ITemplateNode root = (ITemplateNode) model.getTemplate().getRoots().get(0);
        root.setName("Previewed");
        TemplateNode paragraph = new TemplateNode(new com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType());
        paragraph.getParameters().setI18nStringValue("text", "shown");
        root.addChild(paragraph);
        model.getTemplate().getI18nTables().forEach(t -> t.getProperties().setProperty("shown", "Shown by the preview"));
        DocumentModel document = new DocumentModel(null, folder);
        document.setDocumentName("Trial");
        document.setTargetFormat(DocumentFormat.HTML);
        // The target folder dir/preview is where index.html is expected below, under the
        // document's name.
        document.setTargetDir(Files.createDirectories(dir.resolve("preview")).toString());
        document.addGenerationRoot((ModelElement) host.find("Root/Templates"));
        try (ITransaction t = host.session.createTransaction("save")) {
            model.saveTemplateModel(host.session);
            document.saveModel();
            // the template is not built yet: its name is the document's tag all the same
            document.getDocument().putTagValue("DocumentPublisher", "DocumentPublisher.template", "Previewed");
            // The manifestation owned by the template and using the document links the document to
            // the template as its test document.
            Manifestation test = host.session.getModel().createManifestation();
            test.setOwner(model.getTemplateArtifact());
            test.setUtilizedElement(document.getDocument());
            t.commit();
        }
        // the Preview's two phases: the template packaged in a temporary jar, then its test documents, by the
        // test document manager handed DocumentPublisher's peer
        File jar = Files.createTempDirectory("TemplateEditor").resolve("Previewed.jar").toFile();
        assertTrue(new TemplatePackager().packageTemplate(model, jar.getPath()));
        com.ralvodex.module.templateeditor.editor.preview.TestDocumentManager tests = new com.ralvodex.module.templateeditor.editor.preview.TestDocumentManager();
        java.lang.reflect.Field peer = tests.getClass().getDeclaredField("docPubPeer");
        // setAccessible lets the test write the manager's private field before set.
        peer.setAccessible(true);
        peer.set(tests, host.modules.get("DocumentPublisher").module.getPeerModule());
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is captured because the open request for the result is printed there; finally
        // restores it even when generation throws.
        System.setOut(new PrintStream(out, true));
        try {
            tests.generateTestDocuments(jar, model.getTemplateArtifact(), folder);
        } finally {
            System.setOut(stdout);
        }
        Path index = dir.resolve("preview/Trial/index.html");
        // Exactly one line is expected: the request to open index.html of the Trial document under
        // dir/preview.
        assertEquals("desktop: open " + index, out.toString().trim());
        assertTrue(Files.readString(index).contains("Shown by the preview"));
    }

    @Test
    void proxiesViewTheTemplatesThatTheEditorSaves() throws Exception {
        Model model = sectionTemplate("Proxied");
        try (ITransaction t = host.session.createTransaction("save")) {
            model.saveTemplateModel(host.session);
            t.commit();
        }
        host.action("new", "Artifact", "Root/Templates/Plain");
        Artifact plain = (Artifact) host.find("Root/Templates/Plain");
        // a document root makes a document template: its proxy reads the version and content the editor wrote
        DocumentPublisherDocumentTemplate proxy = (DocumentPublisherDocumentTemplate) TemplateEditorProxyFactory.instantiate(model.getTemplateArtifact());
        assertEquals(model.getTemplateArtifact(), proxy.getElement());
        // The proxy reports the version as the string form of Model.LATEST_VERSION.
        assertEquals(Model.LATEST_VERSION.toString(), proxy.getTemplateVersion());
        assertEquals(proxy.getElement().getNoteContent("TemplateEditor", "TemplateContent"), proxy.getTemplateContentNote());
        assertFalse(proxy.getTemplateContentNote().isEmpty());
        try (ITransaction t = host.session.createTransaction("tag")) {
            // Setting the tag needs a transaction, committed before isCompatible reads it.
            proxy.setHtmlCompatible("true");
            t.commit();
        }
        // With the tag set, isCompatible answers true for the HTML compatibility tag.
        assertTrue(new TemplateModelPersistence().isCompatible(proxy.getElement(), DocumentPublisherTemplate.HTMLCOMPATIBLE_TAGTYPE));
        // an artifact with no template stereotype has no proxy
        assertNull(TemplateEditorProxyFactory.instantiate(plain));
        // safeInstantiate throws where instantiate answers null.
        assertThrows(IllegalArgumentException.class, () -> DocumentPublisherDocumentTemplate.safeInstantiate(plain));
    }

    /** The texts of the controls under a composite: buttons (and whether they are disabled), tree rows, tabs. */
    static void texts(Control c, List<String> into) {
        // Trees and TabFolders are Composites too, so after their items the walk also visits their
        // child controls; only top-level tree items are listed.
        if (c instanceof Button) {
            // A disabled button gets " (disabled)", e.g. "button Save (disabled)".
            into.add("button " + ((Button) c).getText() + (c.isEnabled() ? "" : " (disabled)"));
        } else if (c instanceof Tree) {
            for (TreeItem item : ((Tree) c).getItems()) {
                into.add("row " + item.getText());
            }
        } else if (c instanceof TabFolder) {
            for (TabItem item : ((TabFolder) c).getItems()) {
                into.add("tab " + item.getText());
            }
        }
        if (c instanceof Composite) {
            for (Control child : ((Composite) c).getChildren()) {
                texts(child, into);
            }
        }
    }

    /** The first control of that class under the composite. */
    static <T extends Control> T find(Composite c, Class<T> type) {
        // Depth-first in child order: a matching child is returned without looking inside it, and
        // null means there is none anywhere below.
        for (Control child : c.getChildren()) {
            T found = type.isInstance(child) ? type.cast(child) : child instanceof Composite ? find((Composite) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the action on the first visible window whose data is of that class, once it shows (looked for every 200 ms). */
    static void whenShown(Display display, Class<?> dataClass, Consumer<Shell> action) {
        // An anonymous class rather than a lambda, so that this is the Runnable and can be
        // rescheduled; the first look comes after 500 ms.
        display.timerExec(500, new Runnable() {
            @Override
            public void run() {
                Shell shell = Arrays.stream(display.getShells()).filter(s -> s.isVisible() && dataClass.isInstance(s.getData())).findFirst().orElse(null);
                if (shell == null) {
                    // Not shown yet: look again in 200 ms, with no limit but the test's Timeout.
                    display.timerExec(200, this);
                } else {
                    // The action runs once, on the display thread, for the first matching shell.
                    action.accept(shell);
                }
            }
        });
    }

    /** Presses the button of that text under the composite. */
    static void press(Composite c, String text) {
        for (Control child : c.getChildren()) {
            // Mnemonic ampersands are removed before comparing, so "&Save" matches "Save"; every
            // matching button below the composite is pressed, not only the first.
            if (child instanceof Button && ((Button) child).getText().replace("&", "").equals(text)) {
                ((Button) child).setSelection(true);
                // notifyListeners calls the listeners directly, without going through the event
                // queue.
                child.notifyListeners(SWT.Selection, new Event());
            } else if (child instanceof Composite) {
                press((Composite) child, text);
            }
        }
    }

    @Test
    @Timeout(60)
    void editorOpensOnANewTemplateWhoseChangesAreSaved() throws Exception {
        // A fresh package is a namespace with no template, so the editor opens on a new template.
        host.action("new", "Package", "Root/Edited");
        Display display = Display.getDefault();
        List<String> seen = new ArrayList<>();
        // Armed before the command runs, since the editor window exists only once the command has
        // opened it.
        whenShown(display, TemplateEditor.class, editor -> {
            try {
                texts(editor, seen);
                seen.add(editor.getText());
                // the root node is selected: its guard is set to never, then the template is saved
                press(editor, "Disable");
                // The title gains a * once the change is made, e.g. "Template editor - Document*".
                seen.add(editor.getText());
                // the parameters dialog: a parameter is added, then OK
                display.timerExec(500, () -> {
                    Shell parameters = display.getActiveShell();
                    // The dialog's table headers, the first of them empty.
                    seen.add(Arrays.stream(find(parameters, Table.class).getColumns()).map(TableColumn::getText).toList().toString());
                    ToolBar tools = find(parameters, ToolBar.class);
                    // The first toolbar item adds one parameter, whose default name, newParameter,
                    // is checked at the end.
                    tools.getItem(0).notifyListeners(SWT.Selection, new Event());
                    seen.add("parameters " + find(parameters, Table.class).getItemCount());
                    press(parameters, "OK");
                });
                press(editor, "Parameters...");
                press(editor, "Save");
                seen.add(editor.getText());
            } finally {
                // Close is in finally, so the editor window is closed even when a step throws.
                press(editor, "Close");
            }
        });
        // EditTemplate runs with no file answer; the checks below read what the callbacks
        // collected.
        assertTrue(run("EditTemplate", null, "Root/Edited"));
        // the first tab is named after the selected node's type once the selection reaches it
        assertEquals(List.of("row Document", "row Procedures", "row Jython code", "tab Guard", "tab Variables", "tab Notes", "tab Diagnostic"),
                seen.stream().filter(t -> t.startsWith("row") || t.startsWith("tab") && !t.equals("tab Configuration") && !t.equals("tab Document")).toList());
        // In the first snapshot, Save is disabled because nothing has changed yet.
        assertTrue(seen.containsAll(List.of("button Import", "button Export", "button Build", "button Preview", "button Save (disabled)")), seen.toString());
        // The last five entries trace the title before and after Disable, the parameters dialog's
        // headers and count, and the title after Save, without *.
        assertEquals(List.of("Template editor - Document", "Template editor - Document*", "[, Name, Description, Default value]", "parameters 1", "Template editor - Document"),
                seen.subList(seen.size() - 5, seen.size()));
        // The saved artifact is named Document, after the root node shown in the title, inside the
        // package the editor opened on.
        Artifact saved = (Artifact) host.find("Root/Edited/Document");
        assertTrue(saved.isStereotyped("TemplateEditor", "DocumentPublisherDocumentTemplate"));
        // A new Model on the saved artifact reads the template back from the model, not from the
        // editor.
        ITemplateNode root = (ITemplateNode) new Model((NameSpace) host.find("Root/Edited"), saved).getTemplate().getRoots().get(0);
        assertEquals(Guard.GuardMode.NEVER, root.getGuard().getMode());
        // RootNode wraps the root node to read its declared parameters.
        assertEquals(List.of("newParameter"), new RootNode(root).getParameters().stream().map(TemplateParameter::getName).toList());
    }

    /** Posts a key press and release to the window that has the focus. */
    static void key(Display display, char c, int keyCode, int modifier) {
        // Each key is posted as a press and then a release, with the same character, key code and
        // modifiers.
        for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
            Event e = new Event();
            e.type = type;
            e.character = c;
            e.keyCode = keyCode;
            e.stateMask = modifier;
            // display.post injects the event into the platform's input queue, so it reaches the
            // window that has the focus.
            display.post(e);
        }
    }

    /** Types the path in the native file dialog that opens next, as a person does: Ctrl+L, the path, Enter. */
    static void typeInFileDialog(Display display, String path) {
        // Three steps: Ctrl held while l is typed, then each character of the path, then Enter;
        // path characters are posted with key code 0 and only their character.
        List<Runnable> steps = new ArrayList<>(List.of(() -> {
            Event ctrl = new Event();
            ctrl.type = SWT.KeyDown;
            ctrl.keyCode = SWT.CTRL;
            display.post(ctrl);
            key(display, 'l', 'l', SWT.CTRL);
            ctrl.type = SWT.KeyUp;
            display.post(ctrl);
        }, () -> path.chars().forEach(c -> key(display, (char) c, 0, 0)), () -> key(display, SWT.CR, SWT.CR, 0)));
        Runnable[] next = new Runnable[1];
        // Each timer run removes and runs the first step, then re-arms after 300 ms for the next
        // one.
        next[0] = () -> {
            steps.remove(0).run();
            if (!steps.isEmpty()) {
                display.timerExec(300, next[0]);
            }
        };
        // The first step waits 1 s, so that the dialog opened by the following press has time to
        // show.
        display.timerExec(1000, next[0]);
    }

    @Test
    @Timeout(90)
    void editorExportsBuildsAndImportsATemplate() throws Exception {
        host.action("new", "Package", "Root/Files");
        Display display = Display.getDefault();
        List<String> seen = new ArrayList<>();
        whenShown(display, TemplateEditor.class, editor -> {
            try {
                press(editor, "Disable");
                // the dialogs offer the template's name, selected: the person types the path over it
                typeInFileDialog(display, dir.resolve("exported").toString());
                press(editor, "Export");
                typeInFileDialog(display, dir.resolve("built").toString());
                // the message that tells where the jar is built is closed (Enter) once the jar is there
                display.timerExec(1000, new Runnable() {
                    @Override
                    public void run() {
                        if (Files.exists(dir.resolve("built.jar"))) {
                            display.timerExec(1500, () -> key(display, SWT.CR, SWT.CR, 0));
                        } else {
                            display.timerExec(500, this);
                        }
                    }
                });
                press(editor, "Build");
                // the guard is changed back, then the exported template is imported over it and saved
                press(editor, "No Guard");
                // The XML was exported while the guard was Never, so importing it brings that
                // guard back.
                typeInFileDialog(display, dir.resolve("exported.xml").toString());
                press(editor, "Import");
                seen.add(editor.getText());
                press(editor, "Save");
            } finally {
                press(editor, "Close");
            }
        });
        assertTrue(run("EditTemplate", null, "Root/Files"));
        // The only entry is the title after the import, marked as changed.
        assertEquals(List.of("Template editor - Document*"), seen);
        try (JarFile jar = new JarFile(dir.resolve("built.jar").toFile())) {
            // The built jar holds the class compiled from the template named Document, in the
            // generator's package.
            assertNotNull(jar.getEntry("com/garvato/templates/Document.class"));
        }
        Artifact saved = (Artifact) host.find("Root/Files/Document");
        ITemplateNode root = (ITemplateNode) new Model((NameSpace) host.find("Root/Files"), saved).getTemplate().getRoots().get(0);
        // The saved guard is Never because importing the exported file replaced the No Guard
        // change.
        assertEquals(Guard.GuardMode.NEVER, root.getGuard().getMode());
    }

    @Test
    @Timeout(60)
    void editorAttachesAStyleSheetToItsTemplate() throws Exception {
        host.action("new", "Package", "Root/Styles");
        Model made = sectionTemplate("Styled");
        made.setDocumentFolder((org.modelio.metamodel.uml.statik.Package) host.find("Root/Styles"));
        try (ITransaction t = host.session.createTransaction("save")) {
            made.saveTemplateModel(host.session);
            t.commit();
        }
        Path css = Files.writeString(dir.resolve("site.css"), "h1 { color: navy; }");
        Display display = Display.getDefault();
        List<String> seen = new ArrayList<>();
        whenShown(display, TemplateEditor.class, editor -> {
            // Reaches the styles dialog as the active shell 500 ms after the editor shows; this
            // timer is armed before Styles... is pressed.
            display.timerExec(500, () -> {
                Shell styles = display.getActiveShell();
                try {
                    texts(styles, seen);
                    // Armed before Load CSS..., whose file dialog then receives the path of
                    // site.css.
                    typeInFileDialog(display, css.toString());
                    press(styles, "Load CSS...");
                    // Text fields are read only after loading, while texts, above, recorded the
                    // buttons before it.
                    collectTexts(styles, seen);
                } finally {
                    press(styles, "Close");
                }
            });
            try {
                press(editor, "Styles...");
            } finally {
                press(editor, "Close");
            }
        });
        assertTrue(run("EditTemplate", null, "Root/Styles/Styled"));
        // no resource of its own at first; the style sheet loaded shows as the template's HTML one
        assertTrue(seen.containsAll(List.of("button Load CSS...", "button Save CSS... (disabled)")), seen.toString());
        // Four text fields after loading: the third shows the loaded file's path and the others
        // show Default.
        assertEquals(List.of("field Default", "field Default", "field " + css, "field Default"), seen.stream().filter(t -> t.startsWith("field")).toList());
        Document document = new TemplateModelPersistence().getExternDocument((Artifact) host.find("Root/Styles/Styled"), "HtmlStylesheet");
        // The loaded file becomes the template's HtmlStylesheet document, with its content
        // unchanged.
        assertEquals("h1 { color: navy; }", new String(document.getContent()));
    }

    @Test
    @Timeout(60)
    void editorListsTheTestDocumentsOfItsTemplateAndRemovesOne() throws Exception {
        host.action("new", "Package", "Root/Tests");
        org.modelio.metamodel.uml.statik.Package folder = (org.modelio.metamodel.uml.statik.Package) host.find("Root/Tests");
        Model made = sectionTemplate("Tested");
        made.setDocumentFolder(folder);
        // a publisher document of the template, linked to it as its test document
        DocumentModel document = new DocumentModel(null, folder);
        document.setDocumentName("Sample");
        // The document names the template it is generated with.
        document.setTemplateName("Tested");
        document.setTargetFormat(DocumentFormat.HTML);
        try (ITransaction t = host.session.createTransaction("save")) {
            made.saveTemplateModel(host.session);
            document.saveModel();
            // This manifestation from the template to the document is what the tests dialog lists.
            Manifestation test = host.session.getModel().createManifestation();
            test.setOwner(made.getTemplateArtifact());
            test.setUtilizedElement(document.getDocument());
            t.commit();
        }
        Display display = Display.getDefault();
        List<String> seen = new ArrayList<>();
        whenShown(display, TemplateEditor.class, editor -> {
            // the template is built first, then the tests dialog shows
            whenShown(display, ConfigureTestsDialog.class, tests -> {
                try {
                    Tree tree = find(tests, Tree.class);
                    Arrays.stream(tree.getItems()).forEach(i -> seen.add(i.getText()));
                    // Item 0 is selected so that the fourth toolbar item acts on it.
                    tree.setSelection(tree.getItem(0));
                    find(tests, ToolBar.class).getItem(3).notifyListeners(SWT.Selection, new Event());
                    // "left 0" means the removal emptied the list.
                    seen.add("left " + tree.getItemCount());
                } finally {
                    press(tests, "Close");
                }
            });
            try {
                press(editor, "Tests...");
            } finally {
                press(editor, "Close");
            }
        });
        assertTrue(run("EditTemplate", null, "Root/Tests/Tested"));
        assertEquals(List.of("Sample", "left 0"), seen);
        // The removal also deleted the manifestation, so the template no longer uses any element.
        assertTrue(made.getTemplateArtifact().getUtilized().isEmpty());
    }

    /** The texts of the text fields under a composite. */
    static void collectTexts(Composite c, List<String> into) {
        // Only Text widgets are recorded; every other composite is searched too, so a field inside
        // a group is found.
        for (Control child : c.getChildren()) {
            if (child instanceof Text) {
                into.add("field " + ((Text) child).getText());
            } else if (child instanceof Composite) {
                collectTexts((Composite) child, into);
            }
        }
    }

    @Test
    @Timeout(60)
    void startIsRefusedByTheLicenceCheck() throws Exception {
        // The start output carries the host's refusal message for this module.
        assertTrue(started.contains("module TemplateEditor: not started"), started);
        // the module is made all the same, and its own start asks for a licence that is refused
        TemplateEditorModule module = (TemplateEditorModule) host.modules.get("TemplateEditor").module;
        // Called directly, start() refuses again and shows another dialog, which closeStartErrors
        // closes and reports.
        assertFalse(module.getLifeCycleHandler().start());
        assertTrue(closeStartErrors().contains("TemplateEditor cannot start"));
    }

    @Test
    void commandsAreNotOfferedWithoutTheStart() {
        // host.action refuses to run a command of a module that did not start, with an
        // IllegalArgumentException.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> host.action("run", "TemplateEditor", "AssociateMacros", "Root/Templates/Catalog"));
        assertTrue(e.getMessage().contains("not started"), e.getMessage());
    }
}
