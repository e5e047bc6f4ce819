/*
 * Integration tests that boot the host on a temporary project, then drive the module through its
 * peer API, its commands and its dialogs. They check the files written, reading them with POI, the
 * ODF toolkit or plain text reads. start() runs once, and every test shares its host, project
 * folder, template jars and model: Root/Model with Order, Invoice and Order's description note.
 * Elements or notes that one test adds or edits therefore remain for the tests after it. Dialog
 * tests arm a timer on the default Display before calling the blocking command; the timer finds
 * the dialog's shell, fills its fields and presses a button.
 */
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
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;
import com.ralvodex.module.documentpublisher.engine.DefaultDocumentFactory;
import com.ralvodex.module.documentpublisher.engine.parser.DescriptionNoteParser;
import com.ralvodex.module.documentpublisher.engine.parser.RevisionNoteParser;
import com.ralvodex.module.documentpublisher.engine.parser.TemplateLoader;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.api.parameters.PValue;
import com.ralvodex.module.documentpublisher.core.impl.context.CallerContext;
import com.ralvodex.module.documentpublisher.core.impl.context.IterationContextImpl;
import com.ralvodex.module.documentpublisher.core.impl.node.ContainerNode;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateModel;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.section.SectionType;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.document.DocumentType;
import com.ralvodex.module.documentpublisher.revision.RevisionManager;
import com.ralvodex.module.documentpublisher.document.DocumentDialog;
import com.ralvodex.module.documentpublisher.document.models.DocumentModel;
import com.ralvodex.module.documentpublisher.externaldoc.AddExternDocumentHandler;
import com.ralvodex.module.documentpublisher.impl.commands.CreateDocument;
import com.ralvodex.module.documentpublisher.impl.commands.CreateDocumentFolder;
import com.ralvodex.module.documentpublisher.impl.commands.EditProperties;
import com.ralvodex.module.documentpublisher.impl.commands.Generate;
import com.ralvodex.module.documentpublisher.impl.commands.InstallTemplate;
import com.ralvodex.module.documentpublisher.impl.commands.ReverseNotes;
import com.ralvodex.module.documentpublisher.impl.commands.Visualize;
import com.ralvodex.module.documentpublisher.utils.modelio.ModelUtils;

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

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFSDT;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.statik.Artifact;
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

    /**
     * Everything the host printed while starting, kept for the licence test.
     */
    static String started;

    static DocumentPublisherModule module;

    @BeforeAll
    static void start() throws Exception {
        project = Files.createTempDirectory("project");
        // The temporary project folder is handed to the host through this system property, which
        // is set before the host is built and started.
        System.setProperty("host.project", project.toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The host's output goes to an autoflushing buffer, so started holds all of it once start
        // returns.
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
        // The instance the host built, read from its module table under the name
        // DocumentPublisher; every test calls the module through it.
        module = (DocumentPublisherModule) host.modules.get("DocumentPublisher").module;
        // The sample template jar goes into data/templates under the project, the folder that
        // installTemplate copies into and that the template tests read from.
        jarTemplate(project.resolve("data/templates/sample.jar"));
        // The shared model: a package, two classes and a ModelerModule description note on Order,
        // which the generation tests expect in their output.
        host.action("new", "Package", "Root/Model");
        host.action("new", "Class", "Root/Model/Order");
        host.action("new", "Class", "Root/Model/Invoice");
        host.action("note", "Root/Model/Order", "ModelerModule", "description", "An order of goods");
    }

    /** Packs the test template's class in a jar. */
    static void jarTemplate(Path jarFile) throws Exception {
        // Packs only SampleTemplate, for the callers that need the sample template alone.
        jarTemplate(jarFile, SampleTemplate.class);
    }

    static void jarTemplate(Path jarFile, Class<?>... classes) throws Exception {
        // Parent folders are created first, since Files.newOutputStream fails on a missing folder.
        Files.createDirectories(jarFile.getParent());
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(jarFile))) {
            for (Class<?> c : classes) {
                // Each class is stored under its binary name as a path: a.b.C becomes a/b/C.class,
                // and a nested class keeps its $ and must be listed itself, as NodeTemplate.Child
                // is.
                String entry = c.getName().replace('.', '/') + ".class";
                // The leading slash resolves the entry from the classpath root rather than from
                // the class's own package.
                try (InputStream in = c.getResourceAsStream("/" + entry)) {
                    jar.putNextEntry(new JarEntry(entry));
                    jar.write(in.readAllBytes());
                }
            }
        }
    }

    static ModelElement element(String path) {
        // Looks up an element by its slash path in the host and casts it to ModelElement.
        return (ModelElement) host.find(path);
    }

    @Test
    void startIsRefusedByTheLicenceCheck() {
        // Each check passes the captured output as its message, so a failure shows what the host
        // printed.
        assertTrue(started.contains("module DocumentPublisher: not started"), started);
        assertTrue(started.contains("DocumentPublisher has no valid licence"), started);
        // the profile is deployed all the same: the proxies found their types
        assertNotNull(DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_TEMPLATE_TAGTYPE_ELT);
    }

    @Test
    void startCopiesTheModuleTemplatesIntoTheProject() throws Exception {
        // what the start does after the licence check
        java.lang.reflect.Method copy = module.getLifeCycleHandler().getClass().getDeclaredMethod("copyDefaultTemplates",
                org.modelio.api.module.context.configuration.IModuleUserConfiguration.class);
        // The method is not public, so it is looked up on the session's runtime class and opened
        // before it is invoked with the module's user configuration.
        copy.setAccessible(true);
        PrintStream stderr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Standard error is redirected during the call and restored in finally, so an exception
        // from invoke still puts it back. The check below passes only if the copy printed nothing
        // to it.
        System.setErr(new PrintStream(err, true));
        try {
            copy.invoke(module.getLifeCycleHandler(), module.getModuleContext().getConfiguration());
        } finally {
            System.setErr(stderr);
        }
        assertEquals("", err.toString());
    }

    @Test
    void peerWritesTheTemplatesMarkdownDocument() throws Exception {
        // The peer is given out/catalog.mkd, but the Markdown writer puts its output in a
        // catalog_mkd folder beside it, which is where the text is read from below.
        Path target = project.resolve("out/catalog.mkd");
        Files.createDirectories(target.getParent());
        ModelElement order = element("Root/Model/Order");
        // Two elements and a Title property of Catalogue, which the first check expects as the
        // top-level heading.
        module.getPeerModule().activateTemplate("Sample", null, target.toString(), List.of(order, element("Root/Model/Invoice")), DocumentFormat.MKD, Locale.ENGLISH,
                Map.of("Title", "Catalogue"));

        String md = Files.readString(project.resolve("out/catalog_mkd/catalog.mkd"));
        assertTrue(md.contains("# Catalogue"), md);
        // the description is marked with the element and its note type
        assertTrue(md.contains("Order: @An order of goods@" + order.getUuid() + " description"), md);
        // the table, cells published through the document, in HTML then in pipes
        assertTrue(md.contains("<td>\nOrder  </td>"), md);
        // The (?s) flag lets .* cross newlines, so the row may sit anywhere in the file, and \s*
        // allows any padding inside the pipes.
        assertTrue(md.matches("(?s).*\\|\\s*Invoice\\s*\\|\\s*Class\\s*\\|.*"), md);
    }

    @Test
    void templateNodesNavigateTheModelAndWriteTheDocument() throws Exception {
        // NodeTemplate and its nested Child are packed into nodes.jar beside sample.jar; later
        // tests rewrite the same jar.
        jarTemplate(project.resolve("data/templates/nodes.jar"), NodeTemplate.class, NodeTemplate.Child.class);
        // Draft is added to Root/Model only so that the guard has an element to leave out.
        host.action("new", "Class", "Root/Model/Draft");
        Path target = project.resolve("out/nodes.mkd");
        Files.createDirectories(target.getParent());
        // Generated on Root/Model alone with no properties; the output again goes into a folder
        // named nodes_mkd.
        module.getPeerModule().activateTemplate("Nodes", null, target.toString(), List.of(element("Root/Model")), DocumentFormat.MKD, Locale.ENGLISH, Map.of());

        // The pattern requires # Model, then ## Order with its marked description, then ##
        // Invoice, in that order; \n+ allows blank lines between them.
        String md = Files.readString(project.resolve("out/nodes_mkd/nodes.mkd"));
        // a section per element, a section per class it owns (explorer, then filter), its description notes
        assertTrue(md.matches("(?s).*# Model\n+## Order\n.*@An order of goods@" + element("Root/Model/Order").getUuid() + " description *\n+## Invoice\n.*"), md);
        // the Jython guard left the draft out
        assertFalse(md.contains("Draft"), md);
    }

    @Test
    void notesWrittenByTemplateNodesAreReadBackFromTheWordDocument() throws Exception {
        jarTemplate(project.resolve("data/templates/nodes.jar"), NodeTemplate.class, NodeTemplate.Child.class);
        // A separate package whose two classes each get a description note, so exactly two notes
        // can be read back below.
        host.action("new", "Package", "Root/Shipping");
        host.action("new", "Class", "Root/Shipping/Parcel");
        host.action("new", "Class", "Root/Shipping/Pallet");
        host.action("note", "Root/Shipping/Parcel", "ModelerModule", "description", "A small box");
        host.action("note", "Root/Shipping/Pallet", "ModelerModule", "description", "A wooden frame");
        Path docx = project.resolve("out/shipping.docx");
        Files.createDirectories(docx.getParent());
        // In OPENXML the .docx is written at the exact target path given.
        module.getPeerModule().activateTemplate("Nodes", null, docx.toString(), List.of(element("Root/Shipping")), DocumentFormat.OPENXML, Locale.ENGLISH, Map.of());
        // each note paragraph is a content control marked with its element and note type: its text is changed in Word
        try (XWPFDocument word = new XWPFDocument(Files.newInputStream(docx))) {
            for (XWPFParagraph p : word.getParagraphs()) {
                // The content controls of each paragraph are taken from its runs in order. The
                // same index i is then used for the paragraph's sdt array, so each control is
                // edited in the XML it came from.
                List<XWPFSDT> sdts = p.getIRuns().stream().filter(XWPFSDT.class::isInstance).map(XWPFSDT.class::cast).toList();
                for (int i = 0; i < sdts.size(); i++) {
                    // Each control's title is the note type, and its tag identifies the element.
                    // The new text is "Edited " plus the tag, which makes the result checkable per
                    // element.
                    assertEquals("description", sdts.get(i).getTitle());
                    // Only the first text node of the first run inside the control's content is
                    // replaced.
                    p.getCTP().getSdtArray(i).getSdtContent().getRArray(0).getTArray(0).setStringValue("Edited " + sdts.get(i).getTag());
                }
            }
            // The edited document is written back over the same file before reverse reads it.
            try (java.io.OutputStream os = Files.newOutputStream(docx)) {
                word.write(os);
            }
        }
        // Two notes were read back, one per class of Root/Shipping.
        assertEquals(2, module.getPeerModule().reverse(docx.toFile()));
        for (String path : List.of("Root/Shipping/Parcel", "Root/Shipping/Pallet")) {
            // Each note holds "Edited " followed by its own element's UUID, which shows that the
            // tag led back to the right element.
            assertEquals("Edited " + element(path).getUuid(), element(path).getNoteContent("ModelerModule", "description"));
        }
    }

    @Test
    void wordHeadingsTakeTheTitleStylesThatEveryShippedWordStylesheetDefines() throws Exception {
        jarTemplate(project.resolve("data/templates/nodes.jar"), NodeTemplate.class, NodeTemplate.Child.class);
        host.action("new", "Package", "Root/Depot");
        host.action("new", "Class", "Root/Depot/Crate");
        // Every file ending in .docx in the module's res/style folder is tried as a stylesheet;
        // the check expects exactly two there.
        java.io.File[] stylesheets = module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/style").toFile().listFiles((d, n) -> n.endsWith(".docx"));
        assertEquals(2, stylesheets.length);
        for (java.io.File stylesheet : stylesheets) {
            // Each stylesheet gets its own output file, named after it, so no run overwrites
            // another.
            Path docx = project.resolve("out/depot-" + stylesheet.getName());
            Files.createDirectories(docx.getParent());
            // The stylesheet is passed as an absolute path instead of null.
            module.getPeerModule().activateTemplate("Nodes", stylesheet.toString(), docx.toString(), List.of(element("Root/Depot")), DocumentFormat.OPENXML, Locale.ENGLISH, Map.of());
            // the sections' style "Titre n" is Titre1 at the first level, Titre2 in it
            try (XWPFDocument word = new XWPFDocument(Files.newInputStream(docx))) {
                Map<String, String> styles = new java.util.HashMap<>();
                // Maps each paragraph's text to its style ID; a later paragraph with the same text
                // replaces an earlier one.
                word.getParagraphs().forEach(p -> styles.put(p.getText(), p.getStyle()));
                assertEquals("Titre1", styles.get("Depot"), stylesheet.getName());
                assertEquals("Titre2", styles.get("Crate"), stylesheet.getName());
                // The two style IDs must also be defined in the document's styles part, not only
                // referenced by the paragraphs.
                assertTrue(word.getStyles().styleExist("Titre1") && word.getStyles().styleExist("Titre2"), stylesheet.getName());
            }
        }
    }

    @Test
    void templateNodesKeepTheirRules() {
        // A template model built in memory with version 4.1.0; no host, jar or file takes part in
        // this test.
        TemplateModel model = new TemplateModel(new org.modelio.vbasic.version.Version(4, 1, 0));
        TemplateNode doc = new TemplateNode(new DocumentType());
        model.addRoot(doc);
        // A second root, a plain container named Procedures, beside the document root.
        model.addRoot(new ContainerNode("Procedures"));
        TemplateNode section = new TemplateNode(new SectionType());
        TemplateNode first = new TemplateNode(new ParagraphType());
        TemplateNode second = new TemplateNode(new ParagraphType());
        doc.addChild(section);
        section.addChild(second);
        // insertChild with null places first ahead of second, although it was added last, as the
        // next check expects.
        section.insertChild(first, null);
        assertEquals(List.of(first, second), section.getChildren());
        // The search starts at the document root and matches on the UID's string form, finding a
        // grandchild.
        assertEquals(first, doc.findNodeById(first.getUid().toString()));
        // a paragraph may stand below a section, nothing below the document's root
        assertTrue(first.getType().getExpert().isValidParent(section));
        // isValidParent is asked of the child type's expert; the document type refuses a section
        // as its parent.
        assertFalse(doc.getType().getExpert().isValidParent(section));
        // a change of a node is told by its template model
        List<ITreeNode> told = new java.util.ArrayList<>();
        // The listener receives the model and the changed node, and keeps only the node.
        model.addListener((m, n) -> told.add(n));
        // A node two levels below the root reports its change to the listener registered on the
        // model.
        second.fireNodeChanged();
        assertEquals(List.of(second), told);
        // a copy is a new node with its own parameters
        TemplateNode copy = section.clone();
        // Changing the copy's sectionStyle must leave the original's default, Titre n, as the
        // check after next reads it.
        copy.getParameters().setStringValue("sectionStyle", "Other");
        // The clone gets a fresh UID but keeps both paragraph children.
        assertTrue(!copy.getUid().equals(section.getUid()) && copy.getChildren().size() == 2);
        assertEquals("Titre n", section.getParameters().getStringValue("sectionStyle"));
        // parameter values keep their type through their text; a missing parameter is refused
        PValue metaclass = PValue.decodeFromString(PValue.encodeToString(new PValue(PValue.Type.METACLASS, org.modelio.metamodel.uml.statik.Class.class)), "METACLASS");
        // The METACLASS value goes to its text form and back, and still names the Class metaclass.
        assertEquals(org.modelio.metamodel.uml.statik.Class.class, metaclass.getMetaclassValue());
        // Asking for an undeclared parameter throws instead of returning a default.
        assertThrows(IllegalArgumentException.class, () -> section.getParameters().getBooleanValue("none"));
        // iteration variables are seen by the contexts below
        IterationContextImpl rootCtx = new IterationContextImpl(null, doc, null, 0, 1);
        // A variable put in the root context on doc is read back from a sub-context created for
        // section under a caller context.
        rootCtx.putIterationVariable("titleLevel", 2);
        assertEquals(2, rootCtx.createSubContext(new CallerContext(null, rootCtx, null, 0, 1), section).getIterationVariable("titleLevel"));
    }

    @Test
    void defaultNodePanelEditsTheParameters() {
        // The same in-memory setup, here with a section root and a listener, so the edit made
        // through the panel shows up as a change notification.
        TemplateModel model = new TemplateModel(new org.modelio.vbasic.version.Version(4, 1, 0));
        TemplateNode section = new TemplateNode(new SectionType());
        model.addRoot(section);
        List<ITreeNode> told = new java.util.ArrayList<>();
        model.addListener((m, n) -> told.add(n));
        // A real SWT shell on the default display hosts the panel; it is disposed in finally even
        // when a check fails.
        org.eclipse.swt.widgets.Shell shell = new org.eclipse.swt.widgets.Shell(org.eclipse.swt.widgets.Display.getDefault());
        try {
            // The section type builds its default panel on the shell, and setData binds the panel
            // to the section.
            com.ralvodex.module.documentpublisher.core.api.node.DefaultNodeGUI gui = section.getType().getNodeGUI(section, shell, SWT.NONE);
            gui.setData(section);
            // a label and a field per parameter; the check box of "numbering" stores its value
            org.eclipse.swt.widgets.Control[] fields = gui.getChildren();
            Button numbering = null;
            // The panel's children alternate label, field. Stepping by two reads each label and
            // takes the control after it as its field.
            for (int i = 0; i < fields.length; i += 2) {
                if ("numbering".equals(((org.eclipse.swt.widgets.Label) fields[i]).getText())) {
                    numbering = (Button) fields[i + 1];
                }
            }
            // setSelection sends no event, so a Selection event is fired by hand to make the panel
            // store the value.
            numbering.setSelection(false);
            numbering.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
            assertFalse(section.getParameters().getBooleanValue("numbering"));
            // Storing the value also notified the model listener exactly once, with the section.
            assertEquals(List.of(section), told);
        } finally {
            shell.dispose();
        }
    }

    @Test
    void unknownTemplateIsRefused() {
        // The overload without a locale is used. No installed template is named Nothing, so
        // InvalidTemplateException escapes the peer unchanged.
        assertThrows(InvalidTemplateException.class, () -> module.getPeerModule().activateTemplate("Nothing", null, project.resolve("x.mkd").toString(),
                List.of(element("Root/Model/Order")), DocumentFormat.MKD, Map.of()));
    }

    @Test
    void documentFoldersGetUniqueNames() throws Exception {
        // A fresh package, so the two new folders are its only children.
        host.action("new", "Package", "Root/Folders");
        Package owner = (Package) host.find("Root/Folders");
        // The command runs twice on the same owner; the second folder is named Documents1 because
        // Documents is already taken.
        new CreateDocumentFolder().actionPerformed(List.of(owner), module);
        new CreateDocumentFolder().actionPerformed(List.of(owner), module);
        Package second = (Package) host.find("Root/Folders/Documents1");
        assertTrue(second.isStereotyped(DocumentPublisherDocumentFolder.MdaTypes.STEREOTYPE_ELT));
        assertNotNull(host.find("Root/Folders/Documents"));
        // The owner holds exactly the two folders, so neither run replaced or reused the other.
        assertEquals(2, owner.getOwnedElement().size());
    }

    /** A document of the sample template on Order and Invoice, in Root/Docs, as the dialog would save it. */
    static Artifact document(String name, DocumentFormat format) throws Exception {
        // Root/Docs is created only on first use, since several tests call this helper on the
        // shared host.
        if (((Package) host.find("Root")).getOwnedElement().stream().noneMatch(e -> e.getName().equals("Docs"))) {
            host.action("new", "Package", "Root/Docs");
        }
        // The model is built with a null first argument and the owner package. saveModel runs
        // inside a transaction that is committed right after.
        DocumentModel model = new DocumentModel(null, (Package) host.find("Root/Docs"));
        model.setDocumentName(name);
        model.setTemplateName("Sample");
        model.setTargetFormat(format);
        model.setTargetDir(project.resolve("out").toString());
        // Order and Invoice are the generation roots, in that order.
        model.addGenerationRoot(element("Root/Model/Order"));
        model.addGenerationRoot(element("Root/Model/Invoice"));
        try (ITransaction t = host.session.createTransaction("document")) {
            model.saveModel();
            t.commit();
        }
        // The saved artifact is returned; callers generate from it or pass it to commands.
        return model.getDocument();
    }

    /**
     * Collects every control of the given class below parent, depth first and in child order. A
     * Composite may both match and be searched.
     */
    static <T extends Control> List<T> widgets(Composite parent, Class<T> type) {
        List<T> res = new java.util.ArrayList<>();
        for (Control c : parent.getChildren()) {
            if (type.isInstance(c)) {
                res.add(type.cast(c));
            }
            if (c instanceof Composite) {
                res.addAll(widgets((Composite) c, type));
            }
        }
        return res;
    }

    static void select(Combo combo, String item) {
        // Selects by item text and fires Selection by hand, since select alone sends no event. An
        // unknown text gives index -1, which select ignores.
        combo.select(java.util.Arrays.asList(combo.getItems()).indexOf(item));
        combo.notifyListeners(SWT.Selection, new Event());
    }

    @Test
    void createDocumentFillsTheDialogAndSavesTheArtifact() throws Exception {
        // Root/Specs is created on first use; checkNewDocumentDialog makes the same check.
        if (((Package) host.find("Root")).getOwnedElement().stream().noneMatch(e -> e.getName().equals("Specs"))) {
            host.action("new", "Package", "Root/Specs");
        }
        Package owner = (Package) host.find("Root/Specs");
        // The command opens a modal dialog and blocks, so the dialog is driven by a timer that
        // runs 500 ms later inside the dialog's event loop.
        Display display = Display.getDefault();
        List<String> titles = new java.util.ArrayList<>();
        List<Boolean> images = new java.util.ArrayList<>();
        display.timerExec(500, () -> {
            for (Shell shell : display.getShells()) {
                // The dialog's shell is recognised by the DocumentDialog stored as its data; other
                // shells are skipped.
                if (shell.getData() instanceof DocumentDialog) {
                    // the nested documents' tab and its groups' titles; the tool items and the buttons with no text show an image
                    TabFolder tabs = widgets(shell, TabFolder.class).get(0);
                    // Tab index 2 is the nested documents' tab; its title and its groups' titles
                    // are collected in titles.
                    titles.add(tabs.getItem(2).getText());
                    widgets((Composite) tabs.getItem(2).getControl(), Group.class).forEach(g -> titles.add(g.getText()));
                    widgets(shell, ToolBar.class).forEach(b -> List.of(b.getItems()).forEach(i -> images.add(i.getImage() != null)));
                    widgets(shell, Button.class).stream().filter(b -> b.getText().isEmpty()).forEach(b -> images.add(b.getImage() != null));
                    // In the generation composite the first Text is the name, the first Combo the
                    // template and the second the format.
                    Composite fields = ((DocumentDialog) shell.getData()).getGenerationComposite();
                    Text name = widgets(fields, Text.class).get(0);
                    name.setText("Spec");
                    // A KeyUp is fired so that the dialog takes in the typed name.
                    name.notifyListeners(SWT.KeyUp, new Event());
                    List<Combo> combos = widgets(fields, Combo.class);
                    select(combos.get(0), "Sample");
                    select(combos.get(1), "Markdown");
                    // OK is pressed by firing Selection on the button labelled with the standard
                    // OK text.
                    widgets(shell, Button.class).stream().filter(b -> IDialogConstants.OK_LABEL.equals(b.getText())).findFirst().get().notifyListeners(SWT.Selection, new Event());
                }
            }
        });
        // Blocks until the timer presses OK, then returns the saved artifact.
        Artifact doc = new CreateDocument().createDocument(owner, module);

        assertNotNull(doc);
        assertTrue(doc.isStereotyped(DocumentPublisherDocument.MdaTypes.STEREOTYPE_ELT));
        assertEquals("Spec", doc.getName());
        assertEquals("Sample", doc.getTagValue(DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_TEMPLATE_TAGTYPE_ELT));
        // The chosen format is stored as the enum's name in this tag.
        assertEquals("MKD", doc.getTagValue(DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_TARGETFILE_TAGTYPE_ELT));
        // the target folder is the GenerationPath parameter; the template's parameters are noted
        assertEquals("doc", doc.getTagValue(DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_TARGETDIR_TAGTYPE_ELT));
        // The template's Title parameter is noted with its default, Untitled.
        assertTrue(doc.getNoteContent(DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_PROPERTIES_NOTETYPE_ELT).contains("Title=Untitled"));

        assertEquals("Nested documents", titles.get(0));
        // One tab title plus two group titles.
        assertEquals(3, titles.size());
        // A title starting with ! would be a key with no bundle entry, which I18nMessageService
        // returns between exclamation marks.
        assertTrue(titles.stream().noneMatch(t -> t.startsWith("!")), titles.toString());
        // Eight image checks in all, and each one found an image on a tool item or on a button
        // with no text.
        assertEquals(java.util.Collections.nCopies(8, true), images);
    }

    /** Opens the dialog of a new document in Root/Specs, runs the check on it, then cancels it. */
    static void checkNewDocumentDialog(java.util.function.Consumer<Shell> check) throws Exception {
        if (((Package) host.find("Root")).getOwnedElement().stream().noneMatch(e -> e.getName().equals("Specs"))) {
            host.action("new", "Package", "Root/Specs");
        }
        Display display = Display.getDefault();
        // The check runs in the dialog's event loop, and Cancel is pressed in finally, so the
        // dialog closes even when the check throws.
        display.timerExec(500, () -> {
            for (Shell shell : display.getShells()) {
                if (shell.getData() instanceof DocumentDialog) {
                    try {
                        check.accept(shell);
                    } finally {
                        widgets(shell, Button.class).stream().filter(b -> IDialogConstants.CANCEL_LABEL.equals(b.getText())).findFirst().get().notifyListeners(SWT.Selection, new Event());
                    }
                }
            }
        });
        // A cancelled dialog makes createDocument return null, which this helper asserts for every
        // caller.
        assertNull(new CreateDocument().createDocument((Package) host.find("Root/Specs"), module));
    }

    @Test
    void documentDialogAcceptsOnlyACompleteDocument() throws Exception {
        List<Boolean> ok = new java.util.ArrayList<>();
        checkNewDocumentDialog(shell -> {
            Button button = widgets(shell, Button.class).stream().filter(b -> IDialogConstants.OK_LABEL.equals(b.getText())).findFirst().get();
            Text name = widgets(((DocumentDialog) shell.getData()).getGenerationComposite(), Text.class).get(0);
            // Only the template is chosen at first, so OK's state is read with an empty name, then
            // again after a name is typed.
            select(widgets(((DocumentDialog) shell.getData()).getGenerationComposite(), Combo.class).get(0), "Sample");
            ok.add(button.isEnabled());
            name.setText("Spec");
            name.notifyListeners(SWT.KeyUp, new Event());
            ok.add(button.isEnabled());
        });
        // a template but no name: OK is disabled; with a name (the folder and stylesheet are given): enabled
        assertEquals(List.of(false, true), ok);
    }

    /**
     * The 60-second timeout ends the test if the file dialog is never closed.
     */
    @Test
    @org.junit.jupiter.api.Timeout(60)
    void cancelledTemplateChoiceAddsNoTemplate() throws Exception {
        Display display = Display.getDefault();
        List<List<String>> items = new java.util.ArrayList<>();
        checkNewDocumentDialog(shell -> {
            Combo templates = widgets(((DocumentDialog) shell.getData()).getGenerationComposite(), Combo.class).get(0);
            // The combo's items are recorded before and after the cancelled choice; the two lists
            // must be equal.
            items.add(List.of(templates.getItems()));
            // "More..." opens the file dialog of a template jar, which the person closes (Escape)
            display.timerExec(2000, () -> {
                // Escape is posted as a key press and then a release 2 s later, once the file
                // dialog has had time to open. display.post queues them as real input.
                for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
                    Event escape = new Event();
                    escape.type = type;
                    escape.character = SWT.ESC;
                    escape.keyCode = SWT.ESC;
                    display.post(escape);
                }
            });
            // The last item is taken to be "More..."; select blocks here until the posted Escape
            // closes the file dialog.
            select(templates, templates.getItem(templates.getItemCount() - 1));
            items.add(List.of(templates.getItems()));
        });
        assertEquals(items.get(0), items.get(1));
    }

    @Test
    void generateWritesTheWordDocumentAndReverseReadsItsNotesBack() throws Exception {
        // A Word document of the sample template on Order and Invoice, written to out/Manual.docx.
        Artifact doc = document("Manual", DocumentFormat.OPENXML);
        List<org.modelio.vcore.smkernel.mapi.MObject> selection = List.of(doc);
        // accept must approve the one-artifact selection before the command is run.
        assertTrue(new Generate().accept(selection, module));
        // an error dialog would wait for a person: it is closed after a while, and the checks below fail
        Display display = Display.getDefault();
        Runnable closeAll = () -> java.util.Arrays.stream(display.getShells()).forEach(Shell::close);
        // The close-all timer is armed for 30 s; timerExec with -1 cancels it once generation has
        // returned.
        display.timerExec(30000, closeAll);
        new Generate().actionPerformed(selection, module);
        display.timerExec(-1, closeAll);

        Path docx = project.resolve("out/Manual.docx");
        ModelElement order = element("Root/Model/Order");
        try (XWPFDocument word = new XWPFDocument(Files.newInputStream(docx))) {
            // Paragraph texts in document order: the table of contents title first, then the
            // section title Untitled.
            List<String> texts = word.getParagraphs().stream().map(XWPFParagraph::getText).toList();
            // the table of contents, the section, a paragraph per element (in no given order), the table
            assertEquals("Table of contents", texts.get(0));
            // the document is made on the module's default stylesheet
            assertTrue(List.of("Normal", "Title", "Heading1").stream().allMatch(word.getStyles()::styleExist));
            assertEquals("Untitled", texts.get(1));
            assertTrue(texts.contains("Order: An order of goods"), texts.toString());
            // POI joins a row's cells with tabs, so the Invoice row reads Invoice, a tab, then
            // Class.
            assertTrue(word.getTables().get(0).getText().contains("Invoice\tClass"), word.getTables().get(0).getText());
            // the description is a content control tagged with the element
            XWPFParagraph orderParagraph = word.getParagraphs().get(texts.indexOf("Order: An order of goods"));
            // The first content control among the paragraph's runs holds the description, and its
            // tag is Order's UUID.
            XWPFSDT sdt = (XWPFSDT) orderParagraph.getIRuns().stream().filter(XWPFSDT.class::isInstance).findFirst().get();
            assertEquals(order.getUuid(), sdt.getTag());
            // the text is changed in Word
            orderParagraph.getCTP().getSdtArray(0).getSdtContent().getRArray(0).getTArray(0).setStringValue("Orders of the customers");
            // Saved over the same file, so ReverseNotes reads the edited text.
            try (java.io.OutputStream os = Files.newOutputStream(docx)) {
                word.write(os);
            }
        }
        assertTrue(new ReverseNotes().accept(selection, module));
        // the report of the notes read back is shown: its title is kept, then it is closed
        List<String> shown = new java.util.ArrayList<>();
        // One second after the command starts, the title of each open shell is kept and the shell
        // is closed.
        display.timerExec(1000, () -> java.util.Arrays.stream(display.getShells()).forEach(sh -> {
            shown.add(sh.getText());
            sh.close();
        }));
        new ReverseNotes().actionPerformed(selection, module);
        // Only one shell was open at that moment: the report titled Reverse notes.
        assertEquals(List.of("Reverse notes"), shown);
        // Order's description is now the edited text, and later tests that read this note see it.
        assertEquals("Orders of the customers", order.getNoteContent("ModelerModule", "description"));
    }

    @Test
    void reverseNotesAcceptsOnlyWordDocuments() throws Exception {
        // A Markdown document is refused by accept.
        assertFalse(new ReverseNotes().accept(List.of(document("Notes", DocumentFormat.MKD)), module));
    }

    @Test
    void visualizeOpensTheGeneratedFile() throws Exception {
        Artifact doc = document("Guide", DocumentFormat.OPENXML);
        // Visualize is inactive until the document has been generated.
        assertFalse(new Visualize().isActiveFor(List.of(doc), module));
        module.getPeerModule().generateTemplate(doc);
        assertTrue(new Visualize().isActiveFor(List.of(doc), module));
        // The host prints "desktop: open" followed by the path it was asked to open, here
        // ModelUtils' file name for the document.
        assertEquals("desktop: open " + ModelUtils.getFileName(doc), visualize(doc));
    }

    /** What Visualize on the document prints. */
    private static String visualize(Artifact doc) {
        // System.out is swapped for a buffer during the command and restored in finally; the
        // trimmed output is returned.
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            new Visualize().actionPerformed(List.of(doc), module);
        } finally {
            System.setOut(stdout);
        }
        return out.toString().trim();
    }

    @Test
    void installTemplateCopiesTheJarIntoTheTemplateFolder() throws Exception {
        // The jar is built outside the project, so installing it must copy it into the template
        // folder.
        Path jar = Files.createTempDirectory("new").resolve("other.jar");
        jarTemplate(jar);
        // The jar is saved as other.jar, yet the result is Sample, the name of the template inside
        // it.
        assertEquals("Sample", module.getPeerModule().installTemplate(jar.toFile()));
        assertTrue(Files.exists(project.resolve("data/templates/other.jar")));
        // a jar without a template is refused
        Path empty = Files.createTempFile("empty", ".jar");
        // An empty jar with no entries at all.
        new JarOutputStream(Files.newOutputStream(empty)).close();
        // The peer logs the invalid template and returns null.
        assertNull(module.getPeerModule().installTemplate(empty.toFile()));
        // the command is not offered under Linux
        assertFalse(new InstallTemplate().accept(List.of(host.find("Root")), module));
    }

    @Test
    void installingAJarOfTheTemplateFolderKeepsIt() throws Exception {
        // A jar that already sits in the template folder.
        Path jar = project.resolve("data/templates/again.jar");
        jarTemplate(jar);
        long size = Files.size(jar);
        // the same file, reached through another spelling of the folder's path
        assertEquals("Sample", module.getPeerModule().installTemplate(project.resolve("data/../data/templates/again.jar").toFile()));
        // The size is unchanged, so copying the jar onto itself did not empty it.
        assertEquals(size, Files.size(jar));
    }

    @Test
    void editPropertiesRenamesTheDocumentThroughTheDialog() throws Exception {
        Artifact doc = document("Draft", DocumentFormat.OPENXML);
        // EditProperties is active on a document artifact.
        assertTrue(new EditProperties().isActiveFor(List.of(doc), module));
        Display display = Display.getDefault();
        display.timerExec(500, () -> {
            for (Shell shell : display.getShells()) {
                if (shell.getData() instanceof DocumentDialog) {
                    // The dialog opens on the current name, which is checked and then replaced.
                    Text name = widgets(((DocumentDialog) shell.getData()).getGenerationComposite(), Text.class).get(0);
                    assertEquals("Draft", name.getText());
                    name.setText("Handbook");
                    name.notifyListeners(SWT.KeyUp, new Event());
                    widgets(shell, Button.class).stream().filter(b -> IDialogConstants.OK_LABEL.equals(b.getText())).findFirst().get().notifyListeners(SWT.Selection, new Event());
                }
            }
        });
        new EditProperties().actionPerformed(List.of(doc), module);
        // The artifact is renamed, and its file name follows: out/Handbook.docx.
        assertEquals("Handbook", doc.getName());
        assertEquals(project.resolve("out/Handbook.docx").toString(), ModelUtils.getFileName(doc));
    }

    @Test
    void deploymentDiagramShowsTheDocumentAndWhatItDocuments() throws Exception {
        if (((Package) host.find("Root")).getOwnedElement().stream().noneMatch(e -> e.getName().equals("Docs"))) {
            host.action("new", "Package", "Root/Docs");
        }
        // No template is set here; the diagram flag makes saveModel add a deployment diagram among
        // the document's products.
        DocumentModel model = new DocumentModel(null, (Package) host.find("Root/Docs"));
        model.setDocumentName("Overview");
        model.setTargetFormat(DocumentFormat.OPENXML);
        model.setTargetDir(project.resolve("out").toString());
        model.addGenerationRoot(element("Root/Model/Order"));
        model.setDiagramGenerated(true);
        try (ITransaction t = host.session.createTransaction("document")) {
            model.saveModel();
            t.commit();
        }
        Artifact doc = model.getDocument();
        // The first product of the artifact is the diagram.
        org.modelio.metamodel.diagrams.AbstractDiagram diagram = doc.getProduct().get(0);
        assertTrue(diagram instanceof org.modelio.metamodel.diagrams.DeploymentDiagram);
        assertEquals("Overview", diagram.getName());
        // A diagram handle from the diagram service looks up how each element is drawn in it.
        org.modelio.api.modelio.diagram.IDiagramHandle handle = module.getModuleContext().getModelioServices().getDiagramService().getDiagramHandle(diagram);
        // The document is drawn once.
        assertEquals(1, handle.getDiagramGraphics(doc).size());
        org.modelio.api.modelio.diagram.IDiagramNode order = (org.modelio.api.modelio.diagram.IDiagramNode) handle.getDiagramGraphics(element("Root/Model/Order")).get(0);
        // the documented element stands 200 to the right of the document, linked to it
        assertTrue(order.getBounds().x >= 200, order.getBounds().toString());
        // The dependency from the document to Order is drawn once as well.
        assertEquals(1, handle.getDiagramGraphics(doc.getDependsOnDependency().get(0)).size());
    }

    @Test
    void externalDocumentIsNotedOnTheElement() throws Exception {
        host.action("new", "Class", "Root/Model/Customer");
        ModelElement customer = element("Root/Model/Customer");
        Display display = Display.getDefault();
        display.timerExec(500, () -> {
            // The last shell of the display is taken as the external document dialog.
            Shell shell = display.getShells()[display.getShells().length - 1];
            List<Text> texts = widgets(shell, Text.class);
            // The first Text takes the location and the second the label. The check box needs a
            // Selection event before its state is stored.
            texts.get(0).setText("https://example.org/customers");
            texts.get(1).setText("Customer guide");
            Button link = widgets(shell, Button.class).stream().filter(b -> (b.getStyle() & SWT.CHECK) != 0).findFirst().get();
            link.setSelection(true);
            link.notifyListeners(SWT.Selection, new Event());
            Button ok = widgets(shell, Button.class).stream().filter(b -> IDialogConstants.OK_LABEL.equals(b.getText())).findFirst().get();
            // OK is enabled once both texts and the box are set.
            assertTrue(ok.isEnabled());
            ok.notifyListeners(SWT.Selection, new Event());
        });
        new AddExternDocumentHandler().actionPerformed(List.of(customer), module);

        // The dialog's values land in Customer's description note: its content, the
        // ExternalDocument stereotype and the LinkLabel and isLink tags.
        org.modelio.metamodel.uml.infrastructure.Note note = customer.getNote("ModelerModule", "description");
        assertEquals("https://example.org/customers", note.getContent());
        assertTrue(note.isStereotyped("ModelerModule", "ExternalDocument"));
        assertEquals("Customer guide", note.getTagValue("ModelerModule", "LinkLabel"));
        assertTrue(note.isTagged("ModelerModule", "isLink"));
    }

    @Test
    void generateWritesTheOpenDocumentText() throws Exception {
        Artifact doc = document("Leaflet", DocumentFormat.ODT);
        // Generated through the peer, without the Generate command and its dialogs.
        module.getPeerModule().generateTemplate(doc);
        org.odftoolkit.simple.TextDocument odt = org.odftoolkit.simple.TextDocument.loadDocument(project.resolve("out/Leaflet.odt").toFile());
        String text = odt.getContentRoot().getTextContent();
        assertTrue(text.contains("Untitled"), text);
        assertTrue(text.contains("Order: An order of goods"), text);
        org.odftoolkit.simple.table.Table table = odt.getTableList().get(0);
        // One row per element; the row order is not fixed, so Invoice is looked for in the first
        // cell of either row.
        assertEquals(2, table.getRowCount());
        assertTrue(List.of(table.getCellByPosition(0, 0).getDisplayText(), table.getCellByPosition(0, 1).getDisplayText()).contains("Invoice"));
        // Both elements are classes, so the second row's kind is Class whatever the order.
        assertEquals("Class", table.getCellByPosition(1, 1).getDisplayText());
        // made on the module's default stylesheet
        assertNotNull(odt.getDocumentStyles().getStyle("Heading_20_1", org.odftoolkit.odfdom.dom.style.OdfStyleFamily.Paragraph));
    }

    @Test
    void templatesAreFoundByNameOrByTheirFrenchName() throws Exception {
        TemplateLoader loader = new TemplateLoader();
        // An installed name is found directly.
        assertEquals("Sample", loader.getTemplate("Sample").getTemplateName());
        // a French name is looked up again under its English one, which is not installed here
        InvalidTemplateException e = assertThrows(InvalidTemplateException.class, () -> loader.getTemplate("Livre"));
        // The loader's message for a missing template is Invalid template.
        assertEquals("Invalid template", e.getMessage());
        // An empty name is refused the same way.
        assertThrows(InvalidTemplateException.class, () -> loader.getTemplate(""));
    }

    @Test
    void notesKeepParameterValuesAndRevisions() {
        // Each constructor's third argument is the default value: Untitled and nobody.
        TemplateParameter title = new TemplateParameter("Title", "", "Untitled");
        TemplateParameter author = new TemplateParameter("Author", "", "nobody");
        // A value holding an equal sign and a newline is written to note text and read back
        // unchanged into title.
        String note = new DescriptionNoteParser("").getNoteContentFromTemplateParameterEffectiveValues(List.of(new TemplateParameter("Title", "", "A = B\nC")));
        new DescriptionNoteParser(note).initTemplateParameterEffectiveValues(List.of(title, author));
        assertEquals("A = B\nC", title.getEffectiveValue());
        // a parameter the note does not name keeps its default
        assertEquals("nobody", author.getEffectiveValue());

        RevisionNoteParser revisions = new RevisionNoteParser();
        // Writing and then parsing one revision gives one entry back. The pipe in its description
        // survives, but its newline comes back as a space.
        List<Revision> read = revisions.parseNoteContent(revisions.getNoteContentFromRevisions(List.of(new Revision("1", "2024-01-02", "ann", "first|draft\nof it"))));
        assertEquals(1, read.size());
        assertEquals("ann", read.get(0).getAuthor());
        assertEquals("first|draft of it", read.get(0).getDescription());
        // A null note parses to an empty list.
        assertTrue(revisions.parseNoteContent(null).isEmpty());
    }

    @Test
    void revisionModeAddsARevisionAtEachGeneration() throws Exception {
        Artifact doc = document("Log", DocumentFormat.MKD);
        // Null monitor and shell are enough for updateRevisions.
        RevisionManager manager = new RevisionManager(null, null);
        // Without the revision-mode tag this call returns early and writes nothing.
        manager.updateRevisions(doc);
        // not in revision mode: the history stays empty
        assertEquals("", doc.getNoteContent(DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_REVISIONHISTORY_NOTETYPE_ELT));
        try (ITransaction t = host.session.createTransaction("revision mode")) {
            // The tag is set in its own transaction; updateRevisions opens another one for the
            // note.
            ModelUtils.setTag(doc, DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_REVISIONMODE_TAGTYPE_ELT, true);
            t.commit();
        }
        // From an empty history, the two calls number their revisions 1 and then 2.
        manager.updateRevisions(doc);
        manager.updateRevisions(doc);
        List<Revision> revisions = new RevisionNoteParser().parseNoteContent(doc.getNoteContent(DocumentPublisherDocument.MdaTypes.DOCUMENTPUBLISHER_REVISIONHISTORY_NOTETYPE_ELT));
        assertEquals(List.of("1", "2"), revisions.stream().map(Revision::getRevisionNumber).toList());
        // The author of the new revision is the user.name system property.
        assertEquals(System.getProperty("user.name"), revisions.get(1).getAuthor());
    }

    @Test
    void pathsKeepTheirMacros() {
        ResourcesManager resources = ResourcesManager.getInstance();
        String inProject = project.resolve("data/x.css").toString();
        // The project folder prefix becomes $PROJECT_DIR, and expanding with a null class restores
        // the absolute path.
        assertEquals("$PROJECT_DIR/data/x.css", resources.useMacros(inProject));
        assertEquals(inProject, resources.expandMacros("$PROJECT_DIR/data/x.css", null));
        // a file the template's jar does not hold keeps its macro
        assertEquals("$TEMPLATE/default.zip", resources.expandMacros("$TEMPLATE/default.zip", SampleTemplate.class));
    }

    @Test
    void writersRefuseOutputsOutOfPlace() throws Exception {
        // An MKD writer made without a host; its style lookup returns each key unchanged.
        IDocumentWriter writer = new DefaultDocumentFactory().createDocumentWriter(DocumentFormat.MKD, null, key -> key);
        // beginParagraph before beginDocument is refused.
        assertThrows(DocumentPublisherGenerationException.class, () -> writer.beginParagraph(null));
        writer.beginDocument("");
        // a cell outside a table, a section inside a paragraph, an end with nothing open
        assertThrows(DocumentPublisherGenerationException.class, () -> writer.beginCell(0, IDocumentWriter.Alignment.NONE));
        // A section is refused while a paragraph is open; after endParagraph, endSection fails
        // because no section was begun.
        writer.beginParagraph(null);
        assertThrows(DocumentPublisherGenerationException.class, () -> writer.beginSection("S", null));
        writer.endParagraph();
        assertThrows(DocumentPublisherGenerationException.class, writer::endSection);
    }

    @Test
    void markdownBulletsStandOnLinesOfTheirOwn() throws Exception {
        IDocumentWriter writer = new DefaultDocumentFactory().createDocumentWriter(DocumentFormat.MKD, null, key -> key);
        writer.beginDocument("");
        // Two bullets in one list; each must become a line of its own that starts with an
        // asterisk.
        writer.beginBulletList(null);
        for (String item : List.of("Orders", "Invoices")) {
            writer.beginBullet(null);
            writer.appendCharacters(item, null, null);
            writer.endBullet();
        }
        writer.endBulletList();
        // save writes into a bullets_mkd folder beside the requested name; close follows save.
        writer.save(project.resolve("out/bullets.mkd").toString());
        writer.close();
        List<String> lines = Files.readAllLines(project.resolve("out/bullets_mkd/bullets.mkd"));
        assertTrue(lines.containsAll(List.of("* Orders", "* Invoices")), lines.toString());
    }

    @Test
    void wordNotesWithoutCharacterStyleAreWrittenInEveryReversalMode() throws Exception {
        org.modelio.api.module.context.configuration.IModuleUserConfiguration configuration = module.getModuleContext().getConfiguration();
        // The current reversal mode is kept and restored in finally, since the configuration is
        // shared with the other tests.
        String mode = configuration.getParameterValue("ReversalTagType");
        host.action("new", "Package", "Root/Stock");
        host.action("new", "Class", "Root/Stock/Crate");
        host.action("note", "Root/Stock/Crate", "ModelerModule", "description", "A wooden crate");
        try {
            // Each mode writes its own file, named after the mode.
            for (String reversal : List.of("None", "Bookmark")) {
                configuration.setParameterValue("ReversalTagType", reversal);
                Path docx = project.resolve("out/notes-" + reversal + ".docx");
                Files.createDirectories(docx.getParent());
                module.getPeerModule().activateTemplate("Sample", null, docx.toString(), List.of(element("Root/Stock/Crate")), DocumentFormat.OPENXML, Locale.ENGLISH, Map.of());
                try (XWPFDocument word = new XWPFDocument(Files.newInputStream(docx))) {
                    // The note's text must appear in some paragraph whatever the mode.
                    assertTrue(word.getParagraphs().stream().anyMatch(p -> p.getText().contains("A wooden crate")), reversal);
                }
            }
        } finally {
            configuration.setParameterValue("ReversalTagType", mode);
        }
    }

    @Test
    void generateWritesTheWebSite() throws Exception {
        Artifact doc = document("Site", DocumentFormat.HTML);
        module.getPeerModule().generateTemplate(doc);
        // HTML output is a folder named after the document, and its first page is 0.html.
        Path site = project.resolve("out/Site");
        String page = Files.readString(site.resolve("0.html"));
        assertTrue(page.contains("Untitled"), page);
        assertTrue(page.contains("Order: An order of goods"), page);
        // the table's first column holds the names, as headers of its lines
        assertTrue(page.matches("(?s).*<th>\\s*<p>Invoice</p>\\s*</th>\\s*<td>\\s*<p>Class</p>.*"), page);
        // the table of contents is the site map; the first page is the index
        String sitemap = Files.readString(site.resolve("sitemap.html"));
        // The site map lists the section with its number, 1 Untitled.
        assertTrue(sitemap.contains("1 Untitled"));
        // the site map's icons and its expand / collapse script are in the site
        assertTrue(sitemap.contains("src=\"browser.js\""), sitemap);
        assertTrue(Files.readString(site.resolve("browser.js")).contains("function visibilite(id)"));
        assertTrue(Files.exists(site.resolve("img/blank.png")) && Files.exists(site.resolve("img/minus.png")));
        assertTrue(Files.exists(site.resolve("index.html")));
        // the module's default stylesheet is the site's
        assertTrue(Files.readString(site.resolve("style.css")).contains("#2d4b73"));
        assertTrue(new Visualize().isActiveFor(List.of(doc), module));
        // Visualize opens the site's index.html rather than a single file.
        assertEquals("desktop: open " + site.resolve("index.html"), visualize(doc));
        // a site asked for as "cat.html" is the folder "cat", where the callers open its index
        module.getPeerModule().activateTemplate("Sample", null, project.resolve("out/cat.html").toString(), List.of(element("Root/Model/Order")), DocumentFormat.HTML, Map.of());
        // A target ending in .html becomes a folder with the base name, holding index.html.
        assertTrue(Files.exists(project.resolve("out/cat/index.html")));
    }

    /** A document with a nested one, generated in group or sequence mode: the number of sections written. */
    static long sectionsOfNestedGeneration(String name, boolean group) throws Exception {
        // A chapter made by the helper on Order and Invoice is nested in a new document with the
        // same two roots.
        Artifact chapter = document(name + "Chapter", DocumentFormat.MKD);
        DocumentModel model = new DocumentModel(null, (Package) host.find("Root/Docs"));
        model.setDocumentName(name);
        model.setTemplateName("Sample");
        model.setTargetFormat(DocumentFormat.MKD);
        model.setTargetDir(project.resolve("out").toString());
        model.addGenerationRoot(element("Root/Model/Order"));
        model.addGenerationRoot(element("Root/Model/Invoice"));
        // The chapter joins the nested list before the model is saved.
        model.getNestedDocuments().add(chapter);
        model.setGroupMode(group);
        try (ITransaction t = host.session.createTransaction("document")) {
            model.saveModel();
            t.commit();
        }
        module.getPeerModule().generateTemplate(model.getDocument());
        // Counts the lines that read exactly # Untitled: one for the owner plus one for each
        // generation of the chapter.
        return Files.readAllLines(project.resolve("out/" + name + "_mkd/" + name + ".mkd")).stream().filter(l -> l.equals("# Untitled")).count();
    }

    @Test
    void nestedDocumentsAreGeneratedIntoTheirOwner() throws Exception {
        // group: the nested document once, on all the elements; sequence: once for each element
        assertEquals(2, sectionsOfNestedGeneration("Grouped", true));
        // Worked counts: in group mode 1 owner + 1 chapter = 2; in sequence mode 1 + 2 chapters,
        // one per root, = 3.
        assertEquals(3, sectionsOfNestedGeneration("Sequenced", false));
    }
}
