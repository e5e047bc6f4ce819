/*
 * JUnit tests that start one Host for the whole class and capture its console output. They drive
 * the module through host.action text commands (new, run, stereotype, link, tool, palette, page,
 * answer, note, expertise) and check the model, diagrams, palettes, property page, documentation
 * files and dialogs that result. Every test shares that host's model, so each one builds its own
 * project under a distinct Root name, mostly through gdprModel or documented. The dialog tests
 * post an SWT timer that waits for the new visible shell and drives it while the code under test
 * blocks in its modal dialog.
 */
package com.ralvodex.module.privacizmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import com.ralvodex.module.privacizmodel.api.dataprocessing.archimate.businessprocess.Process;
import com.ralvodex.module.privacizmodel.handlers.commands.ModifiabilityChecker;
import com.ralvodex.module.privacizmodel.handlers.commands.documentation.GenerateDocumentationCommand;
import com.ralvodex.module.privacizmodel.handlers.diagrams.GDPRDiagramConfigurer;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteStack;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.modelio.diagram.tools.PaletteEntry;
import org.modelio.api.module.IModule;
import org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess;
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
import org.modelio.archimate.metamodel.core.Relationship;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.core.structure.ViewPoint;
import org.modelio.archimate.metamodel.core.structure.folder.BusinessFolder;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration;
import org.modelio.host.Host;
import com.ralvodex.module.documentpublisher.api.IDocumentPublisherPeerModule;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

class PrivacizModelTest {
    /**
     * Shared by every test; built and started once in start.
     */
    static Host host;

    /**
     * Holds only what the host printed while starting, read once right after start.
     */
    static String started;

    static ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws Exception {
        host = new Host(new PrintStream(out, true));
        host.start();
        // Later actions may keep writing to out, but this snapshot keeps only the startup text.
        started = out.toString();
    }

    @Test
    void hostStartsPrivacizModelWithItsProxiesResolved() {
        // Passing started as the message makes a failure show the whole startup log.
        assertTrue(started.contains("module PrivacizModel: started"), started);
        // Non-null stereotypes show that the module's start resolved the proxies' MDA types.
        assertNotNull(DPO.MdaTypes.STEREOTYPE_ELT);
        assertNotNull(DelegationLink.MdaTypes.STEREOTYPE_ELT);
    }

    @Test
    void createGdprModelSeedsTheProcessingTheViewpointAndItsThreeDiagrams() throws Exception {
        host.action("new", "ArchimateProject", "Root/Seeded");
        assertEquals("ran PrivacizModel CreateGDPRModelHandler", host.action("run", "PrivacizModel", "CreateGDPRModelHandler", "Root/Seeded"));
        Model model = (Model) host.find("Root/Seeded/GDPRModel");
        // The seeded data processing is expected as the first content of the model's first
        // business folder.
        BusinessCollaboration processing = (BusinessCollaboration) model.getFolder(BusinessFolder.class).get(0).getContent().get(0);
        assertEquals("DataProcessing", processing.getName());
        ViewPoint vp = (ViewPoint) host.find("Root/Seeded/GDPRViews");
        assertEquals(model, vp.getContext());
        List<ArchimateView> views = vp.getProduct(ArchimateView.class);
        // The three views must come in this order, not just be present.
        assertEquals(List.of("GDPRFunctionalDiagram", "GDPRTechnicalDiagram", "GDPRRiskDiagram"), views.stream().map(ModelElement::getName).toList());
        for (AbstractDiagram view : views) {
            IDiagramHandle h = host.services.getDiagramService().getDiagramHandle(view);
            assertEquals("GDPR", h.getDiagramNode().getStyle().getName());
            // In each of the three views the first graphic of the processing is expected at 100,
            // 100.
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
        // Each triple gives the metaclass, the element name and the PrivacizModel stereotype
        // applied right after the element is created.
        for (String[] e : new String[][] { { "BusinessProcess", "Payroll", "Process" }, { "BusinessObject", "Salary", "FinancialData" },
                { "BusinessActor", "Employee", "ExternalPerson" } }) {
            host.action("new", "Archimate." + e[0], b + e[1]);
            host.action("stereotype", b + e[1], "PrivacizModel", e[2]);
        }
        // The arguments are metaclass, source, target and link name, and the link is then
        // addressed under its source, as Payroll/reads.
        host.action("link", "Archimate.Access", b + "Payroll", b + "Salary", "reads");
        host.action("stereotype", b + "Payroll/reads", "PrivacizModel", "DataUsageLink");
        // Employee is the source here, so the assignment is found at Employee/performs.
        host.action("link", "Archimate.Assignment", b + "Employee", b + "Payroll", "performs");
        host.action("stereotype", b + "Employee/performs", "PrivacizModel", "PerformLink");
    }

    @Test
    void processFocusDiagramShowsTheProcessBetweenWhatLeadsToItAndWhatItUses() throws Exception {
        gdprModel("ProcessFocus");
        // Run on the model, the command puts its view in a FocusDiagrams/<model name> viewpoint
        // and names it "<process> - Focus".
        host.action("run", "PrivacizModel", "CreateProcessFocusDiagram", "Root/ProcessFocus/GDPRModel");
        ModelElement payroll = (ModelElement) host.find("Root/ProcessFocus/GDPRModel/Business/Payroll");
        ArchimateView view = ((ViewPoint) host.find("Root/ProcessFocus/FocusDiagrams/GDPRModel")).getProduct(ArchimateView.class).get(0);
        assertEquals("Payroll - Focus", view.getName());
        assertTrue(view.isStereotyped("PrivacizModel", "ProcessFocusDiagram"));
        assertEquals(view, FocusDiagramResolver.getFocusDiagram((Concept) payroll));
        IDiagramHandle h = host.services.getDiagramService().getDiagramHandle(view);
        assertEquals("Focus", h.getDiagramNode().getStyle().getName());
        // The layout puts the performer on the left at x 100, the process in the middle at 420 and
        // the data it reads on the right at 900.
        assertEquals(420, x(h, payroll));
        assertEquals(100, x(h, host.find("Root/ProcessFocus/GDPRModel/Business/Employee")));
        assertEquals(900, x(h, host.find("Root/ProcessFocus/GDPRModel/Business/Salary")));
        IDiagramLink reads = (IDiagramLink) h.getDiagramGraphics(host.find("Root/ProcessFocus/GDPRModel/Business/Payroll/reads")).get(0);
        assertEquals(IDiagramLink.LinkRouterKind.BENDPOINT, reads.getRouterKind());
        // The reads link is routed with bendpoints and its path has three points.
        assertEquals(3, reads.getPath().getPoints().size());
        // run again: the same view is reused, not a second one
        host.action("run", "PrivacizModel", "CreateProcessFocusDiagram", "Root/ProcessFocus/GDPRModel/Business/Payroll");
        assertEquals(1, ((ViewPoint) host.find("Root/ProcessFocus/FocusDiagrams/GDPRModel")).getProduct(ArchimateView.class).size());
    }

    /**
     * Returns the x of the element's first graphic in the diagram; the element must be shown
     * there, or get(0) throws.
     */
    private static int x(IDiagramHandle h, MObject element) {
        return ((IDiagramNode) h.getDiagramGraphics(element).get(0)).getBounds().x;
    }

    @Test
    void proxiesAreChosenByMetaclassAndStereotypeWithTheirParents() {
        // The elements are created inside a transaction that is closed without a commit.
        try (ITransaction t = host.session.createTransaction("test")) {
            InternalPerson person = InternalPerson.create(host.session);
            assertInstanceOf(InternalPerson.class, PrivacizModelProxyFactory.instantiate(person.getElement()));
            // a sub-stereotype counts as its ancestors: InternalPerson < DataSubject < Role < Participant
            assertTrue(Participant.canInstantiate(person.getElement()));
            // DPO is not among InternalPerson's ancestors, so its instantiate returns null.
            assertNull(DPO.instantiate(person.getElement()));
            person.setKind("customer");
            assertEquals("customer", person.getKind());
            // the same stereotype name on another metaclass gives another proxy
            ModelElement serving = (ModelElement) host.session.getModel().createElement("Archimate.Serving");
            serving.getExtension().add(DelegationLink.MdaTypes.STEREOTYPE_ELT);
            assertInstanceOf(DelegationLink.class, PrivacizModelProxyFactory.instantiate(serving));
        }
    }

    @Test
    void gdprPaletteSortsTheDataToolsIntoSensitivityStacks() throws Exception {
        // The palette text lists each drawer as "name: entries", and the personal data tools
        // appear as three stacks by sensitivity.
        String palette = host.action("palette", "PrivacizModel", "GDPRFunctionalDiagram");
        assertTrue(palette.contains("GDPR: CreateProcess %group.Personal_Data.label Low sensitivity data Medium sensitivity data High sensitivity data"
                + " %group.Participants.label CreateDataSubject"), palette);
        assertTrue(palette.contains("Common (closed): CREATE_NOTE CREATE_EXTERNDOCUMENT CREATE_DEPENDENCY"), palette);
        GDPRDiagramConfigurer c = new GDPRDiagramConfigurer();
        // The configurer is given one high and one low tool, both in the personal data group.
        c.initialize(module(), List.of(new PaletteEntry("CreateHealthData_high", "%group.Personal_Data.label"),
                new PaletteEntry("CreateIdentificationData_low", "%group.Personal_Data.label")), Map.of(), true);
        PaletteRoot root = new PaletteRoot();
        c.fillPalette(root);
        // kept base palette: no common drawer; the stacks hold the tools by the end of their id
        assertEquals(2, root.getChildren().size());
        List<org.eclipse.gef.palette.PaletteEntry> drawer = ((PaletteContainer) root.getChildren().get(1)).getChildren();
        // The stacks come in low, medium, high order, and each tool lands in the stack named by
        // its id's suffix, so the medium stack stays empty.
        assertEquals(List.of("CreateIdentificationData_low"), labels(((PaletteStack) drawer.get(0)).getChildren()));
        assertEquals(List.of(), labels(((PaletteStack) drawer.get(1)).getChildren()));
        assertEquals(List.of("CreateHealthData_high"), labels(((PaletteStack) drawer.get(2)).getChildren()));
    }

    private static List<String> labels(List<org.eclipse.gef.palette.PaletteEntry> entries) {
        return entries.stream().map(org.eclipse.gef.palette.PaletteEntry::getLabel).toList();
    }

    private static IModule module() {
        // The module object that the host registered under the name PrivacizModel.
        return host.modules.get("PrivacizModel").module;
    }

    @Test
    void focusPaletteHoldsOnlyTheSelectionTools() throws Exception {
        // Equality on the whole text proves that the default drawer holds nothing else.
        assertEquals("palette ProcessFocusDiagram (with the base palette)\n  Default: Select Marquee", host.action("palette", "PrivacizModel", "ProcessFocusDiagram"));
    }

    @Test
    void boxToolCreatesTheStereotypedConceptInItsLayerAndShowsItWhereDrawn() throws Exception {
        gdprModel("BoxTool");
        // The arguments after the diagram are x, y, width and height, and the new element is named
        // after its kind, numbered from 1.
        String res = host.action("tool", "PrivacizModel", "CreateHealthData_high", "Root/BoxTool/GDPRViews/GDPRFunctionalDiagram", "300", "200", "120", "60");
        assertTrue(res.contains("BusinessObject 'HealthData1' (300, 200, 120, 60)"), res);
        ModelElement data = (ModelElement) host.find("Root/BoxTool/GDPRModel/Business/HealthData1");
        assertTrue(data.isStereotyped("PrivacizModel", "HealthData"));
        // outside a GDPR viewpoint's diagram the tool refuses
        host.action("run", "PrivacizModel", "CreateProcessFocusDiagram", "Root/BoxTool/GDPRModel");
        ArchimateView focus = ((ViewPoint) host.find("Root/BoxTool/FocusDiagrams/GDPRModel")).getProduct(ArchimateView.class).get(0);
        focus.setName("Focus");
        // The focus view lives outside the GDPRViews viewpoint, so CreateProcess refuses there.
        assertTrue(host.action("tool", "PrivacizModel", "CreateProcess", "Root/BoxTool/FocusDiagrams/GDPRModel/Focus").startsWith("tool CreateProcess refuses"));
    }

    @Test
    void dataDroppedOnAProcessGetsTheOneGdprLinkThatJoinsThem() throws Exception {
        host.action("new", "ArchimateProject", "Root/DroppedData");
        host.action("run", "PrivacizModel", "CreateGDPRModelHandler", "Root/DroppedData");
        String diagram = "Root/DroppedData/GDPRViews/GDPRFunctionalDiagram";
        String b = "Root/DroppedData/GDPRModel/Business/";
        // Dropped on the background, the tool creates Process1 at the given bounds.
        host.action("tool", "PrivacizModel", "CreateProcess", diagram, "100", "300", "120", "60");
        // The argument before the bounds names the element the tool is dropped on.
        host.action("tool", "PrivacizModel", "CreateHealthData_high", diagram, b + "Process1", "400", "300", "120", "60");
        host.action("tool", "PrivacizModel", "CreateHealthData_high", diagram, "400", "500", "120", "60");
        List<Relationship> links = ((Concept) host.find(b + "Process1")).getRelatedTo();
        // Only the data dropped on the process is linked, by a single DataUsageLink from the
        // process to the data.
        assertEquals(1, links.size());
        assertTrue(links.get(0).isStereotyped("PrivacizModel", "DataUsageLink"));
        assertEquals(host.find(b + "HealthData1"), links.get(0).getTo());
        // dropped on the background: no link; on the data processing: no GDPR link joins it to data, the tool refuses
        assertTrue(((Concept) host.find(b + "HealthData2")).getRelatedFrom().isEmpty());
        // With a drop target and no bounds, the tool refuses when no GDPR link joins the data to
        // that target.
        assertTrue(host.action("tool", "PrivacizModel", "CreateHealthData_high", diagram, b + "DataProcessing").startsWith("tool CreateHealthData_high refuses"));
    }

    @Test
    void createOrUnmaskToolOffersTheExistingElementsFirst() throws Exception {
        gdprModel("CreateOrUnmask");
        String diagram = "Root/CreateOrUnmask/GDPRViews/GDPRFunctionalDiagram";
        // Employee is an ExternalPerson already: the person picks it in the popup, and it is only shown
        host.action("answer", "Employee");
        assertTrue(host.action("tool", "PrivacizModel", "CreateDataSubject", diagram, "500", "100", "100", "50")
                .endsWith("BusinessActor 'Employee' (500, 100, 100, 50)]"));
        // Choosing the create entry makes the tool create ExternalPerson1 instead.
        host.action("answer", "<create a new element>");
        host.action("tool", "PrivacizModel", "CreateDataSubject", diagram, "500", "300", "100", "50");
        ModelElement created = (ModelElement) host.find("Root/CreateOrUnmask/GDPRModel/Business/ExternalPerson1");
        assertTrue(created.isStereotyped("PrivacizModel", "ExternalPerson"));
    }

    @Test
    void propertyPageShowsTheStereotypePropertiesAndWritesThem() throws Exception {
        gdprModel("PropertyPage");
        // The trailing name and value are written through the page, and the page text that comes
        // back is grouped into bracketed sections.
        String page = host.action("page", "PrivacizModel", "GDPRPropertyPanel", "Root/PropertyPage/GDPRModel/Business/Payroll", "referenceId", "P-7");
        assertTrue(page.contains("[GDPR]\n    Name = Payroll\n    referenceId = P-7"), page);
        assertTrue(page.contains("[Description]\n    description = "), page);
        Process process = Process.instantiate((BusinessProcess) host.find("Root/PropertyPage/GDPRModel/Business/Payroll"));
        // The value set through the page is read back through the Process proxy.
        assertEquals("P-7", process.getReferenceId());
        // a concept of no PrivacizModel stereotype has no page
        host.action("new", "Archimate.BusinessProcess", "Root/PropertyPage/GDPRModel/Business/Plain");
        assertTrue(host.action("page", "PrivacizModel", "GDPRPropertyPanel", "Root/PropertyPage/GDPRModel/Business/Plain").contains("not relevant"));
    }

    @Test
    void gdprExpertiseAndWorkbenchAreRegisteredAtStart() throws Exception {
        String res = host.action("expertise", "GDPR");
        // The result starts with the expertise and its workbench, then lists the modules and link
        // editors it uses.
        assertTrue(res.startsWith("expertise GDPR: GDPR (workbench {GDPR: GDPR })"), res);
        assertTrue(res.contains("modules: [ModelerModule, PrivacizModel, ArchiMateArchitect, BPMArchitect, TogafArchitect, UPDM, DocumentPublisher]"), res);
        assertTrue(res.contains("link editor: [GDPR.link (GDPR links)]"), res);
    }

    @Test
    void documentationDialogTakesTheTitleForTheTargetFile() throws Exception {
        gdprModel("Documentation");
        MObject model = host.find("Root/Documentation/GDPRModel");
        // Filled first by preConfigure and then by the dialog.
        Map<String, String> params = new HashMap<>();
        // A one-element array lets the anonymous class hand back the dialog's result.
        boolean[] ok = new boolean[1];
        // An anonymous subclass so that the test can call preConfigure and askForParameters
        // directly.
        var cmd = new GenerateDocumentationCommand() {
            void run() {
                preConfigure(List.of(model), module(), params);
                ok[0] = askForParameters(List.of(model), module(), params);
            }
        };
        Display display = Display.getDefault();
        // Shells that exist before the dialog are recorded, so the timer can pick out the new one.
        List<Shell> before = List.of(display.getShells());
        // The timer runs on the UI thread while askForParameters blocks in its dialog, and it
        // re-posts itself every 100 ms until a new visible shell appears.
        display.timerExec(200, new Runnable() {
            @Override
            public void run() {
                Shell dlg = List.of(display.getShells()).stream().filter(s -> !before.contains(s) && s.isVisible()).findFirst().orElse(null);
                if (dlg == null) {
                    display.timerExec(100, this);
                    return;
                }
                List<Text> texts = all(dlg, Text.class);
                // The title field, prefilled with the model name, gets a title containing spaces
                // and double quotes.
                texts.stream().filter(t -> t.getText().equals("GDPRModel")).findFirst().orElseThrow().setText("Data \"map\" 2026");
                // no DocumentPublisher started: no default stylesheet, the user names one
                texts.stream().filter(t -> t.getText().isEmpty() && (t.getStyle() & SWT.READ_ONLY) == 0).findFirst().orElseThrow().setText("gdpr.docx");
                for (Button b : all(dlg, Button.class)) {
                    if (IDialogConstants.OK_LABEL.equals(b.getText())) {
                        // The OK button is enabled before its selection is fired, so the dialog
                        // closes with its current values.
                        b.setEnabled(true);
                        b.notifyListeners(SWT.Selection, new Event());
                        return;
                    }
                }
            }
        });
        cmd.run();
        assertTrue(ok[0]);
        // FORMAT, TOC depth and the personal data focus option are expected to keep their
        // defaults.
        assertEquals("OPENXML", params.get("FORMAT"));
        assertEquals("4", params.get("TOC Depth"));
        assertEquals("Yes", params.get("PersonalData FocusDiagram"));
        // In the target file name the spaces became underscores and the double quotes were
        // dropped.
        assertTrue(params.get("TARGET").endsWith("Data_map_2026.docx"), params.get("TARGET"));
    }

    /**
     * A GDPR model (in the project of that name) with a processing, two personal data and a risk, documented in Word and
     * HTML with the command's parameters, and those given, as the command's generation asks of DocumentPublisher
     * (behind its refused start).
     * @return the folder of GDPRModel.docx and of the site GDPRModel/
     */
    static java.nio.file.Path documented(String project, Map<String, String> params) throws Exception {
        String b = "Root/" + project + "/GDPRModel/Business/";
        // Each line is split on single spaces into action arguments, so the note's text arrives as
        // several trailing words.
        for (String line : new String[] { "new ArchimateProject Root/" + project, "run PrivacizModel CreateGDPRModelHandler Root/" + project,
                "new Archimate.BusinessCollaboration " + b + "Hiring", "stereotype " + b + "Hiring PrivacizModel DataProcessing",
                "new Archimate.BusinessObject " + b + "Salary", "stereotype " + b + "Salary PrivacizModel FinancialData",
                "note " + b + "Salary ModelerModule description Monthly gross pay", "new Archimate.BusinessObject " + b + "Diagnosis",
                "stereotype " + b + "Diagnosis PrivacizModel HealthData", "page PrivacizModel GDPRPropertyPanel " + b + "Diagnosis referenceId D-12",
                "new Archimate.Assessment Root/" + project + "/GDPRModel/Motivation/Leak", "stereotype Root/" + project + "/GDPRModel/Motivation/Leak PrivacizModel Risk",
                "run PrivacizModel CreatePersonalDataFocusDiagram Root/" + project + "/GDPRModel" }) {
            host.action(line.split(" "));
        }
        ModelElement model = (ModelElement) host.find("Root/" + project + "/GDPRModel");
        // The instance initializer runs preConfigure as the command is built, filling params with
        // the command's defaults without overwriting the caller's entries, such as TOC Depth.
        var cmd = new GenerateDocumentationCommand() {
            {
                preConfigure(List.of(model), module(), params);
            }
        };
        // The command takes the parameters that the module declares for
        // GenerateDocumentationCommand.
        cmd.setParameters(Host.commandParameters(host.modules.get("PrivacizModel"), "GenerateDocumentationCommand"));
        // The command must accept the model as its selection.
        assertTrue(cmd.accept(List.of(model), module()));
        IDocumentPublisherPeerModule publisher = (IDocumentPublisherPeerModule) host.modules.get("DocumentPublisher").module.getPeerModule();
        // Installing the jar from the module resources returns the template's name.
        assertEquals("GDPRDocumentation", publisher.installTemplate(module().getModuleContext().getConfiguration().getModuleResourcesPath()
                .resolve("res/generated/doctemplates/GDPRDocumentation.jar").toFile()));
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("gdpr");
        // Both formats write into the same temporary folder: GDPRModel.docx, and for HTML the
        // GDPRModel.html path.
        for (String format : List.of("OPENXML", "HTML")) {
            publisher.activateTemplate(cmd.getParameter("template"), params.get("STYLESHEET"), dir.resolve(format.equals("HTML") ? "GDPRModel.html" : "GDPRModel.docx").toString(),
                    List.of(model), DocumentFormat.valueOf(format), params);
        }
        return dir;
    }

    static String word(java.nio.file.Path dir) throws Exception {
        try (java.util.zip.ZipFile docx = new java.util.zip.ZipFile(dir.resolve("GDPRModel.docx").toFile())) {
            // The body of a .docx is the word/document.xml entry of the zip, read here as UTF-8.
            return new String(docx.getInputStream(docx.getEntry("word/document.xml")).readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    void documentationOfAGdprModelListsItsProcessingsDataAndRisksInWordAndHtml() throws Exception {
        java.nio.file.Path dir = documented("DocumentedModel", new HashMap<>());
        StringBuilder html = new StringBuilder();
        try (var files = java.nio.file.Files.walk(dir)) {
            // Every .html file under the folder is collected, site pages included.
            for (java.nio.file.Path f : files.filter(f -> f.toString().endsWith(".html")).toList()) {
                html.append(java.nio.file.Files.readString(f));
            }
        }
        for (String text : new String[] { html.toString(), word(dir) }) {
            // Tags become spaces and runs of whitespace collapse to one, so texts split across
            // markup still match.
            String plain = text.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
            // "referenceId: D-12" comes from the page action in documented, and the focus line
            // from the personal data focus diagram it creates.
            for (String listed : List.of("DataProcessing", "Hiring", "Salary", "Monthly gross pay", "referenceId: D-12", "Diagnosis", "Leak", "Focus diagram: Salary - Focus")) {
                assertTrue(plain.contains(listed), listed + " in " + plain);
            }
        }
        // the note is in a content control tagged with its element, so that it is read back once edited in Word
        String salary = ((ModelElement) host.find("Root/DocumentedModel/GDPRModel/Business/Salary")).getUuid();
        // (?s) lets .* cross lines, so the content control tag with the uuid has to come before
        // the note's text.
        assertTrue(word(dir).matches("(?s).*<w:sdt>.*<w:tag w:val=\"" + salary + "\"/>.*Monthly gross pay.*"), word(dir));
    }

    @Test
    void documentationHasItsTableOfContentsAndASiteWhosePagesTheIndexReaches() throws Exception {
        // the TOC depth that the dialog gives (documentationDialogTakesTheTitleForTheTargetFile)
        java.nio.file.Path dir = documented("DocumentedToc", new HashMap<>(Map.of("TOC Depth", "4")));
        // The Word TOC field carries the \o "1-4" switch for headings of levels 1 to 4.
        assertTrue(word(dir).contains("TOC \\o \"1-4\""), word(dir));
        java.nio.file.Path site = dir.resolve("GDPRModel");
        java.util.Set<java.nio.file.Path> reached = new java.util.HashSet<>(List.of(site.resolve("index.html")));
        // Breadth-first crawl from index.html that follows each href to a .html file without a
        // fragment, resolved inside the site folder. add returns false for pages already reached,
        // so each page is read once and the loop ends when a round finds nothing new.
        for (List<java.nio.file.Path> next = List.copyOf(reached); !next.isEmpty();) {
            List<java.nio.file.Path> found = new java.util.ArrayList<>();
            for (java.nio.file.Path page : next) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"([^\"#]+\\.html)").matcher(java.nio.file.Files.readString(page));
                while (m.find()) {
                    if (reached.add(site.resolve(m.group(1)))) {
                        found.add(site.resolve(m.group(1)));
                    }
                }
            }
            next = found;
        }
        try (var pages = java.nio.file.Files.list(site)) {
            // every page (N.html; template.html is the site's page model)
            java.util.Set<java.nio.file.Path> all = pages.filter(f -> f.getFileName().toString().matches("[0-9]+\\.html")).collect(java.util.stream.Collectors.toSet());
            // More than four numbered pages must exist, and the crawl must reach every one of
            // them.
            assertTrue(all.size() > 4 && reached.containsAll(all), reached + " of " + all);
        }
        // the site map lists the sections' titles, not their content
        String map = java.nio.file.Files.readString(site.resolve("sitemap.html")).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        // Salary and Leak are expected as sections 5 and 6 in succession.
        assertTrue(map.contains("5 Salary 6 Leak") && !map.contains("Monthly gross pay"), map);
    }

    /**
     * Depth-first search over the composite tree, returning every control of the type with each
     * parent before its descendants.
     */
    private static <T extends Control> List<T> all(Composite c, Class<T> type) {
        List<T> res = new java.util.ArrayList<>();
        for (Control child : c.getChildren()) {
            if (type.isInstance(child)) {
                res.add(type.cast(child));
            }
            if (child instanceof Composite) {
                res.addAll(all((Composite) child, type));
            }
        }
        return res;
    }

    @Test
    void aReadOnlyFocusDiagramIsReportedAndStopsTheCommand() throws Exception {
        gdprModel("RO");
        host.action("run", "PrivacizModel", "CreateProcessFocusDiagram", "Root/RO/GDPRModel");
        ArchimateView view = ((ViewPoint) host.find("Root/RO/FocusDiagrams/GDPRModel")).getProduct(ArchimateView.class).get(0);
        // a view locked by another user (the stand-in has no locks): only isModifiable answers otherwise
        ArchimateView locked = (ArchimateView) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ArchimateView.class },
                (o, m, a) -> m.getName().equals("isModifiable") ? Boolean.FALSE : m.invoke(view, a));
        Concept payroll = (Concept) host.find("Root/RO/GDPRModel/Business/Payroll");
        Display display = Display.getDefault();
        List<Shell> before = List.of(display.getShells());
        String[] shown = new String[1];
        // The timer records the title of the dialog the checker opens and then closes it, so the
        // check can return.
        display.timerExec(200, new Runnable() {
            @Override
            public void run() {
                Shell dlg = List.of(display.getShells()).stream().filter(s -> !before.contains(s) && s.isVisible()).findFirst().orElse(null);
                if (dlg == null) {
                    display.timerExec(100, this);
                    return;
                }
                shown[0] = dlg.getText();
                dlg.close();
            }
        });
        // A single unmodifiable focus view makes the check fail and show its dialog.
        assertFalse(ModifiabilityChecker.isModifiable(Map.of(payroll, locked)));
        assertEquals("Focus diagrams", shown[0]);
        // The same map with the real view passes.
        assertTrue(ModifiabilityChecker.isModifiable(Map.of(payroll, view)));
    }
}
